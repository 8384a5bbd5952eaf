/*
 * Sets up AppsFlyer tracking and ad-revenue reporting. init reads the AppsFlyer key from the
 * manifest meta-data, then initializes and starts AppsFlyerLib. It then builds AppsFlyerAdRevenue
 * with the MoPub wrapper and starts recording impression data. onCreate passes mApplication to
 * init, so setApplication must be called first; init also uses mApplication directly as the
 * Application for start and for the builder.
 */
package com.zenmelin.android.channels.LTAds.Info;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.util.Consumer;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;
import com.zenmelin.sdk.utils.Log.Logs;


public class SollaFen_Ads_Application extends Application {

    /**
     * Doubles as an init-done flag: once it is set, later init calls on this instance skip revenue
     * setup and only log.
     */
    private AppsFlyerAdRevenue.Builder afRevnueBuilder;

    /**
     * Static, so it holds the key read by the most recent init call across all instances.
     */
    public static String              AppsFlyer_APPKey;
    private Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        init(mApplication);
    }

    public void setApplication(Application application) {
        Logs.fi("SollaFenSDKLog"," SollaFen_Ads_Application...setApplication");
        // Must be set before onCreate or init runs, since both rely on it.
        mApplication = application;
    }

    public void init(Context context) {
        Logs.fi("SollaFenSDKLog"," sendILRDtoAppsflyer...");

        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog","  init e : " + e.getMessage());
        }

        // Bundle.getString returns null when the "appsFlyerSDK_key" entry is absent, and that null
        // is then passed to AppsFlyerLib.init.
        AppsFlyer_APPKey = ai.metaData.getString("appsFlyerSDK_key");

        Logs.i("SollaFenSDKLog","  init start => appsFlyerSDK_key : " + AppsFlyer_APPKey);
        // The null argument means no conversion listener is registered.
        AppsFlyerLib.getInstance().init(AppsFlyer_APPKey, null, context);
        AppsFlyerLib.getInstance().start(mApplication);

        if (afRevnueBuilder == null) {
            afRevnueBuilder = new AppsFlyerAdRevenue.Builder(mApplication);
            // MoPub is the only ad network registered for revenue reporting.
            afRevnueBuilder.addNetworks(AppsFlyerAdRevenueWrapperType.MOPUB);

            /* to get the revenue data per event via a listener (optional) */
            afRevnueBuilder.adEventListener(new Consumer<AppsFlyerAdEvent>() {
                @Override
                public void accept(AppsFlyerAdEvent appsFlyerAdEvent) {
                    appsFlyerAdEvent.getAdNetworkEventType();
                    appsFlyerAdEvent.getAdNetworkActionName();
                    appsFlyerAdEvent.getAdNetworkPayload();
                    appsFlyerAdEvent.getAdNetworkActionName();
                }
            });

            /* Initialize SDK */
            AppsFlyerAdRevenue.initialize(afRevnueBuilder.build());
            //start data sending right away
            AppsFlyerAdRevenue.moPubWrapper().recordImpressionData();
        } else {
            Logs.fi("SollaFenSDKLog"," sendILRDtoAppsflyer...instance exists " );
        }
    }


}
