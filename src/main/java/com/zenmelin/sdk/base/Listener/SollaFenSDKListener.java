package com.zenmelin.sdk.base.Listener;

import com.bh.sdk.LTGameUserData;

/**
 * The game's main SDK listener, set with SollaFenSDK.SollaFenSDKInit. SollaFenUnionCallBack calls it
 * on the main thread.
 * <p>
 * Codes: init success 1 (a failure passes its own code, e.g. 2); login and switch-account success 4
 * (with the user data; a failure passes its own code and null data); pay 11 success, 12 fail,
 * 13 cancel, 16 order placed / result unknown; logout and exit 0.
 */
public interface SollaFenSDKListener {

    void SollaFenSDKInitCallBack(int code, String msg);

    void SollaFenSDKLoginCallBack(int code, String msg, LTGameUserData userData);

    void SollaFenSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userData);

    /**
     * code is 11, 12, 13 or 16. pbId and orderId are "" rather than null when no charge info is
     * held.
     */
    void SollaFenSDKPayCallBack(int code, String pbId, String orderId);

    /**
     * Logout and exit both pass code 0, so only the method that is called tells the two apart.
     */
    void SollaFenSDKLogoutCallBack(int code, String msg);

    void SollaFenSDKExitgameCallBack(int code, String msg);
}
