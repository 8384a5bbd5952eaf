/* Stand-in for MoPub's MoPubRewardedAds (not available here): only the members this SDK calls. */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rewarded ads by ad unit. Loading makes the ad unit's ad available once MoPub is initialised
 * (else the load fails); showing an available ad plays it (started, completed with the ad unit's
 * reward, closed) and uses it up, and showing with none available is a show error. The listener
 * hears about each on the main thread.
 */
public class MoPubRewardedAds {
    private static final String TAG = "MoPubRewardedAds";

    private static MoPubRewardedAdListener sListener;
    private static final Set<String> sLoaded = new HashSet<>();
    /** The reward each ad unit grants; units not in the table grant 1 "reward". */
    private static final Map<String, MoPubReward> sRewards = new HashMap<>();

    private MoPubRewardedAds() {
    }

    public static synchronized void setRewardedAdListener(MoPubRewardedAdListener listener) {
        sListener = listener;
    }

    public static void loadRewardedAd(final String adUnitId) {
        Log.i(TAG, "loadRewardedAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedAdListener listener;
                boolean loaded = MoPub.isSdkInitialized();
                synchronized (MoPubRewardedAds.class) {
                    if (loaded) {
                        sLoaded.add(adUnitId);
                    }
                    listener = sListener;
                }
                if (listener == null) {
                    Log.i(TAG, "loadRewardedAd " + adUnitId + " loaded=" + loaded + ", no listener");
                } else if (loaded) {
                    listener.onRewardedAdLoadSuccess(adUnitId);
                } else {
                    listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.SDK_NOT_INITIALIZED);
                }
            }
        });
    }

    public static synchronized boolean hasRewardedAd(String adUnitId) {
        return sLoaded.contains(adUnitId);
    }

    /**
     * Test hook: the reward the given ad unit grants from now on.
     */
    public static synchronized void setReward(String adUnitId, int amount, String label) {
        sRewards.put(adUnitId, new MoPubReward(true, label, amount));
    }

    public static void showRewardedAd(final String adUnitId, String customData) {
        final boolean available;
        final MoPubReward reward;
        synchronized (MoPubRewardedAds.class) {
            available = sLoaded.remove(adUnitId);
            MoPubReward r = sRewards.get(adUnitId);
            reward = r != null ? r : new MoPubReward(true, "reward", 1);
        }
        Log.i(TAG, "showRewardedAd " + adUnitId + " customData=" + customData + " available=" + available);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedAdListener listener;
                synchronized (MoPubRewardedAds.class) {
                    listener = sListener;
                }
                if (listener == null) {
                    return;
                }
                if (!available) {
                    listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE);
                    return;
                }
                listener.onRewardedAdStarted(adUnitId);
                listener.onRewardedAdCompleted(Collections.singleton(adUnitId), reward);
                listener.onRewardedAdClosed(adUnitId);
            }
        });
    }
}
