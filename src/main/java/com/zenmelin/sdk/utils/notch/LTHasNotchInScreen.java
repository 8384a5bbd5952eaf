package com.zenmelin.sdk.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Tells whether the screen has a notch (display cutout) and how tall it is, so the SDK's banners
 * can sit below it. Uses the platform's DisplayCutout (Android 9+); older systems report no notch.
 */
public class LTHasNotchInScreen {

    private static final String TAG = "SollaFenSDKLog";

    private static LTHasNotchInScreen instance;

    /**
     * Cached values that stay as they were whenever a read finds no insets. The singleton serves
     * all Activities.
     */
    private boolean mHasNotch = false;
    private int mNotchHeight = 0;

    public static synchronized LTHasNotchInScreen getInstance() {
        if (instance == null) {
            instance = new LTHasNotchInScreen();
        }
        return instance;
    }

    /**
     * Reads the cutout once the Activity's window is laid out (the insets exist only then) and keeps
     * the result for later.
     */
    public void getNotchParams(final Activity activity) {
        // Before Android 9 nothing is read and the cached values stay false / 0.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // Posting to the decor view defers the read until the window is attached, when root insets
        // exist.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                readCutout(activity);
                Logs.i(TAG, "LTHasNotchInScreen getNotchParams hasNotch = " + mHasNotch + " height = " + mNotchHeight);
            }
        });
    }

    /** Whether the Activity's window has a cutout now (or had one when last read). */
    public boolean hasNotchInScreen_CurrentState(Activity activity) {
        // Reads at once; while the window has no insets yet, the last cached answer is returned.
        readCutout(activity);
        return mHasNotch;
    }

    /** The cutout's height at the top in pixels; 0 without a notch. */
    public int getNotchPixelSize_height(Activity activity) {
        readCutout(activity);
        return mNotchHeight;
    }

    private void readCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets == null) {
                return;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            mHasNotch = cutout != null;
            // Only the top inset is kept. A cutout at the side or bottom gives hasNotch true with
            // height 0.
            mNotchHeight = cutout != null ? cutout.getSafeInsetTop() : 0;
        } catch (Exception e) {
            Logs.e(TAG, "LTHasNotchInScreen readCutout e = " + e);
        }
    }
}
