/*
 * Wraps three ad libraries behind one shared channel object: AppLovin MAX rewarded video, an
 * IronSource offer wall and a Tapjoy offer wall. A rewarded ad is loaded, then shown on demand or
 * shown as soon as it loads, and each SDK callback is passed on to the single
 * LTAdsApplovinListener. Opening either offer wall first posts an encrypted request to the billing
 * server through the inner LTAdsGetUserInf. On a success reply, the returned transaction ID is
 * stored and the wall for the chosen platform is opened. The static WHICH_PLATFORM, TRANSTIONID
 * and EXTENTIONID fields carry that state from the request to its reply.
 */
package com.zenmelin.android.channels.LTAds.LTAppLovin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.ads.LTAdsChannelsInterface;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LTAdsAppLovin extends LTAdsChannelsInterface {
    /**
     * Lazily created by getInstance; the constructor is public too, so only callers that go
     * through getInstance share this object.
     */
    private static LTAdsAppLovin mInstance = null;
    private int retryAttempt;

    private static String LOG_TAG = "AdsAppLovin";

    /**
     * Delay for the single credits poll: 2 * 60 * 1000 = 120000 ms, i.e. two minutes.
     */
    private int pollingTime = 2 * 60 * 1000;// 轮询时间 单位 毫秒

    private Activity mActivity;

    /**
     * mPlacement is the placement passed to showAd; the three keys are read from manifest
     * meta-data in Init and must be set before the offer walls are initialised.
     */
    private String mPlacement, mIronSourceAppKey, mTapjoyAppKay, mTapJoyPlacementName;
    private LTAdsApplovinListener mLTAdsApplovinListener;
    private LTAdsISOfferWallListener mLTAdsISOfferWallListener;
    private LTAdsTJOfferWallListener mLTAdsTJOfferWallListener;

    /**
     * Code and message reported to an offer-wall listener when the server reply is empty,
     * unparseable or not a success.
     */
    private static String MESSAGE = "Failed to get lt platform ID";
    private static int ERRORCODE = -1;
    /**
     * Reported to the Tapjoy listener only after two setUserID attempts in a row have failed.
     */
    private static int TAPJOY_SETUSERID_ERRORCODE = -2;
    private static String TAPJOY_SETUSERID_MESSAGE = "Tapjoy setuserid failed";

    /**
     * Chooses what onAdLoaded does: true shows the ad at once, false only reports that loading
     * completed.
     */
    private boolean isAutoShowAd;
    /**
     * Records which wall the pending server request is for; the reply is routed by whatever value
     * it holds when it arrives, and the initial value matches neither constant, so nothing is
     * reported.
     */
    private static String WHICH_PLATFORM = "-1";
    /**
     * Set from the "transtionid" field of a success reply and used in both the IronSource custom
     * params and the Tapjoy user ID.
     */
    private static String TRANSTIONID = "";
    /**
     * Supplied by the caller through setLTAdsOfferWallSetExtentionId; it must be set before a wall
     * is opened to be included in that wall's user data.
     */
    private static String EXTENTIONID = "";
    /**
     * Sent to the server as wallChannelId and compared against WHICH_PLATFORM; the IronSource
     * value also prefixes the IronSource user ID.
     */
    private static final String PLATFORM_IRONSOURCE = "211366000014000051014300";
    private static final String PLATFORM_TAPJOY = "210017000114000051014300";

    LTAdsGetUserInf ltAdsGetUserInf = null;
    private MaxRewardedAd rewardedAd;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static LTAdsAppLovin getInstance() {
        if (mInstance == null) {
            synchronized (LTAdsAppLovin.class) {
                if (mInstance == null) {
                    mInstance = new LTAdsAppLovin();
                }
            }
        }

        return mInstance;
    }

    public LTAdsAppLovin() {
        Logs.fi("SollaFenSDKLog", " LTAdsAppLovin version:50004.006");
        // Passes an empty option list to the Facebook ad settings when the object is constructed,
        // before any ad is loaded through this class.
        AdSettings.setDataProcessingOptions(new String[]{});

    }

    /**
     * Opens the AppLovin mediation debugger, getting the SDK instance from the application held by
     * the data collector.
     */
    public void LTAdsSHowDebug() {
        AppLovinSdk.getInstance(SollaFenDataCollector.getInstance().getApplication()).showMediationDebugger();
    }


    public void setLTAdsApplovinListener(LTAdsApplovinListener ltAdsApplovinListener) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " LTLoadRewardAd setLTAdsApplovinListener :" + ltAdsApplovinListener);
        mLTAdsApplovinListener = ltAdsApplovinListener;
    }

    /**
     * Loads without showing: isAutoShowAd is cleared, so onAdLoaded reports onLoadAdComplete and
     * the caller must later call LTShowRewardAd.
     */
    public void LTLoadRewardAd(Activity activity, String adUnit, String mediaExtra) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " LTLoadRewardAd start adid:" + adUnit + "  MediaExtra:" + mediaExtra);

        isAutoShowAd = false;
        mActivity = activity;
        // Each load replaces rewardedAd and re-attaches the shared listener, so only the most
        // recently requested ad unit can be shown.
        rewardedAd = MaxRewardedAd.getInstance(adUnit, activity);
        rewardedAd.setListener(mMaxRewardedAdListener);

        //设置激励视频的回传参数
        rewardedAd.setExtraParameter("extra", mediaExtra);
        // Load the first ad
        rewardedAd.loadAd();
    }

    public void LTShowRewardAd(Activity activity) {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTShowRewardAd start ");
        LTShowRewardAd(activity, null);
    }

    /**
     * Shows the loaded ad at the given placement, which may be null; if no ad is ready, the
     * listener gets onVideoError instead.
     */
    public void LTShowRewardAd(Activity activity, String placement) {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTShowRewardAd:placement start ");
        mActivity = activity;
        mPlacement = placement;

        // The null check covers a show called before any load; isReady is false until onAdLoaded
        // has fired.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd(mPlacement);

        } else {
            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onVideoError();
            }
        }
    }

    /**
     * Same as the four-argument overload with a null placement.
     */
    public void LTLoadAndShowRewardAd(Activity activity, String adUnit, String mediaExtra) {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd start ");
        LTLoadAndShowRewardAd(activity, null, adUnit, mediaExtra);
    }

    /**
     * Stores the activity and placement first, because onAdLoaded reads mActivity and mPlacement
     * later to show the ad once loading finishes.
     */
    public void LTLoadAndShowRewardAd(Activity activity, String placement, String adUnit, String mediaExtra) {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd:placement start ");

        mActivity = activity;
        mPlacement = placement;
        isAutoShowAd = true;

        rewardedAd = MaxRewardedAd.getInstance(adUnit, activity);
        rewardedAd.setListener(mMaxRewardedAdListener);

        //设置激励视频的回传参数
        rewardedAd.setExtraParameter("extra", mediaExtra);
        // Load the first ad
        rewardedAd.loadAd();
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd:placement end ");
    }

    /**
     * One listener shared by every load; with isAutoShowAd it decides between auto-show and
     * reporting, and it forwards each outcome to mLTAdsApplovinListener when that is set.
     */
    private MaxRewardedAdListener mMaxRewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告视频开始播放");
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 视频广告播放完成");
        }

        // Forwards the reward amount and label from the MaxReward to the caller's listener.
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 可以给用户发放奖励了");

            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onRewardVerify(reward.getAmount(), reward.getLabel());
            }
        }

        @Override
        public void onAdLoaded(MaxAd ad) {

            // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            // Reset retry attempt
            retryAttempt = 0;
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告已准备 可以播放 isAutoShowAd：" + isAutoShowAd);
            // Auto-show path: passes the stored mPlacement back in, so LTShowRewardAd writes the
            // same value over it.
            if (isAutoShowAd) {
                LTShowRewardAd(mActivity, mPlacement);
            } else {
                Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd mLTAdsApplovinListener ： " + mLTAdsApplovinListener);
                if (mLTAdsApplovinListener != null) {
                    mLTAdsApplovinListener.onLoadAdComplete();
                }
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 显示广告时候会回调");
            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onAdShowStart();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // rewarded ad is hidden.
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告被关闭");
            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onAdClose();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            // rewarded ad is clicked.
            Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告点击事件");

            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onAdVideoBarClick();
            }
        }

        // Load failure is passed on with the MAX error code and message; nothing here retries the
        // load.
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Rewarded ad failed to load.

            Logs.fi("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告加载失败 adUnitId:" + adUnitId + " code:" + error.getCode() + " msg:" + error.getMessage());

            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onLoadAdError(error.getCode(), error.getMessage());
            }
        }

        // A display failure is reported the same way as showing with no ready ad: through
        // onVideoError, with no code.
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // rewarded ad failed to display.
            Logs.fi("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd 广告播放失败  errorCode: " + error.toString() + "  msg:" + error.getMessage());

            if (mLTAdsApplovinListener != null) {
                mLTAdsApplovinListener.onVideoError();
            }
        }
    };

    /* -------Applovin广告-------*/

    @Override
    public void onStart() {
    }

    @Override
    public void LTLoad_Ads(String s) {
    }

    @Override
    public void LTShow_Ads(String s) {
    }

    @Override
    public void LTLoadShow_Ads(final String s) {
    }

    @Override
    public void onStop() {
    }

    /**
     * onResume and onPause forward to IronSource using the activity stored last by Init or a load
     * or show call.
     */
    @Override
    public void onResume() {
        IronSource.onResume(mActivity);
    }

    @Override
    public void onPause() {
        IronSource.onPause(mActivity);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void Destroyed() {
    }

    @Override
    public void onConfigurationChanged(Configuration arg0) {
    }

    /**
     * Reads the manifest meta-data, starts the AppLovin SDK with the "max" mediation provider,
     * then sets up both offer walls.
     */
    @Override
    public void Init(Activity act) {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTLoadAndShowRewardAd AppLovinSdk ver : 9.15.3");
        mActivity = act;
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in.
            appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // IronSourceAppKey is read as an int and turned into text, e.g. meta-data 12345 gives
        // "12345"; Bundle.getInt gives 0 for a missing key, which becomes "0".
        mIronSourceAppKey = String.valueOf(appInfo.metaData.getInt("IronSourceAppKey"));
        mTapjoyAppKay = appInfo.metaData.getString("TapjoyAppKay");
        mTapJoyPlacementName = appInfo.metaData.getString("TapJoyPlacementName");
        Logs.i("SollaFenSDKLog", LOG_TAG + " mIronSourceAppKey=" + mIronSourceAppKey);
        // The mediation provider is set before initializeSdk; the init callback only logs.
        AppLovinSdk.getInstance(act).setMediationProvider("max");
        AppLovinSdk.initializeSdk(act, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // AppLovin SDK is initialized, start loading ads
                Logs.i("SollaFenSDKLog", LOG_TAG + " LTShowRewardAd AppLovin SDK is initialized, start loading ads ");
            }
        });

        // Runs after the keys are read, because both offer-wall set-ups use mIronSourceAppKey and
        // mTapjoyAppKay.
        initAdsOfferWall(act);
    }

    public void initAdsOfferWall(Activity activity) {
        Logs.i("SollaFenSDKLog", LOG_TAG + "initAdsOfferWall...");
        initLTAdsIronSourceOfferWall(activity);
        initLTAdsTapjoyOfferWall(activity);
    }

    public void setLTAdsOfferWallSetExtentionId(String extentionid) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "setLTAdsOfferWallSetExtentionId..." + extentionid);
        EXTENTIONID = extentionid;
    }

    /**
     * Sets the IronSource user ID, then initialises IronSource for the offer wall unit only.
     */
    public void initLTAdsIronSourceOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "initIronSource");
        LTAdsIronSourceSetUserInfo();
        IronSource.init(activity, mIronSourceAppKey, IronSource.AD_UNIT.OFFERWALL);//设置UserId 并初始化SDK
    }

    /**
     * Stores the listener and registers a new IronSource offer-wall listener that forwards
     * availability, open, show failure and close to it.
     */
    public void setLTAdsIronSourceOfferWallListener(LTAdsISOfferWallListener ltAdsISOfferWallListener) {
        this.mLTAdsISOfferWallListener = ltAdsISOfferWallListener;
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallAvailable..isAvailable= " + isAvailable);
                // Availability maps to onRequestSuccess when true and to onRequestFailure when
                // false.
                if (isAvailable) {
                    mLTAdsISOfferWallListener.onRequestSuccess();
                } else {
                    mLTAdsISOfferWallListener.onRequestFailure();
                }
            }

            @Override
            public void onOfferwallOpened() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallOpened");
                mLTAdsISOfferWallListener.onContentShow();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallShowFailed..ironSourceError=" + ironSourceError.toString());
                mLTAdsISOfferWallListener.onContentShowFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }

            // Credit events are only logged and true is returned for each one; no credit count
            // reaches the caller's listener.
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallAdCredited..credits=" + credits + "@totalCredits=" + totalCredits);
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onGetOfferwallCreditsFailed..ironSourceError=" + ironSourceError.toString());
            }

            @Override
            public void onOfferwallClosed() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallClosed");
                mLTAdsISOfferWallListener.onContentDismiss();
            }
        });
    }

    /**
     * Does not open the wall itself: it tags the pending request as IronSource and asks the server
     * first, and Response opens the wall on success.
     */
    public void LTAdsOpenIronSourceOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + " openIronSourceOfferWall... ");
        WHICH_PLATFORM = PLATFORM_IRONSOURCE;
        // The request object is created once, with the first activity passed in, and reused by
        // both walls.
        if (ltAdsGetUserInf == null) {
            ltAdsGetUserInf = new LTAdsGetUserInf(activity);
        }
        ltAdsGetUserInf.SendRequest(PLATFORM_IRONSOURCE);
    }

    /**
     * Attaches TRANSTIONID and EXTENTIONID as IronSource offer-wall custom params; Response calls
     * this just before showOfferwall so the new transaction ID is included.
     */
    public void LTAdsIronSourceSetInfo() {
        Map<String, String> params = new HashMap<>();//the developer sends custom parameters to the ironsource to identify the user.
        params.put("zenmelin_transtionid", TRANSTIONID);
        params.put("zenmelin_extentionid", EXTENTIONID);
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(params);
    }

    /**
     * User ID is the IronSource platform constant, an underscore, then the device UUID from
     * LTSDKUtils.
     */
    public void LTAdsIronSourceSetUserInfo() {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTAdsSetUserInfo... ");
        IronSource.setUserId(PLATFORM_IRONSOURCE + "_" + LTSDKUtils.getUUID());
    }

    /**
     * Schedules one credits request after pollingTime (two minutes); Timer.schedule with a delay
     * runs once, on the timer's own thread, and each call creates a new Timer.
     */
    public void pollingIronSourceOWCredits() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "runOnUiThread pollingIronSourceOWCredits ");
                IronSource.getOfferwallCredits();
            }
        }, pollingTime);
    }

    /**
     * Connects Tapjoy with an empty flags table and, on success, hands Tapjoy the activity;
     * failure is only logged.
     */
    public void initLTAdsTapjoyOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "initTapjoyofferwall... ");
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        Tapjoy.connect(activity, mTapjoyAppKay, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..success ");
                Tapjoy.setActivity(activity);
            }

            @Override
            public void onConnectFailure() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..fail ");
            }
        });
    }

    public void setLTAdsTapJoyOfferWallListener(LTAdsTJOfferWallListener ltAdsTJOfferWallListener) {
        mLTAdsTJOfferWallListener = ltAdsTJOfferWallListener;
    }

    /**
     * Like the IronSource open: tags the request as Tapjoy and waits for the server reply before
     * openTapjoyOfferWall runs.
     */
    public void LTAdsOpenTapjoyOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall ");
        WHICH_PLATFORM = PLATFORM_TAPJOY;
        if (ltAdsGetUserInf == null) {
            ltAdsGetUserInf = new LTAdsGetUserInf(activity);
        }
        ltAdsGetUserInf.SendRequest(PLATFORM_TAPJOY);
    }

    /**
     * Sets the Tapjoy user ID to TRANSTIONID + "_" + EXTENTIONID, e.g. "t1" and "e9" give "t1_e9",
     * and only requests the placement once the ID is accepted.
     */
    public void openTapjoyOfferWall() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..openTapjoyOfferWall.....");
        Tapjoy.setUserID(TRANSTIONID + "_" + EXTENTIONID, new TJSetUserIDListener() {
            @Override
            public void onSetUserIDSuccess() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDSuccess");
                openTapjoyOfferWall_v2();
            }

            @Override
            public void onSetUserIDFailure(String s) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDFailure2..s=" + s);
                // A first failure is retried once with the same ID; a second failure reports
                // TAPJOY_SETUSERID_ERRORCODE to the caller.
                Tapjoy.setUserID(TRANSTIONID + "_" + EXTENTIONID, new TJSetUserIDListener() {
                    @Override
                    public void onSetUserIDSuccess() {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDSuccess2");
                        openTapjoyOfferWall_v2();
                    }

                    @Override
                    public void onSetUserIDFailure(String s) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDFailure2..s=" + s);
                        mLTAdsTJOfferWallListener.onRequestFailure(TAPJOY_SETUSERID_ERRORCODE, TAPJOY_SETUSERID_MESSAGE);
                    }
                });
            }
        });
    }

    /**
     * Requests content for the placement named in the manifest; the wall is shown from
     * onContentReady rather than here.
     */
    public void openTapjoyOfferWall_v2() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall_v2");
        Tapjoy.getPlacement(mTapJoyPlacementName, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRequestSuccess");
                // A successful request with no content available sends the caller nothing.
                if (placement.isContentAvailable()) {
                    mLTAdsTJOfferWallListener.onRequestSuccess();
                }
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError tjError) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRequestFailure..code=" + tjError.code + "@message=" + tjError.message);
                mLTAdsTJOfferWallListener.onRequestFailure(tjError.code, tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentReady");
                // When content is ready, the balance is fetched, the wall is shown and the caller
                // is told the content is ready.
                if (placement.isContentReady()) {
                    LTAdsGetTapJoyCurrencyBalance();
                    placement.showContent();
                    mLTAdsTJOfferWallListener.onContentReady();
                }
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentShow");
                mLTAdsTJOfferWallListener.onContentShow();
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentDismiss");
                // The balance is fetched again after the wall closes; the result is only logged by
                // LTAdsGetTapJoyCurrencyBalance.
                LTAdsGetTapJoyCurrencyBalance();
                mLTAdsTJOfferWallListener.onContentDismiss();
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s, int i) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRewardRequest");
            }

            @Override
            public void onClick(TJPlacement placement) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onClick");
            }
        }).requestContent();
    }

    /**
     * Asks Tapjoy for the current currency balance; both the balance and a failure are only
     * logged.
     */
    public void LTAdsGetTapJoyCurrencyBalance() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsgetTapJoyCurrencyBalance");
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(String s, int i) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsGetTapJoyCurrencyBalance..onGetCurrencyBalanceResponse..balance=" + i + "@currencyName=" + s);
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String s) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsGetTapJoyCurrencyBalance..onGetCurrencyBalanceResponseFailure:error=" + s);
            }
        });
    }

    /**
     * Registers a Tapjoy listener for earned currency that only logs the currency name and amount.
     */
    public void LTAdsSetEarnedCurrency() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSetEarnedCurrency");
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSetEarnedCurrency..onEarnedCurrency..amount=" + amount + "@currencyName=" + currencyName);
            }
        });
    }

    /**
     * Asks Tapjoy to deduct the given amount; the response and any failure are only logged.
     */
    public void LTAdsSpendCurrency(int amount) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSpendCurrency");
        Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {
            @Override
            public void onSpendCurrencyResponse(String currencyName, int amount) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSpendCurrency..onSpendCurrencyResponse..amount=" + amount + "@currencyName=" + currencyName);
            }

            @Override
            public void onSpendCurrencyResponseFailure(String error) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSpendCurrency..onSpendCurrencyResponseFailure..error=" + error);
            }
        });
    }

    /**
     * Asks Tapjoy to add the given amount; as with spending, the outcome is only logged.
     */
    public void LTAdsAwardCurrency(int amount) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsAwardCurrency");
        Tapjoy.awardCurrency(amount, new TJAwardCurrencyListener() {
            @Override
            public void onAwardCurrencyResponse(String currencyName, int amount) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsAwardCurrency..onAwardCurrencyResponse..amount=" + amount + "@currencyName=" + currencyName);
            }

            @Override
            public void onAwardCurrencyResponseFailure(String error) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsAwardCurrency..onAwardCurrencyResponseFailure..error=" + error);
            }
        });
    }

    /* -------get Info-------*/
    class LTAdsGetUserInf extends LTNetBase {

        /**
         * Sets up a server request using the given context; the mContext and Url used in call come
         * from LTNetBase.
         */
        protected LTAdsGetUserInf(Context context) {
            super(context);
        }

        /**
         * Builds {"common": header, "options": user and role data} and posts it to the billing URL
         * plus "/gameClient/main.do"; the reply arrives in Response.
         */
        public void SendRequest(String wallchannelid) {
            JSONObject reqdata = new JSONObject();
            JSONObject options = new JSONObject();
            try {
                options.put("wallChannelId", wallchannelid);
                // isStringNull turns null text into ""; the role fields below are passed as they
                // are.
                options.put("sdkVersion", isStringNull(SollaFenConstant.SDKVER));
                options.put("userId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
                options.put("roleId", SollaFenDataCollector.getInstance().getRoleInfo().getRoleId());
                options.put("roleName", SollaFenDataCollector.getInstance().getRoleInfo().getRoleName());
                options.put("gameServerId", SollaFenDataCollector.getInstance().getRoleInfo().getServerid());
                options.put("gameClientVersion", isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
                options.put("roleVipLevel", SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                options.put("roleLevel", SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                // If a put throws, the exception is printed and the partly built reqdata is still
                // sent.
                options.put("extendParams", "");
                reqdata.put("common", ReqData_head());
                reqdata.put("options", options);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logs.i("SollaFenSDKLog", "LTAdsbillingurl=" + SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + "/gameClient/main.do");
            Logs.i("SollaFenSDKLog", "LTAdsSendRequest=" + reqdata.toString());
            startTask(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + "/gameClient/main.do",
                    reqdata.toString());
        }

        /**
         * Builds the common header: interface ID, user token, local init IDs, and a device object
         * with MAC and phone number from the phone-info map plus empty idfa and deviceUniqueId.
         */
        private JSONObject ReqData_head() {
            JSONObject headrequestData = new JSONObject();
            JSONObject headDeviceData = new JSONObject();

            try {
                headrequestData.put("interfaceId", "0011");
                headrequestData.put("tokenId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserToken()));
                headrequestData.put("serviceId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId()));
                headrequestData.put("channeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getChannelId()));
                headrequestData.put("deviceGroupId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
                headrequestData.put("localeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));

                headDeviceData.put("mac", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
                headDeviceData.put("idfa", "");
                headDeviceData.put("deviceUniqueId", "");
                headDeviceData.put("phoneNum", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));
                headrequestData.put("device", headDeviceData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return headrequestData;
        }

        /**
         * Handles the decrypted reply from call and routes the result to the listener for the
         * platform in WHICH_PLATFORM.
         */
        @Override
        protected boolean Response(String str) {
            // An empty or null reply reports failure and returns false; every other path returns
            // true, even when a failure is reported.
            if (str == null || str.equals("")) {
                if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                    mLTAdsISOfferWallListener.onContentShowFailed(ERRORCODE, MESSAGE);
                }
                if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                    mLTAdsTJOfferWallListener.onRequestFailure(ERRORCODE, MESSAGE);
                }
                return false;
            }

            try {
                Logs.i("SollaFenSDKLog", "LTAdsResponse...s=" + str);
                JSONObject jsonObject = new JSONObject(str);
                JSONObject jsonheadObject = jsonObject.getJSONObject("common");
                JSONObject options = jsonObject.getJSONObject("options");

                // getInt and getJSONObject throw JSONException for missing keys, so a reply
                // without these fields ends in the catch block and is reported as a failure.
                int status = jsonheadObject.getInt("status");
                int reset = jsonheadObject.getInt("reset");
                jsonheadObject.getString("desc");
                // Success needs both values: status 0 and reset 21000; any other pair reports
                // ERRORCODE and MESSAGE.
                if (status == 0 && reset == 21000) {
                    // Stored before the wall opens, because both LTAdsIronSourceSetInfo and
                    // openTapjoyOfferWall read TRANSTIONID.
                    TRANSTIONID = options.getString("transtionid");
                    if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                        LTAdsIronSourceSetInfo();
                        IronSource.showOfferwall();
                    }

                    if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                        openTapjoyOfferWall();
                    }
                } else {
                    // IronSource failures go to onContentShowFailed, while Tapjoy failures go to
                    // onRequestFailure.
                    if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                        mLTAdsISOfferWallListener.onContentShowFailed(ERRORCODE, MESSAGE);
                    }
                    if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                        mLTAdsTJOfferWallListener.onRequestFailure(ERRORCODE, MESSAGE);
                    }
                }
            } catch (JSONException e) {
                // A parse error is reported the same way as a failure status.
                e.printStackTrace();
                if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                    mLTAdsISOfferWallListener.onContentShowFailed(ERRORCODE, MESSAGE);
                }
                if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                    mLTAdsTJOfferWallListener.onRequestFailure(ERRORCODE, MESSAGE);
                }
            }
            return true;
        }

        /**
         * Encrypts the body with a new key, encrypts that key with the default key, posts both,
         * then decrypts the reply with the same new key; any exception yields null.
         */
        @Override
        protected String call(String str) {
            String temp = null;
            try {
                LTHttpGoHttp http = new LTHttpGoHttp(mContext);
                String postStr;
                String dataEn;
                String dataEn16;
                String key;
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  data = " + str);
                key = LTSDKUtils.CreateSecretKey();
                dataEn = LTSDKUtils.EncryptByDESFromStringKey(str, key);
                dataEn16 = LTSDKUtils.EncryptByDESFromdefKey(key);
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  dataEn = " + dataEn + dataEn16);

                // Form body with two fields: jsonStr carries the encrypted data and dk carries the
                // encrypted key.
                postStr = "jsonStr=" + dataEn + "&dk=" + dataEn16;

                temp = http.Get_HttpString(Url, postStr, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
                // A null HTTP result is not decrypted and stays null, which Response treats as an
                // empty reply.
                if (temp != null) {
                    temp = LTSDKUtils.DecryptByDESFromStringKey(temp, key);
                }
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  res = " + temp);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return temp;
        }

        /**
         * Replaces null with "" so the JSON body carries an empty value for these fields.
         */
        private String isStringNull(String str) {
            if (str == null) {
                str = "";
            }
            return str;
        }
    }

}
