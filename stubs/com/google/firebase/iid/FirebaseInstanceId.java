/* Stand-in for Firebase's FirebaseInstanceId (Firebase Cloud Messaging is not available here): only the members this SDK calls. */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Hands out the app install's push token. The token is made at random the first time it is asked
 * for and kept in the app's SharedPreferences, so it stays the same for the install.
 */
public class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS_NAME = "com.google.firebase.iid.standin";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    /** The install's token, through a finished Task (listeners hear it on the main thread). */
    public Task<InstanceIdResult> getInstanceId() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return Tasks.forException(new IllegalStateException("no application to keep the token in"));
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token;
        synchronized (this) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // Made locally at random here; a real token is issued by the Firebase servers and
                // can change.
                token = newToken();
                prefs.edit().putString(KEY_TOKEN, token).apply();
                Log.i(TAG, "new token " + token);
            }
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }

    /** A random token: an 11-character install id, ':' and 64 hex digits. */
    private static String newToken() {
        SecureRandom random = new SecureRandom();
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        sb.append(':');
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
