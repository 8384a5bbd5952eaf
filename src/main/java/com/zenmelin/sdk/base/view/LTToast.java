package com.zenmelin.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Shows the SDK's short messages as a system Toast, on the main thread whatever thread calls it.
 */
public class LTToast {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * @param context  where to show it; nothing is shown when it is null
     * @param text     the message
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void makeText(final Context context, final String text, final int duration) {
        if (context == null) {
            Logs.i(TAG, "LTToast context == null, text = " + text);
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The context is held until this runs.
                Toast.makeText(context, text, duration).show();
            }
        };
        // On the main thread the toast shows at once. From any other thread it is posted, because
        // a Toast needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
