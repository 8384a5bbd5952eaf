/* Stand-in for MoPub's MoPubErrorCode (not available here): only the members this SDK calls. */
package com.mopub.mobileads;

/**
 * Why a rewarded ad failed; toString gives the message.
 */
public enum MoPubErrorCode {
    SDK_NOT_INITIALIZED(1, "MoPub is not initialized"),
    AD_NOT_AVAILABLE(2, "No ad available");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
