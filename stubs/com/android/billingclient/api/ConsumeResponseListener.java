/* Stand-in for Google Play Billing's ConsumeResponseListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** Gets the answer to {@link BillingClient#consumeAsync}, with the purchase token it was about. */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
