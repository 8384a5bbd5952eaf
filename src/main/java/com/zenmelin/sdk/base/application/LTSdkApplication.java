package com.zenmelin.sdk.base.application;

import android.app.Application;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * SDK application, created by name by SollaFen_Channels_Application, which hands it the host
 * application through setApplication and then forwards attachBaseContext and the lifecycle.
 * onCreate hands the host application to SollaFenDataCollector and starts the ads application
 * (AppsFlyer) when that module is packaged; it is loaded by name like the channels.
 */
public class LTSdkApplication extends Application {

    /**
     * The class is loaded by name, so the SDK still runs when the ads module is not packaged.
     */
    private static final String Ads_Application_Name = "com.zenmelin.android.channels.LTAds.Info.SollaFen_Ads_Application";

    private Application mApplication;
    private Application mAdsApplication;

    public void setApplication(Application application) {
        Logs.i("SollaFenSDKLog", "LTSdkApplication, setApplication");
        mApplication = application;
        try {
            // Any failure leaves mAdsApplication null, so onCreate skips it. That covers a missing
            // class, a missing setApplication(Application) method, or an exception thrown by that
            // method.
            mAdsApplication = (Application) Class.forName(Ads_Application_Name).newInstance();
            mAdsApplication.getClass().getMethod("setApplication", Application.class).invoke(mAdsApplication, application);
        } catch (Exception e) {
            mAdsApplication = null;
            Logs.i("SollaFenSDKLog", "LTSdkApplication, no ads application: " + e);
        }
    }

    /** Public so that SollaFen_Channels_Application can find it with getMethod. */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.i("SollaFenSDKLog", "LTSdkApplication, onCreate");
        // Passes whatever setApplication stored, which is null if setApplication was never called.
        SollaFenDataCollector.getInstance().setApplication(mApplication);
        // The ads application gets onCreate only through this call, after the collector already
        // holds the host application.
        if (mAdsApplication != null) mAdsApplication.onCreate();
    }
}
