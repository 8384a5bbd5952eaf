/*
 * Example game Activity used by every test. onCreate gets the SDK instance, hands it onCreate,
 * then inits it, and an init callback with code 1 opens the login view. Each listener callback
 * goes through heard into the static callbacks list, which SdkRun.heard scans by prefix, so the
 * line format "name code msg" is what tests match on. Lifecycle calls and onActivityResult are
 * passed on to the SDK after the Activity's own super call.
 */
package com.zenmelin.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bh.sdk.Interface.SollaFenSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.Listener.SollaFenSDKListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game: inits the SDK, logs in when init succeeds, forwards its lifecycle and
 * onActivityResult to the SDK, and prints (and keeps) each callback it hears.
 */
public class GameActivity extends Activity implements SollaFenSDKListener {

    /** Every callback heard, as "name code msg", in order. */
    public static final List<String> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Set in onCreate; the lifecycle forwards below rely on it being set by then.
     */
    private SollaFenSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = SollaFenSDK.getInstance(this);
        sdk.onCreate(savedInstanceState);
        // Init comes after the SDK's onCreate, so the SDK has its instance state before init
        // starts.
        sdk.SollaFenSDKInit("1.0.0", this);
    }

    private void heard(String name, int code, String msg) {
        String line = name + " " + code + " " + msg;
        // The static list outlives the Activity and is read by the test thread while callbacks add
        // to it.
        callbacks.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    public void SollaFenSDKInitCallBack(int code, String msg) {
        heard("init", code, msg);
        // Only code 1 leads on to the login view; other init codes are just recorded.
        if (code == 1) sdk.SollaFenSDKShowLoginView();
    }

    @Override
    public void SollaFenSDKLoginCallBack(int code, String msg, LTGameUserData user) {
        // With a user present the message is replaced by uid and token, so a prefix such as "login
        // 4" still matches.
        heard("login", code, user == null ? msg : "uid=" + user.getUid() + " token=" + user.getToken());
    }

    @Override
    public void SollaFenSDKSwitchLoginCallBack(int code, String msg, LTGameUserData user) {
        heard("switch", code, user == null ? msg : "uid=" + user.getUid());
    }

    @Override
    public void SollaFenSDKPayCallBack(int code, String pbId, String orderId) {
        heard("pay", code, pbId + " " + orderId);
    }

    @Override
    public void SollaFenSDKLogoutCallBack(int code, String msg) {
        heard("logout", code, msg);
    }

    @Override
    public void SollaFenSDKExitgameCallBack(int code, String msg) {
        heard("exit", code, msg);
    }

    @Override
    protected void onStart() { super.onStart(); sdk.onStart(); }

    @Override
    protected void onResume() { super.onResume(); sdk.onResume(); }

    @Override
    protected void onPause() { super.onPause(); sdk.onPause(); }

    @Override
    protected void onStop() { super.onStop(); sdk.onStop(); }

    @Override
    protected void onDestroy() { super.onDestroy(); sdk.onDestroy(); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the SDK unfiltered, whatever its request code.
        sdk.onActivityResult(requestCode, resultCode, data);
    }
}
