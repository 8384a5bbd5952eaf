/* Stand-in for Google Play Billing's PurchasesResponseListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import java.util.List;

/** Gets the answer to {@link BillingClient#queryPurchasesAsync}: the owned, unconsumed purchases. */
public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
