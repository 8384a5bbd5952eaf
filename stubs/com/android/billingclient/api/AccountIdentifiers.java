/* Stand-in for Google Play Billing's AccountIdentifiers (not available here): only the members this SDK calls. */
package com.android.billingclient.api;

/** The obfuscated ids the app gave the purchase flow ({@link BillingFlowParams}), as kept on the purchase. */
public class AccountIdentifiers {

    private final String mObfuscatedAccountId;
    private final String mObfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.mObfuscatedAccountId = obfuscatedAccountId;
        this.mObfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return mObfuscatedProfileId;
    }
}
