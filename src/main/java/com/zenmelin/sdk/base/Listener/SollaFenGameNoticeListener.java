package com.zenmelin.sdk.base.Listener;

/**
 * Result of SollaFenSDK.SollaFenSDKGetGameNotice: the notice list as JSON, or a failure code.
 */
public interface SollaFenGameNoticeListener {

    void getNoticeSuccess(int code, int size, String noticeJson);

    /**
     * A failure gives only a code, with no message alongside it.
     */
    void getNoticeFail(int code);
}
