/* Stand-in for Google Play Billing's Purchase (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A purchase as the store reports it: its JSON receipt ({@code orderId}, {@code packageName},
 * {@code productId}, {@code purchaseTime}, {@code purchaseState} (0 purchased, 4 pending),
 * {@code purchaseToken}, {@code obfuscatedAccountId}, {@code obfuscatedProfileId},
 * {@code acknowledged}) and the signature over it.
 */
public class Purchase {

    /** Values of {@link #getPurchaseState()}. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.mOriginalJson = jsonPurchaseInfo;
        this.mSignature = signature;
        this.mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return mParsedJson.optString("orderId");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken");
    }

    /** The products bought in this purchase. */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<String>();
        if (mParsedJson.has("productId")) {
            skus.add(mParsedJson.optString("productId"));
        }
        return skus;
    }

    /** {@link PurchaseState#PURCHASED}, {@link PurchaseState#PENDING} or {@link PurchaseState#UNSPECIFIED_STATE}. */
    public int getPurchaseState() {
        switch (mParsedJson.optInt("purchaseState", 0)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return mParsedJson.optBoolean("acknowledged", true);
    }

    /** The obfuscated ids given to the purchase flow, or null when it was given none. */
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = mParsedJson.optString("obfuscatedAccountId", null);
        String profileId = mParsedJson.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new AccountIdentifiers(accountId, profileId);
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
