/* Stand-in for Google Play Billing's SkuDetails (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing, kept as its JSON ({@code productId}, {@code type}, {@code price},
 * {@code price_amount_micros}, {@code price_currency_code}, {@code title}, {@code description}).
 */
public class SkuDetails {

    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.mOriginalJson = jsonSkuDetails;
        this.mParsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    /** {@link BillingClient.SkuType#INAPP} or {@link BillingClient.SkuType#SUBS}. */
    public String getType() {
        return mParsedJson.optString("type");
    }

    /** The price formatted for display, with its currency sign. */
    public String getPrice() {
        return mParsedJson.optString("price");
    }

    /** The price in millionths of the currency unit (990000 = 0.99). */
    public long getPriceAmountMicros() {
        return mParsedJson.optLong("price_amount_micros");
    }

    /** ISO 4217 code of the price's currency. */
    public String getPriceCurrencyCode() {
        return mParsedJson.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
