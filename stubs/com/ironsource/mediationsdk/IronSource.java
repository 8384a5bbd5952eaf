/* Stand-in for ironSource's IronSource (not available here): only the members this SDK calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * The ironSource offer wall. Initialising makes the offer wall available (reported to the
 * listener); showing it opens and then closes it; a show or credits query before init fails.
 * Credits come only from {@link #addOfferwallCredits} (a test's completed offers) and are handed
 * out by the next getOfferwallCredits. Every callback arrives on the main thread.
 */
public class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_NOT_INITIALIZED = -1;

    private static OfferwallListener sListener;
    private static boolean sInitialized;
    private static String sAppKey;
    private static String sUserId;
    private static int sPendingCredits;
    private static int sTotalCredits;

    /**
     * The ad units init can start; this SDK uses the offer wall only.
     */
    public enum AD_UNIT {
        OFFERWALL
    }

    private IronSource() {
    }

    public static synchronized void init(Activity activity, String appKey, AD_UNIT adUnit) {
        sAppKey = appKey;
        sInitialized = true;
        Log.i(TAG, "init appKey=" + appKey + " adUnit=" + adUnit + " userId=" + sUserId);
        post(new Runnable() {
            @Override
            public void run() {
                OfferwallListener listener = listener();
                if (listener != null) {
                    // Always reported available here; the real SDK reports availability as offers
                    // load.
                    listener.onOfferwallAvailable(true);
                }
            }
        });
    }

    public static synchronized void setOfferwallListener(OfferwallListener listener) {
        sListener = listener;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    /**
     * Test hook: credits the user earned with completed offers, handed out by the next
     * getOfferwallCredits.
     */
    public static synchronized void addOfferwallCredits(int credits) {
        sPendingCredits += credits;
    }

    public static void getOfferwallCredits() {
        post(new Runnable() {
            @Override
            public void run() {
                OfferwallListener listener = listener();
                if (!isInitialized()) {
                    if (listener != null) {
                        listener.onGetOfferwallCreditsFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "IronSource is not initialized"));
                    }
                    return;
                }
                int credits;
                int total;
                synchronized (IronSource.class) {
                    credits = sPendingCredits;
                    sPendingCredits = 0;
                    sTotalCredits += credits;
                    total = sTotalCredits;
                }
                if (credits > 0 && listener != null) {
                    // The return value is ignored and the credits count as taken; the real SDK
                    // offers refused credits again.
                    listener.onOfferwallAdCredited(credits, total, false);
                } else {
                    Log.i(TAG, "getOfferwallCredits: no new credits, total=" + total);
                }
            }
        });
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void showOfferwall() {
        Log.i(TAG, "showOfferwall appKey=" + sAppKey + " userId=" + sUserId
                + " params=" + SupersonicConfig.getConfigObj().getOfferwallCustomParams());
        final boolean initialized = isInitialized();
        post(new Runnable() {
            @Override
            public void run() {
                OfferwallListener listener = listener();
                if (listener == null) {
                    return;
                }
                if (!initialized) {
                    listener.onOfferwallShowFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "IronSource is not initialized"));
                    return;
                }
                listener.onOfferwallOpened();
                listener.onOfferwallClosed();
            }
        });
    }

    private static synchronized boolean isInitialized() {
        return sInitialized;
    }

    private static synchronized OfferwallListener listener() {
        return sListener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
