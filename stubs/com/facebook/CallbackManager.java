/* Stand-in for the Facebook SDK's CallbackManager (not available here): only the members this SDK calls. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the login or share callback registered for their request code.
 * Login and share dialogs answer the way Facebook's own screens do: the result is handed to the
 * calling activity's onActivityResult, which the app forwards here.
 */
public class CallbackManager {
    private static final String TAG = "CallbackManager";

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    /**
     * Turns one activity result into the registered FacebookCallback's answer.
     */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /**
     * @return whether a callback was registered for the request code
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            Log.i(TAG, "onActivityResult: nothing registered for requestCode " + requestCode);
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    /**
     * Hands a dialog's result to the activity's onActivityResult on the main thread, as Android
     * does when a screen started for a result finishes.
     */
    public static void deliverActivityResult(final Activity activity, final int requestCode, final int resultCode,
                                             final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    Log.e(TAG, "deliverActivityResult failed for requestCode " + requestCode, e);
                }
            }
        });
    }
}
