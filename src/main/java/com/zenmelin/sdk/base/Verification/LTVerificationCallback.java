package com.zenmelin.sdk.base.Verification;

/**
 * Result of SollaFenSDK.SollaFenStartVerification.
 */
public interface LTVerificationCallback {

    /**
     * Verification did not happen or failed; code 4 means no verification channel handles it, and
     * msg is then the extend value the game passed.
     */
    void SollaFenVerificationFail(int code, String msg);
}
