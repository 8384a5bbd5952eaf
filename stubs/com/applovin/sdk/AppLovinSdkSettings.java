/* Stand-in for AppLovin's AppLovinSdkSettings (not available here): only the members this SDK calls. */
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the AppLovin SDK instance.
 */
public class AppLovinSdkSettings {
    private final List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds.clear();
        if (ids != null) {
            testDeviceAdvertisingIds.addAll(ids);
        }
    }

    @Override
    public String toString() {
        return "AppLovinSdkSettings{testDeviceAdvertisingIds=" + testDeviceAdvertisingIds + "}";
    }
}
