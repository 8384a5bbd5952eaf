/* Stand-in for AppLovin MAX's MaxRewardedAdListener (not available here): only the members this SDK calls. */
package com.applovin.mediation;

/**
 * Callbacks of a rewarded ad, all delivered on the main thread.
 */
public interface MaxRewardedAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
