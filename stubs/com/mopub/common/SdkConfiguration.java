/* Stand-in for MoPub's SdkConfiguration (not available here): only the members this SDK calls. */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What MoPub is initialised with: an ad unit, the log level and the mediated networks.
 */
public class SdkConfiguration {
    private final String adUnitId;
    private final MoPubLog.LogLevel logLevel;
    private final List<String> additionalNetworks;
    private final Map<String, Map<String, String>> mediatedNetworkConfigurations;
    private final GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings mediationSettings;

    private SdkConfiguration(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.logLevel = builder.logLevel;
        this.additionalNetworks = new ArrayList<>(builder.additionalNetworks);
        this.mediatedNetworkConfigurations = new HashMap<>(builder.mediatedNetworkConfigurations);
        this.mediationSettings = builder.mediationSettings;
    }

    @Override
    public String toString() {
        return "SdkConfiguration{adUnitId=" + adUnitId + ", logLevel=" + logLevel
                + ", additionalNetworks=" + additionalNetworks
                + ", mediatedNetworkConfigurations=" + mediatedNetworkConfigurations
                + ", mediationSettings=" + mediationSettings + "}";
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel;
        private final List<String> additionalNetworks = new ArrayList<>();
        private final Map<String, Map<String, String>> mediatedNetworkConfigurations = new HashMap<>();
        private GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings mediationSettings;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withAdditionalNetwork(String adapterConfigurationClass) {
            additionalNetworks.add(adapterConfigurationClass);
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            mediatedNetworkConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public Builder withMediationSettings(GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings settings) {
            mediationSettings = settings;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
