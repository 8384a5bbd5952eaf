/* Stand-in for the Facebook SDK's AppEventsLogger (not available here): only the members this SDK calls. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App events. Nothing is sent anywhere: each logged event is kept and written to the log.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private static final List<String> sLoggedEvents = new ArrayList<>();

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (sLoggedEvents) {
            sLoggedEvents.add(eventName);
        }
        Log.i(TAG, "logEvent " + eventName + " " + parameters + " context=" + context);
    }

    /**
     * Test hook: the names of the events logged so far by any logger, oldest first.
     */
    public static List<String> getLoggedEvents() {
        synchronized (sLoggedEvents) {
            return new ArrayList<>(sLoggedEvents);
        }
    }
}
