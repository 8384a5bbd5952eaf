/*
 * Holds, as one shared instance, the SDK's common state: the host Activity and Application, the
 * parsed asset configs, the server init data, the user and role records, device identifiers and
 * registered listeners. setApplication and initBaseData fill it from manifest meta-data,
 * preferences, the ltgame.cfg and floatingbar.cfg assets, and a device map built on the UI thread.
 * LTInitNet reports back through mInitNetCallback; its success path starts the update check, then
 * the prompt or agreement web view, then any pending login. getNetHeader and getServicecode read
 * the device map directly, so initMapPhoneInfo must have run first, while getNetSourceInfo returns
 * an empty string while that map is null. The flags isExecuteLogin and isCallBackAgreement are
 * shared between the init callbacks and the agreement check, and they decide whether a pending
 * login or a stored agreement result is delivered.
 */
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKNoticeListener;
import com.zenmelin.sdk.base.Listener.SollaFenUserAgreementListener;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.LTAccountGetDeviceUniqueId;
import com.zenmelin.sdk.base.account.LTAccountHeartBeat;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.analytics.LTAnalyticsChannelsManage;
import com.zenmelin.sdk.base.bean.SollaFenDeviceInfo;
import com.zenmelin.sdk.base.bean.LTChanelsAuthentiInfo;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.bean.LTInitDataInfo;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTInitFloatViewInfo;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.c.SollaFenCrashInfo;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.callback.LTPreDownloadCallBack;
import com.zenmelin.sdk.base.callback.UpdateCallback;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeDetiles;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeManage;
import com.zenmelin.sdk.base.perdownload.SollaFenPerDownPermissionListener;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.statistics.LTStatisticsSendBackupsLogs;
import com.zenmelin.sdk.base.update.UpdateManager;
import com.zenmelin.sdk.base.utils.LTSDKGetOaidInfo;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.phonestate.LTGetAdvertisingIdClient;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import lt.org.apache.commons.codec.binary.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SollaFenDataCollector {
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null reference outside the lock also sees the fields the constructor set.
     */
    private static volatile SollaFenDataCollector instance = null;
    /**
     * Set by setActivity and used for asset reads, preferences, resources and runOnUiThread
     * throughout, so it must be set before initBaseData, parseLocalData, getNetHeader or the login
     * checks run.
     */
    private Activity mActivity;

    private String deviceUniqueId;
    /**
     * Filled later by the getOaid callback through setmOaid and null until then; getNetHeader and
     * getServicecode use whatever value is present when they are called.
     */
    private String Oaid;

    public static boolean SDK_FLOATVIEW_MESSAGE_MODE = false;// false:表示插屏 Dialog模式。 true 表示 气泡 模式

    /**
     * Read and cleared by showPromptWebview: when no prompt is due and this is true, the flow
     * stored in LTPromptWebview.ISPromptPostFlow runs once. InitFail also clears it when an init
     * started for login fails.
     */
    public static boolean isExecuteLogin = false;
    public static boolean isIsExecutePay = false;
    private int GameRoleLoginType = 0;
    public static boolean isZenmeLinOfficial = false;//表示是否为官方登录
    private boolean isZenmeLinOfficialLogin = false;//表示是否为官方登录 核心入口

    /**
     * Holds the running login verifier between start and completion; both completion callbacks set
     * it back to null.
     */
    private SollaFenLoginVerify mLoginAuth = null;

    private SollaFenExtendListener mSollaFenExtendListener;

    public LTJsWebviewBase mLTJsWebviewBase;

    /**
     * One map is reused across getNetHeader calls. Each call refills and returns this same
     * instance, so every caller shares it, and keys a caller adds remain until they are
     * overwritten.
     */
    private HashMap<String, String> mNetHeaderMap;

    public static Boolean SDK_FLOATVIEW_MODE = true;//表示是否显示sdk中的宿主程序

    private int currentUserLoginType = 1;//当前用户的登录类型

    public boolean isOpenloginWebView = false;//表示此次登录是否为登录验证。
    private boolean isShowAutoLoginUi = true;//是否执行自动登录的UI显示
    private boolean isGuestUpgrade = true;//表示是否支持游客升级

    /**
     * 是否为海外版本
     */
    private boolean SollaFenIsOversea;

    /**
     * LTAccountHeartBeat 帐号系统心跳类
     */
    private LTAccountHeartBeat mLTAccountHeartBeat;
    /**
     * LTPreDownloadCallBack 分包预下载回调函数
     */
    private LTPreDownloadCallBack mLTPreDownloadCallBack;
    /**
     * SollaFenPerDownPermissionListener 分包权限获取
     */
    private SollaFenPerDownPermissionListener mSollaFenPerDownPermissionListener;

    private LTStatisticsHeartBeat mLTStatisticsHeartBeat;

    private String mRenturnLoginUserInfo;

    public boolean isopenLogforprop = false;
    /**
     * InitBaseNet 初始化调用类
     */
    private LTInitNet mLTInitNet;

    /**
     * UpdateManager 游戏更新初始化调用类
     */
    private UpdateManager mUpdateManager;
    /**
     * The success callback in initUpdateManager sets this to true once the update check reports
     * success.
     */
    public boolean isBaseNetInitSuccess = false;//用于判断 是否执行lt 初始化流程
    public boolean isChannelsInitSuccess = false;//用于判断 初始化渠道是否 初始化完成

    /**
     * mMapPhoneInfo  存储手机相关信息
     */
    private HashMap<String, String> mMapPhoneInfo;
    /**
     * 是否获取 OpenGL 版本
     */
    private boolean isGetOPenVersion = false;

    /**
     * 配置文件 ltgame.cfg 解析到的信息
     */
    private LTInitDataLocalInfo localInitData;

    private LTInitFloatViewInfo localFloatViewInitData;

    /**
     * 从网络获取到的初始化数据主要记录 servicecode 所要求的内容。
     */
    private LTInitDataInfo netInitData;

    /**
     * 保存用户信息
     */
    private LTUserInfo userInfo;
    /**
     * SollaFenSDKListener 渠道SDK的接收方法参数类
     */
    private SollaFenSDKListener mSollaFenSDKListener;
    /**
     * SollaFenSDKNoticeListener 原生公告接口的回调参数类
     */
    private SollaFenSDKNoticeListener mSollaFenSDKNoticeListener;
    /**
     * 游戏角色信息
     */
    private LTRoleInfo roleInfo;
    /**
     * 游戏充值信息
     */
    private LTChargeInfo mChargeInfo;
    /**
     * 游戏的信息
     */
    private LTGameInfo mGameInfo;

    /**
     * LTGameUpdateInfo 保存从网络的初始化中取得的游戏更新需要信息
     */
    private LTGameUpdateInfo mUpdateInfo;

    /**
     * 商品买赠配置
     */
    private HashMap<String, LTPropInfo> propsMap;

    /**
     * Maps an SDK id to a description. addChannelsSDK, removeChannelsSDK and checkChannelsSDK
     * maintain it; adding an id that is already present replaces its description.
     */
    public HashMap<String, String> mLoadSdkChannels;

    /**
     * Application 实例
     */
    private Application mApplication;

    /**
     * Extra header pairs added through addHreaderDataEx. getNetHeader copies them in last, so an
     * entry here overrides a built-in header with the same key.
     */
    private HashMap<String, String> mHreaderDataEx = new HashMap<String, String>();

    /**
     * 记录渠道对接SDK所获取到的 认证 ，支付等 相关信息存储
     */
    private LTChanelsAuthentiInfo mLTChanelsAuthentiInfo;

    /**
     * UserLocale 用户语言与国家。
     */
    private String defaultLocales_country;
    private String defaultLocales_language;

    private Locale mUserLocale;

    /**
     * 原生公告对应活动详情的回调函数。
     */
    private SollaFenNativeNoticeDetiles mDetiles;


    /**
     * 声网中获取到设备唯一ID
     */
    private String mHoustonDevicesId;

    /**
     * 谷歌广告标识
     */
    private String GoogleAdvertisingId;

    /**
     * apk MD5 值与签名信息
     */
    private String apkFileMd5;
    private String apkSignInfo;

    /**
     * 广告归因数据。用于提交服务器
     */
    private String appsflyerid;
    private String adjustadid;

    /**
     * bytes_HumeChannelID
     */
    private String mHumeChannelID;

    /**
     * 用户协议监听回调
     */
    private SollaFenUserAgreementListener mAgreementListener;

    /**
     * 是否为云游戏标记位 默认为false
     */
    private boolean isCurrentCloudGame = false;

    /**
     * UbiDnaId
     */
    private String UbiDnaId;

    /**
     * Read from the sollafen_isRepeatAgreementCallBack meta-data in initBaseData. When true,
     * InitFail and isOpenAgreement pass stored agreement results straight to
     * SollaFenUnionCallBack.AgreementListener.
     */
    private boolean isRepeatAgreementCallBack = false;
    /**
     * Set just before a stored, non-empty agreement result is delivered. InitFail and
     * isOpenAgreement both check it, so that result reaches AgreementListener at most once per
     * instance.
     */
    private boolean isCallBackAgreement = false;

    /**
     * mSollaFenAccountBindListener 帐号绑定回调函数
     */
    private SollaFenAccountBindListener mSollaFenAccountBindListener;


    /**
     * Double-checked locking. The unlocked check avoids taking the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static SollaFenDataCollector getInstance() {
        if (instance == null) {
            synchronized (SollaFenDataCollector.class) {
                if (instance == null) {
                    instance = new SollaFenDataCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the user, role, game, local-config and net-init records and the prop and channel
     * maps as empty objects rather than null, so getters and getNetHeader can read fields before
     * any login or config parse. mChargeInfo, mUpdateInfo and the floating-view record start as
     * null.
     */
    public SollaFenDataCollector() {
        mLoadSdkChannels = new HashMap<String, String>();
        roleInfo = new LTRoleInfo();
        userInfo = new LTUserInfo();
        mGameInfo = new LTGameInfo();
        localInitData = new LTInitDataLocalInfo();
        propsMap = new HashMap<String, LTPropInfo>();
        netInitData = new LTInitDataInfo();
    }


    /**
     * 初始化 LTNet
     */
    public void initLTNet() {
        // LTInitNet is created once and bound to mInitNetCallback and to the Activity current at
        // that moment; later calls keep that instance, even after setActivity changes mActivity.
        if (mLTInitNet == null) {
            mLTInitNet = new LTInitNet(mActivity, mInitNetCallback);
        }
    }

    /**
     * SDK Base初始化获取数据的方法 仅解析本地数据
     */
    public void initBaseDataparseLocal() {
        // A lighter init: it prepares LTInitNet and parses both asset configs, but skips the
        // meta-data, device map, notch, heartbeat and preference reads that initBaseData performs.
        initLTNet();
        parseLocalData();
        parseLocalFloatViewData();
    }

    /**
     * 初始化 baseDataCollector
     */
    public void initBaseData() {

        initLTNet();

        // getApplicationInfoBoolean returns null when the lookup throws, and a null result is
        // treated as false.
        SollaFenIsOversea = Boolean.TRUE.equals(getApplicationInfoBoolean("SollaFenIsOversea"));

        // The device map is filled only when it does not exist yet. runOnUiThread runs the fill at
        // once when already on the UI thread and otherwise queues it, in which case the rest of
        // initBaseData goes on before the map is ready.
        if (mMapPhoneInfo == null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initMapPhoneInfo();
                }
            });
        }

        // appInfo.metaData is dereferenced without a null check and only NameNotFoundException is
        // caught, so the manifest needs a meta-data block. Within that block, each missing key
        // falls back to the default shown.
        try {
            ApplicationInfo appInfo = getInstance().getmActivity().getPackageManager().getApplicationInfo(getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            isGetOPenVersion = appInfo.metaData.getBoolean("sollafen_OpenGlVER", false);
            isShowAutoLoginUi = appInfo.metaData.getBoolean("sollafen_showloginloading", true);
            isGuestUpgrade = appInfo.metaData.getBoolean("sollafen_isguestupgrade", true);

            //默认语言
            defaultLocales_language = appInfo.metaData.getString("sollafen_Default_Locals_language", "");
            defaultLocales_country = appInfo.metaData.getString("sollafen_Default_Locals_country", "");

            // When a language is set, the locale is updated before the configs are parsed. An
            // empty country gives a language-only Locale; for example language en and country
            // empty give new Locale("en", "").
            if (!LTSDKUtils.isEmpty(defaultLocales_language)) {
                //不为空时更新语言
                SollaFenSDK.getInstance(getInstance().getmActivity()).SollaFenUpdateLocale(new Locale(defaultLocales_language, defaultLocales_country));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /**解析本地数据**/
        parseLocalData();
        /**解析本地悬浮窗数据**/
        parseLocalFloatViewData();

        /***获取刘海屏高度值***/
        LTHasNotchInScreen.getInstance().getNotchParams(mActivity);

        /**初始化 账号系统的 心跳类**/
        mLTAccountHeartBeat = new LTAccountHeartBeat();

        // Attribution IDs come from preferences, with an empty string as default. appsflyerid goes
        // into its own header, and both IDs are appended to the servicecode string.
        appsflyerid = (String) LTSDKSPUtil.get(mActivity, "sollafen_sp_appsflyer_id_Key", "");

        adjustadid = (String) LTSDKSPUtil.get(mActivity, "sollafen_sp_adjustadid_id_Key", "");

        // The cast expects getApplicationInfoMetaData to return a Boolean for this key. The value
        // decides whether stored agreement results are replayed by InitFail and by
        // isOpenAgreement.
        isRepeatAgreementCallBack = (Boolean) LTSDKUtils.getApplicationInfoMetaData(mActivity, "sollafen_isRepeatAgreementCallBack", false);
    }

    /**
     * LTInitNet 的 回调函数实现类
     * 1：调用UpdateManager 游戏更新初始化调用类
     * 2：商品买赠进行请求（调用LTChannelsManage 的渠道Order补发方法）
     * 3. 执行公告通知 初始化方法
     * 4. 获取设备Uid
     * 5. 执行账号登录
     * 6. ReSendLogs 方法的补发数据。
     */
    private InitNetCallback mInitNetCallback = new InitNetCallback() {
        @Override
        public void InitSuccess(int initFlag) {
            // Only logs and delegates to InitCallbackSuccess, passing initFlag on so that method
            // can decide whether login runs.
            Logs.i("SollaFenSDKLog", " mInitNetCallback InitSuccess = " + initFlag);
            InitCallbackSuccess(initFlag);
        }

        @Override
        public void InitFail(int initFlag) {
            // When replay is enabled, the agreement outcome is reported even though init failed.
            // With nothing stored, the listener gets (false, false, an empty JSON object). With
            // stored JSON it gets (false, true, that JSON), guarded by isCallBackAgreement so this
            // happens once.
            Logs.i("SollaFenSDKLog", " mInitNetCallback InitFail = " + initFlag);
            //初始化失败时回调用户协议结果
            if (isRepeatAgreementCallBack) {
                String agreement_data = (String) LTSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
                if (LTSDKUtils.isEmpty(agreement_data)) {
                    SollaFenUnionCallBack.AgreementListener(false, false, new JSONObject());
                } else {
                    if (!isCallBackAgreement) {
                        try {
                            JSONObject json = null;
                            if (!LTSDKUtils.isEmpty(agreement_data)) {
                                json = new JSONObject(agreement_data);
                            } else {
                                json = new JSONObject();
                            }
                            isCallBackAgreement = true;
                            SollaFenUnionCallBack.AgreementListener(false, true, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A failed init that was started for login has to end that login: isExecuteLogin is
            // cleared and LoginFail is sent with code 9 and a localized message. Any other failed
            // init only stops the loading indicator.
            if (initFlag == LTInitNet.INIT_NET_LOGIN) {
                isExecuteLogin = false;
                Logs.f("SollaFenSDKLog", " 初始化失败了。。。。。。。");
                SollaFenUnionCallBack.LoginFail(9, LTRhelperUtil.getString(mActivity, "sollafen_LoginFail_Login_Error"));
            } else {
                LTLoading.stop_Loading();
            }
        }
    };

    /**
     * LTInitNet 的 回调InitSuccess 方法执行后。执行方法实现
     */
    private void InitCallbackSuccess(int initFlag) {
        // Runs in order: update check, order reissue, notice fetch, device ID lookup, optional
        // login, and log resend. initUpdateManager only starts the check, so whether it finishes
        // before the later steps depends on UpdateManager.
        initUpdateManager(); //更新（如果需要）
        LTChannelsManage.getInstance().Channel_ReplaceOrder(); //商品买赠请求
        SollaFenNativeNoticeManage.getInstance().getNoticeNetData("");
        new LTAccountGetDeviceUniqueId(getmActivity()).GetDeviceUniqueId();
        // Only an init started with INIT_NET_LOGIN goes straight on to LTAccountLogin; any other
        // flag skips this step.
        if (initFlag == LTInitNet.INIT_NET_LOGIN) {
            LTAccountEntry.getInstance().LTAccountLogin();
        }
        // Statistics logs backed up earlier are resent as the last step.
        new LTStatisticsSendBackupsLogs(getmActivity()).ReSendLogs();
    }

    /**
     * UpdateManager 游戏的更新方法，更新回调回来的
     * 回调返回 UpdateFlag。
     */
    private void initUpdateManager() {
        // Sends event 3003 before the check starts. The callback implements only Success, so base
        // init is marked done and the prompt flow runs only when the check reports success.
        Logs.i("SollaFenSDKLog", " initUpdateManager start");
        LTStatisticsEntry.getInstance().sendSdkEventLog("3003", "sdk-update-start", null);
        mUpdateManager = new UpdateManager(mActivity, new UpdateCallback() {

            @Override
            public void Success(int UpdateFlag) {
                Logs.i("SollaFenSDKLog", " initUpdateManager Success UpdateFlag:" + UpdateFlag);
                SollaFenDataCollector.getInstance().isBaseNetInitSuccess = true;
                showPromptWebview();
            }
        });

        mUpdateManager.checkUpdate();
    }

    /**
     * 更新检查完成后调用，
     * 判断官网是否有设置新的需要通知到玩家的事项，
     * 判断是否开启隐私协议功能
     */
    private void showPromptWebview() {
        // Either shows the prompt web view, immediately or after the configured delay, or, when no
        // prompt is due, resumes a login or account switch that was waiting on it.
        Logs.i("SollaFenSDKLog", " showPromptWebview start    ");
        if (checkOpenPrompt()) {
            // PromptNotiDelayed is in milliseconds, because parseLocalData multiplies the
            // configured seconds by 1000. A value of 0 shows the web view now; 3000, for example,
            // posts it to the main looper three seconds later.
            if (getLocalInitData().getPromptNotiDelayed() == 0) {
                new LTPromptWebview(getInstance().getmActivity()).show_webview(getInstance().getNetInitData().getAccountPromptUrl());
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Logs.i("SollaFenSDKLog", " 开始执行 执行公告接口 ");
                        // By the time the delayed task runs, another path may already have started
                        // the prompt; ISPromptstart then skips this second show.
                        if (LTPromptWebview.ISPromptstart) {
                            return;
                        }
                        new LTPromptWebview(getInstance().getmActivity()).show_webview(getInstance().getNetInitData().getAccountPromptUrl());
                    }
                }, getLocalInitData().getPromptNotiDelayed());
            }
        } else {
            Logs.i("SollaFenSDKLog", " showPromptWebview  没有需要弹出提示，LTPromptWebview.ISPromptPostFlow：" + LTPromptWebview.ISPromptPostFlow + " isExecuteLogin:" + isExecuteLogin);
            //渠道唤醒登录  登出等操作
            if (isExecuteLogin) {
                isExecuteLogin = false;
                switch (LTPromptWebview.ISPromptPostFlow) {
                    case 1://登录
                        LTPromptWebview.ISPromptOver = true;
                        LTAccountEntry.getInstance().LTAccountLogin();
                        break;
                    case 2://登出
                        LTPromptWebview.ISPromptOver = true;
                        LTAccountEntry.getInstance().LTAccountSwitchAccount();
                        break;
                }
            }
        }
    }

    /**
     * 新的网络请求 Header 数据
     */
    public HashMap<String, String> getNetHeader() {
        // Rebuilds every header into the shared map and returns that same map, not a copy.
        // mMapPhoneInfo, userInfo, roleInfo, mGameInfo, localInitData and netInitData are
        // dereferenced with no null check, so initMapPhoneInfo must have completed and none of
        // these records may be null.
        if (mNetHeaderMap == null) {
            mNetHeaderMap = new HashMap<String, String>();
        }

        // Content-Type is removed on every call so that a value an earlier caller put into the
        // shared map does not carry over.
        if (mNetHeaderMap.containsKey("Content-Type")) {
            mNetHeaderMap.remove("Content-Type");
        }

        // Three values joined by |, each passed through getHeaderValue: the SDK version, the game
        // version and the resource version give a value shaped like sdk|game|res.
        String version = LTSDKUtils.getHeaderValue(SollaFenConstant.SDKVER) + "|" + LTSDKUtils.getHeaderValue(mGameInfo.getGameVersion()) + "|" + LTSDKUtils.getHeaderValue(mGameInfo.getGameResVersion());
        mNetHeaderMap.put("version", version);

        String oService = LTSDKUtils.getHeaderValue(localInitData.getServiceId());
        mNetHeaderMap.put("oService", oService);

        String oChannel = LTSDKUtils.getHeaderValue(localInitData.getChannelId());
        mNetHeaderMap.put("oChannel", oChannel);

        String opid = LTSDKUtils.getHeaderValue(localInitData.getOpid());
        mNetHeaderMap.put("opid", opid);

        String workNetType = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_devicetype"));
        mNetHeaderMap.put("workNetType", workNetType);

        String networkSubType = String.valueOf(LTSDKUtils.getNetWorkSubType(mActivity));
        mNetHeaderMap.put("networkSubType", networkSubType);

        // Identity values such as user IDs, user name, phone, email and APK MD5 are Base64-encoded
        // first and then passed through getHeaderValue, in that order.
        String oUser = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID()));
        mNetHeaderMap.put("oUser", oUser);

        String useridV1 = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V1()));
        mNetHeaderMap.put("useridV1", useridV1);

        String useridV2 = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V2()));
        mNetHeaderMap.put("useridV2", useridV2);


        // palmId, actionId, gameType and deviceIDFV are always sent as the fixed text 0.
        String palmId = "0";
        mNetHeaderMap.put("palmId", palmId);

        String oRole = LTSDKUtils.getHeaderValue(roleInfo.getPlayerid());
        mNetHeaderMap.put("oRole", oRole);

        String oServer = LTSDKUtils.getHeaderValue(roleInfo.getServerid());
        mNetHeaderMap.put("oServer", oServer);

        String roleLevel = LTSDKUtils.getHeaderValue(roleInfo.getRolelevel());
        mNetHeaderMap.put("roleLevel", roleLevel);

        String roleVipLevel = LTSDKUtils.getHeaderValue(roleInfo.getViplevel());
        mNetHeaderMap.put("roleVipLevel", roleVipLevel);

        String actionId = "0";
        mNetHeaderMap.put("actionId", actionId);

        String gameType = "0";
        mNetHeaderMap.put("gameType", gameType);

        String deviceGroupId = LTSDKUtils.getHeaderValue(localInitData.getDeviceGroupId());
        mNetHeaderMap.put("deviceGroupId", deviceGroupId);

        String localeId = LTSDKUtils.getHeaderValue(localInitData.getLocaleId());
        mNetHeaderMap.put("localeId", localeId);

        String deviceSerial = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_serial"));
        mNetHeaderMap.put("deviceSerial", deviceSerial);

        // The session ID is sent twice: unchanged in sessionId and Base64-encoded in oToken.
        String sessionId = LTSDKUtils.getHeaderValue(netInitData.getSessionId());
        mNetHeaderMap.put("sessionId", sessionId);

        String oToken = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(netInitData.getSessionId()));
        mNetHeaderMap.put("oToken", oToken);

        String userName = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserName()));
        mNetHeaderMap.put("userName", userName);

        String ua = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_ua"));
        mNetHeaderMap.put("User-Agent", ua);

        String advertising_id = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_adid"));
        mNetHeaderMap.put("advertising_id", advertising_id);

        // The deviceUniqueID header comes from SollaFenAccountNetLoginQuick, not from the
        // deviceUniqueId field that setDeviceUniqueId stores.
        String sGetDeviceUniqueID = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(getmActivity());
        String deviceUniqueID = LTSDKUtils.getHeaderValue(sGetDeviceUniqueID);
        mNetHeaderMap.put("deviceUniqueID", deviceUniqueID);

        String userPhone = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserPhone()));
        mNetHeaderMap.put("userPhone", userPhone);

        String userEmail = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserEmail()));
        mNetHeaderMap.put("userEmail", userEmail);

        String deviceIDFV = "0";
        mNetHeaderMap.put("deviceIDFV", deviceIDFV);

        // cpuInfo, ISEmulator, phoneinfojson, cpuabi and cpuabilist are put without
        // getHeaderValue. They carry the raw map value, and that value is null when the key is
        // missing.
        String cpuInfo = mMapPhoneInfo.get("p_info_cpuinfo");
        mNetHeaderMap.put("cpuInfo", cpuInfo);

        String apkMd5 = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(apkFileMd5));
        mNetHeaderMap.put("apkMd5", apkMd5);

        String p_info_apksignkey = LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_apksignkey")));
        mNetHeaderMap.put("signKey", p_info_apksignkey);

        String isEmulator = mMapPhoneInfo.get("p_info_isemulator");
        mNetHeaderMap.put("ISEmulator", isEmulator);

        String logDeviceId = LTSDKUtils.getLogDeviceId(mActivity);//获取日志用的uid
        mNetHeaderMap.put("logDeviceId", logDeviceId);

        String gpuinfo = SollaFenConstant.GetHeaderpuInfo();
        mNetHeaderMap.put("gpuinfo", gpuinfo);

        String phoneinfojson = mMapPhoneInfo.get("p_info_phoneinfojson");
        mNetHeaderMap.put("phoneinfojson", phoneinfojson);

        // getHeaderUserLocale is read from a string resource. When it is empty, the header gets
        // getHeaderValue of an empty string.
        if (LTSDKUtils.isEmpty(getHeaderUserLocale())) {
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(""));
        } else {
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(getHeaderUserLocale()));
        }

        mNetHeaderMap.put("olocalcode", LTSDKUtils.getHeaderValue(LTSDKUtils.getLocale()));

        mNetHeaderMap.put("houstonDeviceId", LTSDKUtils.getHeaderValue(getmHoustonDevicesId()));

        // The same OAID value fills both the oaid header and the deviceOAID header.
        mNetHeaderMap.put("oaid", LTSDKUtils.getHeaderValue(getmOaid()));

        mNetHeaderMap.put("appsflyerid", LTSDKUtils.getHeaderValue(appsflyerid));
        mNetHeaderMap.put("deviceOAID", LTSDKUtils.getHeaderValue(getmOaid()));

        mNetHeaderMap.put("cpuabi", mMapPhoneInfo.get("p_info_cpuabi"));
        mNetHeaderMap.put("cpuabilist", mMapPhoneInfo.get("p_info_cpuabilist"));
        mNetHeaderMap.put("gameVersionCode", getInstance().getGameInfo().getGameVersionCode());

        // Overseas builds send the device identifiers directly: MAC in device, IMEI, Android ID
        // and the composed oUa. Other builds send placeholders for those four, add
        // sdkheaderversion 2.0, and carry the identifiers in excode, which initMapPhoneInfo
        // builds.
        if (SollaFenIsOversea) {
            mNetHeaderMap.put("oUa", getOriginalOuaID());

            // device is the MAC followed by two fixed 0 fields; for example, a MAC m gives m|0|0.
            String device = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_mac")) + "|0|0";
            mNetHeaderMap.put("device", device);

            String deviceIM = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei"));
            mNetHeaderMap.put("deviceIM", deviceIM);

            String deviceAndroidId = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid"));
            mNetHeaderMap.put("deviceAndroidId", deviceAndroidId);
        } else {
            mNetHeaderMap.put("oUa", "");
            mNetHeaderMap.put("deviceIM", "");
            mNetHeaderMap.put("deviceAndroidId", "0");

            mNetHeaderMap.put("device", "0|0|0");

            mNetHeaderMap.put("sdkheaderversion", "2.0");
            String p_info_excode = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_excode"));
            mNetHeaderMap.put("excode", p_info_excode);
        }

        /**
         * bytes 获取的 bytesHumeChannelID，值为 "null" 时置空
         * */
        String ret = getBytesHumeChannelID();
        // The preference default is the text null, which is sent as an empty string instead.
        if (ret.equals("null")) {
            ret = "";
        }
        mNetHeaderMap.put("bytesHumeChannelID", ret);

        // Extra headers are applied last, so they override any built-in header with the same key.
        if (mHreaderDataEx != null) {
            for (Map.Entry<String, String> entry : mHreaderDataEx.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                mNetHeaderMap.put(key, value);
            }
        }

        return mNetHeaderMap;
    }


    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Replaces the Activity used by all later reads; an LTInitNet created earlier keeps the
     * Activity it was given.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 初始化契约需要用到的  手机参数相关信息
     */
    public void initMapPhoneInfo() {
        // Each call builds a new map and assigns it to the field before filling it, so code
        // reading mMapPhoneInfo while this runs can see only some of the keys.
        Logs.fi("SollaFenSDKLog", " initMapPhoneInfo statr ");
        mMapPhoneInfo = new HashMap<String, String>();

        String p_info_mac = LTPhoneState.getInstance().getMacAddress(mActivity);
        mMapPhoneInfo.put("p_info_imei", LTPhoneState.getInstance().getIM(mActivity));
        mMapPhoneInfo.put("p_info_mac", p_info_mac);
        mMapPhoneInfo.put("p_info_ua", LTPhoneState.getInstance().getPhoneUA(mActivity));

        String brand = LTPhoneState.getInstance().getPhoneBrand();
        mMapPhoneInfo.put("p_info_brand", brand);

        String model = LTPhoneState.getInstance().getPhoneModel();
        mMapPhoneInfo.put("p_info_model", model);

        String screensize = LTPhoneState.getInstance().getScreenSize(mActivity);
        mMapPhoneInfo.put("p_info_screensize", screensize);
        String p_info_serial = LTPhoneState.getInstance().getSerial();
        mMapPhoneInfo.put("p_info_serial", p_info_serial);

        String p_info_androidid = LTPhoneState.getInstance().getAndroidId(mActivity);
        mMapPhoneInfo.put("p_info_androidid", p_info_androidid);

        String p_info_androidversion = LTPhoneState.getInstance().getAndroidVersion();
        mMapPhoneInfo.put("p_info_androidversion", p_info_androidversion);

        String p_info_firmwareos = LTPhoneState.getInstance().getFirmwareOS();
        mMapPhoneInfo.put("p_info_firmwareos", p_info_firmwareos);

        String p_info_udid = LTPhoneState.getInstance().getDeviceUdid(mActivity);
        mMapPhoneInfo.put("p_info_udid", p_info_udid);

        //手机硬件基本信息
        String p_info_cpuinfo = SollaFenConstant.GetHeaderCpuInfo();
        mMapPhoneInfo.put("p_info_cpuinfo", p_info_cpuinfo);

        String p_info_simtype = LTPhoneState.getInstance().getSimType(mActivity);
        mMapPhoneInfo.put("p_info_simtype", p_info_simtype);

        String p_info_phonenum = LTPhoneState.getInstance().getMobile(mActivity);
        mMapPhoneInfo.put("p_info_phonenum", p_info_phonenum);

        String p_info_devicetype = LTPhoneState.getInstance().getDeviceType(mActivity);
        mMapPhoneInfo.put("p_info_devicetype", p_info_devicetype);

        String p_info_isemulator = LTSDKUtils.isEmulator(mActivity) ? "1" : "0";
        mMapPhoneInfo.put("p_info_isemulator", p_info_isemulator);

        String p_info_phoneinfojson = LTPhoneState.getInstance().getPhoneInfo();
        mMapPhoneInfo.put("p_info_phoneinfojson", p_info_phoneinfojson);

        // Returns the cached APK MD5 or stores and returns an empty string; no APK file is read
        // here.
        String p_info_apkmd5 = getApkFileMD5Thread();
        mMapPhoneInfo.put("p_info_apkmd5", p_info_apkmd5);

        // getApkSignMD5 caches its result, so a value computed earlier in setApplication is reused
        // here.
        String p_info_apksignkey = getApkSignMD5();
        mMapPhoneInfo.put("p_info_apksignkey", p_info_apksignkey);

        String p_info_cpuabi = SollaFenCrashInfo.getInstance(mActivity).GetCpuABI();
        mMapPhoneInfo.put("p_info_cpuabi", p_info_cpuabi);

        String p_info_cpuabilist = LTSDKUtils.GetCpuABIList();
        mMapPhoneInfo.put("p_info_cpuabilist", p_info_cpuabilist);

        // excode joins four DES-encrypted label:value strings with |. Each plaintext repeats a
        // value that non-overseas headers replace with a placeholder; for example, the first
        // encrypts device:m|0|0 for MAC m.
        String excode1 = LTSDKUtils.EncryptToDESFromKey("device:" + LTSDKUtils.getHeaderValue(p_info_mac) + "|0|0");
        // getOriginalOuaID reads model, firmware, screen size, UDID, SIM type, phone number and
        // brand from the new map, so those puts must stay above this line.
        String excode2 = LTSDKUtils.EncryptToDESFromKey("oUa:" + getOriginalOuaID());
        String excode3 = LTSDKUtils.EncryptToDESFromKey("deviceIM:" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
        String excode4 = LTSDKUtils.EncryptToDESFromKey("deviceAndroidId:" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
        String p_info_excode = excode1 + "|" + excode2 + "|" + excode3 + "|" + excode4;
        mMapPhoneInfo.put("p_info_excode", p_info_excode);

        // When no advertising ID is cached yet, a background thread fetches one and writes
        // p_info_adid later. Until then the key is absent and readers get null; a failed fetch
        // leaves it absent.
        if (LTSDKUtils.isEmpty(GoogleAdvertisingId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LTGetAdvertisingIdClient.Info adInfo = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                        String advertisingId = adInfo.getId();
                        Logs.i("SollaFenSDKLog", "advertisingId" + advertisingId);
                        mMapPhoneInfo.put("p_info_adid", advertisingId);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }).start();
        } else {
            Logs.i("SollaFenSDKLog", " initMapPhoneInfo GoogleAdvertisingId" + GoogleAdvertisingId);
            mMapPhoneInfo.put("p_info_adid", GoogleAdvertisingId);
        }
        Logs.fi("SollaFenSDKLog", " initMapPhoneInfo end ");
    }


    /**
     * 原始 ouaid
     */
    public String getOriginalOuaID() {
        // Eight |-separated fields starting with a fixed 0, each passed through getHeaderValue;
        // only the phone number is Base64-encoded first. It reads mMapPhoneInfo directly, so the
        // device map must exist.
        String originalouaID = "0"
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_model"))
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_firmwareos"))
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_screensize"))
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_udid"))
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_simtype"))
                + "|" + LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_phonenum")))
                + "|" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_brand"));

        return originalouaID;
    }


    /**
     * 读取配置文件的key值得方法类
     * 1：解决部分信息配置中文乱码情况
     */
    private String getPropertyString(Properties props, String key) {
        // Properties.load(InputStream) decodes bytes as ISO-8859-1, which garbles non-Latin UTF-8
        // text; turning the string back into ISO-8859-1 bytes and decoding them as UTF-8 restores
        // it. For a missing key, getProperty returns null and getBytes throws; the catch logs this
        // and null is returned.
        String s = props.getProperty(key);
        try {
            s = new String(s.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            Logs.fi("SollaFenSDKLog", "getPropertyString, props == " + props + " key = " + key);
        }
        return s;
    }

    /**
     * 从本地读取 初始化相关数据
     */
    public void parseLocalData() {
        // Fills localInitData from the ltgame.cfg asset, reusing the existing object so earlier
        // values stay unless overwritten. Any exception, such as a missing asset or a non-numeric
        // delay, stops parsing at that point, logs it and shows a toast; setters already applied
        // keep their values.
        if (localInitData == null) {
            localInitData = new LTInitDataLocalInfo();
        }

        Properties props = new Properties();
        try {
            InputStream in = new BufferedInputStream(mActivity.getAssets().open("ltgame.cfg"));

            props.load(in);
            String Url = getPropertyString(props, "initUrl");
            // initUrl lists alternatives separated by |; for example, a|b becomes the array {a,
            // b}. An empty value leaves the previous URL array in place.
            if (!LTSDKUtils.isEmpty(Url)) {
                String[] split = Url.split("\\|");
                localInitData.setInitUrl(split);
            }

            localInitData.setServiceId(getPropertyString(props, "serviceId"));
            localInitData.setChannelId(getPropertyString(props, "channelId"));
            localInitData.setChannelName(getPropertyString(props, "channelName"));
            localInitData.setDeviceGroupId(getPropertyString(props, "deviceGroupId"));
            localInitData.setLocaleId(getPropertyString(props, "localeId"));
            localInitData.setStatisticsUrl(getPropertyString(props, "initStatisticsUrl"));
            localInitData.setGscUrl(getPropertyString(props, "initGscUrl"));
            localInitData.setOpid(getPropertyString(props, "opid"));
            localInitData.setPromptNotistyle(getPropertyString(props, "promptNotistyle"));
            String PromptNotiDelayed = getPropertyString(props, "promptNotiDelayed");
            if (!LTSDKUtils.isEmpty(PromptNotiDelayed)) {
                // The config gives whole seconds; for example, 5 is stored as 5000 ms, the unit
                // showPromptWebview passes to postDelayed.
                long delaySeconds = Long.parseLong(PromptNotiDelayed);
                localInitData.setPromptNotiDelayed(delaySeconds * 1000);
            }

            /**cdn域名以及源域名**/
            String cdnPathListFlie = getPropertyString(props, "cdnDomains");
            String sourceDomainFlie = getPropertyString(props, "sourceDomain");
            String cdnPathList = this.cdnDataFormat(cdnPathListFlie, sourceDomainFlie);
            localInitData.setCdnPathList(cdnPathList);

            String sdkH5Url = getPropertyString(props, "sdkH5Url");
            if (!LTSDKUtils.isEmpty(sdkH5Url)) {
                // The privacy URL is the base with /ucenter/privacy appended; for example, base h
                // gives h/ucenter/privacy. Without a base it is left unset.
                String bytesPrivacyUrl = sdkH5Url + "/ucenter/privacy";
                localInitData.setPrePrivacyUrl(bytesPrivacyUrl);
            } else {
                Logs.f("SollaFenSDKLog", "sdkH5Url is null !!!");
            }
            //关闭资源
            in.close();
        } catch (Exception e) {
            //在读取过程出现异常说明文件不存在或者格式有问题。
            Logs.f("SollaFenSDKLog", "parseLocalData, e == " + e);
            LTToast.makeText(mActivity, LTRhelperUtil.getString(mActivity, "sollafen_tip_cfgerror"), 1);
        }
    }


    /**
     * 拼接cdn域名。用户提交服务器
     *
     * @param cdnFile          以 | 分隔的cdn域名
     * @param sourceDomainFlie 源域名
     * @return json 字符串
     */
    private String cdnDataFormat(String cdnFile, String sourceDomainFlie) {
        // Builds a JSON string holding sourceDomain and domainList, turning |-separated domains
        // into comma-separated ones; for example, a|b|c with source s gives sourceDomain s and
        // domainList a,b,c. A null cdnFile makes split throw, the catch handles it, and only
        // sourceDomain is present.
        JSONObject json = new JSONObject();
        try {
            json.put("sourceDomain", sourceDomainFlie);
            StringBuffer sb = new StringBuffer();
            String[] split = cdnFile.split("\\|");
            // The comma goes after every element except the last, so a single domain gives no
            // trailing comma.
            for (int i = 0; i < split.length; i++) {
                sb.append(split[i]);
                if (i < split.length - 1) {
                    sb.append(",");
                }
            }
            json.put("domainList", sb);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }


    /**
     * 本地
     * 解析 悬浮窗 参数
     */
    public void parseLocalFloatViewData() {
        // Reads the floatingbar.cfg asset into localFloatViewInitData. The floating view is marked
        // usable only when the file loads; any exception, such as a missing asset, marks it
        // unusable and keeps values already set.
        Logs.d("SollaFenSDKLog", "初始化parseLocalFloatViewData");
        if (localFloatViewInitData == null) {
            localFloatViewInitData = new LTInitFloatViewInfo();
        }

        Properties props = new Properties();
        try {
            InputStream in = new BufferedInputStream(mActivity.getAssets().open("floatingbar.cfg"));
            props.load(in);
            localFloatViewInitData.setUserCenter(getPropertyString(props, "userCenter"));
            localFloatViewInitData.setNotice(getPropertyString(props, "notice"));
            localFloatViewInitData.setSwitchAccount(getPropertyString(props, "switchAccount"));
            localFloatViewInitData.setLogout(getPropertyString(props, "logout"));
            localFloatViewInitData.setCustomer(getPropertyString(props, "customer"));
            localFloatViewInitData.setForum(getPropertyString(props, "forum"));

            localFloatViewInitData.setLeftOrRight(getPropertyString(props, "leftOrRight"));
            localFloatViewInitData.setMargin(getPropertyString(props, "margin"));
            localFloatViewInitData.setTopSize(getPropertyString(props, "topSize"));
            localFloatViewInitData.setSpacing(getPropertyString(props, "spacing"));

            localFloatViewInitData.setViewOrientation(getPropertyString(props, "viewOrientation"));
            Logs.d("SollaFenSDKLog", "parseLocalFloatViewData=" + localFloatViewInitData.toString());
            // Set before the last two keys are read; the catch below clears it again if anything
            // fails.
            localFloatViewInitData.setUseFloatView(true);
            localFloatViewInitData.setAgreement(getPropertyString(props, "agreement"));
            localFloatViewInitData.setScan(getPropertyString(props, "scanCode"));
        } catch (Exception e) {
            //在读取过程出现异常说明文件不存在或者格式有问题。
            e.printStackTrace();
            Logs.f("SollaFenSDKLog", "parseLocalFloatViewData, e == " + e);
            localFloatViewInitData.setUseFloatView(false);
        }
    }

    /**
     * 获取 google 广告标识
     */
    private void getGoogleAdvertisingId() {

        // Returns at once when an ID is already cached or no Application is set. Otherwise the
        // lookup runs on a new thread and stores GoogleAdvertisingId after this method has
        // returned, so initMapPhoneInfo may still find it empty and start its own fetch.
        Logs.fi("SollaFenSDKLog", " getGoogleAdvertisingId start ");
        if (!LTSDKUtils.isEmpty(GoogleAdvertisingId)) {
            return;
        }

        if (mApplication == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LTGetAdvertisingIdClient.Info adInfo = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mApplication);
                    final String advertisingId = adInfo.getId();
                    Logs.fi("SollaFenSDKLog", "getGoogleAdvertisingId advertisingId :  " + advertisingId);

                    GoogleAdvertisingId = advertisingId;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取oaid
     */
    private void getOaid() {
        // Skips when an OAID is cached or no Application is set. Otherwise LTSDKGetOaidInfo
        // reports through OnIdsAvalid, and the oaid it delivers is stored with setmOaid whatever
        // errorCode accompanies it.
        Logs.fi("SollaFenSDKLog", " getOaid start... ");
        if (!LTSDKUtils.isEmpty(Oaid)) {
            return;
        }

        if (mApplication == null) {
            return;
        }

        LTSDKGetOaidInfo.getInstance().getDeviceIds(getApplication(), new LTSDKGetOaidInfo.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(int errorCode, String oaid) {
                Logs.fi("SollaFenSDKLog", "getOaid...errorCode=" + errorCode + "@oaid=" + oaid);
                setmOaid(oaid);
            }
        });
    }

    /**
     * 获取 apk 签名 MD5 值
     */
    public String getApkSignMD5() {
        // Computes the signature MD5 from mApplication once and caches it; a result that
        // LTSDKUtils.isEmpty treats as empty is computed again on the next call. mApplication has
        // to be set first.
        if (!LTSDKUtils.isEmpty(apkSignInfo)) {
            return apkSignInfo;
        }

        Logs.fi("SollaFenSDKLog", " getApkSignMD5 start");
        apkSignInfo = LTSDKUtils.getAppMD5Sign(mApplication);
        Logs.fi("SollaFenSDKLog", " getApkSignMD5 end");
        return apkSignInfo;
    }

    /**
     * 获取Apk MD5 值
     */
    public String getApkFileMd5() {
        return apkFileMd5;
    }


    /**
     * 返回已缓存的 Apk MD5 值，未缓存时置为空串
     */
    private String getApkFileMD5Thread() {
        if (!LTSDKUtils.isEmpty(apkFileMd5)) {
            return apkFileMd5;
        }
        apkFileMd5 = "";
        return apkFileMd5;
    }


    /**
     * 用于计算 Base64Info（nInfo）的字符串
     *
     * @return String
     */
    public String getNetSourceInfo() {
        // Returns an empty string while the device map is missing, and also when any step throws,
        // since ret stays empty until the final assignment.
        Logs.i("SollaFenSDKLog", " getNetSourceInfo mMapPhoneInfo = " + mMapPhoneInfo);
        if (mMapPhoneInfo == null) {
            Logs.f("SollaFenSDKLog", " 初始化设备信息错误。 ");
            return "";
        }
        Logs.i("SollaFenSDKLog", " getNetSourceInfo mMapPhoneInfotoString = " + mMapPhoneInfo.toString());

        StringBuilder stringBuilder = null;
        String ret = "";
        try {
            stringBuilder = new StringBuilder();
            // The head is MAC, two fixed - fields, model and firmware, each transformed on its
            // own; for example, MAC m, model x and firmware f give m|-|-|x|f| in transformed form.
            stringBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_mac"))).append("|").append("-").append("|").append("-").append("|");
            stringBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_model"))).append("|");//型号
            stringBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_firmwareos"))).append("|");//固件
            // 从分辨率开始的其余部分整体再做一次转换
            StringBuilder tailBuilder = new StringBuilder();
            tailBuilder.append(mMapPhoneInfo.get("p_info_screensize")).append("|");//分辨率
            tailBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_udid"))).append("|"); //Udid
            tailBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_brand"))).append("|"); //品牌
            tailBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei"))).append("|"); //imei
            // A fixed 0 follows the IMEI, then the SDK, game and resource versions. The IMEI
            // appears twice in the tail: once after the brand and once at the end.
            tailBuilder.append("0").append("|").append(LTSDKUtils.StringTransformation(SollaFenConstant.SDKVER)).append("|").append(LTSDKUtils.StringTransformation(mGameInfo.getGameVersion())).append("|");
            tailBuilder.append(LTSDKUtils.StringTransformation(mGameInfo.getGameResVersion())).append("|");
            tailBuilder.append(LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei")));
            // The whole tail is transformed again after its fields were transformed one by one, so
            // the screen size is the only field transformed just once.
            stringBuilder.append(LTSDKUtils.StringTransformation(tailBuilder.toString()));
            ret = stringBuilder.toString();
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " getNetSourceInfo e = " + e.getMessage());
        }
        return ret;
    }


    /**
     * 判断当前是否为已经登录成功了
     * 判断uer Id 是否存在。
     * true：已经登录  false 尚未登录。
     */
    public boolean isLogin() {
        // Login state depends only on a non-empty user ID. clearCurrentUserInfo resets userInfo to
        // an empty record, so this returns false after logout.
        if (userInfo == null) {
            return false;
        }

        return !LTSDKUtils.isEmpty(userInfo.getUserID());
    }


    /**
     * 返回用户信息
     */
    public LTUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(LTUserInfo userInfo) {
        // getNetHeader and getServicecode read userInfo with no null check, so passing null here
        // breaks them until a record is set again; isLogin alone checks for null.
        this.userInfo = userInfo;
    }

    /**
     * 返回用户角色信息
     */
    public LTRoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * 设置角色信息
     */
    public void setRoleInfo(LTRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }


    /**
     * 返回充值信息
     */
    public LTChargeInfo getChargeInfo() {
        return mChargeInfo;
    }

    /**
     * 设置充值信息
     */
    public void setChargeInfo(LTChargeInfo chargeInfo) {
        mChargeInfo = chargeInfo;
    }

    /**
     * 返回游戏基本信息
     */
    public LTGameInfo getGameInfo() {
        return mGameInfo;
    }

    /**
     * 设置游戏信息
     */
    public void setGameInfo(LTGameInfo gameInfo) {
        mGameInfo = gameInfo;
    }

    /**
     * 返回网络获取的基本初始化信息的到的数据
     */
    public LTInitDataInfo getNetInitData() {
        return netInitData;
    }

    /**
     * 设置网络获取的基本初始化信息的到的数据
     */
    public void setNetInitData(LTInitDataInfo netInitData) {
        this.netInitData = netInitData;
    }

    /**
     * 获取初始化调用类
     */
    public LTInitNet getLTInitNet() {
        return mLTInitNet;
    }

    /**
     * 设置初始化调用类
     */
    public void setLTInitNet(LTInitNet mLTInitNet) {
        this.mLTInitNet = mLTInitNet;
    }

    /**
     * 返回账号系统的心跳类
     */
    public LTAccountHeartBeat getLTAccountHeartBeat() {
        return mLTAccountHeartBeat;
    }

    /**
     * 设置账号系统的心跳类
     */
    public void setLTAccountHeartBeat(LTAccountHeartBeat mLTAccountHeartBeat) {
        this.mLTAccountHeartBeat = mLTAccountHeartBeat;
    }

    /**
     * 设置 统计系统的心跳类
     */
    public void setLTStatisticsHeartBeat(LTStatisticsHeartBeat statisticsHeartBeat) {
        mLTStatisticsHeartBeat = statisticsHeartBeat;
    }

    /**
     * 返回 统计系统的心跳类
     */
    public LTStatisticsHeartBeat getLTStatisticsHeartBeat() {
        return mLTStatisticsHeartBeat;
    }

    /**
     * 返回游戏更新数据类
     */
    public LTGameUpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    /**
     * 设置游戏更新信息数据类
     */
    public void setUpdateInfo(LTGameUpdateInfo mUpdateInfo) {
        this.mUpdateInfo = mUpdateInfo;
    }

    /**
     * 返回商品数据的数据
     */
    public HashMap<String, LTPropInfo> getPropsMap() {
        return propsMap;
    }

    /**
     * 设置道具数据
     */
    public void setPropsMap(HashMap<String, LTPropInfo> propsMap) {
        this.propsMap = propsMap;
    }

    /**
     * 设置游戏数据扩展回调接口
     */
    public void setSollaFenExtendListener(SollaFenExtendListener extendListener) {
        mSollaFenExtendListener = extendListener;
    }

    /**
     * 返回游戏数据扩展回调接口
     */
    public SollaFenExtendListener getSollaFenExtendListener() {
        return mSollaFenExtendListener;
    }

    /**
     * 通过道具Id查找对应的道具信息
     */
    public LTPropInfo getLTPropInfo(String productId) {
        // Returns null for an unknown productId; propsMap is never null unless setPropsMap was
        // given null.
        return propsMap.get(productId);
    }

    /**
     * 返回本地配置文件信息实体
     */
    public LTInitDataLocalInfo getLocalInitData() {
        return localInitData;
    }

    /**
     * 设置本地配置文件信息实体。
     */
    public void setLocalInitData(LTInitDataLocalInfo localInitData) {
        this.localInitData = localInitData;
    }


    /**
     * 返回本地悬浮窗信息
     */
    public LTInitFloatViewInfo getLocalFloatViewInitData() {
        return localFloatViewInitData;
    }


    /**
     * 设置本地悬浮窗信息
     */
    public void setLocalFloatViewInitData(LTInitFloatViewInfo localFloatViewInitData) {
        this.localFloatViewInitData = localFloatViewInitData;
    }

    /**
     * 设置 Application
     */
    public void setApplication(Application app) {
        // mApplication is assigned first because each helper below reads it or returns early
        // without it. initBaseData later reads the same oversea key through the Activity and
        // overwrites this value. The advertising ID and OAID lookups finish asynchronously.
        mApplication = app;
        SollaFenIsOversea = (Boolean) LTSDKUtils.getApplicationInfoMetaData(mApplication, "SollaFenIsOversea", false);
        getGoogleAdvertisingId();
        getApkSignMD5(); //初始化 Apk 信息
        getApkFileMD5Thread();
        getOaid();
    }

    /**
     * 返回 Application
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 保存渠道传递过来的监听方法。
     */
    public SollaFenSDKListener getUnionSDKListener() {
        return mSollaFenSDKListener;
    }

    /**
     * 保存渠道传递过来的监听方法。
     */
    public void setUnionSDKListener(SollaFenSDKListener sdkListener) {
        mSollaFenSDKListener = sdkListener;
    }

    /**
     * 将取得的设备唯一Id保存进入DataCollector
     */
    public void setDeviceUniqueId(String uniqueId) {
        deviceUniqueId = uniqueId;
    }

    /**
     * 返回设备唯一Id
     */
    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    /**
     * 保存登录类型
     */
    public void setGameRoleLoginType(int LoginType) {
        GameRoleLoginType = LoginType;
    }

    /**
     * 返回当前 登录类型
     */
    public int getGameRoleLoginType() {
        return GameRoleLoginType;
    }


    /**
     * 返回 mMapPhoneInfo
     */
    public HashMap<String, String> getMapPhoneInfo() {
        return mMapPhoneInfo;
    }


    /**
     * Only the account heartbeat is stopped; the statistics heartbeat and all other state are left
     * as they are.
     */
    public void onDestroy() {
        if (mLTAccountHeartBeat != null) {
            mLTAccountHeartBeat.stopHeartbeat();
        }
    }

    /**
     * 判断公告 对应的 Type
     * 1.判断notice_switch 状态是1
     * 2.isTipExitGame为true
     * 3.存在更新信息且更新类型不为3
     * 4.判断当前版本是否开启了隐私协议功能
     */
    public boolean checkOpenPrompt() {
        // A prompt is due when the notice switch is 1, the exit-game tip is on, or an update of a
        // type other than 3 is pending. Only when none of these holds is isOpenAgreement called,
        // and that call can itself deliver the stored agreement result while returning false.
        if (getNetInitData().getNoticeSwitch() == 1 || getNetInitData().isTipExitGame() || (getUpdateInfo() != null && getUpdateInfo().getUpdateType() != 3)) {
            return true;
        }

        if (getInstance().isOpenAgreement()) {
            return true;
        }


        return false;
    }

    /**
     * 判断 老玩家升级激活码 功能是否开启
     * open_activate_win = 0
     * eg：0为关闭状态
     * 1：为开启状态
     *
     * @return true 开启  false 关闭
     */
    public boolean checkActivateCodeSwitch() {
        if (getNetInitData().getOpenActivateWin() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 退出游戏的方法。直接获取回调 退出游戏
     */
    public void exitGame() {
        SollaFenUnionCallBack.exitGame();
    }


    /**
     * 登录时调用进行第三方登录验证
     * 此方法使用自定义文字。
     */
    public void loginCheck(String showLoadString, HashMap<String, String> reqData, String url) {
        // mLoginAuth holds the verifier until either callback clears it. On success the channel
        // manager is told first, and the game then gets the session ID from netInitData in place
        // of the verified userId. On failure, result and desc pass through unchanged.
        LTLoading.show_Loading(getmActivity(), showLoadString, false);
        mLoginAuth = new SollaFenLoginVerify(getmActivity(), url, new SollaFenLoginVerify.OnCompleteListener() {
            @Override
            public void onComplete_Success(String userId, String userName) {
                mLoginAuth = null;
                LTChannelsManage.getInstance().LoginVerifySuccess();
                SollaFenUnionCallBack.LoginSuccess(getInstance().netInitData.getSessionId(), userName);
            }

            @Override
            public void onComplete_Fail(int result, String desc) {
                mLoginAuth = null;
                SollaFenUnionCallBack.LoginFail(result, desc);
            }
        });
        mLoginAuth.start(reqData);
    }

    /**
     * 切换帐号时调用进行第三方登录验证
     * 此方法使用自定义文字。
     */
    public void switchloginCheck(String showLoadString, HashMap<String, String> reqData, String url) {
        // Works like loginCheck, except that success first resets the role to a new empty
        // LTRoleInfo, so headers and servicecode no longer carry the previous account's role, and
        // failure always reports code 10 with an empty message.
        LTLoading.show_Loading(getmActivity(), showLoadString, false);
        mLoginAuth = new SollaFenLoginVerify(getmActivity(), url, new SollaFenLoginVerify.OnCompleteListener() {
            @Override
            public void onComplete_Success(String userId, String userName) {
                mLoginAuth = null;
                //切换帐号成功后,清除服务端角色信息
                setRoleInfo(null);
                setRoleInfo(new LTRoleInfo());
                LTChannelsManage.getInstance().LoginVerifySuccess();
                SollaFenUnionCallBack.SwitchingLoginSuccess(userId, userName);
            }

            @Override
            public void onComplete_Fail(int result, String desc) {
                mLoginAuth = null;
                SollaFenUnionCallBack.SwitchingLoginFail(10, "");
            }
        });
        mLoginAuth.start(reqData);
    }

    /**
     * 登录时调用进行第三方登录验证
     * 此方法使用R_C Loading。
     */
    public void loginCheck(HashMap<String, String> reqData, String url) {
        // Uses the localized sollafen_net_logincheck_loading string as the loading text.
        loginCheck(LTRhelperUtil.getString(getmActivity(), "sollafen_net_logincheck_loading"), reqData, url);
    }

    /**
     * 切换帐号时调用进行第三方登录验证
     * 此方法使用R_C Loading。
     */
    public void switchloginCheck(HashMap<String, String> reqData, String url) {
        switchloginCheck(LTRhelperUtil.getString(getmActivity(), "sollafen_net_logincheck_loading"), reqData, url);
    }


    public String getPcode() {
        // Concatenates service, channel, device-group and locale IDs with no separators; for
        // example, 1, 2, 3 and 4 give 1234. A null part becomes the text null through string
        // concatenation.
        return getInstance().getLocalInitData().getServiceId()+ //serviceId
                getInstance().getLocalInitData().getChannelId() + //channId
                getInstance().getLocalInitData().getDeviceGroupId() + //mdeviceGroupId
                getInstance().getLocalInitData().getLocaleId(); //localeId
    }

    /**
     * 获取 servicecode（base64 编码）
     */
    public String getServicecode() {
        // Builds one long string from many fields, each wrapped by getServiceCodeValue, and
        // Base64-encodes it. Each field's position is fixed by the concatenation order below, so
        // inserting or reordering fields changes the encoded result.
        String pcode = getPcode();
        pcode = LTSDKUtils.getServiceCodeValue(pcode).trim();
        // Some values are trimmed after getServiceCodeValue and others are not; each must keep its
        // handling, because trimming changes the bytes that are encoded.
        String p_info_mac = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_mac")).trim();
        //cpuinfo 为空
        String p_info_cpuinfo = LTSDKUtils.getServiceCodeValue("-");
        String p_info_cpuinfo_two = LTSDKUtils.getServiceCodeValue("-");
        String p_info_model = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_model")).trim();
        String p_info_firmwareos = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_firmwareos")).trim();
        String p_info_screensize = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_screensize")).trim();
        String p_info_udid = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_udid")).trim();
        String p_info_brand = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_brand")).trim();
        String p_info_simtype = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_simtype")).trim();
        String networkType = LTSDKUtils.getServiceCodeValue("0");
        //SDK版本号
        String netVersion = LTSDKUtils.getServiceCodeValue(SollaFenConstant.SDKVER);
        String lcategory = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameVersion());
        String appId = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameResVersion());
        String imei = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_imei")).trim();
        String p_info_adid = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_adid")).trim();
        String phoneNum = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_phonenum"));

        // The dash placeholders, networkType 0 and this version string are constants in every
        // result.
        String SDKVerTwo = LTSDKUtils.getServiceCodeValue("2.1.1");

        String p_info_cpuinfo_three = LTSDKUtils.getServiceCodeValue("-");

        String android_id = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_androidid"));

        String private_key = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_apksignkey"));

        String p_info_not_empty_five = LTSDKUtils.getServiceCodeValue("-");

        String SDKVerFive = LTSDKUtils.getServiceCodeValue("-");

        String mem = LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getTotalMemorySize());

        String cpuNo = LTSDKUtils.getServiceCodeValue(String.valueOf(LTPhoneState.getInstance().getCPUNumber()));

        String cpuHz = LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getMaxCPUFreq());

        String cpuType = LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getCPUName());

        String apkMd5 = LTSDKUtils.getServiceCodeValue(getApkFileMd5());

        String lSerialID = LTSDKUtils.getServiceCodeValue("-");

        String p_info_cpuinfo_four = LTSDKUtils.getServiceCodeValue("-");

        String userId_v1 = LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V1());

        String userId_v2 = LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V2());

        String logDeviceId = LTSDKUtils.getServiceCodeValue(LTSDKUtils.getLogDeviceId(mActivity));

        // initIP falls back to - only when netInitData is null; a null IP from a non-null record
        // goes to getServiceCodeValue as null.
        String initIP = "-";
        if (getNetInitData() != null) {
            initIP = getNetInitData().getInitIP();
        }
        initIP = LTSDKUtils.getServiceCodeValue(initIP);

        // Role values stay empty when no role is set. After logout the role is a new empty
        // LTRoleInfo, so its getters return what an empty record holds.
        String roleid = "";
        String roleName = "";
        String serverId = "";
        if (getRoleInfo() != null) {
            roleid = getRoleInfo().getRoleId();
            roleName = getRoleInfo().getRoleName();
            serverId = getRoleInfo().getServerid();
        }


        String sessionId = "";
        if (getInstance().netInitData != null) {
            sessionId = getInstance().netInitData.getSessionId();
        }

        // The user agent is Base64-encoded with the commons-codec encoder over getBytes() in the
        // platform default charset. p_info_ua is dereferenced directly, so the device map must
        // hold it.
        String ua = mMapPhoneInfo.get("p_info_ua");
        String ClUa = new String(Base64.encodeBase64(ua.getBytes()));
        ClUa = LTSDKUtils.getServiceCodeValue(ClUa);

        String p_info_cpuabi = LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_cpuabi"));

        String Oaid = LTSDKUtils.getServiceCodeValue(getmOaid());

        String ClUbi = LTSDKUtils.getServiceCodeValue("-");

        // gameVersionCode here comes from mApplication, while getNetHeader takes it from
        // mGameInfo.
        String gameVersionCode = LTSDKUtils.getServiceCodeValue(LTSDKUtils.getAppVersionCode(getInstance().mApplication));

        String adjustadidStr = LTSDKUtils.getServiceCodeValue(adjustadid);

        String appsflyeridStr = LTSDKUtils.getServiceCodeValue(appsflyerid);

        String source = pcode + p_info_mac + p_info_cpuinfo + p_info_cpuinfo_two + p_info_model + p_info_firmwareos + p_info_screensize + p_info_udid +
                p_info_brand + p_info_simtype + networkType + netVersion + lcategory + appId + imei + p_info_adid +
                phoneNum + SDKVerTwo + p_info_cpuinfo_three + android_id + private_key + p_info_not_empty_five + SDKVerFive +
                mem + cpuNo + cpuHz + cpuType + apkMd5 + lSerialID + p_info_cpuinfo_four + userId_v1 + userId_v2 + logDeviceId +
                initIP + LTSDKUtils.getServiceCodeValue(roleid) + LTSDKUtils.getServiceCodeValue(roleName) + LTSDKUtils.getServiceCodeValue(serverId) +
                ClUa + p_info_cpuabi + Oaid + ClUbi + gameVersionCode + adjustadidStr + appsflyeridStr;
        String ret = LTSDKUtils.base64encode(source);
        Logs.i("SollaFenSDKLog", "getServicecode ret = " + ret);
        return ret;
    }

    /**
     * 消费游戏事件。
     */
    public void consumeGameEvent(int eventId) {
        // Event 3 shows the floating window and 4 hides it; any other ID is ignored.
        switch (eventId) {
            case 3://显示浮动窗口
                SollaFenSDK.getInstance(getInstance().mActivity).SollaFenSDKFloatViewFunction();
                break;
            case 4://隐藏浮动窗口
                SollaFenSDK.getInstance(getInstance().mActivity).SollaFenSDKCloseFloatViewFunction();
                break;
            default:
                break;
        }
    }

    /**
     * 获取原生公告 回调监听接口
     */
    public SollaFenSDKNoticeListener getSollaFenSDKNoticeListener() {
        return mSollaFenSDKNoticeListener;
    }

    /**
     * 设置原生公告 回调监听接口
     */
    public void setSollaFenSDKNoticeListener(SollaFenSDKNoticeListener noticeListener) {
        mSollaFenSDKNoticeListener = noticeListener;
    }

    /**
     * 点击活动公告项
     *
     * @param noticeId   公告id
     * @param noticeType 公告类型
     * @param isLanguage 语言标记
     * @param mListener  活动详情回调
     */
    public void OpenAvtivtyDetils(String noticeId, String noticeType, String isLanguage, SollaFenSDKActivityDetilsListener mListener) {
        // Each call replaces mDetiles with a new request bound to mListener. It sends the role's
        // getGameServerId, not the getServerid used in headers, along with the role ID, or empty
        // strings when no role is set.
        mDetiles = new SollaFenNativeNoticeDetiles(getmActivity(), mListener);
        String appServerId = "";
        String appRoleId = "";
        if (getRoleInfo() != null) {
            appServerId = getRoleInfo().getGameServerId();
            appRoleId = getRoleInfo().getRoleId();
        }
        mDetiles.sendGetNotice(noticeId, appServerId, appRoleId, noticeType, isLanguage);
    }

    /**
     * 获取当前用户的登录类型
     */
    public int getCurrentUserLoginType() {
        return currentUserLoginType;
    }

    /**
     * 设置当前用户的登录类型
     */
    public void setCurrentUserLoginType(int userType) {
        currentUserLoginType = userType;
    }

    /**
     * 获取 meta 为boolean 值数据
     */
    public Boolean getApplicationInfoBoolean(String resName) {
        // Returns null when the lookup or the meta-data access throws; otherwise it returns the
        // key's value with false as default. initBaseData turns null into false with
        // Boolean.TRUE.equals.
        Boolean ret = null;
        try {
            ApplicationInfo appInfo = getmActivity().getPackageManager().getApplicationInfo(getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getBoolean(resName, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 判断当前语言版本  为true  表示为海外版本  false  为国区
     */
    public boolean isSollaFenIsOversea() {
        return SollaFenIsOversea;
    }

    /**
     * 设置版本切换
     */
    public void setSollaFenIsOversea(boolean isoversea) {
        SollaFenIsOversea = isoversea;
    }


    /**
     * 保存登录后验证后的 返回信息
     */
    public String getmRenturnLoginUserInfo() {
        return mRenturnLoginUserInfo;
    }

    /**
     * 设置登录验证后返回信息
     */
    public void setmRenturnLoginUserInfo(String mRenturnLoginUserInfo) {
        this.mRenturnLoginUserInfo = mRenturnLoginUserInfo;
    }


    /**
     * 官方账号登录   返回值
     */
    public boolean isZenmeLinOfficialLogin() {
        return isZenmeLinOfficialLogin;
    }

    /**
     * 设置官方登录返回值
     */
    public void setZenmeLinOfficialLogin(boolean isZenmeLinOfficialLogin) {
        this.isZenmeLinOfficialLogin = isZenmeLinOfficialLogin;
    }


    /**
     * 是否获取OpenGl版本号
     */
    public boolean isGetOPenVersion() {
        return isGetOPenVersion;
    }

    public boolean isShowAutoLoginUi() {
        return isShowAutoLoginUi;
    }

    public void setShowAutoLoginUi(boolean isShowAutoLoginUi) {
        this.isShowAutoLoginUi = isShowAutoLoginUi;
    }


    /**
     * 获取设备唯一ID
     */
    public String getUbiDnaId() {
        return UbiDnaId;
    }

    /**
     * 设置设备唯一ID
     */
    public void setUbiDnaId(String ubiDnaId) {
        this.UbiDnaId = ubiDnaId;
    }


    /**
     * 获取用户协议监听回调
     */
    public SollaFenUserAgreementListener getmAgreementListener() {
        return mAgreementListener;
    }


    /**
     * 设置用户协议监听回调
     */
    public void setmAgreementListener(SollaFenUserAgreementListener mAgreementListener) {
        this.mAgreementListener = mAgreementListener;
    }


    /**
     * 获取当前渠道信息的存储
     */
    public LTChanelsAuthentiInfo getLTChanelsAuthentiInfo() {
        return mLTChanelsAuthentiInfo;
    }

    /**
     * 设置当前渠道信息的存储
     */
    public void setLTChanelsAuthentiInfo(LTChanelsAuthentiInfo info) {
        this.mLTChanelsAuthentiInfo = info;
    }


    /**
     * 获取 header 的 locale
     */
    public String getHeaderUserLocale() {
        // Read from the sollafen_local_olanguage string resource of the current Activity, so it
        // follows the resource configuration rather than mUserLocale.
        return LTRhelperUtil.getString(getmActivity(), "sollafen_local_olanguage");
    }

    /**
     * 获取语言
     */
    public Locale getmUserLocale() {
        return mUserLocale;
    }

    /**
     * 保存语言
     */
    public void setmUserLocale(Locale mUserLocale) {
        this.mUserLocale = mUserLocale;
    }

    /**
     * 获取声网返回的设备ID
     */
    public String getmHoustonDevicesId() {
        return mHoustonDevicesId;
    }

    /**
     * 设置声网返回的设备ID
     */
    public void setmHoustonDevicesId(String mHoustonDevicesId) {
        this.mHoustonDevicesId = mHoustonDevicesId;
    }


    /**
     * 判断游戏是否支持游客模式升级。
     */
    public boolean isGuestUpgrade() {
        return isGuestUpgrade;
    }

    /**
     * 保存游戏是否支持游客模式升级。
     */
    public void setGuestUpgrade(boolean isGuestUpgrade) {
        this.isGuestUpgrade = isGuestUpgrade;
    }


    /**
     * clearCurrentUserInfo  退出登录 方法  清除已存在的 用户信息。
     * 1： SollaFenDataCollector 存在的Use信息（LTUserInfo userInfo )
     */
    public void clearCurrentUserInfo() {
        // User and role are replaced with new empty objects rather than left null, because
        // getNetHeader and getServicecode dereference them. A record that is already null stays
        // null.
        if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
            SollaFenDataCollector.getInstance().setUserInfo(null);
            SollaFenDataCollector.getInstance().setUserInfo(new LTUserInfo());
        }
        if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
            SollaFenDataCollector.getInstance().setRoleInfo(null);
            SollaFenDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
        }
    }

    /**
     * 从 SDK 版本号中截取渠道ID
     */
    public String getSDKChannelsID() {
        // Takes the five characters that end four before the end of SDKVER; for a 12-character
        // version, length-9 is 3 and length-4 is 8, so the result is substring(3, 8). A version
        // shorter than 9 characters makes substring throw, the catch handles it, and an empty
        // string is returned.
        String channelsId = "";
        try {
            int length = SollaFenConstant.SDKVER.length();
            length = length - 9;
            int end = SollaFenConstant.SDKVER.length() - 4;
            channelsId = SollaFenConstant.SDKVER.substring(length, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelsId;
    }

    /**
     * @return true  表示  可以正常进入单机一键登录
     */
    public boolean getOtherLoginisAuth() {
        // Reads and logs the channel ID taken from SDKVER; the method returns true on every path.
        String sdkChannelsID = getSDKChannelsID();
        Logs.i("SollaFenSDKLog", " Success  sdkChannelsID: " + sdkChannelsID);
        if (!LTSDKUtils.isEmpty(sdkChannelsID)) {
            if (sdkChannelsID.equals("10521")) {

            } else if (sdkChannelsID.equals("10522")) {

            } else if (sdkChannelsID.equals("10523")) {

            }
        }
        return true;
    }

    /**
     * 判断是否需要打开 隐私政策
     * 已打开过当前版本时，按配置直接回调用户协议结果
     */
    public boolean isOpenAgreement() {
        // Returns true only when the agreement switch is the text 1 and the stored version, 0 by
        // default, differs from the server's; for example, stored 0 and server 2 open the page.
        // When the versions match, it can deliver the stored result through AgreementListener once
        // and still returns false. getAgreementSwitch must not return null, since equals is called
        // on it.
        if (getNetInitData().getAgreementSwitch().equals("1")) {
            String agreement_ver = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
            Logs.i("SollaFenSDKLog", " agreement_ver = " + agreement_ver + " getAgreementVersion " + getNetInitData().getAgreementVersion());
            if (!agreement_ver.equals(getNetInitData().getAgreementVersion())) {
                return true;
            } else {
                Logs.fi("SollaFenSDKLog", " 这个版本已经打开过，不在打开，直接返回回调 isRepeatAgreementCallBack:" + isRepeatAgreementCallBack);
                if (!isRepeatAgreementCallBack) { //判断是否直接回调任然走老的流程 不重复回调
                    return false;
                }
                if (isCallBackAgreement) {  //避免重复回调
                    return false;
                }
                String agreement_data = (String) LTSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
                try {
                    JSONObject json = null;
                    if (!LTSDKUtils.isEmpty(agreement_data)) {
                        json = new JSONObject(agreement_data);
                    } else {
                        json = new JSONObject();
                    }
                    isCallBackAgreement = true;
                    SollaFenUnionCallBack.AgreementListener(false, true, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 获取oaid
     */
    public String getmOaid() {
        return Oaid;
    }

    /**
     * 设置oaid
     */
    public void setmOaid(String oaid) {
        Oaid = oaid;
    }


    public void sendAnalyticsSystemVison() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        Logs.fi("SollaFenSDKLog", "currentApiVersion : " + currentApiVersion);
        // The report is sent once until the app's preferences are cleared: the
        // sollafen_send_analytics flag is checked first and set to true after sending.
        Boolean l_send_analytics = (Boolean) LTSDKSPUtil.get(getInstance().getmActivity(), "sollafen_send_analytics", false);
        if (l_send_analytics) {
            Logs.fi("SollaFenSDKLog", "sendAnalyticsSystemVison 已经发送过 ");
            return;
        }

        // API level maps to a bucket key; for example, level 29 gives aos10 and 30 gives aos11,
        // and any level not listed, including those above 30, falls to the default aos3.
        String customAosLogKey = "aos3";
        switch (currentApiVersion) {
            case android.os.Build.VERSION_CODES.HONEYCOMB_MR2: // 13 3.2
            case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH: // 14 4.0
            case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1: // 15 4.0.3
            case android.os.Build.VERSION_CODES.JELLY_BEAN: // 16 4.1
                customAosLogKey = "aos4";
                break;
            case android.os.Build.VERSION_CODES.JELLY_BEAN_MR1: // 17 4.2
                customAosLogKey = "aos4";
                break;
            case android.os.Build.VERSION_CODES.JELLY_BEAN_MR2:  // 18 4.3
                customAosLogKey = "aos4";
                break;
            case android.os.Build.VERSION_CODES.KITKAT:   //19 4.4
                customAosLogKey = "aos4";
                break;
            case android.os.Build.VERSION_CODES.KITKAT_WATCH:  // 20  4.4w 穿戴式
                customAosLogKey = "aos4";
                break;
            case android.os.Build.VERSION_CODES.LOLLIPOP:    //  21 5.0
                customAosLogKey = "aos5";
                break;
            case android.os.Build.VERSION_CODES.LOLLIPOP_MR1:   // 22 5.1
                customAosLogKey = "aos5";
                break;
            case android.os.Build.VERSION_CODES.M:   // 23 6.0
                customAosLogKey = "aos6";
                break;
            case android.os.Build.VERSION_CODES.N:   //  24 7.0
                customAosLogKey = "aos7";
                break;
            case android.os.Build.VERSION_CODES.N_MR1: //    25 7.1.1
                customAosLogKey = "aos7";
                break;
            case android.os.Build.VERSION_CODES.O:    // 26 8.0
                customAosLogKey = "aos8";
                break;
            case android.os.Build.VERSION_CODES.O_MR1:   // 27 8.1
                customAosLogKey = "aos8";
                break;
            case android.os.Build.VERSION_CODES.P:     // 28 9.0
                customAosLogKey = "aos9";
                break;
            case android.os.Build.VERSION_CODES.Q:     // 29 10.0
                customAosLogKey = "aos10";
                break;
            case android.os.Build.VERSION_CODES.R: //11
                customAosLogKey = "aos11";
                break;
            default:
                customAosLogKey = "aos3";
                break;
        }

        Logs.fi("SollaFenSDKLog", "sendAnalyticsSystemVison customAosLogKey： " + customAosLogKey);

        HashMap<String, Object> data = new HashMap<String, Object>();
        SollaFenSDK.getInstance(getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog(customAosLogKey, data);

        LTSDKSPUtil.put(getInstance().getmActivity(), "sollafen_send_analytics", true);
    }


    /**
     * 初始化时检测系统归因
     * 1：GDPR用户协议 是否开启
     */
    public void initCheckAppsFlyerSend() {
        // Replays the stored agreement choices into callbackUbiGDPR so tracking is started or
        // stopped at launch. Nothing runs when no choices are stored, and JSON that fails to parse
        // is only logged.
        String agreement_data = (String) LTSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
        if (!LTSDKUtils.isEmpty(agreement_data)) {
            try {
                JSONObject json = new JSONObject(agreement_data);
                getInstance().callbackUbiGDPR(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据 personalizedDiscounts 与 marketingPurposes 的许可状态开启或停止归因跟踪，
     * 并上报选择状态   0：全开   1：仅 personalizedDiscounts   2：仅 marketingPurposes   -1：全关
     */
    public void callbackUbiGDPR(JSONObject json) {

        // Missing keys count as 0. Both at 1 gives state 0 and starts tracking. Only
        // personalizedDiscounts at 1 gives 1, only marketingPurposes at 1 gives 2, and both at 0
        // keeps -1; each of these stops tracking. Other values, for example 2 and 0, match no
        // branch, so tracking is left untouched and -1 is reported.
        Logs.i("SollaFenSDKLog", " callbackUbiGDPR json : " + json.toString());

        try {
            String ret_personalizedDiscounts;
            if (json.has("personalizedDiscounts")) {
                ret_personalizedDiscounts = json.getString("personalizedDiscounts");
            } else {
                ret_personalizedDiscounts = "0";
            }

            String ret_marketingPurposes;
            if (json.has("marketingPurposes")) {
                ret_marketingPurposes = json.getString("marketingPurposes");
            } else {
                ret_marketingPurposes = "0";
            }

            // parseInt throws NumberFormatException on non-numeric text; the JSONException handler
            // does not catch it, so it propagates to the caller.
            int personalizedDiscountsState = Integer.parseInt(ret_personalizedDiscounts);
            int marketingPurposesState = Integer.parseInt(ret_marketingPurposes);

            int agreement_data_states = -1;

            if (personalizedDiscountsState == 0 && marketingPurposesState == 0) {
                //都为0：表示选择都关闭
                LTAnalyticsChannelsManage.getInstance().SollaFenStopTracking();
            } else if (personalizedDiscountsState == 1 && marketingPurposesState == 1) {
                //都为1：表示选择都打开
                agreement_data_states = 0;
                LTAnalyticsChannelsManage.getInstance().SollaFenStartTracking();
            } else if (personalizedDiscountsState == 1) {
                agreement_data_states = 1;
                LTAnalyticsChannelsManage.getInstance().SollaFenStopTracking();
            } else if (marketingPurposesState == 1) {
                agreement_data_states = 2;
                LTAnalyticsChannelsManage.getInstance().SollaFenStopTracking();
            }

            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("actId", "chstatus");
            data.put("actName", "选择状态");
            data.put("categoryId", "global_GDPR");
            data.put("categoryName", "全球版 GDPR协议");
            data.put("detail", String.valueOf(agreement_data_states));
            // The resulting state is reported as event 5001 whichever branch ran.
            SollaFenSDK.getInstance(getInstance().mActivity).SollaFenSDKSendGameInfoLog("5001", "sdkclient_global_GDPR", data);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前设备的信息
     */
    public SollaFenDeviceInfo getCurrentDeviceInfo() {
        // Starts from the real brand, model and display size, then overrides screen name, type and
        // size from the LTBasedevicesinfo.ini table when a model matches. Brand and model are
        // lowercased with spaces removed, for example Foo Bar becomes foobar, and table entries
        // are normalised the same way.
        SollaFenDeviceInfo mSollaFenDeviceInfo = new SollaFenDeviceInfo();
        String deviceBrand = LTPhoneState.getInstance().getPhoneBrand().toLowerCase().replace(" ", "");
        String deviceModel = LTPhoneState.getInstance().getPhoneModel().toLowerCase().replace(" ", "");
        mSollaFenDeviceInfo.setDeviceBrand(deviceBrand);
        mSollaFenDeviceInfo.setDeviceModel(deviceModel);
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        mSollaFenDeviceInfo.setWidthPixels(displayMetrics.widthPixels);
        mSollaFenDeviceInfo.setHeightPixels(displayMetrics.heightPixels);

        Logs.fi("SollaFenSDKLog", " getCurrentDeviceInfo deviceBrand:" + deviceBrand + " deviceModel:" + deviceModel);

        JSONObject devicesJson = getCurrentDevicesJson();
        if (devicesJson == null) {
            Logs.fi("SollaFenSDKLog", " getCurrentDeviceInfo devicesJson: null 本地列表没有查找到机型 品牌 配置");
            return mSollaFenDeviceInfo;
        }

        try {
            String key = deviceBrand;
            // Two brand spellings share one table key, so both look up the same model list.
            if (key.equals("mi") || key.equals("redmi")) {
                key = "xiaomi";
            }
            if (devicesJson.has(key)) {
                JSONArray brandJsonArray = devicesJson.getJSONArray(key);
                if (brandJsonArray == null || brandJsonArray.length() <= 0) {
                    Logs.fi("SollaFenSDKLog", " getCurrentDeviceInfo brandJsonArray: null 本地列表没有查找到机型 型号 列表");
                    return mSollaFenDeviceInfo;
                }
                // The loop does not stop at a match, so a later matching entry overrides an
                // earlier one. A JSONException from an entry missing a key ends the scan and
                // returns the info gathered so far.
                for (int i = 0; i < brandJsonArray.length(); i++) {
                    JSONObject itemdata = brandJsonArray.getJSONObject(i);
                    String deviceModelKey = itemdata.getString("deviceModel").toLowerCase().replace(" ", "");
                    String deviceNameKey = itemdata.getString("deviceName").toLowerCase().replace(" ", "");
                    String deviceModelKey_x = key + deviceModelKey;
                    String deviceNameKey_x = key + deviceNameKey;

                    // A table entry matches on its model or its display name, with or without the
                    // brand in front; for example, brand b and entry model x match a device model
                    // of x or bx.
                    if (deviceModelKey.equals(deviceModel) || deviceNameKey.equals(deviceModel)
                            || deviceModelKey_x.equals(deviceModel) || deviceNameKey_x.equals(deviceModel)) {
                        mSollaFenDeviceInfo.setDeviceScreenName(itemdata.getString("deviceScreenName"));
                        mSollaFenDeviceInfo.setDeviceScreenType(itemdata.getInt("deviceScreenType"));
                        try {
                            // deviceFen is width*height; for example, 1080*2400 sets width 1080
                            // and height 2400. A missing or malformed value is ignored and the
                            // display-metrics size stays.
                            String deviceFen = itemdata.getString("deviceFen");
                            String mWidthPixels_s = deviceFen.split("\\*")[0];
                            String mHeightPixels_s = deviceFen.split("\\*")[1];
                            mSollaFenDeviceInfo.setWidthPixels(Integer.parseInt(mWidthPixels_s));
                            mSollaFenDeviceInfo.setHeightPixels(Integer.parseInt(mHeightPixels_s));
                        } catch (Exception exception) {

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mSollaFenDeviceInfo;
    }


    /**
     * 读取本地 LTBasedevicesinfo.ini 机型配置
     **/
    private JSONObject getCurrentDevicesJson() {
        // Lines are joined without separators and then parsed. A missing asset or JSON that fails
        // to parse gives null, which getCurrentDeviceInfo treats as having no table.
        BufferedInputStream in;
        JSONObject json = null;
        StringBuffer strData = new StringBuffer();
        try {
            in = new BufferedInputStream(mActivity.getAssets().open("LTBasedevicesinfo.ini"));
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(isr);
            String tempStr = "";
            while ((tempStr = reader.readLine()) != null) {
                strData.append(tempStr);
            }
            json = new JSONObject(strData.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 获取当前的 accountBindListener
     */
    public SollaFenAccountBindListener getmSollaFenAccountBindListener() {
        return mSollaFenAccountBindListener;
    }


    /**
     * 设置 accountBindListener 回调类
     */
    public void setmSollaFenAccountBindListener(SollaFenAccountBindListener mSollaFenAccountBindListener) {
        this.mSollaFenAccountBindListener = mSollaFenAccountBindListener;
    }


    public String getBytesHumeChannelID() {
        // When the cached value is empty, the stored channel ID is read from preferences with the
        // text null as default and then cached; getNetHeader sends that text as an empty header.
        if (LTSDKUtils.isEmpty(mHumeChannelID)) {
            mHumeChannelID = (String) LTSDKSPUtil.get(getInstance().getmActivity(), "sollafen_sp_bytes_HumeChannelID", "null");
        }
        return mHumeChannelID;
    }


    /**
     * 预下载回调接口类
     */
    public void setPreDownloadCallBack(LTPreDownloadCallBack callBack) {
        mLTPreDownloadCallBack = callBack;
    }

    public LTPreDownloadCallBack getPreDownloadCallBack() {
        return mLTPreDownloadCallBack;
    }


    /**
     * 分包权限校验方法
     */
    public void setPerDownPermissionListener(SollaFenPerDownPermissionListener CallBcak) {
        mSollaFenPerDownPermissionListener = CallBcak;
    }

    public SollaFenPerDownPermissionListener getPerDownPermissionListener() {
        return mSollaFenPerDownPermissionListener;
    }


    /**
     * 将渠道SDK 初始化成功的 渠道加入到 mLoadSdkChannels 进行适当的 生命周期 分发
     *
     * @param desc:描述字段  方便打印log 使用
     */
    public void addChannelsSDK(String sdkid, String desc) {
        // Adding an sdkid that is already present replaces its earlier description.
        Logs.i("SollaFenSDKLog", " addChannelsSDK  sdkid:" + sdkid + " des:" + desc);
        if (mLoadSdkChannels != null) {
            mLoadSdkChannels.put(sdkid, desc);
        }
    }

    /**
     * 当渠道SDK 调用disable  方法去移除对应的SDK库
     */
    public void removeChannelsSDK(String sdkid) {
        Logs.i("SollaFenSDKLog", " removeChannelsSDK  sdkid:" + sdkid);
        if (mLoadSdkChannels != null) {
            mLoadSdkChannels.remove(sdkid);
        }
    }

    /**
     * 检查渠道的对应sdk 是否由被初始化
     */
    public boolean checkChannelsSDK(String sdkid) {
        // Returns true only for an sdkid that was added and has not been removed since.
        Logs.i("SollaFenSDKLog", " checkChannelsSDK  sdkid:" + sdkid + " mLoadSdkChannels:" + mLoadSdkChannels);
        if (mLoadSdkChannels != null) {
            boolean isContains = mLoadSdkChannels.containsKey(sdkid);
            Logs.i("SollaFenSDKLog", " checkChannelsSDK  sdkid:" + sdkid + " isContains:" + isContains);
            return isContains;
        }
        return false;
    }


    /**
     * Puts the five values under fixed keys and sends them as event 2991 named sdk-custom-point.
     */
    public void SendSDKCustomPoint(String actId, String actName, String actType,
                                   String actTypeName, String detail) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("actId", actId);
        data.put("actName", actName);
        data.put("actType", actType);
        data.put("actTypeName", actTypeName);
        data.put("detail", detail);
        SollaFenSDK.getInstance(getmActivity()).SollaFenSDKSendGameInfoLog("2991", "sdk-custom-point", data);
    }

    /**
     * Sends the same payload as SendSDKCustomPoint, differing only in event code 2990 and the name
     * sdk-custom-debug.
     */
    public void SendSDKCustomDBUG(String actId, String actName, String actType,
                                  String actTypeName, String detail) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("actId", actId);
        data.put("actName", actName);
        data.put("actType", actType);
        data.put("actTypeName", actTypeName);
        data.put("detail", detail);
        SollaFenSDK.getInstance(getmActivity()).SollaFenSDKSendGameInfoLog("2990", "sdk-custom-debug", data);
    }


    /**
     * Entries stay for the life of the instance and are copied last in getNetHeader, so a key here
     * overrides the built-in header of the same name; adding the same key again replaces its
     * value.
     */
    public void addHreaderDataEx(String key, String value) {
        if (mHreaderDataEx == null) {
            mHreaderDataEx = new HashMap<String, String>();
        }
        mHreaderDataEx.put(key, value);
    }
}
