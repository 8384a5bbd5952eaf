/*
 * Callbacks for the load, display, reward and video events of an ad.
 */
package com.zenmelin.android.channels.LTAds.LTAppLovin;

public interface LTAdsApplovinListener {
	void onLoadAdError(int error_code, String error_msg);
	void onLoadAdComplete();

	void onAdShowStart();
	void onAdClose();

	void onRewardVerify(int amount, String errorString);
	void onVideoError();
	void onAdVideoBarClick();
}
