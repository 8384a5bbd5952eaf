/* Stand-in for Tapjoy's TJPlacement (not available here): only the members this SDK calls. */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One named placement (here: the offer wall). Requesting content while Tapjoy is connected makes
 * it available and ready (onRequestSuccess, then onContentReady); showing ready content shows and
 * then dismisses it (onContentShow, onContentDismiss) and uses it up. Every callback arrives on
 * the main thread.
 */
public class TJPlacement {
    private static final String TAG = "TJPlacement";
    private static final int ERROR_NOT_CONNECTED = -1;
    private static final int ERROR_NO_PLACEMENT_NAME = -2;

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Log.i(TAG, "requestContent " + name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.isConnected()) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(ERROR_NOT_CONNECTED, "Tapjoy is not connected"));
                    return;
                }
                if (name == null || name.isEmpty()) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(ERROR_NO_PLACEMENT_NAME, "No placement name"));
                    return;
                }
                contentAvailable = true;
                listener.onRequestSuccess(TJPlacement.this);
                contentReady = true;
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            Log.w(TAG, "showContent " + name + ": no content is ready");
            return;
        }
        contentReady = false;
        contentAvailable = false;
        Log.i(TAG, "showContent " + name + " userId=" + Tapjoy.getUserID());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
