package com.zenmelin.android.channels.LTAdsMoPub.LTMoPub;

import java.util.Set;

/**
 * Callbacks from LTAdsMoPub. adUnitIds and error codes arrive as plain strings.
 */
public interface LTAdsMoPubListener {


    /**
     * Will be trigger when new AdUnit Id is available
     *
     * @param adUnitId - AdUnit Id
     */
    void onRewardedAdLoadSuccess(String adUnitId);

    /**
     * Called when the rewarded ad does not load successfully for the given AdUnit Id
     *
     * @param adUnitId - AdUnit Id
     * @param errorCode - MoPub error code for the failure
     */
    void onRewardedAdLoadFailure(String adUnitId, String errorCode);

    /**
     * Called when an ad impression has been recorded.
     *
     * @param adUnitId - AdUnit Id
     * @param s - Impression Data
     */
    void onRewardedImpression(String adUnitId,String s );
    /**
     * Called when the rewarded ad is shown and is starting to play.
     *
     * @param adUnitId - AdUnit Id
     */
    void onRewardedAdStarted(String adUnitId);

    /**
     * Called when the rewarded ad fails to show.
     *
     * @param adUnitId - AdUnit Id
     * @param errorCode - MoPub error code for the failure
     */
    void onRewardedAdShowError(String adUnitId, String errorCode);

    /**
     * Called when a rewarded ad is clicked.
     *
     * @param adUnitId - AdUnit Id
     */
    void onRewardedAdClicked(String adUnitId);

    /**
     * Called when a rewarded ad is closed.
     *
     * @param adUnitId - AdUnit Id
     */
    void onRewardedAdClosed(String adUnitId);

    /**
     * Called when a rewarded ad attempt has been made to play.
     *
     * @param adUnitIds - the set of {@link String} ids used when the ad was created
     * @param isSuccessful - whether the ad was played successfully
     * @param label - label of reward offered
     * @param amount - reward amount
     */
    void onRewardedAdCompleted(Set<String> adUnitIds, boolean isSuccessful, String label, int amount);
    /**
     * Called once MoPub initialization finishes. Rewarded callbacks start only after this, and
     * only if the listener was set beforehand.
     */
    void onInitializationFinished();
}
