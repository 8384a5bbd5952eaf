/*
 * Connects a game to two offerwall SDKs, IronSource and Tapjoy, through one lazily created
 * singleton. Init reads the app keys and the Tapjoy placement name from manifest meta-data, sets
 * the IronSource user id, starts IronSource for the offerwall unit and connects Tapjoy. Opening
 * either wall first posts player and role data to the billing server through the inner
 * LTAdsGetUserInf request. The wall is shown only from that request's Response, after it stores
 * the returned transaction id. The static WHICH_PLATFORM, TRANSTIONID and EXTENTIONID fields carry
 * this state from the open call through the server reply to the SDK calls, and results go to the
 * two listeners the caller registers.
 */
package com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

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

/**
 * The host drives this channel through Init, the lifecycle hooks and the LTLoad/LTShow ad calls;
 * of the lifecycle hooks, only onResume and onPause do any work here.
 */
public class LTAdsOfferWall extends LTAdsChannelsInterface {

    /**
     * Created by the first getInstance call and never replaced, so the listeners, activity and
     * cached request below are shared by every caller.
     */
    private static LTAdsOfferWall mInstance;
    /**
     * Called from the IronSource listener wrapper and from server-reply failures while
     * WHICH_PLATFORM is the IronSource id.
     */
    private LTAdsISOfferWallListener mLTAdsISOfferWallListener;
    /**
     * Receives Tapjoy placement results, the set-user-id failure and server-reply failures while
     * WHICH_PLATFORM is the Tapjoy id.
     */
    private LTAdsTJOfferWallListener mLTAdsTJOfferWallListener;
    /**
     * Set in Init; onResume and onPause pass it to IronSource, so it is null if those run before
     * Init.
     */
    private Activity mActivity;
    /**
     * Delay in milliseconds for pollingIronSourceOWCredits; 120000 ms is two minutes, and the task
     * runs once rather than repeating.
     */
    private int pollingTime = 120000;
    /**
     * Read when the wall is actually shown, not when it is opened, as an IronSource custom
     * parameter and as the second half of the Tapjoy user id.
     */
    private static String EXTENTIONID = "";
    /**
     * Filled from a successful server reply just before either SDK uses it; a failed reply leaves
     * the previous value in place.
     */
    private static String TRANSTIONID = "";
    /**
     * Starts as "-1", which matches neither platform id, so a reply arriving before any open call
     * notifies no listener; each open method overwrites it before sending its request.
     */
    private static String WHICH_PLATFORM = "-1";

    /*initialization*/
    private String mIronSourceAppKey;
    /**
     * Tapjoy app key, read with getString from the "TapjoyAppKay" meta-data entry and passed to
     * Tapjoy.connect.
     */
    private String mTapjoyAppKay;
    /**
     * Placement requested by openTapjoyOfferWall_v2 once the Tapjoy user id is set.
     */
    private String mTapJoyPlacementName;

    /**
     * Reported to the Tapjoy listener when setting the user id fails on both attempts.
     */
    private static int TAPJOY_SETUSERID_ERRORCODE = -2;
    private static String TAPJOY_SETUSERID_MESSAGE = "Tapjoy setuserid failed";
    /**
     * Prefixed to every log message with no separator, so the method text follows it directly.
     */
    private static String LOG_TAG = "AdsOfferWall";

    /**
     * Each platform id is sent as wallChannelId and kept in WHICH_PLATFORM so Response knows which
     * SDK to drive; the IronSource id also prefixes the IronSource user id.
     */
    private static final String PLATFORM_IRONSOURCE = "211366000014000051014300";
    private static final String PLATFORM_TAPJOY = "210017000114000051014300";

    //获取平台ID失败时返回的错误
    private static int ERRORCODE = -1;
    /**
     * Paired with ERRORCODE (-1) and reported when the server reply is empty or fails the status
     * check.
     */
    private static String MESSAGE = "Failed to get lt platform ID";
    /**
     * Built on the first open call with that call's activity as context and reused by every later
     * open, whatever activity that later call passes.
     */
    LTAdsGetUserInf ltAdsGetUserInf = null;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test keeps a thread that waited on the lock from building a second instance.
     */
    public static LTAdsOfferWall getInstance() {
        if (mInstance == null) {
            synchronized (LTAdsOfferWall.class) {
                if (mInstance == null) {
                    mInstance = new LTAdsOfferWall();
                }
            }
        }
        return mInstance;
    }

    /**
     * @Title: setLTAdsOfferWallSetExtentionId
     * @Description: 外部直接调入游戏数据
     * @Param 传入游戏Id
     */
    public void setLTAdsOfferWallSetExtentionId(String id) {
        // Logged with Logs.fi and the id itself, so each value set can be seen in the log.
        Logs.fi("SollaFenSDKLog", LOG_TAG + "setLTAdsOfferWallSetExtentionId..." + id);
        // Must be set before the server reply arrives to reach the SDKs, since
        // LTAdsIronSourceSetInfo and openTapjoyOfferWall read it at that point.
        EXTENTIONID = id;
    }

    /**
     * @Title: 初始化
     * @Description: 从 meta-data 读取 IronSource 与 Tapjoy 的配置并初始化
     */
    @Override
    public void Init(Activity activity) {
        Logs.i("SollaFenSDKLog", LOG_TAG + "Init");
        mActivity = activity;
        ApplicationInfo appInfo = null;

        // The metaData bundle is filled only when GET_META_DATA is passed; the IronSource key is
        // then read with getInt, so it must be an integer entry, and a missing entry gives 0 and
        // the key "0".
        try {
            appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //IronSource init info
        mIronSourceAppKey = String.valueOf(appInfo.metaData.getInt("IronSourceAppKey"));
        //Tapjoy init info
        mTapjoyAppKay = appInfo.metaData.getString("TapjoyAppKay");
        mTapJoyPlacementName = appInfo.metaData.getString("TapJoyPlacementName");
        Logs.i("SollaFenSDKLog", LOG_TAG + " mIronSourceAppKey=" + mIronSourceAppKey);

        // Runs after every key field is filled, because both SDK start calls read those fields.
        initAdsOfferWall(mActivity);
    }

    /**
     * @Title: iniAdsOfferWall
     * @Description:初始化广告平台
     */
    public void initAdsOfferWall(Activity activity) {
        Logs.i("SollaFenSDKLog", LOG_TAG + "initAdsOfferWall...");
        // IronSource is started before Tapjoy; the two calls share no state and neither waits for
        // the other.
        initLTAdsIronSourceOfferWall(activity);
        initLTAdsTapjoyOfferWall(activity);
    }

    /**
     * 接入ironSource平台sdk
     */
    public void initLTAdsIronSourceOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG +
                "initIronSource");
        // The user id is set before IronSource.init so it is in place when the SDK starts.
        LTAdsIronSourceSetUserInfo();
        // Only the offerwall ad unit is requested; no other IronSource ad type is set up here.
        IronSource.init(activity, mIronSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
    }

    /**
     * @Param listener IronSource offerwall 回调
     */
    public void setLTAdsIronSourceOfferWallListener(LTAdsISOfferWallListener listener) {

        // The wrapper below reads this field on every callback, so later calls to this setter
        // change where events go.
        mLTAdsISOfferWallListener = listener;
        // Each call registers a new wrapper with IronSource, replacing the one registered before.
        IronSource.setOfferwallListener(new OfferwallListener() {

            @Override

            /**
             * Invoked when the availability of Offerwall changed.
             * @param isAvailable - Gives true if Offerwall is available, false if not.
             */
            public void onOfferwallAvailable(boolean isAvailable) {

                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallAvailable..isAvailable= " + isAvailable);
                // Maps availability to the game listener: true calls onRequestSuccess and false
                // calls onRequestFailure; this can fire again whenever availability changes.
                if (isAvailable) {
                    mLTAdsISOfferWallListener.onRequestSuccess();
                } else {
                    mLTAdsISOfferWallListener.onRequestFailure();
                }
            }

            /**
             * Invoked when the Offerwall successfully loads for the user, after calling the 'showOfferwall' method.
             */
            public void onOfferwallOpened() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallOpened");
                mLTAdsISOfferWallListener.onContentShow();
            }

            /**
             * Invoked when the method 'showOfferWall' is called and the OfferWall fails to load.
             * @param ironSourceError - A IronSourceError object which represents the reason of 'showOfferwall' failure.
             */
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallShowFailed..ironSourceError=" + ironSourceError.toString());
                // Forwards the SDK's own error code and message, unlike the server path, which
                // reports ERRORCODE and MESSAGE.
                mLTAdsISOfferWallListener.onContentShowFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }

            /**
             * Invoked each time the user completes an Offerwall offer.
             * @param credits - The credits offered.
             * @param totalCredits - The total credits available.
             * @param totalCreditsFlag - In some cases, we won't be able to get the total credits offered, 'totalCreditsFlag' is TRUE.
             * @return boolean - true if you received the credits, else false.
             */
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Credits are only logged and never passed to the game listener; returning true
                // tells the SDK they were received.
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallAdCredited..credits=" + credits + "@totalCredits=" + totalCredits);
                return true;
            }

            /**
             * Invoked when the method 'getOfferwallCredits' fails to retrieve
             * the user's credit balance info.
             * @param ironSourceError - A IronSourceError object which represents the reason of 'getOfferwallCredits' failure.
             */
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                // This failure answers the getOfferwallCredits call made by
                // pollingIronSourceOWCredits and is only logged.
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onGetOfferwallCreditsFailed..ironSourceError=" + ironSourceError.toString());
            }

            /**
             * Invoked when the Offerwall is closed.
             */
            public void onOfferwallClosed() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + " setOfferWallListener..onOfferwallClosed");
                // Closing the wall maps to onContentDismiss, matching the Tapjoy listener's
                // dismiss event.
                mLTAdsISOfferWallListener.onContentDismiss();
            }
        });
    }

    /**
     * @Title: openIronSourceOfferWall
     * @Description: 外部调用广告开始接口
     */
    public void LTAdsOpenIronSourceOfferWall(Activity activity) {
        // Does not show the wall: it marks the platform and asks the server for a transaction id,
        // and Response shows the wall once that arrives.
        Logs.fi("SollaFenSDKLog", LOG_TAG + " openIronSourceOfferWall... ");
        // Set before the request is sent, so Response routes the reply to IronSource.
        WHICH_PLATFORM = PLATFORM_IRONSOURCE;
        if (ltAdsGetUserInf == null)
            ltAdsGetUserInf = new LTAdsGetUserInf(activity);
        ltAdsGetUserInf.SendRequest(PLATFORM_IRONSOURCE);
    }

    /**
     * 每次调用showOfferwall之前 需要调一下这个方法 正常写在获得transtionid成功之后
     */
    public void LTAdsIronSourceSetInfo() {
        // A fresh map on each call replaces the whole custom-parameter set instead of adding to
        // the previous one.
        Map<String, String> offerwallParams = new HashMap<String, String>();
        offerwallParams.put("zenmelin_transtionid", TRANSTIONID);
        offerwallParams.put("zenmelin_extentionid", EXTENTIONID);
        // Response calls this right before IronSource.showOfferwall, so the wall carries the
        // transaction id from the reply that was just received.
        SupersonicConfig.getConfigObj().setOfferwallCustomParams(offerwallParams);
    }

    /**
     * Sets the IronSource user id to the platform id joined with the device UUID.
     */
    public void LTAdsIronSourceSetUserInfo() {
        Logs.i("SollaFenSDKLog", LOG_TAG + " LTAdsSetUserInfo... ");
        // The id has the form IronSource platform id, then "_", then the value from
        // LTSDKUtils.getUUID.
        IronSource.setUserId(PLATFORM_IRONSOURCE + "_" + LTSDKUtils.getUUID());
    }

    /**
     * 延时获取ironsource offerwall积分合计值
     */
    public void pollingIronSourceOWCredits() {
        // A new Timer is made on every call; its one task fires once after pollingTime, and the
        // answer comes back through the registered OfferwallListener.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "runOnUiThread pollingIronSourceOWCredits ");
                // Runs on the Timer's background thread, not the UI thread.
                IronSource.getOfferwallCredits();
            }
        };
        timer.schedule(timerTask, pollingTime);
    }

    /**
     * 初始化并连接Tapjoy
     */
    public void initLTAdsTapjoyOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "initTapjoyofferwall... ");
        // An empty flags table connects Tapjoy with no extra connect options.
        Hashtable<String, Object> connectFlags = new Hashtable();
        Tapjoy.connect(activity, mTapjoyAppKay, connectFlags, new TJConnectListener() {

            @Override
            public void onConnectSuccess() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..success ");
                // The activity is handed to Tapjoy only after the connection succeeds; a failed
                // connection is only logged, and no listener is told.
                Tapjoy.setActivity(activity);
            }

            @Override
            public void onConnectFailure() {
                Logs.i("SollaFenSDKLog", LOG_TAG + "initTapjoy..fail ");
            }
        });
    }

    /**
     * Only stores the listener; Tapjoy callbacks reach it through the placement and user-id
     * listeners created later.
     */
    public void setLTAdsTapJoyOfferWallListener(LTAdsTJOfferWallListener listener) {
        mLTAdsTJOfferWallListener = listener;
    }

    /**
     * @Title: openTapjoyOfferWall
     * @Description: 外部调用广告开始接口
     */
    public void LTAdsOpenTapjoyOfferWall(Activity activity) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall ");
        // Same flow as the IronSource open: mark the platform, then let Response call
        // openTapjoyOfferWall when the server replies.
        WHICH_PLATFORM = PLATFORM_TAPJOY;
        if (ltAdsGetUserInf == null)
            ltAdsGetUserInf = new LTAdsGetUserInf(activity);
        ltAdsGetUserInf.SendRequest(PLATFORM_TAPJOY);
    }

    /**
     * 以 transtionid + "_" + extentionid 设置Tapjoy用户ID，失败时重试一次，成功后打开offerwall
     */
    public void openTapjoyOfferWall() {
        Logs.fi("SollaFenSDKLog", LOG_TAG
                + "openTapjoyOfferWall..openTapjoyOfferWall.....");
        // Example: TRANSTIONID "T1" and EXTENTIONID "E9" give the user id "T1_E9"; if no extension
        // id was set, the id is "T1_".
        Tapjoy.setUserID(TRANSTIONID + "_" + EXTENTIONID, new TJSetUserIDListener() {
            @Override
            public void onSetUserIDSuccess() {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDSuccess");
                // The placement is requested only after the user id is accepted, so the offers are
                // tied to this transaction.
                openTapjoyOfferWall_v2();
            }

            @Override
            public void onSetUserIDFailure(String s) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDFailure2..s=" + s);
                // One retry with the same id; there is no third attempt.
                Tapjoy.setUserID(TRANSTIONID + "_" + EXTENTIONID, new TJSetUserIDListener() {//补救
                    @Override
                    public void onSetUserIDSuccess() {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDSuccess2");
                        openTapjoyOfferWall_v2();
                    }

                    @Override
                    public void onSetUserIDFailure(String s) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onSetUserIDFailure2..s=" + s);
                        // A second failure sends TAPJOY_SETUSERID_ERRORCODE (-2) and its message
                        // to the Tapjoy listener, and no placement is requested.
                        mLTAdsTJOfferWallListener.onRequestFailure(TAPJOY_SETUSERID_ERRORCODE, TAPJOY_SETUSERID_MESSAGE);
                    }
                });
            }
        });
    }

    public void openTapjoyOfferWall_v2() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall_v2");
        // requestContent is called on the new placement at once; the content is then shown
        // automatically from onContentReady, not by the caller.
        Tapjoy.getPlacement(mTapJoyPlacementName, new
                TJPlacementListener() {
                    @Override
                    public void onRequestSuccess(TJPlacement tjPlacement) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRequestSuccess");
                        // When the request succeeds but no content is available, the game listener
                        // gets no call here.
                        if (tjPlacement.isContentAvailable()) {
                            mLTAdsTJOfferWallListener.onRequestSuccess();
                        }
                    }

                    @Override
                    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRequestFailure..code=" + tjError.code + "@message=" + tjError.message);
                        mLTAdsTJOfferWallListener.onRequestFailure(tjError.code, tjError.message);
                    }

                    @Override
                    public void onContentReady(TJPlacement tjPlacement) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentReady");
                        // Order on ready: the balance fetch starts, the content is shown, and only
                        // then is the game told onContentReady.
                        if (tjPlacement.isContentReady()) {
                            LTAdsGetTapJoyCurrencyBalance();
                            tjPlacement.showContent();
                            mLTAdsTJOfferWallListener.onContentReady();
                        }
                    }

                    @Override
                    public void onContentShow(TJPlacement tjPlacement) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentShow");
                        mLTAdsTJOfferWallListener.onContentShow();
                    }

                    @Override
                    public void onContentDismiss(TJPlacement tjPlacement) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onContentDismiss");
                        // The balance is fetched again after the wall closes, but the result is
                        // only logged, as in LTAdsGetTapJoyCurrencyBalance.
                        LTAdsGetTapJoyCurrencyBalance();
                        mLTAdsTJOfferWallListener.onContentDismiss();
                    }

                    // Purchase, reward and click events are only logged and are not forwarded to
                    // the game listener.
                    @Override
                    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onPurchaseRequest");
                    }

                    @Override
                    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onRewardRequest");
                    }

                    @Override
                    public void onClick(TJPlacement tjPlacement) {
                        Logs.fi("SollaFenSDKLog", LOG_TAG + "openTapjoyOfferWall..onClick");
                    }
                }).requestContent();
    }

    /**
     * The balance and currency name are only written to the log; no caller or listener receives
     * them.
     */
    public void LTAdsGetTapJoyCurrencyBalance() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsgetTapJoyCurrencyBalance");
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(String s, final int i) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsGetTapJoyCurrencyBalance..onGetCurrencyBalanceResponse..balance=" + i + "@currencyName=" + s);
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String s) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsGetTapJoyCurrencyBalance..onGetCurrencyBalanceResponseFailure:error=" + s);
            }
        });
    }

    /**
     * EarnedCurrency Listener
     */
    public void LTAdsSetEarnedCurrency() {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSetEarnedCurrency");
        // Registering again replaces the earlier earned-currency listener; the earned amount is
        // only logged.
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
                Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSetEarnedCurrency..onEarnedCurrency..amount=" + amount + "@currencyName=" + currencyName);
            }
        });
    }

    /**
     * Spend 花费代币
     *
     * @param amount 花费数量
     */
    public void LTAdsSpendCurrency(final int amount) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsSpendCurrency");
        // The amount inside the callback shadows the parameter and is the value reported back by
        // Tapjoy; success and failure are only logged.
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
     * award
     *
     * @param amount 奖励数量
     */
    public void LTAdsAwardCurrency(final int amount) {
        Logs.fi("SollaFenSDKLog", LOG_TAG + "LTAdsAwardCurrency");
        // Same pattern as spending: the response amount shadows the parameter, and both outcomes
        // are only logged.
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

    /**
     * 调用各个厂商sdk的生命周期方法
     */
    @Override
    public void onRestart() {

    }

    /**
     * Apart from onResume and onPause, the lifecycle hooks are empty, and Tapjoy receives no
     * lifecycle calls from this class.
     */
    @Override
    public void onStart() {

    }


    @Override
    public void onResume() {
        // Uses the activity stored by Init.
        IronSource.onResume(mActivity);
    }

    @Override
    public void onPause() {
        // Paired with onResume so IronSource sees the same activity go to the background.
        IronSource.onPause(mActivity);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void Destroyed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * The generic ad entry points do nothing here; the walls are opened only through
     * LTAdsOpenIronSourceOfferWall and LTAdsOpenTapjoyOfferWall.
     */
    @Override
    public void LTLoadShow_Ads(String id) {

    }

    @Override
    public void LTLoad_Ads(String AdsId) {
    }

    @Override
    public void LTShow_Ads(String AdsId) {
    }

    /**
     * 服务器
     */
    class LTAdsGetUserInf extends LTNetBase {
        /**
         * The context goes to LTNetBase; call later uses mContext to build the HTTP helper.
         */
        protected LTAdsGetUserInf(Context context) {
            super(context);
        }

        /**
         * Builds {"common": header, "options": role and game data} and hands the JSON text with
         * the billing URL plus "/gameClient/main.do" to startTask.
         */
        public void SendRequest(String platformid) {
            JSONObject jReq = new JSONObject();
            JSONObject opts = new JSONObject();
            try {
                opts.put("wallChannelId", platformid);
                // isStringNull turns a null into "", so these string keys are still present in the
                // JSON instead of being dropped.
                opts.put("sdkVersion", isStringNull(SollaFenConstant.SDKVER));
                opts.put("userId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
                opts.put("roleId", SollaFenDataCollector.getInstance().getRoleInfo().getRoleId());
                opts.put("roleName", SollaFenDataCollector.getInstance().getRoleInfo().getRoleName());
                opts.put("gameServerId", SollaFenDataCollector.getInstance().getRoleInfo().getServerid());
                opts.put("gameClientVersion", isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
                opts.put("roleVipLevel", SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                opts.put("roleLevel", SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                // Always empty; the extension id is never sent to the server, only to the SDKs.
                opts.put("extendParams", "");
                jReq.put("common", ReqData_head());
                jReq.put("options", opts);
            } catch (JSONException e) {
                // A JSON error is only printed, and the request is still sent with whatever fields
                // were added before it.
                e.printStackTrace();
            }
            Logs.i("SollaFenSDKLog", "LTAdsbillingurl=" + SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + "/gameClient/main.do");
            Logs.i("SollaFenSDKLog", "LTAdsSendRequest=" + jReq.toString());
            startTask(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + "/gameClient/main.do", jReq.toString());

        }

        private JSONObject ReqData_head() {
            JSONObject head = new JSONObject();
            JSONObject device = new JSONObject();
            try {
                // A fixed interface id; the other header fields come from the collector's user and
                // local init data, with nulls turned into "".
                head.put("interfaceId", "0011");
                head.put("tokenId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserToken()));
                head.put("serviceId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId()));
                head.put("channeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getChannelId()));
                head.put("deviceGroupId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
                head.put("localeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));
                // The MAC address and phone number are read from the phone-info map and cast to
                // String; idfa and deviceUniqueId are always sent empty.
                device.put("mac", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
                device.put("idfa", "");
                device.put("deviceUniqueId", "");
                device.put("phoneNum", isStringNull((String) SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));
                head.put("device", device);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return head;

        }

        @Override
        protected boolean Response(String s) {
            // A null or empty reply fails the platform in WHICH_PLATFORM and returns false; every
            // other path, including a failed status or a parse error, returns true.
            if (s == null || s.equals("")) {
                if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                    mLTAdsISOfferWallListener.onContentShowFailed(ERRORCODE, MESSAGE);
                }
                if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                    mLTAdsTJOfferWallListener.onRequestFailure(ERRORCODE, MESSAGE);
                }
                return false;
            }
            try {
                Logs.i("SollaFenSDKLog", "LTAdsResponse...s=" + s);
                // getJSONObject, getInt and getString throw when a key is missing, which jumps to
                // the catch, where no listener is called.
                JSONObject json = new JSONObject(s);
                JSONObject common = json.getJSONObject("common");
                JSONObject options = json.getJSONObject("options");
                // Success needs both status 0 and reset 21000; for example status 0 with reset
                // 21001 takes the failure branch.
                int status = common.getInt("status");
                int reset = common.getInt("reset");
                // The description is read and discarded, but a missing "desc" key still throws and
                // skips both branches.
                common.getString("desc");

                if (status == 0 && reset == 21000) {
                    // Stored before either SDK path runs, because LTAdsIronSourceSetInfo and
                    // openTapjoyOfferWall both read TRANSTIONID.
                    TRANSTIONID = options.getString("transtionid");
                    if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                        LTAdsIronSourceSetInfo();
                        IronSource.showOfferwall();
                    }
                    if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                        openTapjoyOfferWall();
                    }
                } else {
                    if (WHICH_PLATFORM.equals(PLATFORM_IRONSOURCE)) {
                        mLTAdsISOfferWallListener.onContentShowFailed(ERRORCODE, MESSAGE);
                    }
                    if (WHICH_PLATFORM.equals(PLATFORM_TAPJOY)) {
                        mLTAdsTJOfferWallListener.onRequestFailure(ERRORCODE, MESSAGE);
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only printed, so neither listener is told and no wall
                // opens.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected String call(String data) {
            // Stays null when the HTTP call returns null or when any step throws.
            String jasondata = null;
            try {
                LTHttpGoHttp go = new LTHttpGoHttp(mContext);
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  data = " + data);
                // A new key is made for each request: the payload is encrypted with it, the key is
                // encrypted with the default key, and both are sent as the jsonStr and dk query
                // parameters.
                String key = LTSDKUtils.CreateSecretKey();
                String dataEn = LTSDKUtils.EncryptByDESFromStringKey(data, key);
                String defkey = LTSDKUtils.EncryptByDESFromdefKey(key);
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  dataEn = " + dataEn + defkey);
                String s = go.Get_HttpString(Url, "jsonStr=" + dataEn + "&dk=" + defkey, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
                // The reply is decrypted with the same per-request key that encrypted the payload.
                if (s != null) {
                    jasondata = LTSDKUtils.DecryptByDESFromStringKey(s, key);
                }
                Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  res = " + jasondata);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jasondata;
        }

        /**
         * Returns "" for null and the string itself otherwise.
         */
        private String isStringNull(String s) {
            if (s == null) {
                return "";
            } else {
                return s;
            }
        }
    }
}
