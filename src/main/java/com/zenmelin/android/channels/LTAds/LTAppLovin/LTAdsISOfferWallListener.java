/*
 * Callbacks for an offer wall's request result and content display.
 */
package com.zenmelin.android.channels.LTAds.LTAppLovin;

public interface LTAdsISOfferWallListener {

	void onRequestSuccess();
	void onRequestFailure();

	void onContentShow();
	void onContentDismiss();
	void onContentShowFailed(int error_code, String error_msg);

}
