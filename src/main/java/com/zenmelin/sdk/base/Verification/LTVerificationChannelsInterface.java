package com.zenmelin.sdk.base.Verification;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Base class of a verification channel, loaded by LTVerificationChannelsManage from the class its
 * Info class names. Every member has a default, so a channel overrides only what it uses: the
 * lifecycle defaults do nothing, the key/touch defaults do not consume the event, and
 * {@link #startVerification} reports that this channel does not verify.
 */
public class LTVerificationChannelsInterface extends SollaFenInterfaceClass {

    private static final String TAG = "LTVerificationChannelsInterface -- ";

    /** Code given to the callback when the channel does not verify. */
    public static final int VERIFICATION_FAIL_UNSUPPORTED = 4;

    protected Activity mActivity;

    /**
     * Keeps the activity for subclasses. A subclass that overrides Init must call super or set
     * mActivity itself.
     */
    public void Init(Activity activity) {
        Logs.i("LTVerification", TAG + "Init");
        mActivity = activity;
    }

    /**
     * Starts the channel's verification; the result goes to callback.
     *
     * @param extend the game's value for the verification (e.g. a user name)
     */
    public void startVerification(String extend, LTVerificationCallback callback) {
        Logs.i("LTVerification", TAG + "startVerification not supported by this channel");
        // A null callback is accepted, and the call then only logs. The game's extend value comes
        // back as msg, so the game can see which request was not verified.
        if (callback != null) {
            callback.SollaFenVerificationFail(VERIFICATION_FAIL_UNSUPPORTED, extend);
        }
    }
}
