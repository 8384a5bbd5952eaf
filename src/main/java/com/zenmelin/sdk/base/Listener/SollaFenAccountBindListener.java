package com.zenmelin.sdk.base.Listener;

/**
 * Result of binding the current account to a third-party account (Google, Facebook), set with
 * SollaFenSDK.SollaFenSetChannelBindAccountListener.
 */
public interface SollaFenAccountBindListener {

    /**
     * Both results arrive on the main thread through SollaFenUnionCallBack.AccountBindListener.
     */
    void SollaFenBindSuccess(int code, String msg);

    void SollaFenBindFail(int code, String msg);
}
