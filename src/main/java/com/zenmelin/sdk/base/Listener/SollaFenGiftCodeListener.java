/*
 * Splits the exchange result into two callbacks: success passes a package id and extra parameters,
 * and failure passes a code and a message.
 */
package com.zenmelin.sdk.base.Listener;

/**
 * Result of SollaFenSDK.SollaFenSDKGiftCodeExchange.
 */
public interface SollaFenGiftCodeListener {

    void GiftCodeSuccess(String packageId, String extendParams);

    void GiftCodeFail(int code, String msg);
}
