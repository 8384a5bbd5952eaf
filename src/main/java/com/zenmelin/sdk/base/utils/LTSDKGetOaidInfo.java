package com.zenmelin.sdk.base.utils;

import android.app.Application;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Holds the device OAID once the OAID plug-in (SollaFenOaidInfo) has read it, and hands it to
 * whoever asks: at once when it is already known, otherwise as soon as it arrives.
 * The plug-in may answer on a worker thread; the listener is called on that thread.
 */
public class LTSDKGetOaidInfo {

    private static final String TAG = "SollaFenSDKLog";

    /** Gets the OAID result as (status code, oaid); oaid is "0" when it could not be read. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(int code, String oaid);
    }

    private static LTSDKGetOaidInfo instance;

    private boolean mHasResult = false;
    private int mCode;
    private String mOaid;
    /**
     * Only one listener waits at a time. A second getDeviceIds before the result replaces the
     * first, and the first is then never called.
     */
    private AppIdsUpdater mUpdater;

    public static synchronized LTSDKGetOaidInfo getInstance() {
        if (instance == null) {
            instance = new LTSDKGetOaidInfo();
        }
        return instance;
    }

    /** Stores the plug-in's result and passes it to the waiting listener, if any. */
    public void setoaidInfo(int code, String oaid) {
        AppIdsUpdater updater;
        // State is swapped under the lock and the listener is called outside it, so the listener
        // does not run while holding this lock.
        synchronized (this) {
            mCode = code;
            mOaid = oaid;
            mHasResult = true;
            updater = mUpdater;
            // Cleared so each waiting listener is called once; a later setoaidInfo only updates
            // the stored values.
            mUpdater = null;
        }
        Logs.i(TAG, "LTSDKGetOaidInfo setoaidInfo code = " + code + " oaid = " + oaid);
        if (updater != null) {
            updater.OnIdsAvalid(code, oaid);
        }
    }

    /**
     * Asks for the OAID: the listener is called now when the result is known, else once
     * {@link #setoaidInfo} brings it.
     */
    public void getDeviceIds(Application application, AppIdsUpdater updater) {
        boolean hasResult;
        int code;
        String oaid;
        synchronized (this) {
            hasResult = mHasResult;
            code = mCode;
            oaid = mOaid;
            if (!hasResult) {
                mUpdater = updater;
            }
        }
        Logs.i(TAG, "LTSDKGetOaidInfo getDeviceIds hasResult = " + hasResult);
        // A listener given after the result is known is called on the caller's own thread.
        if (hasResult && updater != null) {
            updater.OnIdsAvalid(code, oaid);
        }
    }
}
