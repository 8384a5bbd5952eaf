package com.zenmelin.sdk.base.callback;

/**
 * Result of the network init (LTInitNet). initFlag tells why the init ran (LTInitNet.INIT_NET_INIT
 * at SDK start, LTInitNet.INIT_NET_LOGIN when a login needed it first).
 */
public interface InitNetCallback {

    void InitSuccess(int initFlag);

    /**
     * Gets the same flag as success, so the caller knows which init failed.
     */
    void InitFail(int initFlag);
}
