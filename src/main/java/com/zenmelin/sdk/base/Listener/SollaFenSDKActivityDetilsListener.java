package com.zenmelin.sdk.base.Listener;

/**
 * Result of SollaFenSDK.SollaFenOpenAvtivtyDetils: the activity details as JSON, or a failure.
 */
public interface SollaFenSDKActivityDetilsListener {

    /**
     * data is JSON text, and parsing it is left to the game.
     */
    void SollaFenActivityDetilsSuccess(String data);

    void SollaFenActivityDetilsFail(int code, String msg);
}
