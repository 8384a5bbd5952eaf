/* Stand-in for MoPub's MoPub (not available here): only the members this SDK calls. */
package com.mopub.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * MoPub itself: initialisation (answered on the main thread) and the activity lifecycle it
 * follows. Rewarded ads load only after initialisation.
 */
public class MoPub {
    private static final String TAG = "MoPub";
    private static boolean sInitialized;

    private MoPub() {
    }

    public static void initializeSdk(Activity activity, SdkConfiguration configuration, final SdkInitializationListener listener) {
        synchronized (MoPub.class) {
            // Flagged initialised at once, before the listener is even posted, whereas MoPub
            // reports itself initialised only after its asynchronous setup completes.
            sInitialized = true;
        }
        Log.i(TAG, "initializeSdk " + configuration);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static synchronized boolean isSdkInitialized() {
        return sInitialized;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }
}
