/* Stand-in for ironSource's SupersonicConfig (not available here): only the members this SDK calls. */
package com.ironsource.adapters.supersonicads;

import java.util.HashMap;
import java.util.Map;

/**
 * Offer wall configuration: the custom parameters sent with the next offer wall.
 */
public class SupersonicConfig {
    private static final SupersonicConfig sInstance = new SupersonicConfig();

    private final Map<String, String> offerwallCustomParams = new HashMap<>();

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return sInstance;
    }

    public synchronized void setOfferwallCustomParams(Map<String, String> params) {
        offerwallCustomParams.clear();
        if (params != null) {
            offerwallCustomParams.putAll(params);
        }
    }

    public synchronized Map<String, String> getOfferwallCustomParams() {
        return new HashMap<>(offerwallCustomParams);
    }
}
