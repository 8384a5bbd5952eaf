/* Stand-in for Firebase Analytics' FirebaseAnalytics (not available here): only the members this SDK calls. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logs analytics events: each is kept in {@link #loggedEvents} and written to the log; none is sent anywhere. */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Every event logged, in order. */
    public static final List<Event> loggedEvents = Collections.synchronizedList(new ArrayList<Event>());

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Logs event {@code name} with {@code params} (may be null). */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        // Any name is kept here; the real logEvent drops invalid or reserved event names.
        loggedEvents.add(new Event(name, copy));
        Log.i(TAG, "logEvent " + name + " " + copy);
    }

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
