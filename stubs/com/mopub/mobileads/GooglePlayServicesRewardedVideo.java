/* Stand-in for MoPub's Google mediation adapter GooglePlayServicesRewardedVideo (not available here): only the members this SDK calls. */
package com.mopub.mobileads;

/**
 * The Google rewarded video adapter; only its mediation settings are used.
 */
public class GooglePlayServicesRewardedVideo {

    /**
     * Settings for the Google adapter, passed to MoPub's configuration; none are set by this SDK.
     */
    public static class GooglePlayServicesMediationSettings {
    }
}
