/* Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** Gets the answer to {@link BillingClient#acknowledgePurchase}. */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
