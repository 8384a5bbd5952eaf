package com.zenmelin.sdk.base.Listener;

/**
 * Result of the older SollaFenSDK.SollaFenSDKGiftExchange.
 */
public interface SollaFenGiftExchangeListener {

    void Success(String packageId, String extendParams);

    /**
     * A failure gives only a code; SollaFenGiftCodeListener also passes a message.
     */
    void Fail(int code);
}
