package com.zenmelin.sdk.base.share;

/**
 * Result of a share. type is the share type (1/2 QQ, 3/4 WeChat, 5 Weibo, 6 Facebook, 7 Twitter).
 */
public interface LTShareCallback {

    /**
     * Called with the same type the share was sent with.
     */
    void SollaFenShareSuccess(int type);

    /**
     * @param code the channel's failure code (0 when the channel gives none)
     */
    void SollaFenShareFail(int type, int code);
}
