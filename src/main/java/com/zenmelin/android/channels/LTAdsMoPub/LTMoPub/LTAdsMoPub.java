/*
 * Connects a game to the MoPub rewarded-ad SDK. initMoPub reads per-network mediation keys from
 * the app's manifest meta-data, connects Tapjoy, and then starts MoPub with a configuration built
 * from those keys. Load and show calls go straight to MoPubRewardedAds. The shared
 * rewardedAdListener passes each ad event on to the registered LTAdsMoPubListener, and for start,
 * close and reward it also sends an analytics record keyed by the BI_ strings. Impression
 * callbacks are parsed into an income record as well. State is held on the singleton: the
 * activity, the listener, the auto-show flag and the static media extra.
 */
package com.zenmelin.android.channels.LTAdsMoPub.LTMoPub;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.ads.LTAdsChannelsInterface;
import com.zenmelin.sdk.utils.Log.Logs;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Used through getInstance as one shared object, so every callback below reads the same activity,
 * listener and flag fields.
 */
public class LTAdsMoPub extends LTAdsChannelsInterface {


    private static String LOG_TAG="AdsMoPub";
    private Activity mActivity;
    private LTAdsMoPubListener mLTAdsMoPubListener;
    private static LTAdsMoPub mInstance=null;
    /**
     * Static and shared by all ad units. It is written only by LTLoadAndShowRewardAd and read only
     * when a load succeeds with auto-show on, so LTLoadRewardAd leaves any earlier value in place.
     */
    private static String mMediaExtra="";
    /**
     * Decides what onRewardedAdLoadSuccess does. LTLoadAndShowRewardAd sets it to true and
     * LTLoadRewardAd sets it to false. There is one flag for all ad units, so the most recent load
     * request decides how every later load success is handled.
     */
    private boolean isAutoShowAd=false;
    /**
     * The five network keys are filled by initMoPub from meta-data. The IronSource, Fyber and
     * Pangle keys are read as ints and turned into text, while the Vungle and Tapjoy keys are read
     * as strings.
     */
    private String mIronSourceAppKey;
    private String mFyberAppId;
    private String mPangleAppId;
    private String mVungleAppId;
    private String mTapjoyAppKay;


    //bilog业务参数---
    public String BI_LOGID="6001";
    /**
     * Passed, together with BI_LOGID, as the id and key of every analytics record this class
     * sends. The other BI_ strings are the field names and advertType values placed inside each
     * record map.
     */
    public String BI_LOGKEY="advert_broadcast";

    public String BI_ADVERTTYPE="advertType";//广告事件类型
    public String BI_ADVERTTYPE_OPEN="open";//open 打开
    public String BI_ADVERTTYPE_CLOSE="close";//close 关闭


    public String BI_ADVERTTYPE_AWARD="award";//award 激励

    public String BI_ADVERTTYPE_INCOME="income";//income 收入


    public String BI_ADVERTAMOUNT="amount";//奖品


    public String BI_ADVERTID="advertId";//广告ID
    public String BI_ADVERTNAME="advertName";//广告名称
    public String BI_ADVERTPOSITIONID="advertPositionId";//广告位ID
    public String BI_ADVERTPOSITONNAME="advertPositionName";//广告位名称
    public String BI_CURRENCY="currency";//货币类型
    public String BI_PUBLISHERREVENUE="publisherRevenue";//收入
    public String BI_DETAIL="detail";//其他内容
    public String BI_ADVERTGROUPID="advertGroupId";//广告组ID
    public String BI_ADVERTGROUPNAME="advertGroupName";//广告组名称

    //-----bilog业务参数


    public static LTAdsMoPub getInstance() {

        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if(mInstance==null){
            synchronized(LTAdsMoPub.class) {
                if (mInstance == null) {
                    mInstance = new LTAdsMoPub();
                }
            }
        }

        return mInstance;
    }


    /**
     * Set this before MoPub initialization finishes. initSdkListener attaches rewardedAdListener
     * only if a listener is present at that moment.
     */
    public void setLTAdsMoPubListener(LTAdsMoPubListener aLTAdsMoPubListener) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " setLTAdsMoPubListener :"+aLTAdsMoPubListener);
        this.mLTAdsMoPubListener = aLTAdsMoPubListener;
    }



    /**
     * Only stores the activity that the lifecycle forwards and analytics calls use. It starts no
     * SDK, so initMoPub is still needed before ads can load.
     */
    @Override
    public void Init(Activity context) {
            // 必须是Activity的Context。
            Logs.fi("SollaFenSDKLog", LOG_TAG + "Init");
            this.mActivity = context;
    }


    /**
     * The order matters here. The impression listener is registered and the MoPub configuration is
     * built first, and MoPub.initializeSdk runs only later, from the Tapjoy connect callback. The
     * unit id given here is the one the SdkConfiguration is built with.
     */
    public void initMoPub(final Activity activity, final String requestForRewardedAdUnitId) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "initMoPub");
        this.mActivity = activity;
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is what makes the returned ApplicationInfo carry the metaData bundle
            // that the next lines read.
            appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bundle.getInt returns 0 for a missing key. So if IronSourceAppKey is absent,
        // mIronSourceAppKey becomes the text "0" rather than null. The same holds for the Fyber
        // and Pangle keys.
        mIronSourceAppKey = String.valueOf(appInfo.metaData.getInt("IronSourceAppKey"));
        mFyberAppId = String.valueOf(appInfo.metaData.getInt("FyberAppId"));
        mPangleAppId = String.valueOf(appInfo.metaData.getInt("PangleAppId"));
        // Bundle.getString returns null for a missing key, so the Vungle and Tapjoy values can be
        // null here and are put into their maps as null.
        mVungleAppId = appInfo.metaData.getString("VungleAppId");
        mTapjoyAppKay = appInfo.metaData.getString("TapjoyAppKay");
        MoPub.onCreate(mActivity);
        // Registered for the life of the object. Destroyed removes it and nulls the field, so a
        // second Destroyed call skips the removal.
        ImpressionsEmitter.addListener(mImpressionListener);

        //fyber配置
        Map<String, String> fyberConfig = new HashMap<String, String>();
        // Each network gets its own one-entry map. The builder below passes that map as the
        // mediated configuration of the matching adapter class name.
        fyberConfig.put("appID", mFyberAppId);

        //ironsource配置
        Map<String, String> ironSourceConfig = new HashMap<String, String>();
        ironSourceConfig.put("applicationKey", mIronSourceAppKey);

        //穿山甲AppId配置
        Map<String, String> pangleConfig = new HashMap<String, String>();
        pangleConfig.put("app_id", mPangleAppId);  // Pangle's App ID


        //vungle AppId配置
        Map<String, String> vungleConfig = new HashMap<String, String>();
        vungleConfig.put("appId", mVungleAppId);

        //tapjoy AppKey配置
        Map<String, String> tapjoyConfig = new HashMap<String, String>();
        tapjoyConfig.put("sdkKey", mTapjoyAppKay);
        Logs.i("SollaFenSDKLog", LOG_TAG+"mTapjoyAppKay.. " +mTapjoyAppKay);



        AppLovinSdk.initializeSdk(activity);

        Logs.fi("SollaFenSDKLog", LOG_TAG + "AppLovinSdk...test");



        AppLovinSdk.getInstance(activity).getSettings().setTestDeviceAdvertisingIds(Arrays.asList("00000000-0000-0000-0000-000000000000"));

        final SdkConfiguration sdkConfiguration;

        // The unit id seeds the builder. Fyber and Pangle are also added as additional networks.
        // IronSource, Vungle and Tapjoy only receive mediated configuration. Google Play Services
        // gets only mediation settings.
        sdkConfiguration = new SdkConfiguration.Builder(requestForRewardedAdUnitId)

                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withAdditionalNetwork("com.mopub.mobileads.FyberAdapterConfiguration")
                .withMediatedNetworkConfiguration("com.mopub.mobileads.FyberAdapterConfiguration", fyberConfig)
                .withMediatedNetworkConfiguration("com.mopub.mobileads.IronSourceAdapterConfiguration", ironSourceConfig)
                .withAdditionalNetwork("com.mopub.mobileads.PangleAdapterConfiguration")
                .withMediatedNetworkConfiguration("com.mopub.mobileads.PangleAdapterConfiguration", pangleConfig)
                .withMediationSettings(new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings())
                .withMediatedNetworkConfiguration("com.mopub.mobileads.VungleAdapterConfiguration", vungleConfig)
                .withMediatedNetworkConfiguration("com.mopub.mobileads.TapjoyAdapterConfiguration", tapjoyConfig)
                .build();



        // Left empty, so Tapjoy connects with no extra flags.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

        // MoPub is initialized once Tapjoy has connected, whether or not the connection succeeded
        Tapjoy.connect(activity, mTapjoyAppKay, connectFlags, new TJConnectListener() {

            // On success the activity is handed to Tapjoy before MoPub starts. sdkConfiguration is
            // final so that this anonymous listener can capture it.
            public void onConnectSuccess() {

                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..success ");

                Tapjoy.setActivity(activity);

                MoPub.initializeSdk(activity, sdkConfiguration, initSdkListener());

            }

            // Failure still starts MoPub with the same configuration, so ads keep working without
            // Tapjoy. Tapjoy.setActivity is skipped on this path.
            public void onConnectFailure() {

                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..fail ");

                MoPub.initializeSdk(activity, sdkConfiguration, initSdkListener());

            }

        });
    }

    /**
     * Each call builds a new listener. The ad-event wiring happens only when MoPub reports that
     * initialization has finished.
     */
    private SdkInitializationListener initSdkListener() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " SdkInitializationListener ");
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " SdkInitializationListener...onInitializationFinished ");
                if (mLTAdsMoPubListener != null) {
                    mLTAdsMoPubListener.onInitializationFinished();
                    // rewardedAdListener is attached only inside the null check. If no
                    // LTAdsMoPubListener was set before this callback, no ad events, reward
                    // records or auto-show will follow.
                    MoPubRewardedAds.setRewardedAdListener(rewardedAdListener);
                }

            }
        };
    }

    /**
     * Clears auto-show, so a successful load is reported through
     * mLTAdsMoPubListener.onRewardedAdLoadSuccess and nothing is shown. The load itself is
     * asynchronous, and its outcome arrives through rewardedAdListener.
     */
    public void LTLoadRewardAd(Activity activity, String requestForRewardedAdUnitId) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " LTAdsMoPubLoadRewardedAd ");
        isAutoShowAd=false;
        //加载广告
        MoPubRewardedAds.loadRewardedAd(requestForRewardedAdUnitId);
        MoPubRewardedAds.hasRewardedAd(requestForRewardedAdUnitId);
    }

    /**
     * Shows whatever MoPub has loaded for this unit, passing mediaExtra along with the ad as
     * custom data.
     */
    public void LTShowRewardAd(Activity activity, String requestForRewardedAdUnitId, String mediaExtra) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " LTAdsMoPubShowRewardedAd ");
        MoPubRewardedAds.showRewardedAd(requestForRewardedAdUnitId, mediaExtra);
    }

    /**
     * Stores mediaExtra and sets auto-show, so the load-success callback calls LTShowRewardAd
     * itself instead of notifying the listener.
     */
    public void LTLoadAndShowRewardAd(Activity activity, String requestForRewardedAdUnitId, String mediaExtra) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " LTAdsMoPubLoadAndShowRewardAd ");

        LTAdsMoPub.mMediaExtra=mediaExtra;
        isAutoShowAd=true;
        //加载广告
        MoPubRewardedAds.loadRewardedAd(requestForRewardedAdUnitId);
        MoPubRewardedAds.hasRewardedAd(requestForRewardedAdUnitId);
    }


    /**
     * The single MoPub listener for all rewarded ad units. It forwards every event to
     * mLTAdsMoPubListener when one is set, and it sends analytics only for start, close and
     * completion.
     */
    private MoPubRewardedAdListener rewardedAdListener = new MoPubRewardedAdListener() {
        @Override
        public void onRewardedAdLoadSuccess(@NonNull String adUnitId) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdLoadSuccess ");

                // For example, after LTLoadAndShowRewardAd with extra "x", a successful load of
                // that unit calls LTShowRewardAd(mActivity, adUnitId, "x"). The listener hears
                // nothing until onRewardedAdStarted.
                if(isAutoShowAd){
                    LTShowRewardAd(mActivity,adUnitId,mMediaExtra);
                }
                else {
                    if(mLTAdsMoPubListener!=null){
                        mLTAdsMoPubListener.onRewardedAdLoadSuccess(adUnitId);
                    }
                }
        }

        @Override
        public void onRewardedAdLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            // The log shows both the numeric code and the enum name, but the listener receives
            // only the enum name as text.
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdLoadFailureerroecode= "+errorCode.getIntCode()+"@msg="+errorCode.toString());
            if(mLTAdsMoPubListener!=null){
                mLTAdsMoPubListener.onRewardedAdLoadFailure(adUnitId,errorCode.toString());
            }
        }

        @Override
        public void onRewardedAdStarted(@NonNull String adUnitId) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdStarted ");
            if(mLTAdsMoPubListener!=null){
                mLTAdsMoPubListener.onRewardedAdStarted(adUnitId);
            }

            //bi日志--打开
            HashMap<String, Object> eventHashMap = new HashMap<>();
            // In the open record only the position id, taken from adUnitId, is filled. Every other
            // field is sent as an empty string.
            eventHashMap.put(BI_ADVERTTYPE,BI_ADVERTTYPE_OPEN);
            eventHashMap.put(BI_ADVERTID,"");
            eventHashMap.put(BI_ADVERTNAME,"");
            eventHashMap.put(BI_ADVERTPOSITIONID,adUnitId);
            eventHashMap.put(BI_ADVERTPOSITONNAME,"");
            eventHashMap.put(BI_ADVERTGROUPID,"");
            eventHashMap.put(BI_ADVERTGROUPNAME,"");
            eventHashMap.put(BI_ADVERTAMOUNT,"");
            eventHashMap.put(BI_CURRENCY,"");
            eventHashMap.put(BI_PUBLISHERREVENUE,"");
            eventHashMap.put(BI_DETAIL,"");

            SollaFenSDK.getInstance(mActivity).SollaFenSDKSendGameInfoLog(BI_LOGID,BI_LOGKEY,eventHashMap);



        }

        @Override
        public void onRewardedAdShowError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdShowError erroecode= "+errorCode.getIntCode()+"@msg="+errorCode.toString());
            if(mLTAdsMoPubListener!=null){
                mLTAdsMoPubListener.onRewardedAdShowError(adUnitId,errorCode.toString());
            }
        }

        @Override
        public void onRewardedAdClicked(@NonNull String adUnitId) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdClicked ");
            if(mLTAdsMoPubListener!=null){
                mLTAdsMoPubListener.onRewardedAdClicked(adUnitId);
            }
        }

        @Override
        public void onRewardedAdClosed(@NonNull String adUnitId) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdClosed ");
            if(mLTAdsMoPubListener!=null){
                mLTAdsMoPubListener.onRewardedAdClosed(adUnitId);
            }

            //----bilog

            HashMap<String, Object> eventHashMap = new HashMap<>();
            // The close record has the same shape as the open record, differing only in its
            // advertType value.
            eventHashMap.put(BI_ADVERTTYPE,BI_ADVERTTYPE_CLOSE);
            eventHashMap.put(BI_ADVERTID,"");
            eventHashMap.put(BI_ADVERTNAME,"");
            eventHashMap.put(BI_ADVERTPOSITIONID,adUnitId);
            eventHashMap.put(BI_ADVERTPOSITONNAME,"");
            eventHashMap.put(BI_ADVERTGROUPID,"");
            eventHashMap.put(BI_ADVERTGROUPNAME,"");
            eventHashMap.put(BI_ADVERTAMOUNT,"");
            eventHashMap.put(BI_CURRENCY,"");
            eventHashMap.put(BI_PUBLISHERREVENUE,"");
            eventHashMap.put(BI_DETAIL,"");

            SollaFenSDK.getInstance(mActivity).SollaFenSDKSendGameInfoLog(BI_LOGID,BI_LOGKEY,eventHashMap);

        }

        @Override
        public void onRewardedAdCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " rewardedAdListener...onRewardedAdCompleted isSuccessful="+reward.isSuccessful()+"@Label="+reward.getLabel()+"@Amount="+reward.getAmount());
            if(mLTAdsMoPubListener!=null){
                // The listener is called once with the whole set. The loop below then sends one
                // award record per ad unit id. For example, a set of two ids and an amount of 5
                // gives one listener call and two records, each with amount 5.
                mLTAdsMoPubListener.onRewardedAdCompleted(adUnitIds,reward.isSuccessful(),reward.getLabel(),reward.getAmount());
            }
            for (Object obj:adUnitIds  ) {
                //-bi日志
                HashMap<String, Object> eventHashMap = new HashMap<>();
                eventHashMap.put(BI_ADVERTTYPE,BI_ADVERTTYPE_AWARD);
                eventHashMap.put(BI_ADVERTID,"");
                eventHashMap.put(BI_ADVERTNAME,"");
                eventHashMap.put(BI_ADVERTPOSITIONID, obj);
                eventHashMap.put(BI_ADVERTPOSITONNAME,"");
                eventHashMap.put(BI_ADVERTGROUPID,"");
                eventHashMap.put(BI_ADVERTGROUPNAME,"");
                // The reward amount is stored as an int here, while the other record types put an
                // empty string in this field.
                eventHashMap.put(BI_ADVERTAMOUNT,reward.getAmount());
                eventHashMap.put(BI_CURRENCY,"");
                eventHashMap.put(BI_PUBLISHERREVENUE,"");
                eventHashMap.put(BI_DETAIL,"");

        SollaFenSDK.getInstance(mActivity).SollaFenSDKSendGameInfoLog(BI_LOGID,BI_LOGKEY,eventHashMap);
                //----bilog
            }
        }
    };

    private ImpressionListener mImpressionListener = new ImpressionListener() {
        @Override
        public void onImpression(@NonNull String adUnitId, @Nullable ImpressionData impressionData) {
            Logs.fi("SollaFenSDKLog", LOG_TAG + " ImpressionListener...onImpression ");
            // A null impression is logged and dropped. Neither the listener nor analytics receives
            // anything.
            if(impressionData==null){
                Logs.fi("SollaFenSDKLog", LOG_TAG + " ImpressionListener...impressionData is null ");
                return;
            }
            // JSONObject.getString throws if a key is missing, and the catch below swallows that.
            // If "adgroup_id" is absent, for example, the listener has already received the
            // impression but no income record is sent.
            try {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " ImpressionListener...onImpression..impressionData="+adUnitId+"data=\n"+impressionData.getJsonRepresentation().toString());
                if(mLTAdsMoPubListener!=null){
                    mLTAdsMoPubListener.onRewardedImpression(adUnitId,impressionData.getJsonRepresentation().toString());
                }
                // The impression JSON is turned back into a string and parsed again to read its
                // individual fields.
                JSONObject obj=new JSONObject(impressionData.getJsonRepresentation().toString());

                //bi日志
                HashMap<String, Object> eventHashMap = new HashMap<>();
                eventHashMap.put(BI_ADVERTTYPE,BI_ADVERTTYPE_INCOME);
                eventHashMap.put(BI_ADVERTID,obj.getString("id"));
                eventHashMap.put(BI_ADVERTNAME,obj.getString("adunit_name"));
                eventHashMap.put(BI_ADVERTPOSITIONID,obj.getString("adunit_id"));
                eventHashMap.put(BI_ADVERTPOSITONNAME,obj.getString("adunit_name"));
                eventHashMap.put(BI_ADVERTGROUPID,obj.getString("adgroup_id"));
                eventHashMap.put(BI_ADVERTGROUPNAME,obj.getString("adgroup_name"));
                eventHashMap.put(BI_ADVERTAMOUNT,"");
                eventHashMap.put(BI_CURRENCY,obj.getString("currency"));
                eventHashMap.put(BI_PUBLISHERREVENUE,obj.getString("publisher_revenue"));

                // The full impression JSON is kept in the detail field alongside the extracted
                // fields.
                eventHashMap.put(BI_DETAIL,impressionData.getJsonRepresentation().toString());

                SollaFenSDK.getInstance(mActivity).SollaFenSDKSendGameInfoLog(BI_LOGID,BI_LOGKEY,eventHashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //----bilog
        }


    };


    @Override
    public void Destroyed() {
        // MoPub is told about destruction before the impression listener is detached, both using
        // the activity stored by Init or initMoPub.
        MoPub.onDestroy(mActivity);
        if (mImpressionListener != null) {
            ImpressionsEmitter.removeListener(mImpressionListener);
            mImpressionListener = null;
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle forward passes the stored mActivity, so Init or initMoPub must have run
        // before the host activity calls any of them.
        MoPub.onStart(mActivity);
    }

    @Override
    public void onResume() {
        MoPub.onResume(mActivity);
    }

    @Override
    public void onPause() {
        MoPub.onPause(mActivity);
    }

    @Override
    public void onStop() {
        MoPub.onStop(mActivity);
    }

    @Override
    public void onRestart() {
        MoPub.onRestart(mActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void LTLoad_Ads(String adInfo) {

    }

    @Override
    public void LTShow_Ads(String adInfo) {

    }

    @Override
    public void LTLoadShow_Ads(String adInfo) {

    }
}
