/* Stand-in for AppsFlyer Ad Revenue's AppsFlyerAdEvent (not available here): only the members this SDK calls. */
package com.appsflyer.adrevenue.data.model;

import java.util.Map;

/**
 * One ad revenue event as handed to the ad event listener.
 */
public class AppsFlyerAdEvent {
    private final String adNetworkEventType;
    private final String adNetworkActionName;
    private final Map<String, Object> adNetworkPayload;

    public AppsFlyerAdEvent(String adNetworkEventType, String adNetworkActionName, Map<String, Object> adNetworkPayload) {
        this.adNetworkEventType = adNetworkEventType;
        this.adNetworkActionName = adNetworkActionName;
        this.adNetworkPayload = adNetworkPayload;
    }

    public String getAdNetworkEventType() {
        return adNetworkEventType;
    }

    public String getAdNetworkActionName() {
        return adNetworkActionName;
    }

    public Map<String, Object> getAdNetworkPayload() {
        return adNetworkPayload;
    }
}
