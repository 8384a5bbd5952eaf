/* Stand-in for Google Play Billing's SkuDetailsParams (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Which products (SKUs) of which type {@link BillingClient#querySkuDetailsAsync} asks about. */
public class SkuDetailsParams {

    private List<String> mSkusList;
    private String mSkuType;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return mSkusList;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static class Builder {
        private List<String> mSkusList;
        private String mSkuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.mSkusList = new ArrayList<String>(skusList);
            return this;
        }

        /** {@link BillingClient.SkuType#INAPP} or {@link BillingClient.SkuType#SUBS}. */
        public Builder setType(String type) {
            this.mSkuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            SkuDetailsParams params = new SkuDetailsParams();
            params.mSkusList = mSkusList;
            params.mSkuType = mSkuType;
            return params;
        }
    }
}
