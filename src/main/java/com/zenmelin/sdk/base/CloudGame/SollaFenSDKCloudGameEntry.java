package com.zenmelin.sdk.base.CloudGame;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenResetConfigLoginListener;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Calls of a cloud-game host (the game runs remotely and the host drives the SDK).
 */
public class SollaFenSDKCloudGameEntry {

    private static final String TAG = "SollaFenSDKLog";

    private static SollaFenSDKCloudGameEntry instance;

    private SollaFenSDKCloudGameEntry() {
    }

    /**
     * Synchronized, so two first calls on different threads still create only one instance.
     */
    public static synchronized SollaFenSDKCloudGameEntry getInstance() {
        if (instance == null) {
            instance = new SollaFenSDKCloudGameEntry();
        }
        return instance;
    }

    /**
     * Sets a value the host supplies (e.g. its session or device key) and continues with the login.
     * The pair is added to the headers of every later SDK request
     * (SollaFenDataCollector.addHreaderDataEx, which replaces a computed header of the same name),
     * then the SDK login starts; its result reaches SollaFenSDKListener.SollaFenSDKLoginCallBack.
     */
    public void SollaFenSDKResetConfigLogin(String configKey, String configValue, SollaFenResetConfigLoginListener listener) {
        Logs.fi(TAG, "SollaFenSDKCloudGameEntry ResetConfigLogin key = " + configKey + " listener = " + listener);
        // An empty key adds no header and starts no login, and nothing is reported back to the
        // caller on this path.
        if (LTSDKUtils.isEmpty(configKey)) {
            Logs.f(TAG, "SollaFenSDKCloudGameEntry ResetConfigLogin: empty config key, login not started");
            return;
        }
        // The header is added before the login view opens, so the login's own requests already
        // carry the host's value.
        SollaFenDataCollector.getInstance().addHreaderDataEx(configKey, configValue);
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKShowLoginView();
    }

    /**
     * The host closes the game: the game is told to exit at once, without the exit dialog.
     */
    public void SollaFenSDKCloudGameExit() {
        Logs.fi(TAG, "SollaFenSDKCloudGameEntry CloudGameExit");
        // Only the exit callback runs, with code 0 on the main thread; no user or pay state is
        // cleared here.
        SollaFenUnionCallBack.exitGame();
    }
}
