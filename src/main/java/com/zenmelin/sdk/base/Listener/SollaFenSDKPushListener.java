package com.zenmelin.sdk.base.Listener;

/**
 * Receives the remote-push token: code 601 with the token, 602 when it could not be had.
 */
public interface SollaFenSDKPushListener {

    /**
     * Read the token only after checking for code 601.
     */
    void SollaFenSDKPushToken(int code, String token);
}
