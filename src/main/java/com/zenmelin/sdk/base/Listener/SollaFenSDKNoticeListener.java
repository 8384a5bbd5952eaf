package com.zenmelin.sdk.base.Listener;

/**
 * Events of the native login / activity notice pages, set with
 * SollaFenSDK.SollaFenSetSDKNoticeListener.
 */
public interface SollaFenSDKNoticeListener {

    /** There is no login notice to show. */
    void SollaFenSDKNoLoginNotice();

    /** There is no activity notice to show. */
    void SollaFenSDKNoActivityNotice();

    void SollaFenSDKLoginNoticeStart();

    void SollaFenSDKActivityNoticeStart();

    /**
     * Only the activity notice's close hands data back; the login notice's close carries none.
     */
    void SollaFenSDKLoginNoticeClose();

    /** The activity notice closed; data is what the page handed back. */
    void SollaFenSDKActivityNoticeClose(String data);
}
