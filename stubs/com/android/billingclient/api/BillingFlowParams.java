/* Stand-in for Google Play Billing's BillingFlowParams (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** What {@link BillingClient#launchBillingFlow} sells, and the app's obfuscated ids kept on the purchase. */
public class BillingFlowParams {

    private SkuDetails mSkuDetails;
    private String mObfuscatedAccountId;
    private String mObfuscatedProfileId;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }

    public static class Builder {
        private SkuDetails mSkuDetails;
        private String mObfuscatedAccountId;
        private String mObfuscatedProfileId;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.mSkuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.mObfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.mObfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * build accepts a builder with no SkuDetails set, unlike Play Billing, which throws
         * IllegalArgumentException for that.
         */
        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.mSkuDetails = mSkuDetails;
            params.mObfuscatedAccountId = mObfuscatedAccountId;
            params.mObfuscatedProfileId = mObfuscatedProfileId;
            return params;
        }
    }
}
