package com.zenmelin.sdk.base.ads;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Base class of the ad channels (AppLovin MAX, MoPub, offer walls). LTAdsChannelsManage creates
 * the channel named by its Info class and calls it through this type. Every hook has a default, so
 * a channel overrides only what its ad SDK needs; the lifecycle defaults do nothing.
 */
public class LTAdsChannelsInterface extends SollaFenInterfaceClass {

    private static final String TAG = "LTAdsChannelsInterface -- ";

    /**
     * Default for channels whose ad SDK needs no set-up. It only logs, so a channel that must
     * initialise its SDK has to override it.
     */
    public void Init(Activity activity) {
        Logs.i("LTAds", TAG + "Init: this ad channel needs no set-up");
    }

    /**
     * Loads the named ad without showing it.
     */
    public void LTLoad_Ads(String adName) {
        // These defaults only log. A channel that does not override them loads and shows nothing,
        // and the caller gets no ad.
        Logs.i("LTAds", TAG + "LTLoad_Ads not supported by this channel, ad = " + adName);
    }

    /**
     * Shows the named ad, which must have been loaded.
     */
    public void LTShow_Ads(String adName) {
        Logs.i("LTAds", TAG + "LTShow_Ads not supported by this channel, ad = " + adName);
    }

    /**
     * Loads the named ad and shows it as soon as it is ready.
     */
    public void LTLoadShow_Ads(String adName) {
        Logs.i("LTAds", TAG + "LTLoadShow_Ads not supported by this channel, ad = " + adName);
    }
}
