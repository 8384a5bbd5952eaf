/* Stand-in for AppLovin MAX's MaxRewardedAd (not available here): only the members this SDK calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The rewarded ad of one ad unit. Loading makes it ready once the AppLovin SDK is initialised;
 * showing a ready ad plays it (displayed, started, completed, rewarded, hidden) and uses it up.
 * Every callback arrives on the main thread.
 */
public class MaxRewardedAd {
    private static final String TAG = "MaxRewardedAd";
    private static final int ERROR_SDK_NOT_INITIALIZED = -1;
    private static final int ERROR_AD_NOT_READY = -2;

    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();
    /** The reward each ad unit grants; units not in the table grant 1 "reward". */
    private static final Map<String, MaxReward> sRewards = new HashMap<>();

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The activity is ignored in this stub, while the AppLovin SDK ties the ad to it.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = sInstances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            sInstances.put(adUnitId, ad);
        }
        return ad;
    }

    /**
     * Test hook: the reward the given ad unit grants from now on.
     */
    public static synchronized void setReward(String adUnitId, int amount, String label) {
        sRewards.put(adUnitId, new MaxReward(amount, label));
    }

    private static synchronized MaxReward rewardOf(String adUnitId) {
        MaxReward reward = sRewards.get(adUnitId);
        return reward != null ? reward : new MaxReward(1, "reward");
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId + " extra=" + extraParameters);
        final MaxAd ad = new MaxAd(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                // Nothing is requested over the network: this stub fails only when AppLovinSdk is
                // not initialised and otherwise always reports the ad as loaded.
                if (!AppLovinSdk.isInitialized()) {
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, new MaxError(ERROR_SDK_NOT_INITIALIZED, "AppLovin SDK is not initialized"));
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void showAd(String placement) {
        Log.i(TAG, "showAd " + adUnitId + " placement=" + placement + " ready=" + ready);
        final MaxAd ad = new MaxAd(adUnitId);
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDisplayFailed(ad, new MaxError(ERROR_AD_NOT_READY, "The ad is not ready"));
                    }
                }
            });
            return;
        }
        ready = false;
        final MaxReward reward = rewardOf(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // No video is played: all five callbacks fire in one posted task, one after
                // another, while in AppLovin MAX they follow the playback.
                listener.onAdDisplayed(ad);
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, reward);
                listener.onAdHidden(ad);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
