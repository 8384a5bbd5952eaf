/* Stand-in for AppsFlyer's AppsFlyerLib (not available here): only the members this SDK calls. */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Attribution and in-app events. Nothing is sent anywhere: init and start are recorded, and each
 * logged event is kept and written to the log. The conversion listener given to init is never
 * called (no attribution data exists here).
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib sInstance;

    private final List<String> loggedEvents = new ArrayList<>();
    private String devKey;
    private boolean started;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerLib();
        }
        return sInstance;
    }

    public void init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init devKey=" + devKey + " conversionListener=" + conversionListener);
    }

    public void start(Application application) {
        started = true;
        Log.i(TAG, "start devKey=" + devKey + " application=" + application);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        synchronized (loggedEvents) {
            loggedEvents.add(eventName);
        }
        Log.i(TAG, "logEvent " + eventName + " " + eventValues + " (started=" + started + ")");
    }

    /**
     * Test hook: the dev key given to init, or null before it.
     */
    public String getDevKey() {
        return devKey;
    }

    /**
     * Test hook: whether start has been called.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Test hook: the names of the events logged so far, oldest first.
     */
    public List<String> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
