package com.zenmelin.sdk.base.Listener;

/**
 * Passed by a cloud-game host to SollaFenSDK.SollaFenSDKResetConfigLogin. The login that call
 * continues reports through SollaFenSDKListener.SollaFenSDKLoginCallBack.
 */
public interface SollaFenResetConfigLoginListener {
}
