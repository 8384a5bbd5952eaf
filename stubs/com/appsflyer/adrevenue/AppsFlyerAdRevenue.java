/* Stand-in for AppsFlyer Ad Revenue's AppsFlyerAdRevenue (not available here): only the members this SDK calls. */
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import androidx.core.util.Consumer;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad revenue reporting. The configuration built here is recorded and written to the log; no
 * revenue is sent anywhere.
 */
public class AppsFlyerAdRevenue {
    private static final String TAG = "AppsFlyerAdRevenue";
    private static AppsFlyerAdRevenue sInstance;
    private static final MoPubWrapper sMoPubWrapper = new MoPubWrapper();

    private final Application application;
    private final List<AppsFlyerAdRevenueWrapperType> networks;
    private final Consumer<AppsFlyerAdEvent> adEventListener;

    private AppsFlyerAdRevenue(Builder builder) {
        this.application = builder.application;
        this.networks = new ArrayList<>(builder.networks);
        // The listener is only stored and logged and nothing here calls it; the real library hands
        // it each ad revenue event.
        this.adEventListener = builder.adEventListener;
    }

    public static synchronized void initialize(AppsFlyerAdRevenue adRevenue) {
        sInstance = adRevenue;
        Log.i(TAG, "initialize application=" + adRevenue.application + " networks=" + adRevenue.networks
                + " adEventListener=" + adRevenue.adEventListener);
    }

    public static MoPubWrapper moPubWrapper() {
        return sMoPubWrapper;
    }

    private static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Collects the configuration: the application, the mediation networks and the optional
     * per-event listener.
     */
    public static class Builder {
        private final Application application;
        private final List<AppsFlyerAdRevenueWrapperType> networks = new ArrayList<>();
        private Consumer<AppsFlyerAdEvent> adEventListener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder addNetworks(AppsFlyerAdRevenueWrapperType network) {
            networks.add(network);
            return this;
        }

        public Builder adEventListener(Consumer<AppsFlyerAdEvent> listener) {
            adEventListener = listener;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(this);
        }
    }

    /**
     * The MoPub side of ad revenue: starts recording MoPub impression data.
     */
    public static class MoPubWrapper {
        public void recordImpressionData() {
            if (!isInitialized()) {
                Log.w(TAG, "recordImpressionData: AppsFlyerAdRevenue is not initialized");
                return;
            }
            Log.i(TAG, "recordImpressionData: MoPub impression data is recorded from now on");
        }
    }
}
