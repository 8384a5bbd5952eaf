/*
 * Callbacks for an offer wall's request result, readiness and display.
 */
package com.zenmelin.android.channels.LTAds.LTAppLovin;

public interface LTAdsTJOfferWallListener {

	void onRequestSuccess();
	void onRequestFailure(int error_code, String error_msg);

	void onContentReady();
	void onContentShow();
	void onContentDismiss();

}
