package com.zenmelin.sdk.base.Listener;

import org.json.JSONObject;

/**
 * User agreement / privacy events, set with SollaFenSDK.SollaFenSetAgreementListener.
 */
public interface SollaFenUserAgreementListener {

    /** An agreement page was shown. */
    void UserAgreementOpen();

    /** The player's agreement choice: whether a result is known, and the privacy data (may be null). */
    void UserAgreementResult(boolean result, JSONObject data);
}
