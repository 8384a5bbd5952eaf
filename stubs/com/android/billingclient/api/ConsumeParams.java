/* Stand-in for Google Play Billing's ConsumeParams (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** Which purchase {@link BillingClient#consumeAsync} consumes. */
public class ConsumeParams {

    private String mPurchaseToken;

    private ConsumeParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {
        private String mPurchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * No null-token check; Play Billing's build() throws then.
         */
        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.mPurchaseToken = mPurchaseToken;
            return params;
        }
    }
}
