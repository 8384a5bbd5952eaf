/* Stand-in for Google Play Billing's SkuDetailsResponseListener (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import java.util.List;

/** Gets the answer to {@link BillingClient#querySkuDetailsAsync}. */
public interface SkuDetailsResponseListener {

    /** {@code skuDetailsList} is null unless the response code is OK. */
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
