/* Stand-in for Google Play Billing's BillingClientStateListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** Gets the state of the connection started by {@link BillingClient#startConnection}. */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
