package com.zenmelin.sdk.base.share;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Base class of a share/login channel. LTShareLoginChannelsManage creates the channel named by its
 * Info class and calls it through this type: lifecycle hooks, share and third-party login.
 * Lifecycle defaults do nothing. A share or login the channel does not override is answered at
 * once with a failure, so the caller's callback is always called.
 */
public class SollaFenShareLogin extends SollaFenInterfaceClass {

    private static final String TAG = "SollaFenShareLogin -- ";

    /**
     * The default only logs, so Init can be called on every channel.
     */
    public void Init(Activity activity) {
        Logs.i("ltshareLogin", TAG + "Init: this channel needs no set-up");
    }

    /**
     * Shares to the channel picked by type.
     */
    public void SollaFenSendShare(int type, LTShareParams params, LTShareCallback callback) {
        Logs.i("ltshareLogin", TAG + "SollaFenSendShare not supported by this channel, type = " + type);
        if (callback != null) {
            // Code 0 follows LTShareCallback's rule for a channel that gives no code.
            callback.SollaFenShareFail(type, 0);
        }
    }

    /**
     * Lets the player pick the channel in a share panel, then shares there.
     */
    public void SollaFenSendShare(LTShareParams params, LTShareCallback callback) {
        Logs.i("ltshareLogin", TAG + "SollaFenSendShare (panel) not supported by this channel");
        if (callback != null) {
            // Type 0 because no channel was picked from the panel. 0 is none of the listed share
            // types.
            callback.SollaFenShareFail(0, 0);
        }
    }

    /**
     * Share for a game task: like SollaFenSendShare(type, ...), with the task's id or JSON.
     */
    public void SollaFenSendShareTask(int type, String task, LTShareParams params, LTShareCallback callback) {
        Logs.i("ltshareLogin", TAG + "SollaFenSendShareTask not supported by this channel, type = " + type + " task = " + task);
        if (callback != null) {
            // Answered like the plain share. The task is only logged.
            callback.SollaFenShareFail(type, 0);
        }
    }

    /**
     * Share for a game task through the share panel.
     */
    public void SollaFenSendShareTask(String task, LTShareParams params, LTShareCallback callback) {
        Logs.i("ltshareLogin", TAG + "SollaFenSendShareTask (panel) not supported by this channel, task = " + task);
        if (callback != null) {
            callback.SollaFenShareFail(0, 0);
        }
    }

    /**
     * Third-party login through the channel picked by type.
     */
    public void Login(int type, LTLoginCallback callback) {
        Logs.i("ltshareLogin", TAG + "Login not supported by this channel, type = " + type);
        if (callback != null) {
            // Reported as a failure, not a cancel, so the caller can tell an unsupported login
            // from a player's cancel.
            callback.SollaFenLoginFail("login not supported by this channel");
        }
    }

    /**
     * Nothing to clear by default. Only logs.
     */
    public void Logout() {
        Logs.i("ltshareLogin", TAG + "Logout: this channel keeps no login");
    }
}
