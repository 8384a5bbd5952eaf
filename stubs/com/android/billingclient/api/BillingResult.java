/* Stand-in for Google Play Billing's BillingResult (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** The answer code of a billing call ({@link BillingClient.BillingResponseCode}) and a message for logs. */
public class BillingResult {

    private final int mResponseCode;
    private final String mDebugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.mResponseCode = responseCode;
        this.mDebugMessage = debugMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getDebugMessage() {
        return mDebugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + mResponseCode + ", debugMessage=" + mDebugMessage + "}";
    }
}
