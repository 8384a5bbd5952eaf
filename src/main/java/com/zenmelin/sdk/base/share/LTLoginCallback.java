package com.zenmelin.sdk.base.share;

import java.util.HashMap;

/**
 * Result of a third-party login done by a share/login channel.
 */
public interface LTLoginCallback {

    /**
     * @param thirdName the channel's name, used as the login verify channel
     * @param loginMap  the fields the SDK server verifies (token, uid ...)
     * @param data      the channel's raw result
     */
    void SollaFenLoginSuccess(String thirdName, HashMap<String, String> loginMap, String data);

    /**
     * Login failed. msg gives the reason.
     */
    void SollaFenLoginFail(String msg);

    /**
     * The player cancelled the login. This is kept apart from a failure.
     */
    void SollaFenLoginCancle(String msg);
}
