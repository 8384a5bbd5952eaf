/* Stand-in for AppLovin MAX's MaxAd (not available here): only the members this SDK calls. */
package com.applovin.mediation;

/**
 * One rewarded ad of an ad unit, handed to the listener callbacks.
 */
public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + "}";
    }
}
