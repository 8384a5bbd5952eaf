/* Stand-in for Google Play Billing's PurchasesUpdatedListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import java.util.List;

/** Gets the outcome of a purchase flow started by {@link BillingClient#launchBillingFlow}. */
public interface PurchasesUpdatedListener {

    /** {@code purchases} is null unless the response code is OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
