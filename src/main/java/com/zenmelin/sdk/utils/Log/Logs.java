package com.zenmelin.sdk.utils.Log;

import android.util.Log;

/**
 * The SDK's log helper.
 * <p>
 * {@link #i}, {@link #d} and {@link #e} write to {@link android.util.Log} only while {@link #isShowLog}
 * is true (the game turns it on with {@code SollaFenSDK.setLogs(true)}).
 * {@link #f} and {@link #fi} are the "forced" variants: they are always written, for the key steps and
 * failures an integrator must see even with logging off ({@code f} at error level, {@code fi} at info level).
 */
public class Logs {

    /** Whether the ordinary (non-forced) log calls are written. */
    public static boolean isShowLog = false;

    public static void i(String tag, String msg) {
        // The flag is read on every call, so switching it affects only later calls.
        if (isShowLog) {
            // String.valueOf logs a null msg as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isShowLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** Forced: always written, at error level. */
    public static void f(String tag, String msg) {
        // Ignores isShowLog.
        Log.e(tag, String.valueOf(msg));
    }

    /** Forced: always written, at info level. */
    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
