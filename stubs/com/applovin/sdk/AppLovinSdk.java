/* Stand-in for AppLovin's AppLovinSdk (not available here): only the members this SDK calls. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The AppLovin SDK of the application: one instance, initialised once; rewarded ads load only
 * after initialisation.
 */
public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk sInstance;
    private static boolean sInitialized;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    /**
     * Answers the moment the SDK is ready, on the main thread.
     */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public static void initializeSdk(Context context) {
        initializeSdk(context, null);
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        getInstance(context);
        // Set at once, before the listener runs, so ads load right away; the real SDK finishes
        // initialising asynchronously.
        sInitialized = true;
        Log.i(TAG, "initializeSdk: initialised");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            });
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * The real SDK opens a debugging screen; here the same state is written to the log.
     */
    public void showMediationDebugger() {
        Log.i(TAG, "mediation debugger: initialised=" + sInitialized + " provider=" + mediationProvider
                + " " + settings);
    }
}
