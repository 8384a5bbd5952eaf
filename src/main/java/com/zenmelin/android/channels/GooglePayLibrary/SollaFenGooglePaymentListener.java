package com.zenmelin.android.channels.GooglePayLibrary;

/**
 * Outcome of a Google Play purchase, from SollaFen_GooglePay_Charging to the channel:
 * 11 paid, 16 order placed (result not known), 102 failed, 103 cancelled by the player,
 * -4 bad order data.
 */
public interface SollaFenGooglePaymentListener {

    /**
     * code takes one of the values listed on the interface.
     */
    void SollaFenSDKPayCallBack(int code, String pbId, String orderId);
}
