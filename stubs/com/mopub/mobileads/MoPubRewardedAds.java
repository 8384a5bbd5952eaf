/* Stand-in for MoPub's MoPubRewardedAds (not available here): only the members this SDK calls. */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPub;

import java.util.HashSet;
import java.util.Set;

/**
 * Rewarded ads by ad unit. Loading makes the ad unit's ad available once MoPub is initialised
 * (else the load fails); the listener hears about it on the main thread.
 */
public class MoPubRewardedAds {
    private static final String TAG = "MoPubRewardedAds";

    private static MoPubRewardedAdListener sListener;
    private static final Set<String> sLoaded = new HashSet<>();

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
}
