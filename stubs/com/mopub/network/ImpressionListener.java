/* Stand-in for MoPub's ImpressionListener (not available here): only the members this SDK calls. */
package com.mopub.network;

/**
 * Hears about each ad impression.
 */
public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
