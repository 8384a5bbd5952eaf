/* Stand-in for AppsFlyer Ad Revenue's AppsFlyerAdRevenueWrapperType (not available here): only the members this SDK calls. */
package com.appsflyer.adrevenue.adnetworks;

/**
 * The ad mediation networks whose revenue can be recorded.
 */
public enum AppsFlyerAdRevenueWrapperType {
    MOPUB
}
