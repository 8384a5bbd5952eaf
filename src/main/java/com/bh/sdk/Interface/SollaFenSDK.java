/*
 * Acts as the facade a game calls for login, payment, sharing, notices, voice chat, push,
 * analytics and Activity lifecycle forwarding, with each call handed to a singleton manager.
 * getInstance stores the shared Activity in SollaFenDataCollector, and almost every method reads
 * it back, so getInstance must have been given a live Activity before anything else runs.
 * SollaFenSDKInit must come first: it may show a local agreement page, and only then runs
 * MainLooperInit on the main thread. MainLooperInit binds the listener, initialises the managers
 * in a fixed order, reads the useCheckLog flag and starts the network init. UI work moves to the
 * main thread through mMainHandler or Activity.runOnUiThread, and when useCheckLog is on most
 * calls also emit a debug event through sendCheckLog.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.CloudGame.SollaFenSDKCloudGameEntry;
import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenSnidMapping;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.Listener.SollaFenGameNoticeListener;
import com.zenmelin.sdk.base.Listener.SollaFenGiftCodeListener;
import com.zenmelin.sdk.base.Listener.SollaFenGiftExchangeListener;
import com.zenmelin.sdk.base.Listener.SollaFenResetConfigLoginListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKNoticeListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.Listener.SollaFenUpdatePCDNPathListener;
import com.zenmelin.sdk.base.Listener.SollaFenUserAgreementListener;
import com.zenmelin.sdk.base.Pay.LTPayEntry;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPay;
import com.zenmelin.sdk.base.Verification.LTVerificationCallback;
import com.zenmelin.sdk.base.Verification.LTVerificationChannelsManage;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.analytics.LTAnalyticsChannelsManage;
import com.zenmelin.sdk.base.bean.SollaFenDeviceInfo;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.c.SollaFenCrashHandler;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.callback.LTPreDownloadCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelp;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaChannelsManage;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeManage;
import com.zenmelin.sdk.base.notice.SollaFenActivityNotice;
import com.zenmelin.sdk.base.notice.SollaFenGameNotice;
import com.zenmelin.sdk.base.opservice.LTOpServiceEntry;
import com.zenmelin.sdk.base.push.LTPushChannelsManage;
import com.zenmelin.sdk.base.ads.LTAdsChannelsManage;
import com.zenmelin.sdk.base.question.SollaFenQuestion;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareLoginChannelsManage;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.SollaFen_LocalAgreement_View;
import com.zenmelin.sdk.base.view.LTExit;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entry point the game calls for every SDK feature. Nearly every method forwards to a
 * manager singleton, and many hop to the main thread first. The current Activity is not kept here;
 * it lives in SollaFenDataCollector and is replaced on each getInstance call.
 */
public class SollaFenSDK {


    /**
     * Written inside the synchronized block but read outside it. Declaring it volatile is what
     * makes a fully built instance visible to a thread taking the unlocked fast path in
     * getInstance.
     */
    private static volatile SollaFenSDK instance;
    /**
     * Decides whether public calls and lifecycle callbacks also emit debug events through
     * sendCheckLog. It stays false until MainLooperInit reads the manifest meta-data, so calls
     * made before init never emit them.
     */
    private boolean useCheckLog = false;
    /**
     * Holds the full-screen agreement dialog built by OpenPrePrivacyProtocol. Each call to that
     * method builds a new dialog and overwrites this reference.
     */
    private SollaFen_LocalAgreement_View mLocalAgreement_View;

    /**
     * 获取入口对象，并设置当前Activity
     *
     * @param activity Activity
     * @return Instance of SollaFenSDK.
     */
    public static SollaFenSDK getInstance(Activity activity) {
        // Fast path: once the instance exists, no lock is taken. The second null test inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            //双重判空
            synchronized (SollaFenSDK.class) {
                if (instance == null) {
                    instance = new SollaFenSDK();
                }
            }
        }
        // Runs on every call, not only on creation, so passing a different Activity replaces the
        // shared one used by all SDK methods. Internal calls pass the current Activity back, which
        // leaves it unchanged.
        instance.setActivity(activity);
        return instance;
    }

    /**
     * Created with the main Looper whatever thread builds the singleton, so every task posted
     * through it runs on the UI thread. It also carries the delayed 1.5 second unlock of the login
     * click guard.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the Activity in SollaFenDataCollector rather than in this object, and every later
     * getmActivity() call in this class reads that value.
     */
    private void setActivity(Activity activity) {
        SollaFenDataCollector.getInstance().setActivity(activity);
    }
    /**
     * 设置是否显示Log
     *
     * @param show true 显示,false 不显示
     */
    public void setLogs(boolean show) {

        // When the data collector's isopenLogforprop flag is set, the caller's choice is ignored
        // and Logs.isShowLog keeps its current value.
        if (SollaFenDataCollector.getInstance().isopenLogforprop){
            return;
        }

        Logs.isShowLog = show;
        // Only turning logs on shows a toast. Passing false silences logs without any feedback.
        if(show == true)
        {
            LTToast.makeText( SollaFenDataCollector.getInstance().getmActivity(),
                    LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_setlog_true"), Toast.LENGTH_LONG);

        }
    }


    /**
     * 初始化
     */
    public void SollaFenSDKInit(final String gameVer_res, final SollaFenSDKListener listener) {

        // Recorded once up front, so that the non-agreement branch can call MainLooperInit
        // directly when it is already on the main thread instead of deferring it by one message.
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        Logs.fi("SollaFenSDKLog", " SollaFenSDKInit isMainThread = " + isMainThread);

        /**
         * 需要显示本地协议时先打开协议页面，否则在主线程执行初始化
         */
        boolean isAgree = (boolean) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen",false);
        // Read from the application's manifest meta-data with false as the default. Apps that do
        // not declare the flag therefore never see the local agreement page.
        boolean isShowAgreemwnt = (boolean) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_localInit_agreement",false);
        String agreement_ver = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),"sp_agreement_version_Key","0");
        Logs.i("SollaFenSDKLog", " SollaFenSDKInit isAgree = " + isAgree + " isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreement_ver);

        // The local agreement page is shown only when all three hold: the manifest flag is on, the
        // user has not agreed yet, and the stored agreement version is "0" (the default when
        // nothing is stored) or empty. Any other stored version skips the page even if the user
        // never agreed here. SollaFenCheckUserAgreement repeats this same test, so change both
        // together.
        if(isShowAgreemwnt && (!isAgree) && (agreement_ver.equals("0") || agreement_ver.equals("") )){

            // Parses the local configuration first, so that the local init data
            // OpenPrePrivacyProtocol reads the privacy URL from is filled in before the page is
            // built.
            SollaFenDataCollector.getInstance().initBaseDataparseLocal();
            // In this branch init is deferred: MainLooperInit runs only after the user confirms on
            // the agreement page, and the listener receives nothing until then.
            OpenPrePrivacyProtocol(gameVer_res, listener);
        }
        else {
            if(isMainThread){
                MainLooperInit(gameVer_res, listener);
            }else{
                // On a worker thread the whole init is posted to the main thread, so
                // SollaFenSDKInit returns before init has actually run.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainLooperInit(gameVer_res, listener);
                    }
                });
            }

        }
    }

    /**
     * 打开协议页面提示
     * 协议地址读取本地配置
     */
    public void OpenPrePrivacyProtocol(final String gameVer_res, final SollaFenSDKListener listener) {
        // Public, so it can also be called directly; it does not itself check whether the user has
        // already agreed.
        Logs.fi("SollaFenSDKLog", "OpenPrePrivacyProtocol " + SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl());
        /**
         * 在主线程执行
         */
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no privacy URL configured, the user only gets a config-error toast. Init is
                // never started, because MainLooperInit is reached only from the confirm callback.
                if(LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl())){
                    Logs.i("SollaFenSDKLog", " getPrePrivacyUrl is null !!!");
                    LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(),LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_cfgerror" ), Toast.LENGTH_LONG);
                    return ;
                }
                // Uses a translucent full-screen theme so the agreement page covers the game view.
                mLocalAgreement_View = new SollaFen_LocalAgreement_View(SollaFenDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                mLocalAgreement_View.show_webview(SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl(), new SollaFen_LocalAgreement_View.OnClickListener_Agreement()
                {
                    public void onClickConfirm(boolean open) {
                        // Only a confirm with open true proceeds. With open false init stays
                        // unstarted, and nothing in this class retries it.
                        if(open == true){
                            // Saved before init so later launches and SollaFenCheckUserAgreement see
                            // the user as agreed.
                            LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_sp_localInitagreement_agreen",true);
                            // Runs inside the dialog callback, which is on the main thread, so
                            // MainLooperInit still starts on the UI thread here.
                            MainLooperInit(gameVer_res, listener);
                        }
                    }
                });
                // The agreement listener is told as soon as the page is shown, not after the user
                // confirms. It receives (true,true), while SollaFenOpenUserAgreement sends
                // (false,true) when no channel page opens.
                SollaFenUnionCallBack.AgreementListener(true,true,null);
            }
        });
    }
    /**
     * 在主线程执行的Init函数
     * @param gameVer_res
     * @param listener
     */
    private void MainLooperInit(final String gameVer_res, final SollaFenSDKListener listener){

        Logs.fi("SollaFenSDKLog", " SollaFenSDKInit MainLooperInit start ");

        // A null listener aborts the whole init before any manager is set up, leaving useCheckLog
        // and the collector state untouched. It only logs, so the caller gets no other signal.
        if (null == listener) {
            Logs.f("SollaFenSDKLog", "SollaFenSDKInit  listener == null");

            return;
        }
        //初始化crash，并读取check配置
        try {
            // The crash handler is set up before any manager. It shares one try with the meta-data
            // read, so an exception in either skips the rest of that block and is only printed.
            SollaFenCrashHandler.getInstance().init_xcrash(SollaFenDataCollector.getInstance().getmActivity());
            ApplicationInfo appInfo = SollaFenDataCollector.getInstance().getmActivity().getPackageManager()
                    .getApplicationInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                //未设置为NO时都上传check日志
                String logChannel = appInfo.metaData.getString("useCheckLog");
                if (logChannel != null && "NO".equals(logChannel)) {
                    useCheckLog = false;
                } else {
                    useCheckLog = true;
                }
                Logs.i("SollaFenSDKLog", "useCheckLog == " +useCheckLog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //多次调用初始化时进行保护
        LTPromptWebview.ISPromptstart = false;

        //绑定回调
        SollaFenDataCollector.getInstance().setUnionSDKListener(listener);

        //初始化基础数据
        SollaFenDataCollector.getInstance().initBaseData();

        //设置游戏当前版本号
        SollaFenDataCollector.getInstance().getGameInfo().setGameVersion(gameVer_res);
        // The stored game version ends up as the app's trimmed version name, replacing gameVer_res
        // from the previous statement. gameVer_res is still sent separately as gameResVer in the
        // check log.
        SollaFenDataCollector.getInstance().getGameInfo().setGameVersion(LTSDKUtils.getAppVersion(SollaFenDataCollector.getInstance().getmActivity()).trim());
        //设置游戏当前版本code
        SollaFenDataCollector.getInstance().getGameInfo().setGameVersionCode(LTSDKUtils.getAppVersionCode(SollaFenDataCollector.getInstance().getmActivity()));

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕，初始化日志统计模块，将启动日志添加到数据库 ");
        /**
         * 初始化日志统计模块
         */
        LTStatisticsEntry.getInstance().initStatisticsLog(SollaFenDataCollector.getInstance().getmActivity());

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕，sdk初始化被调用打点 ");

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕，游戏端发送第三方的日志 初始化   ");
        // Started after base data and the statistics log are ready. The "open" event sent at the
        // end of this method also goes through this same analytics manager.
        LTAnalyticsChannelsManage.getInstance().init();

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕，启动崩溃日志上传&检查服务   ");

        /**
         * 分享，登录初始化
         */
        LTShareLoginChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕， 发送检查日志  ");
        // Verification, push and ads managers all receive the current Activity here. The lifecycle
        // methods later forward to these same singletons.
        LTVerificationChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());
        /**
         * 推送服务
         */
        LTPushChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());
        LTAdsChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());

        // Sent only after the analytics manager has been initialised above.
        SollaFenDataCollector.getInstance().sendAnalyticsSystemVison();

        /**
         * 设置AIHelp 初始化
         */
        SollaFenAIHelp.getInstance().LTAIHelpInit(null);

        /**
         * 加载渠道相关
         */
        LTChannelsManage.getInstance().init();

        //初始化联网,拉取必要参数
        Logs.i("SollaFenSDKLog", "  基础数据设置完毕，准备发起联网 biubiubiu..... ");
        // Started only after every manager above has been initialised. The INIT_NET_INIT constant
        // distinguishes this call from the INIT_NET_LOGIN value that the login checks pass.
        SollaFenDataCollector.getInstance().getLTInitNet().startInit(LTInitNet.INIT_NET_INIT);

        //check log
        if(useCheckLog) {
            // Bundles the versions for the init check log. gameVer carries the app version name
            // set above, and gameResVer carries the string the game passed in.
            JSONObject JStemp = new JSONObject();
            try {
                JStemp.put("gameType", "1");
                JStemp.put("gameVer", SollaFenDataCollector.getInstance().getGameInfo().getGameVersion());
                JStemp.put("gameVerCode", SollaFenDataCollector.getInstance().getGameInfo().getGameVersionCode());
                JStemp.put("gameResVer", gameVer_res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCheckLog("SollaFen_Init", JStemp.toString());
        }

        Logs.i("SollaFenSDKLog", "  基础数据设置完毕， 接口 调用完成 ");

        HashMap<String, Object> logMap = new HashMap<>();
        // Goes back through getInstance with the current Activity, which leaves the shared
        // Activity unchanged, and sends an "open" analytics event with an empty map.
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("open", logMap);

        /**
         * 初始化Appsflyer对应的检查函数
         */
        SollaFenDataCollector.getInstance().initCheckAppsFlyerSend();
    }

    // 开始Login
    private boolean isClickLogin = false;
    /**
     * Posts to the main handler even when the caller is already on the main thread. The login
     * therefore always starts on a later message, and this call returns at once.
     */
    public void SollaFenSDKShowLoginView() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKShowLoginView  ");

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sdkLogin();
            }
        });
    }

    /**
     * 登录函数
     */
    private void sdkLogin(){
        Logs.fi("SollaFenSDKLog", " sdkLogin starts  ");

        /**
         * 防暴力点击，1.5秒后解除
         */
        if(isClickLogin){
            Logs.i("SollaFenSDKLog", "SollaFenSDKShowLoginView isClickLogin == true ");
            return;
        }else{
            // The flag is shared with SDKSwitchAccount, so a login tap also blocks a
            // switch-account tap for 1.5 seconds, and the reverse. It is cleared by the delayed
            // main-thread message, not by the end of login; both users run on the main thread.
            isClickLogin =true;
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickLogin =false;
                }
            }, 1500);
        }
        //登录开始打点
        LTStatisticsEntry.getInstance().sendSdkEventLog("3004","sdk-login-start",null);

        // The login-start event above is sent even when this check fails, so it counts attempts
        // rather than completed logins.
        if(!LTAccountEntry.getInstance().checkLogin(LTInitNet.INIT_NET_LOGIN)){
            //检查网络，且在登录检测公共接口中完成任务
            return;
        }
        //真正调用登录
        LTAccountEntry.getInstance().LTAccountLogin();

        //清空当前用户信息
        SollaFenDataCollector.getInstance().clearCurrentUserInfo();


        //check log
        if(useCheckLog) {
            // Sent only after a login has passed both the click guard and the network check.
            sendCheckLog("SollaFen_Login", "");
        }
    }
    //是否自动登录
    public boolean isAutomLogin() {
        Logs.fi("SollaFenSDKLog", " isAutomLogin  ");
        // The answer comes straight from LTAccount's static state, with no main-thread hop or
        // check log.
        return  LTAccount.isAutomLogin();
    }

    /**
     * 设置UBI的dna_id
     * @param dna_id
     */
    public void SollaFenSDKSetUbiDnaId(String dna_id) {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKSetUbiDnaId dnaId： " + dna_id);


        /**
         * UbiDnaID相关打点
         */
        HashMap<String, Object> logMap = new HashMap<>();
        // The analytics event is sent before the id is stored, so it carries the id in its own
        // user_id field instead of relying on the collector.
        logMap.put("user_id", dna_id);
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).  SollaFenSDKSendAnalyticsInfoLog("ubiOpen", logMap);

        SollaFenDataCollector.getInstance().setUbiDnaId(dna_id);
    }
    /**
     * 设置角色数据
     * @param info  角色数据对象
     * @returns {void}
     */
    public void SollaFenSDKRoleInfo(LTRoleInfo info) {
        // A null role object is reported with a toast and nothing else runs, not even the check
        // log.
        if(info == null)
        {
            LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(),"角色信息设置错误，对象为空",Toast.LENGTH_LONG);
            return ;
        }
        int sendtype = 0;
        try {
            // Non-numeric or null sendtype text throws, is caught, and leaves sendtype at 0. For
            // example "1" gives 1, "abc" gives 0, and "3" gives 3, which the test below rejects.
            // Negative numbers pass that test.
            sendtype = Integer.parseInt(info.getSendtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.fi("SollaFenSDKLog", " sendType = " + sendtype);

        if (sendtype > 2) {
            LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), "角色信息设置错误，数据上报类型错误 sendType = " + sendtype, Toast.LENGTH_LONG);
            return;
        }
        if(sendtype ==1)
        {
            // Only sendtype 1 updates the consecutive-start-day counter, so the streak counts days
            // on which that kind of report was made.
            sendStartAppDayLog();
        }
        try{
            // Exceptions from the account layer are caught and logged, so the multimedia init and
            // the check log below still run.
            LTAccountEntry.getInstance().LTAccountSetGameInfo(sendtype,info);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", " e = " + e.getMessage());
        }


        /**
         * 登录类型时初始化多媒体语音
         */
        if(LTRoleInfo.LTROLE_SENDTYPE_LOGIN.equals(info.getSendtype())){

            try {
                // Voice is initialised only when the raw sendtype string equals
                // LTROLE_SENDTYPE_LOGIN. A failure is logged and swallowed, so role reporting is
                // not affected.
                LTMultiMediaChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());
            } catch (Exception e) {
                Logs.i("SollaFenSDKLog", " LTMultiMediaChannelsManage init e = " + e.toString());
            }
        }


        //check log
        if(useCheckLog) {
            JSONObject JStemp = new JSONObject();
            try {
                JStemp.put("sendType", sendtype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCheckLog("SollaFenSDKRoleInfo", "");
        }
    }

    /**
     * 登陆写入开始游戏完成
     * @param info  角色数据对象
     * @returns {void}
     */
    public  void SollaFenSDKRoleInfoLogin(LTRoleInfo info){

        // Unlike SollaFenSDKRoleInfo, a null role is ignored silently, and no start-day counting
        // or check log happens here. The report type is fixed to GAME_ROLE_TYPE_LOGIN.
        if(info == null)
        {
            return ;
        }
        try {
            LTAccountEntry.getInstance().LTAccountSetGameInfo(SollaFenConstant.GAME_ROLE_TYPE_LOGIN,info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多媒体语音 再次Init
     */
    public void SollaFenSDKMultiMediaInit_ex()
    {
        // Repeats the manager init that SollaFenSDKRoleInfo runs for login reports. Exceptions are
        // only printed.
        try {
            LTMultiMediaChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK登出
     */
    public void SollaFenSDKLogout() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKLogout start ");
        // Runs on the calling thread, with no main-thread hop and no click guard.
        LTAccountEntry.getInstance().LTAccountLogout();

        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_Logout", "");
        }
    }

    /**
     * 切换账号
     */
    public void SollaFenSDKSwitchAccount() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKSwitchAccount ");

        // Deferred to the main thread, so the guard flag shared with sdkLogin is only touched from
        // that one thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SDKSwitchAccount();
            }
        });
    }

    private void SDKSwitchAccount(){
        Logs.fi("SollaFenSDKLog", " SDKSwitchAccount start ");

        /**
         * 防暴力点击，1.5秒后解除
         */
        if(isClickLogin){
            Logs.i("SollaFenSDKLog", "SollaFenSDKSwitchAccount isClickLogin == true ");
            return;
        }else{
            isClickLogin =true;
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickLogin =false;
                }
            }, 1500);
        }
        //登录开始打点
        LTStatisticsEntry.getInstance().sendSdkEventLog("3004","sdk-login-start",null);

        /**
         * 检查网络
         */
        if(!LTAccountEntry.getInstance().checkLogin(LTInitNet.INIT_NET_LOGIN)){
            //检查网络，且在登录检测公共接口中完成任务
            return;
        }
        // Reached only after the guard and the network check pass. Unlike sdkLogin, the current
        // user info is not cleared here.
        LTAccountEntry.getInstance().LTAccountSwitchAccount();

        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_SwitchAccount", "");
        }
    }

    /**
     * SDK进入用户中心
     */
    public void SollaFenSDKShowUserCenter() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKShowUserCenter ");
        // Runs on the calling thread with no availability test. isUserCenterEnable is a separate
        // query the game can make first.
        LTAccountEntry.getInstance().LTAccountGoCenter();

        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_GoCenter", "");
        }
    }
    /**
     * SDK调出悬浮球功能接口--延时0.1秒执行
     */
    public void SollaFenSDKFloatViewFunction() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKFloatViewFunction ");
        // 表示延时0.1s执行任务
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LTAccountEntry.getInstance().LTFloatViewFunction();
            }
        }, 100);

        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_FloatViewFunction", "");
        }
    }
    /**
     * SDK关闭悬浮球功能接口
     */
    public void SollaFenSDKCloseFloatViewFunction() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKCloseFloatViewFunction ");
        // No delay here, so a close issued within 100 ms of SollaFenSDKFloatViewFunction runs
        // before that call's delayed open.
        LTAccountEntry.getInstance().LTCloseFloatViewFunction();
        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_FloatViewFunctionClose", "");
        }
    }
    /**
     * sdk给游戏客户端提供的充值接口。
     *
     * @param p 购买商品对象
     * @return {void}
     */
    public void SollaFenSDKPay(final LTProduct p) {
        // The ternary keeps a null product from being dereferenced in this log line.
        Logs.fi("SollaFenSDKLog", " product = "+(p == null?" null ":p.toString()));

        /**
         * 充值开始统计点
         */
        LTStatisticsEntry.getInstance().sendSdkEventLog("3005","sdk-pay-start",null);
        //判定数据是否为空
        if (null == p) {
            // The pay-start event above is sent before this check, so even a null product is
            // counted as a pay start.
            LTToast.makeText( SollaFenDataCollector.getInstance().getmActivity()," 道具信息为空。", Toast.LENGTH_LONG);
            return;
        }

        //处理重复点击

        if(SollaFenDataCollector.isIsExecutePay){
            // The duplicate guard is a static flag on SollaFenDataCollector. This method only sets
            // it, and nothing in this class clears it, so later pays stay blocked until it is
            // reset.
            Logs.e("SollaFenSDKLog","LTPayFormSdk IsExecute == true");
            return ;
        }else{
            // Set on the calling thread before the UI task is posted, so a second call that
            // arrives before the pay flow starts is still rejected.
            SollaFenDataCollector.isIsExecutePay = true;
        }

        //支付放在主线程执行
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The product is read when the task runs, so the getters see the state p has at
                // that moment. runOnUiThread runs the task immediately if the caller is already on
                // the UI thread.
                LTPayEntry.getInstance(SollaFenDataCollector.getInstance().getmActivity()).LTPayFormSdk( p.getProductId(), p.getPrice(), p.getCurrencyType(),  p.getProductName(),
                        p.getBuyNum(), p.getProductDesc(),p.getGamedDeliverUrl(),p.getCurrency(),p.getBuyNum(),p.getExtension(),p.getRoleLv(),p.getRoleVipLv());
            }
        });

        HashMap<String,Object> logMap = new HashMap<>();
        // The orderId sent to analytics is the product's extension string, and the user id comes
        // from the collector's current user info.
        logMap.put("userId", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
        logMap.put("price", p.getPrice());
        logMap.put("orderId", p.getExtension());
      SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).  SollaFenSDKSendAnalyticsInfoLog("PaymentStart", logMap);

        //check log
        if(useCheckLog) {
            // Built only for the check log. A failed put is printed, and the partly filled object
            // is still sent.
            JSONObject JStemp = new JSONObject();
            try {
                JStemp.put("propId", p.getProductId());
                JStemp.put("chargeCash", p.getPrice());
                JStemp.put("currencyType", p.getCurrencyType());
                JStemp.put("propName", p.getProductName());
                JStemp.put("propCount", p.getBuyNum());
                JStemp.put("propDes", p.getProductDesc());
                JStemp.put("Gameurl", p.getGamedDeliverUrl());
                JStemp.put("ExtendParams", p.getExtension());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCheckLog("SollaFen_Pay", JStemp.toString());
        }
    }

    /**
     * 打点接口--sdk-内核自定义打点接口
     * @param eventId   打点事件ID
     * @param eventName 打点事件名
     * @param logValue 参数
     */
    public void SollaFenSDKSendGameInfoLog(String eventId, String eventName, HashMap<String, Object> logValue) {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKSendGameInfoLog logID:" + eventId + " logKey : " + eventName);
        // A null map is logged as null and is still passed on to the statistics entry as it is.
        if(logValue == null) {
            Logs.i("SollaFenSDKLog", " SollaFenSDKSendGameInfoLog_value logID:" + eventId + " logKey : " + eventName + " logValue: null");
        }
        else {
            Logs.i("SollaFenSDKLog", " SollaFenSDKSendGameInfoLog_value logID:" + eventId + " logKey : " + eventName + " logValue: " + logValue.toString());
        }

        LTStatisticsEntry.getInstance().sendGameInfoLog(eventId,eventName,logValue);
    }

    /**
     * 设置打点的特殊属性
     * @param values  特殊属性打点内容
     * @returns {void}
     */
    public void SollaFenSDKSetSpecAttr(HashMap<String, String> values) {
        // Passed straight to the statistics entry; SollaFenSDKCleanSpecAttr removes what is stored
        // there.
        LTStatisticsEntry.getInstance().setSpecialAttributes(values);
    }
    /**
     * 打点的特殊属性清除
     * @returns {void}
     */
    public void SollaFenSDKCleanSpecAttr() {
        LTStatisticsEntry.getInstance().cleanSpecialAttributes();
    }

    /**
     * 发送信息打印接口--sdk-渠道事件ID
     * @param logKey 发送的Key
     * @param logValue 发送的Value
     * @return 无
     */
    public void SollaFenSDKSendAnalyticsInfoLog(String logKey, HashMap< String , Object > logValue) {
        // logValue is dereferenced for the log line, so callers must pass a map, possibly empty,
        // as the internal callers do. The empty first argument is the form without a channel,
        // unlike the _channels variant, which passes a channel number.
        Logs.fi("SollaFenSDKLog", "logKey : " + logKey + "  logValue : " + logValue.toString());
        LTAnalyticsChannelsManage.getInstance().SollaFenSendAnalyticsInfoLog("", logKey, logValue);
    }


    /**
     * 发送信息打印接口--指定渠道
     * 渠道11走华为的渠道扩展接口
     * @param channel 渠道号
     * @param logKey 发送的Key
     * @param logValue 发送的Value
     * @return 无
     */
    public void SollaFenSDKSendAnalyticsInfoLog_channels(int channel,String logKey, HashMap< String , Object > logValue) {
        // Has the same non-null requirement on logValue as the plain variant.
        Logs.fi("SollaFenSDKLog", "channel:" +channel + " logKey : " + logKey + "  logValue : " + logValue.toString());

        // Channel 11 goes through the map overload of SollaFenSDKChannelExtend, with a fixed
        // method name and logKey as the extra arguments. Every other channel number goes to the
        // analytics manager together with that number.
        if(channel == 11)
        {
            SollaFenSDKChannelExtend(logValue,"MethodName_Huawei_analytics",logKey);
        }else{
            LTAnalyticsChannelsManage.getInstance().SollaFenSendAnalyticsInfoLog_channels(channel,"", logKey, logValue);
        }
    }

    /**
     * 调出插屏接口
     */
    public void SollaFenSDKOpenFrame()
    {
    // Forwarded on the calling thread, with no main-thread hop or check log; SollaFenSDKCloseFrame
    // below works the same way.
    LTChannelsManage.getInstance().ShowFloatFrame();
    }

    /**
     * 关闭插屏接口
     */
    public void SollaFenSDKCloseFrame()
    {
    LTChannelsManage.getInstance().CloseFloatFrame();
    }

    /**
     * SDK退出游戏接口
     * 在主线程执行
     */
    public void SollaFenSDKExitGame(){
        Logs.fi("SollaFenSDKLog", " SollaFenSDKExitGame ");

            // When the channel's Exit() returns true, the channel has taken over the exit flow.
            // Only on false is the SDK's own LTExit dialog shown.
            SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //渠道优先拉起退出页面
                    if(!LTChannelsManage.getInstance().Exit()){
                        new LTExit(SollaFenDataCollector.getInstance().getmActivity()).show();
                    }
                }
            });



        //check log
        if(useCheckLog) {
            sendCheckLog("SollaFen_ExitGame", "");
        }
    }

    /**
     * 礼包兑换
     * @param giftCode
     * @param url
     * @param extendParams
     * @param listener
     */
    @Deprecated
    public void SollaFenSDKGiftExchange(final String giftCode, final String url,final String extendParams, final SollaFenGiftExchangeListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKGiftExchange, start "  );

        if(null == listener)
        {
            // A null listener shows a short toast and stops, and nothing is sent to the pay layer.
            Toast.makeText(SollaFenDataCollector.getInstance().getmActivity() , LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_callbackerror"), Toast.LENGTH_SHORT).show();
            return ;
        }

        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both gift methods reach LTPayExchangeGiftCode with the same three strings. Only
                // the listener type differs, and that type picks the overload.
                LTPayEntry.getInstance(SollaFenDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode(giftCode, url,extendParams,listener);
            }
        });
    }
    /**
     * 礼包兑换
     * @param giftCode
     * @param url
     * @param extendParams
     * @param listener
     */
    public void SollaFenSDKGiftCodeExchange(final String giftCode, final String url,final String extendParams, final SollaFenGiftCodeListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKGiftCodeExchange, start "  );

        if(null == listener)
        {
            Toast.makeText(SollaFenDataCollector.getInstance().getmActivity() , LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_callbackerror"), Toast.LENGTH_SHORT).show();
            return ;
        }

        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance(SollaFenDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode(giftCode, url,extendParams,listener);
            }
        });
    }

    /**
     * 根据渠道定制化开发的接口支持
     */
    public String  SollaFenSDKChannelExtend(String... values){
        // Returns "" for a null array or an empty first value. values[0] is always the operation
        // name.
        if(values ==null || LTSDKUtils.isEmpty(values[0])){
            return "";
        }
        else if(values[0].equals("SollaFenSDK_loadchannels_sdkid")){
            // This operation needs at least three values: the marker plus the two strings passed
            // to addChannelsSDK. Fewer values throw an index error. It is handled here and never
            // reaches the channel manager.
            SollaFenDataCollector.getInstance().addChannelsSDK(values[1],values[2]);
            return "";
        }
        else{
            // Every other operation is passed whole to the channel manager, and its result is
            // returned. This includes the arrays built by SollaFenToTabJoyAd and
            // SollaFenOpenNaverCafeHome.
            return LTChannelsManage.getInstance().Channel_Extend(values);
        }
    }
    /**
     * 根据渠道定制化接口
     * @param value
     * @param args
     * @returns {string}
     * @constructor
     */
    public String  SollaFenSDKChannelExtend(HashMap<String, Object> value,Object... args){
        // The map form used by SollaFenSDKSendAnalyticsInfoLog_channels for channel 11. The map
        // and the extra args are forwarded unchanged.
        return LTChannelsManage.getInstance().Channel_Extend(value,args);
    }

    /**
     * 设置通用接口监听，渠道对上层的接口回调
     * @param listener
     */
    public void SollaFenSDKSetExtendListener(SollaFenExtendListener listener)
    {
        // Stored in the data collector, so channel-side code can call back into the game through
        // it later.
        SollaFenDataCollector.getInstance().setSollaFenExtendListener(listener);
    }

    /**
     * 是否支持用户中心
     */
    public boolean isUserCenterEnable(){

        /**
         * 官方渠道直接支持
         */
        if(SollaFenDataCollector.isZenmeLinOfficial){
            // The static isZenmeLinOfficial flag short-circuits to true, and the channel is asked
            // only when it is false. The switch-account and logout checks below follow the same
            // pattern.
            return true;
        }
        return LTChannelsManage.getInstance().isUserCenterEnable();

    }
    /**
     * 是否支持切换账号
     */
    public boolean isSwitchAccountEnable(){
        /**
         * 官方渠道直接支持
         */
        if(SollaFenDataCollector.isZenmeLinOfficial){
            return true;
        }
        return LTChannelsManage.getInstance().isSwitchAccountEnable();
    }

    /**
     * 是否支持注销
     */
    public boolean isLogoutEnable(){

        /**
         * 官方渠道直接支持
         */
        if(SollaFenDataCollector.isZenmeLinOfficial){
            return true;
        }

        return LTChannelsManage.getInstance().isLogoutEnable();
    }


    /**
     * 通用的分享接口
     */
    public void SollaFenSDKSendShare(final int channel,final LTShareParams shareParams,final LTShareCallback callback){
        Logs.fi("SollaFenSDKLog", "SollaFenSDKSendShare type："+channel);
        // The share calls hop to the UI thread of the current Activity, so they need getInstance
        // to have been given a live Activity.
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().SollaFenSendShare(channel, shareParams,callback);
            }
        });
    }
    /**
     * 通用的分享接口
     */
    public void SollaFenSDKSendShare(final LTShareParams shareParams,final LTShareCallback callback){
        Logs.fi("SollaFenSDKLog", "SollaFenSDKSendShare ");
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().SollaFenSendShare(shareParams,callback);
            }
        });
    }

    /**
     * 发送分享任务
     * @param channel
     * @param taskId
     * @param shareParams
     * @param callback
     */
    public void SollaFenSendShareTask(final int channel,final String taskId,final LTShareParams shareParams,final LTShareCallback callback){
        Logs.fi("SollaFenSDKLog", "SollaFenSendShareTask type："+channel);
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().SollaFenSendShareTask(channel, taskId,shareParams,callback );
            }
        });
    }
    /**
     * 发送分享任务
     * @param taskId
     * @param shareParams
     * @param callback
     */
    public void SollaFenSendShareTask(final String taskId,final LTShareParams shareParams,final LTShareCallback callback){
        Logs.fi("SollaFenSDKLog", "SollaFenSendShareTask taskid："+taskId);
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTShareLoginChannelsManage.getInstance().SollaFenSendShareTask(taskId, shareParams,callback);
            }
        });
    }
    //** 判定是否是游客 */
    public boolean SollaFenCheckUserisgGuest() {
        // Answered by the channel manager, not by the SDK's own user info.
        return LTChannelsManage.getInstance().checkUserisgGuest();
    }

    /**
     * 拉起渠道账号绑定界面
     * @param listener
     */
    public void SollaFenChannelBindAccount(SollaFenAccountBindListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenChannelBindAccount ");
        // Unlike SollaFenSetChannelBindAccountListener, which only stores a listener, this opens
        // the binding flow with the given listener.
        LTChannelsManage.getInstance().bindAccount(listener);
    }

    /**
     * 通用绑定listener接口
     * @param listener
     */
    public void SollaFenSetChannelBindAccountListener(SollaFenAccountBindListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSetChannelBindAccount start");
        SollaFenDataCollector.getInstance().setmSollaFenAccountBindListener(listener);
    }

    /**
     * 客服系统相关
     */
    public void SollaFenSDKFeedback() {

        Logs.fi("SollaFenSDKLog", "SollaFenSDKFeedback, start "  );

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The customer service entry is opened on the main thread through the main
                // handler, so this call returns before it appears.
                LTOpServiceEntry.getInstance().EnterServiceQuestion();
            }
        });
    }

    /**
     * 打开特定页面
     */
    public void SollaFenSDKOpenSpecificWebView(String webUrl) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKGetGameNotice, webUrl : " + webUrl);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // webUrl is captured by the posted task. Empty URLs are not filtered here, unlike
                // in SollaFenSDKOpenWebview.
                LTWebViewEntry.getInstance().OpenSpecificWebView(webUrl);
            }
        });
    }

    /**
     * 从SDK进入分享
     * @param shareType
     * @param shareData
     */
    public void SollaFenSDKGoSnsShare(int shareType,Bundle shareData) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKGoSnsShare, thirdType : " + shareType);
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shareData must not be null. Any missing key comes back as null from the Bundle
                // and is passed on as null.
                String messageTitle = shareData.getString("message_title");
                String messageContent = shareData.getString("message_content");
                String messagePicPath = shareData.getString("local_img_path");
                String contentUrl = shareData.getString("net_url");

                LTChannelsManage.getInstance().GoSnsShare(shareType,messageTitle,messageContent,messagePicPath,contentUrl);
            }
        });
    }
    /**
     * 拉取游戏公告信息
     */
    public void SollaFenSDKGetGameNotice(int noticeType, SollaFenGameNoticeListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKGetGameNotice, noticeType : " + noticeType);
        // A new SollaFenGameNotice is built on each call with the current Activity, and the
        // listener receives its result.
        new SollaFenGameNotice(SollaFenDataCollector.getInstance().getmActivity()).getGameNotice(noticeType,listener);
    }
    /**
     * 拉取活动信息
     */
    public void SollaFenSDKQueryNotice( SollaFenActivityNotice.ActivityNoticeListener listener) {
        SollaFenActivityNotice.getInstance().isNotice(SollaFenDataCollector.getInstance().getmActivity(),listener);
    }
    /**
     * 打开活动公告
     */
    public void SollaFenSDKOpenNotice( ) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDKOpenNotice, start"  );

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Activity is read when the task runs, not when this method is called.
                SollaFenActivityNotice.getInstance().OpenNoticeWebView(SollaFenDataCollector.getInstance().getmActivity());
            }
        });
    }
    /**
     * 获取渠道请求结构体
     */
    public LTChannelsBaseInterface SollaFenSDKGetChannelsObject()
    {
        // Returns the channel manager's object as it is, so the caller works on the same instance
        // the manager uses.
        return LTChannelsManage.getInstance().getChannelsObject();
    }

    /**
     * 获取Servicecode
     */
    public String SollaFenSDKgetServicecode(){

        Logs.fi("SollaFenSDKLog", "SollaFenSDKgetServicecode statrt" );
        return SollaFenDataCollector.getInstance().getServicecode();
    }
    /**
     * 获取差分包CDN地址
     */
    public void SollaFenSDKgetUpdateCDNPath(SollaFenUpdatePCDNPathListener listener){

        // A null listener returns at once, with no callback and no log.
        if( null == listener){
            return ;
        }
        // Same main-thread pattern as SollaFenSDKInit: a direct call on the main thread, a post
        // otherwise. Either way the listener is invoked on the main thread.
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if(isMainThread){
            getUpdateCDNPath(listener);
        }else{
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getUpdateCDNPath(listener);
                }
            });
        }
    }
    /**
     * Must run on the main thread (see SollaFenSDKgetUpdateCDNPath). Exactly one of getPathSuccess
     * or getPathFail is called.
     */
    private void getUpdateCDNPath( final SollaFenUpdatePCDNPathListener listener)
    {
        /**
         * 依次尝试联网数据、本地缓存、本地配置中的CDN地址
         */
        String CdnPathList = SollaFenDataCollector.getInstance().getNetInitData().getCdnPathList();
        // Values of three characters or fewer count as unset and fall through to the next source.
        // For example, a network value of "{}" (2 characters) with a cached "{"a":1}" returns the
        // cached value.
        if (LTSDKUtils.isEmpty(CdnPathList) || CdnPathList.length()<=3){
            CdnPathList = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),"sp_cdnPathlList_Key","");
            if (LTSDKUtils.isEmpty(CdnPathList) || CdnPathList.length()<=3) {
                // The local config is the last source and is used as it is, even when short. The
                // check below rejects only an empty value.
                CdnPathList = SollaFenDataCollector.getInstance().getLocalInitData().getCdnPathList();
            }
        }

        Logs.fi("SollaFenSDKLog", " SollaFenSDKgetUpdateCDNPath 33 CdnPathList = " + CdnPathList);
        if(LTSDKUtils.isEmpty(CdnPathList)){
            // 501 is the only failure code this method reports. It covers both no value at all and
            // text that does not parse.
            listener.getPathFail(501);
        }else{
            JSONObject jsonResult;
            try {
                // The text must parse as a JSON object, so a JSON array string also ends in
                // getPathFail(501).
                jsonResult = new JSONObject(CdnPathList);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.getPathFail(501);
                return ;
            }
            listener.getPathSuccess(jsonResult);
        }
    }
    /**
     * 参数重新设置并继续登录
     * @param ConfigKey
     * @param ConfigValue
     * @param listener
     */
    public void SollaFenSDKResetConfigLogin(final String ConfigKey, final String ConfigValue, SollaFenResetConfigLoginListener listener) {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKResetConfigLogin  start ");
        // Handed to the cloud-game entry. Only logging is added here, and the keys, value and
        // listener pass through unchanged.
        SollaFenSDKCloudGameEntry.getInstance().SollaFenSDKResetConfigLogin( ConfigKey,ConfigValue,listener);
    }

    /**
     * 处理退出
     */
    public void SollaFenSDKCloudGameExit() {
        Logs.fi("SollaFenSDKLog", " SollaFenSDKCloudGameExit  start ");
        SollaFenSDKCloudGameEntry.getInstance().SollaFenSDKCloudGameExit();
    }

//------------------send call log

    /**
     * 发送check 日志
     * @param func
     * @param json
     */
    private void sendCheckLog(String func,String json) {
        Logs.fi("SollaFenSDKLog", "function == " +func + ", json == " + json);
        // Every check log becomes a statistics event with id "114" and name "sdk-debug". It
        // carries the calling function's name and its JSON text, which is empty for most callers.
        HashMap<String,Object> logMap = new HashMap<>();
        logMap.put("function", func);
        logMap.put("params", json);
        LTStatisticsEntry.getInstance().sendGameInfoLog("114","sdk-debug",logMap);
    }

    //------------------------渠道相关信息访问接口
    public String getServiceId(){
        // Each of these accessors reads one key from the SDK config through
        // LTSDKUtils.getCfgValue, so the key strings here must match the config keys.
        return   LTSDKUtils.getCfgValue("serviceId");
    }

    public String getChannelId(){
        return   LTSDKUtils.getCfgValue("channelId");
    }

    public String getChannelName(){
        return   LTSDKUtils.getCfgValue("channelName");
    }

    public String getDeviceGroupId(){
        return   LTSDKUtils.getCfgValue("deviceGroupId");
    }
    public String getsnId(){
        String servicid = getServiceId();
        // The snid is derived rather than configured: the configured serviceId is looked up in
        // SollaFenSnidMapping.
        String mSnid = SollaFenSnidMapping.getInstance().getSnidForServiceId(servicid);
        Logs.fi("SollaFenSDKLog", "snid="+mSnid);
        return  mSnid;
    }
    public String getOpId(){
        return   LTSDKUtils.getCfgValue("opid");
    }

    public String getGameAbout(){
        // Reads the "about" entry of the "game" section through getInfoValue, not through the flat
        // config keys used above.
        return LTSDKUtils.getInfoValue("game","about");
    }
    public String getLocaleId(){
        return LTSDKUtils.getCfgValue( "localeId");
    }


    public boolean channelsDispatcher(Activity activity, HashMap<String, Object> params, LTDispatcherCallBack callback){
        // The result and the callback come from the channel manager. The Activity given here is
        // not stored as the shared one.
        return LTChannelsManage.getInstance().ChannelsDispatcher(activity,params,callback);
    }
    /**
     * 打开带有导航栏的WEB
     * 使用LTBaseSDKOpenSpecificWebView代替
     * @param webUrl
     */
    @Deprecated
    public void SollaFenSDKOpenWebviewWithNavbar(String webUrl) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSDKOpenWebviewWithNavbar " );
        // Forwards to SollaFenSDKOpenSpecificWebView, so the URL opens through LTWebViewEntry.
        SollaFenSDKOpenSpecificWebView(webUrl);
    }
    /**
     * 通用打开WEB
     * @param webUrl
     */
    public void SollaFenSDKOpenWebview(final String webUrl) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSDKOpenWebview url:" +webUrl );
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty URL makes the posted task do nothing, with no callback or message. This
                // overload always shows a title, the same as passing true to the two-argument
                // form.
                if(!LTSDKUtils.isEmpty(webUrl))
                {
                    new LTSpecifyingWebView(SollaFenDataCollector.getInstance().getmActivity(), true).show_webview(webUrl);
                }
            }
        });
    }

    public void SollaFenSDKOpenWebview(final String webUrl,final boolean  hasTitle) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSDKOpenWebview url:" +webUrl );
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!LTSDKUtils.isEmpty(webUrl))
                {
                    new LTSpecifyingWebView(SollaFenDataCollector.getInstance().getmActivity(), hasTitle).show_webview(webUrl);
                }
            }
        });
    }
    /**
     * 开始验证
     * @param username
     * @param callback
     */
    public void SollaFenStartVerification(final String username,final LTVerificationCallback callback) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenStartVerification extend = " +username + " callback = " +callback );
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Verification starts on the UI thread of the current Activity, and the username
                // and callback are captured for the task.
                LTVerificationChannelsManage.getInstance().startVerification(username,callback);
            }
        });
    }

    /**
     * 发送游戏进度事件
     * @param eventId
     */
    public void SollaFenSendGameProcess(final int eventId) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSendGameProcess event = " +eventId );
        // The event id is handed to the data collector with no thread switch and no check log.
        SollaFenDataCollector.getInstance().consumeGameEvent(eventId);
    }

    /**
     * 游戏端监听公告信息
     * @param listener
     */
    public void SollaFenSetSDKNoticeListener(final SollaFenSDKNoticeListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSetSDKNoticeListener listener =  " +listener );
        SollaFenDataCollector.getInstance().setSollaFenSDKNoticeListener(listener);
    }

    /**
     * 登录时公告信息打开
     */
    public void SollaFenOpenLoginNotice() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenOpenLoginNotice  " );
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login notices and activity notices both go through SollaFenNativeNoticeManage,
                // but they call different show methods.
                SollaFenNativeNoticeManage.getInstance().showNotice();
            }
        });
    }
    /**
     * 活动信息打开
     */
    public void SollaFenOpenActivityNotice() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenOpenActivityNotice  " );
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SollaFenNativeNoticeManage.getInstance().showGameNotice();
            }
        });
    }

    /**
     *活动详情打开
     */
    public void SollaFenOpenAvtivtyDetils(final String id, final String level, final String viplevel,  SollaFenSDKActivityDetilsListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenOpenAvtivtyDetils  " );
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three strings and the listener are captured for the UI task, and the data
                // collector opens the detail page.
                SollaFenDataCollector.getInstance().OpenAvtivtyDetils(id, level, viplevel, listener);
            }
        });
    }


    /**
     * 设置通知状态 是否开启
     * @param enabled
     */
    public void SollaFenSetPushStatus(final boolean enabled) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenSetPushStatus status = " +enabled );
        // Forwarded to the channel manager on the calling thread; SollaFenGetPushStatus reads the
        // value back from the same manager.
        LTChannelsManage.getInstance().setPushStatus(enabled);
    }

    /**
     * 获取通知状态 是否开启
     */
    public boolean SollaFenGetPushStatus() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenGetPushStatus "  );
        return  LTChannelsManage.getInstance().getPushStatus();
    }

    /**
     * 初始化 多媒体语音
     * @param openId
     */
    public void SollaFenMultiMediaInit(final String openId) {
        Logs.i("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaInit " );
        // Unlike the init run by SollaFenSDKRoleInfo and SollaFenSDKMultiMediaInit_ex, this form
        // passes an openId and is not wrapped in a try, so exceptions reach the caller.
        LTMultiMediaChannelsManage.getInstance().init(SollaFenDataCollector.getInstance().getmActivity(),openId);
    }

    /**
     * 启动录音
     */
    public void SollaFenStartRecording() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenStartRecording"  );
        // The recording and playback calls below are plain forwards to the multimedia manager on
        // the calling thread. In this class the manager is initialised only by a login role
        // report, SollaFenSDKMultiMediaInit_ex or SollaFenMultiMediaInit.
        LTMultiMediaChannelsManage.getInstance().StartRecording();
    }
    /**
     * 启动录音，并实时识别
     */
    public void SollaFenStartRecordingWithStreamingRecognition() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenStartRecordingWithStreamingRecognition"  );
        LTMultiMediaChannelsManage.getInstance().StartRecordingWithStreamingRecognition();
    }

    /**
     * 停止录音
     */
    public void SollaFenStopRecording() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenStopRecording"  );
        LTMultiMediaChannelsManage.getInstance().StopRecording();
    }

    /**
     * 在录音中暂停录音
     */
    public void SollaFenPauseRecording() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPauseRecording"  );
        LTMultiMediaChannelsManage.getInstance().PauseRecording();
    }
    /**
     * 恢复录音
     */
    public void SollaFenResumeRecording() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenResumeRecording"  );
        LTMultiMediaChannelsManage.getInstance().ResumeRecording();
    }
    /**
     * 取消录音
     */
    public void SollaFenCancelRecording() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenCancelRecording"  );
        LTMultiMediaChannelsManage.getInstance().CancelRecording();
    }

    /**
     * 查询正在录音的音量大小
     * @return
     */
    public int SollaFenPttGetMicLevel() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttGetMicLevel"  );
        // Returns the manager's value unchanged; the getters below behave the same way.
        return  LTMultiMediaChannelsManage.getInstance().PttGetMicLevel();
    }

    /**
     * 设置MIC音量大小
     * @param level
     */
    public void SollaFenPttSetMicVolume(int level) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttSetMicVolume"  );
        LTMultiMediaChannelsManage.getInstance().PttSetMicVolume(level);
    }
    /**
     * 获得MIC音量大小
     */
    public int SollaFenPttGetMicVolume() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttGetMicVolume"  );
        return LTMultiMediaChannelsManage.getInstance().PttGetMicVolume();
    }
    /**
     * 获取SPEAKER的音量大小
     */
    public int SollaFenPttGetSpeakerLevel() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttGetSpeakerLevel"  );
        return LTMultiMediaChannelsManage.getInstance().PttGetSpeakerLevel();
    }

    /**
     * 设置SPEAKER的音量大小
     */
    public void SollaFenPttSetSpeakerVolume(int level) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttSetSpeakerVolume"  );
        LTMultiMediaChannelsManage.getInstance().PttSetSpeakerVolume(level);
    }

    /**
     * 获取SPEAKER的音量大小
     */
    public int SollaFenPttGetSpeakerVolume() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPttGetSpeakerVolume"  );
        return LTMultiMediaChannelsManage.getInstance().PttGetSpeakerVolume();
    }

    /**
     * 停止播放录音文件
     */
    public void SollaFenStopPlayFile() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenStopPlayFile"  );
        LTMultiMediaChannelsManage.getInstance().StopPlayFile();
    }
    /**
     * 播放录音文件
     */
    public void SollaFenPlayRecordedFile(String filePath) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPlayRecordedFile"  );
        LTMultiMediaChannelsManage.getInstance().PlayRecordedFile(filePath);
    }

    /**
     * 根据音量大小播放录音文件
     */
    public void SollaFenPlayRecordedFileVoice(String filePath, int voice) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPlayRecordedFileVoice"  );
        LTMultiMediaChannelsManage.getInstance().PlayRecordedFileVoice(filePath,voice);
    }
    /**
     * 设置录音的最大时长
     */
    public void SollaFenSetMaxMessageLength(int max) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenPlayRecordedFileVoice"  );
        LTMultiMediaChannelsManage.getInstance().SetMaxMessageLength(max);
    }
    /**
     * 获得声音文件的时长
     */
    public int LTVoiceGetVoiceFileDuration(String filePath) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, LTVoiceGetVoiceFileDuration filePath = " +filePath  );
        return LTMultiMediaChannelsManage.getInstance().LTVoiceGetVoiceFileDuration(filePath);
    }

    /**
     * 语音转文字，不翻译
     */
    public void LTVoiceSpeechToText(final String fileID) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, LTVoiceSpeechToText"  );
        LTMultiMediaChannelsManage.getInstance().LTVoiceSpeechToText(fileID);
    }
    /**
     * 语音转文字，并翻译
     */
    public void LTVoiceSpeechToText(final String fileID, final String sourceLang, final String targetLang) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, LTVoiceSpeechToText fileID = " +fileID+" speech = " +sourceLang+ " translate = " +targetLang );
        LTMultiMediaChannelsManage.getInstance().LTVoiceSpeechToText(fileID,sourceLang,targetLang);
    }

    /**
     * 多媒体语音-回调设置
     */
    public void SollaFenMultiMediaListener(LTMultiMediaCallback channel_listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaListener"  );
        // Sets the callback on the multimedia manager. The void voice calls in this class return
        // nothing themselves.
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaListener(channel_listener);
    }

    /**
     * 多媒体语音-设置OpenId
     */
    public void SollaFenMultiMediaSetOpenId(String OpenId) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetOpenId"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetOpenId(OpenId);
    }
    /***
     * 多媒体语音--进入房间
     */
    public void SollaFenMultiMediaEnterRoom(String RoomId,int RoomType) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnterRoom"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnterRoom(RoomId,RoomType);
    }

    /**
     * 退出房间
     */
    public void SollaFenMultiMediaExitRoom() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaExitRoom"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaExitRoom();
    }
    /***
     * 是否进入房间
     */
    public boolean SollaFenMultiMediaIsRoomEntered() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaIsRoomEntered"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaIsRoomEntered();
    }
    /**
     * 获取OpenId
     */
    public String SollaFenMultiMediaGetOpenId() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetOpenId"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetOpenId();
    }
    /**
     * 获取房间类型
     */
    public int  SollaFenMultiMediaGetRoomType() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetRoomType"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetRoomType();
    }
    /**
     * 更换房间类型
     */
    public void SollaFenMultiMediaChangeRoomType(int roomtype) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaChangeRoomType"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaChangeRoomType(roomtype);
    }
    /**
     * 获取MIC的状态
     */
    public int SollaFenMultiMediaGetMicState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetMicState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetMicState();
    }
    /**
     * 打开/关闭/mic
     */
    public void SollaFenMultiMediaEnableMic(boolean closemic) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableMic"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableMic(closemic);
    }
    /**
     * 获取音频采集设备的打开和关闭状态
     */
    public boolean SollaFenMultiMediaGetAudioCaptureDeviceState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetAudioCaptureDeviceState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetAudioCaptureDeviceState();
    }
    /**
     * 打开/关闭/audio capture
     */
    public void SollaFenMultiMediaEnableAudioCaptureDevice(boolean closeaudiocapture) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableAudioCaptureDevice"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableAudioCaptureDevice(closeaudiocapture);
    }
    /**
     * 获取 发送 状态的打开和关闭状态
     */
    public boolean  SollaFenMultiMediaGetAudioSendEnabledState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetAudioSendEnabledState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetAudioSendEnabledState();
    }

    /**
     * 打开或者关闭 发送 状态
     */
    public void SollaFenMultiMediaEnableAudioSend(boolean closeaudiosend) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableAudioSend"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableAudioSend(closeaudiosend);
    }
    /***
     * 获取MIC的音量
     * @return
     */
    public  int SollaFenMultiMediaGetMicLevel() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetMicLevel"  );
        return  LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetMicLevel();
    }

    /**
     * 获取自己发送语音时候的大小
     */
    public int SollaFenMultiMediaGetSendStreamLevel() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetSendStreamLevel"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetSendStreamLevel();
    }

    /**
     * 设置Mic的音量大小
     */
    public void SollaFenMultiMediaSetMicVolume(int volumelevel) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetMicVolume"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetMicVolume(volumelevel);
    }
    /**
     * 获得Mic的音量
     */
    public  int  SollaFenMultiMediaGetMicVolume() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetMicVolume"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetMicVolume();
    }
    /**
     * speak的打开和关闭
     */
    public void SollaFenMultiMediaEnableSpeaker(boolean closespeaker) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableSpeaker"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableSpeaker(closespeaker);
    }
    /**
     * speak状态打开和关闭
     */
    public int SollaFenMultiMediaGetSpeakerState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetSpeakerState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetSpeakerState();
    }
    /**
     * 音频播放的打开和关闭
     */
    public void SollaFenMultiMediaEnableAudioPlayDevice(boolean closeaudioplay) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableAudioPlayDevice"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableAudioPlayDevice(closeaudioplay);
    }

    /**
     * 音频播放状态打开和关闭
     */
    public boolean SollaFenMultiMediaGetAudioPlayDeviceState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetAudioPlayDeviceState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetAudioPlayDeviceState();
    }
    /**
     * 接收音频的打开和关闭
     */
    public void SollaFenMultiMediaEnableAudioRecv(boolean closeaudiorece) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableAudioRecv"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableAudioRecv(closeaudiorece);
    }
    /**
     * 接收音频状态
     */
    public boolean SollaFenMultiMediaGetAudioRecvState() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetAudioRecvState"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetAudioRecvState();
    }
    /**
     * 扬声器的声音
     */
    public int  SollaFenMultiMediaGetSpeakerLevel() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetSpeakerLevel"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetSpeakerLevel();
    }

    /**
     * 某个人发送语音的大小
     */
    public int  SollaFenMultiMediaGetRecvStreamLevel(String openId) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetRecvStreamLevel"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetRecvStreamLevel(openId);
    }
    /**
     * 设置播放的音量
     */
    public void SollaFenMultiMediaSetSpeakerVolume(int speakerlevel) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetSpeakerVolume"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetSpeakerVolume(speakerlevel);
    }
    /**
     * 获取播放的音量
     */
    public int  SollaFenMultiMediaGetSpeakerVolume() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetSpeakerVolume"  );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetSpeakerVolume();
    }
    /**
     * 耳返调试
     */
    public void SollaFenMultiMediaEnableLoopBack(boolean enable) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableLoopBack"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableLoopBack(enable);
    }
    /**
     * 设置TEAM ID
     * @param teamId
     */
    public void SollaFenMultiMediaSetRangeAudioTeamID(int teamId) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetRangeAudioTeamID"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetRangeAudioTeamID(teamId);
    }
    /**
     * 设置空间音效模式
     * @param audioMode
     */
    public void SollaFenMultiMediaSetRangeAudioMode(int audioMode) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetRangeAudioMode"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetRangeAudioMode(audioMode);
    }
    /**
     * 更新接收音频距离
     * @param Range
     */
    public void SollaFenMultiMediaUpdateAudioRecvRange(int Range) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaUpdateAudioRecvRange"  );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaUpdateAudioRecvRange(Range);
    }

    /**
     * 空间音效 更新自身位置
     * @param postionindexs
     * @param x
     * @param y
     * @param z
     */
    public void SollaFenMultiMediaUpdateSelfPosition(int  []postionindexs, float []x, float []y, float []z) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaUpdateSelfPosition"  );
        // The four arrays are forwarded as they are; no length or null check is made here.
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaUpdateSelfPosition(postionindexs,x,y,z);
    }

    /**
     * 初始化 空间音频
     */
    public void SollaFenMultiMediaInitSpatializer() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaInitSpatializer" );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaInitSpatializer();
    }

    /**
     *  启用/关闭 空间音频
     */
    public void SollaFenMultiMediaEnableSpatializer(boolean headTrack,boolean isHeardFree ) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaEnableSpatializer" );
        LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaEnableSpatializer(headTrack, isHeardFree);
    }

    /**
     * 查询 空间音频功能是否开启
     */
    public boolean SollaFenMultiMediaIsEnableSpatializer() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaIsEnableSpatializer" );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaIsEnableSpatializer();
    }

    /**
     * 设置服务器音频路由
     */
    public  int SollaFenMultiMediaSetServerAudioRoute(int audiorouterarea, ArrayList<String> routes,int gameserverarea,ArrayList<String> gameServerRoutes) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaSetServerAudioRoute" );
        // Returns the manager's result code unchanged, with the two route lists passed by
        // reference.
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaSetServerAudioRoute(audiorouterarea, routes,gameserverarea, gameServerRoutes);
    }

    public int SollaFenMultiMediaGetServerAudioRoute(int area,ArrayList<String> routes) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, SollaFenMultiMediaGetServerAudioRoute" );
        return LTMultiMediaChannelsManage.getInstance().SollaFenMultiMediaGetServerAudioRoute(area, routes);
    }

    /**
     * 国际化--设置Locale
     * @param gamaeLocale
     */
    public void SollaFenUpdateLocale(Locale gamaeLocale) {

        Logs.fi("SollaFenSDKLog", "SollaFenUpdateLocale   start " );
        // A null locale is ignored and nothing changes.
        if(gamaeLocale != null) {
            Logs.fi("SollaFenSDKLog", "SollaFenUpdateLocale   pNewUserLocale:" + gamaeLocale.toString());
            //更新资源中的locale信息
            LTLocaleUtils.baseUpdateLocale(SollaFenDataCollector.getInstance().getmActivity(),gamaeLocale);

            // Storing the locale here is what lets onResume reapply it each time the Activity
            // comes back.
            SollaFenDataCollector.getInstance().setmUserLocale(gamaeLocale);

            // AI help is updated last, after the resources and the stored locale.
            SollaFenAIHelp.getInstance().LTAIHelpUpdateLocale(gamaeLocale);
        }
    }
    //协议监听
    public void SollaFenSetAgreementListener(SollaFenUserAgreementListener listener) {
        Logs.fi("SollaFenSDKLog", "SollaFenSetAgreementListener, start" );
        SollaFenDataCollector.getInstance().setmAgreementListener(listener);
    }
    //打开协议
    public void SollaFenOpenUserAgreement() {
        Logs.fi("SollaFenSDKLog", "SollaFenOpenUserAgreement, start" );

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                //尝试调用渠道用户协议
                if(!LTChannelsManage.getInstance().openUserAgreement()){
                    // When the channel does not take the request (openUserAgreement returns
                    // false), the agreement listener is called with false as its first flag
                    // instead.
                    SollaFenUnionCallBack.AgreementListener(false,true,null);
                }
            }
        });
    }


    /**
     * 判断是否是显示本地协议页面，若显示返回值false
     */
    public boolean SollaFenCheckUserAgreement() {
        boolean isAgree = (boolean) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen",false);
        boolean isShowAgreemwnt = (boolean) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_localInit_agreement",false);
        String agreement_ver = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),"sp_agreement_version_Key","0");
        Logs.i("SollaFenSDKLog", " SollaFenSDKInit isAgree = " + isAgree + " isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreement_ver);
        // Returns false in exactly the case where SollaFenSDKInit would show the local agreement
        // page first, and true when init would go straight to MainLooperInit.
        if(isShowAgreemwnt && (!isAgree) && (agreement_ver.equals("0") || agreement_ver.equals("") )){
            return false;
        }else {
            return true;
        }
    }

    //Activity生命周期
    public void onPause() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onPause" );
        // The float view is hidden on pause and shown again in onResume and onRestart. onStart
        // does not show it.
        LTChannelsManage.getInstance().onPause();

        SollaFenFloatManager.getInstance().gone();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onPause();

        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().onPause();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onPause();

        /**
         * 多媒体语音
         */
        LTMultiMediaChannelsManage.getInstance().onPause();

        /**
         *推送
         */
        LTPushChannelsManage.getInstance().onPause();

        //check log
        if(useCheckLog) {
            sendCheckLog("onPause", "");
        }
    }

    public void onStart() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onStart" );

        // Unlike onPause and onResume, onStart does not forward to the multimedia manager.
        LTChannelsManage.getInstance().onStart();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onStart();

        /**
         * 调用数据采集接口
         */
        LTAnalyticsChannelsManage.getInstance().onStart();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onStart();

        /**
         *推送
         */
        LTPushChannelsManage.getInstance().onStart();

        //check log
        if(useCheckLog) {
            sendCheckLog("onStart", "");
        }
    }

    public void onResume() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onResume" );

        //更新资源中的locale信息
        if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
            // Reapplies the locale saved by SollaFenUpdateLocale before the channels resume, so
            // resources resolve in the game's chosen language.
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getmUserLocale());
        }

        LTChannelsManage.getInstance().onResume();

        SollaFenFloatManager.getInstance().show();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onResume();
        /**
         * 调用数据采集接口
         */
        LTAnalyticsChannelsManage.getInstance().onResume();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onResume();

        /**
         * 多媒体语音
         */
        LTMultiMediaChannelsManage.getInstance().onResume();

        /**
         *推送
         */
        LTPushChannelsManage.getInstance().onResume();

        //check log
        if(useCheckLog) {
            sendCheckLog("onResume", "");
        }
    }

    public void onRestart() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onRestart" );

        LTChannelsManage.getInstance().onRestart();

        SollaFenFloatManager.getInstance().show();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onRestart();

        /**
         * 调用数据采集接口
         */
        LTAnalyticsChannelsManage.getInstance().onRestart();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onRestart();

        /**
         * 多媒体语音
         */
        LTMultiMediaChannelsManage.getInstance().onRestart();

        /**
         *推送
         */
        LTPushChannelsManage.getInstance().onRestart();

        //check log
        if(useCheckLog) {
            sendCheckLog("onRestart", "");
        }
    }

    public void onBackPressed() {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onBackPressed" );
        // Only the channel and verification managers receive back presses.
        LTChannelsManage.getInstance().onBackPressed();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onBackPressed();

        //check log
        if(useCheckLog) {
            sendCheckLog("onBackPressed", "");
        }

    }

    public void onNewIntent(Intent intent) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onNewIntent" );
        LTChannelsManage.getInstance().onNewIntent(intent);

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onNewIntent(intent);

        /**
         * 调用数据采集接口
         */
        LTAnalyticsChannelsManage.getInstance().onNewIntent(intent);

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onNewIntent(intent);

        /**
         * 推送
         */
        LTPushChannelsManage.getInstance().onNewIntent(intent);

        //check log
        if(useCheckLog) {
            sendCheckLog("onNewIntent", "");
        }

    }

    public void onStop(){
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onStop" );
        LTChannelsManage.getInstance().onStop();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onStop();

        /**
         * 调用数据采集接口
         */
        LTAnalyticsChannelsManage.getInstance().onStop();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onStop();

        /**
         * 多媒体语音
         */
        LTMultiMediaChannelsManage.getInstance().onStop();
        /**
         *推送
         */
        LTPushChannelsManage.getInstance().onStop();

        //check log
        if(useCheckLog) {
            sendCheckLog("onStop", "");
        }
    }

    public void onDestroy(){
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onDestroy" );
        // Managers are torn down first, then statistics. The data collector is cleared last, after
        // every manager has been told.
        LTChannelsManage.getInstance().Destroyed();
        SollaFenFloatManager.getInstance().reset();

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().Destroyed();
        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().Destroyed();

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().Destroyed();

        /**
         * 多媒体语音
         */
        LTMultiMediaChannelsManage.getInstance().Destroyed();
        /**
         *推送
         */
        LTPushChannelsManage.getInstance().Destroyed();

        /**
         * 打点关闭
         */
        LTStatisticsEntry.getInstance().destroyStatistics();

        /**
         * 基础内存清理
         */
        SollaFenDataCollector.getInstance().onDestroy();

        //check log
        if(useCheckLog) {
            sendCheckLog("onDestroy", "");
        }
    }

    public void onActivityResult( int requestCode,  int resultCode, Intent data){

        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onActivityResult  requestCode = " +requestCode +" resultCode = " + resultCode );

        //webview的请求结果只交给webview处理
        if(SollaFenConstant.REQUEST_CODE_FILE_CHOOSER == requestCode && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED))
        {
            // File-chooser results with OK or CANCELED go only to the held JS webview and stop
            // here; if no webview is held, the result is dropped. Any other result code for that
            // request falls through to the normal forwarding below.
            if(SollaFenDataCollector.getInstance().mLTJsWebviewBase != null) {
                SollaFenDataCollector.getInstance().mLTJsWebviewBase.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        LTChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onActivityResult(requestCode,resultCode, data);
        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().onActivityResult(requestCode,resultCode, data);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().onActivityResult(requestCode,resultCode, data);

        /**
         * 推送
         */
        LTPushChannelsManage.getInstance().onActivityResult(requestCode,resultCode, data);

        //check log
        if(useCheckLog) {
            sendCheckLog("onActivityResult", "");
        }

        // The official pay handler sees every result except the file-chooser ones handled above,
        // and it runs after the check log.
        LTOfficialPay.getInstance().onActivityResultPay(requestCode, resultCode, data);
    }


    public void onSaveInstanceState(Bundle outState)
    {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onSaveInstanceState" );
        LTChannelsManage.getInstance().onSaveInstanceState(outState);

        /**
         * 检查
         */
        LTVerificationChannelsManage.getInstance().onSaveInstanceState(outState);


        //check log
        if(useCheckLog) {
            sendCheckLog("onSaveInstanceState", "");
        }
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onConfigurationChanged" );

        // Locale handling needs the Activity, so it is skipped while none is set; the channel
        // forwarding still runs.
        if(SollaFenDataCollector.getInstance().getmActivity() != null){
            LTLocaleUtils.onConfigurationChangedLocale( newConfig, SollaFenDataCollector.getInstance().getmActivity());
        }

        LTChannelsManage.getInstance().onConfigurationChanged(newConfig);

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().ConfigurationChanged(newConfig);
        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().ConfigurationChanged(newConfig);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().onConfigurationChanged(newConfig);


        //check log
        if(useCheckLog) {
            sendCheckLog("onConfigurationChanged", "");
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onRequestPermissionsResult requestCode + " +requestCode );

        LTChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

        //check log
        if(useCheckLog) {
            sendCheckLog("onRequestPermissionsResult", "");
        }

    }
    public void attachBaseContext(Context baseContext)
    {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, attachBaseContext " );
        // Forwarded only to the channel and verification managers. The check log depends on
        // useCheckLog, which stays false until init reads it.
        LTChannelsManage.getInstance().attachBaseContext(baseContext);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().attachBaseContext(baseContext);

        //check log
        if(useCheckLog) {
            sendCheckLog("attachBaseContext", "");
        }
    }

    public void onCreate(Bundle bundle)
    {
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, onCreate " );
        LTChannelsManage.getInstance().onCreate(bundle);

        /**
         * 分享统计
         */
        LTShareLoginChannelsManage.getInstance().onCreate(bundle);


        /**
         * 调用渠道打点接口
         */
        LTAnalyticsChannelsManage.getInstance().onCreate(bundle);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().onCreate(bundle);

        /**
         * 推送
         */
        LTPushChannelsManage.getInstance().onCreate(bundle);

        //check log
        if(useCheckLog) {
            sendCheckLog("onCreate", "");
        }
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent){
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, dispatchKeyEvent " );
        LTChannelsManage.getInstance().dispatchKeyEvent(keyEvent);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().dispatchKeyEvent(keyEvent);
        // Returns false in every case after forwarding, so the caller's own dispatch still runs.
        // No manager result is used.
        return false;
    }


    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        Logs.fi("SollaFenSDKLog", "SollaFenSDK, dispatchTouchEvent " );
        LTChannelsManage.getInstance().dispatchTouchEvent(motionEvent);

        /**
         * 检查接入
         */
        LTVerificationChannelsManage.getInstance().dispatchTouchEvent(motionEvent);
        // Same as dispatchKeyEvent: the event is forwarded, and false is returned every time.
        return false;
    }


    /**---------------------------------------  本地推送  ----------------------------------------*/

    /**
     * 添加新本地推送
     * @param data 本地推送数据
     */
    public void LTPushAddLocalNotification(LTPushLocalData data){
        // data.toString() is called for the log, so data must not be null.
        Logs.fi("SollaFenSDKLog", "LTPushAddLocalNotification, LTPushLocalData = " + data.toString());
        LTPushChannelsManage.getInstance().addLocalNotification(data);
    }

    /**
     * 移除本地推送
     * @param pushID 当前本地推送id
     */
    public void LTPushRemoveLocalNotification(String pushID){

        Logs.fi("SollaFenSDKLog", "LTPushRemoveLocalNotification, pushID = " + pushID);
        // RemoveLocalNotification and the removeLocalPush call further down are different manager
        // methods, each taking one id.
        LTPushChannelsManage.getInstance().RemoveLocalNotification(pushID);
    }


    /**
     * 清理全部通知
     */
    public void LTPushClearAllNotification(){

        Logs.fi("SollaFenSDKLog", "LTPushClearAllNotification ");
        LTPushChannelsManage.getInstance().ClearAllNotification();
    }

    /**
     * 移除指定本地推送通知
     * @param notificationId 通知ID
     */
    public void LTPushRemoveLocalPush(String notificationId){
        Logs.fi("SollaFenSDKLog", "LTPushClearAllNotification ");
        LTPushChannelsManage.getInstance().removeLocalPush(notificationId);
    }

    /**
     * 删除所有推送内容
     */
    public void LTPushRemoveAllLocalPush(){
        Logs.fi("SollaFenSDKLog", "LTPushRemoveAllLocalPush ");
        LTPushChannelsManage.getInstance().removeAllLocalPush();
    }


    /**---------------------------------------  远程推送  -----------------------------------------*/
    /**
     * 获取远程推送Token
     */
    public void LTPushGetPushToken()
    {
        Logs.fi("SollaFenSDKLog", "LTPushGetPushToken start");
        // Returns nothing. In this class, results from the push manager reach the game only
        // through the listener set with LTPushSetPushListener.
        LTPushChannelsManage.getInstance().getPushToken();
    }

    /**
     * 设置推送监听
     * @param listener 消息监听
     */
    public void LTPushSetPushListener(SollaFenSDKPushListener listener)
    {
        Logs.fi("SollaFenSDKLog", "setPushListener start");
        LTPushChannelsManage.getInstance().setPushListener(listener);
    }


    /**
     * ubi打点设备id传递接口
     * @param value
     */
    public void SollaFenSetHoustonDevices_id(String value){
        Logs.fi("SollaFenSDKLog", "SollaFenSetHoustonDevices_id devicesid:"+ value);
        /**
         * 同时设置UBI的dna_id
         */
        SollaFenSDKSetUbiDnaId(value);
        // Runs after SollaFenSDKSetUbiDnaId, so one value becomes both the UBI dna id, with its
        // ubiOpen event, and the stored device id.
        SollaFenDataCollector.getInstance().setmHoustonDevicesId(value);
    }

    /***
     * tapjoy广告，传递placement名称
     * @param value
     * placement名称
     */
    public void SollaFenToTabJoyAd(String value){
        Logs.fi("SollaFenSDKLog", "SollaFenToTabJoyAd placementName:"+  value);
        // Sent through the channel extend call as the operation name "SollaFenToTapJoyAd" plus the
        // placement name.
        SollaFenSDKChannelExtend("SollaFenToTapJoyAd",value);
    }

    /**
     * 渠道Naver接口拉起
     */
    public void SollaFenOpenNaverCafeHome(){

        Logs.fi("SollaFenSDKLog", "SollaFenToTabJoyAd SollaFenOpenNaverCafeHome");
        // A one-element array is neither empty nor the load marker, so it goes straight to the
        // channel manager.
        SollaFenSDKChannelExtend("SollaFenOpenNaverCafeHome");
    }

    /**
     * 协议开关打开时直接打开协议
     */
    public void SollaFenOpenAgreement(){
        Logs.fi("SollaFenSDKLog", "SollaFenOpenAgreement start" );
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Nothing happens unless the network init switch is exactly "1". The switch must
                // already be filled by network init, since equals is called on it.
                if(SollaFenDataCollector.getInstance().getNetInitData().getAgreementSwitch().equals("1")){
                    // Shows the network-provided privacy URL without a title, and notifies the
                    // agreement listener right after showing it.
                    new LTSpecifyingWebView(SollaFenDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,false).show_webview(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy());
                    SollaFenUnionCallBack.AgreementListener(true,true,null);
                }
            }
        });
    }

    /**
     * 设备信息获取
     * @returns {}
     */
    public SollaFenDeviceInfo SollaFenGetCurrentDeviceInfo()
    {
        Logs.fi("SollaFenSDKLog", "SollaFenGetCurrentDeviceInfo start" );
       // The collector must return a device info, because it is dereferenced for logging before
       // being returned.
       SollaFenDeviceInfo temp = SollaFenDataCollector.getInstance().getCurrentDeviceInfo();
       Logs.fi("SollaFenSDKLog", "SollaFenGetCurrentDeviceInfo info:" + temp.toString());
        return temp;
    }

    /**
     * 获取客户端IP
     * @return
     */
    public String SollaFenGetClientIP()
    {
        Logs.fi("SollaFenSDKLog", "getClient start");

        // Returns "" before network init data exists; after that, the IP that init fetched.
        if(SollaFenDataCollector.getInstance().getNetInitData() == null){
            return "";
        }

        /**
         * 采用联网初始化拉取的IP信息
         */
        return SollaFenDataCollector.getInstance().getNetInitData().getInitIP();
    }

    /**
     * 显示下单异常提示，确认后登出
     */
    public void SollaFenShowOrderErrorTip(){
        Logs.fi("SollaFenSDKLog", " SollaFenShowOrderErrorTip start");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The debug event is sent before the dialog appears, so it counts dialogs shown,
                // not confirms.
                SollaFenDataCollector.getInstance().SendSDKCustomDBUG("SDK_OrderErrorTip", "下单异常提示框","","","");

                String tipText = LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_game_errortip_order_tip");
                LTTip tip = new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_dialog_confirm"), null, tipText, new LTTip.OnTipClickListener() {
                    @Override
                    public void onClickConfirm() {
                        Logs.fi("SollaFenSDKLog", " SollaFenShowOrderErrorTip onClickConfirm");
                        // Confirm reports a logout success to the game; cancel does nothing.
                        SollaFenUnionCallBack.LogoutSuccess();
                    }
                    @Override
                    public void onClickCancel() { }
                });
                tip.show();
            }
        });
    }

    /**
     * 连续启动天数打点（连续3、7、15天）
     */
    private void sendStartAppDayLog()
    {
        // Two stored values drive the streak: the last report time, which is 0 before the first
        // run, and the streak length, which defaults to 1.
        long lastTime = (long)LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_hk_startAppKey", (long) 0);
        int continuitydays = (int) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_hk_continuity_startAppDay_Key", 1);
        Logs.i("SollaFenSDKLog", " sendStartAppDayLog saveTime:" + lastTime);
        // On the very first call nothing is counted; only the timestamp at the end is stored.
        if(lastTime > 0) {
            Date saveDate = new Date(lastTime);
            Date currentDate = new Date(System.currentTimeMillis());
            // A differentDays result of exactly 1 extends the streak, 0 changes nothing, and
            // anything above 1 resets it to 1.
            int differentDays = LTSDKUtils.differentDays(saveDate,currentDate);
            Logs.i("SollaFenSDKLog", " sendStartAppDayLog saveDate:" + saveDate.toString() +
                    " currentDate:" + currentDate.toString() + " differentDays:" + differentDays +  " 已经连续天数:" + continuitydays);
            if(differentDays == 1 ) {

                /**
                 * 记录已发送的档位，避免重复打点
                 */
                int continuitystartApp_logDay = (int) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),  "sollafen_hk_continuitystartApp_LogDay_Key", 0);
                Logs.i("SollaFenSDKLog", " sendContinuityStartApp :" + continuitystartApp_logDay);

                // Example: a stored streak of 2 and a last report with differentDays 1 gives 3.
                // login_day_3 is then sent if the stored tier is 0, and tier 1 is saved. Streaks
                // past 15 keep growing without further events.
                continuitydays++;
                if(continuitydays == 3) {
                    // The stored tier only rises (1, 3, 7) and is not reset here, even when the
                    // streak resets. Each event is therefore sent at most once while that stored
                    // value stays.
                    if(continuitystartApp_logDay <1) {
                        Logs.fi("SollaFenSDKLog", " 发送连续3天启动登录 ");
                        HashMap<String, Object> logMap = new HashMap<>();
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("login_day_3", logMap);
                        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_hk_continuitystartApp_LogDay_Key", 1);
                    }
                }else if(continuitydays == 7)
                {
                    if(continuitystartApp_logDay <3) {
                        Logs.fi("SollaFenSDKLog", " 发送连续7天启动登录 ");
                        HashMap<String, Object> logMap = new HashMap<>();
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("login_day_7", logMap);
                        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_hk_continuitystartApp_LogDay_Key", 3);
                    }
                }else if(continuitydays == 15)
                {
                    if(continuitystartApp_logDay <7) {
                        Logs.fi("SollaFenSDKLog", " 发送连续15天启动登录 ");
                        HashMap<String, Object> logMap = new HashMap<>();
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("login_day_15", logMap);
                        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_hk_continuitystartApp_LogDay_Key", 7);
                    }
                }
                // The new streak length is saved whether or not an event fired.
                LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(),  "sollafen_hk_continuity_startAppDay_Key", continuitydays);
            }
            else if(LTSDKUtils.differentDays(saveDate,currentDate) >1) {
                Logs.fi("SollaFenSDKLog", " 相差多天，时间重置 ");
                // Resetting to 1 counts today as the first day of a new streak.
                LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(),  "sollafen_hk_continuity_startAppDay_Key", 1);
            }
        }
        // Stored on every call, so the next gap is measured from this report, not from the first
        // report of the day.
        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_hk_startAppKey", System.currentTimeMillis());
    }


    /**
     * 打开问卷调查界面
     * @param QuestionId 相关界面唯一标识
     * @returns {void}
     */
    public void SollaFenOpenQuestionnaire(final String QuestionId,final String RoleLevel, final String RoleVIPlevel, HashMap<String, String> additions) {
        Logs.fi("SollaFenSDKLog", " SollaFenOpenQuestionnaire QuestionId:" + QuestionId);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The additions map is captured by reference for the posted task, and a new
                // SollaFenQuestion is created on each call.
                new SollaFenQuestion().openQuestion(QuestionId,RoleLevel,RoleVIPlevel,additions);
            }
        });
    }

    /**
     * 判定当前用户是否有绑定第三方
     * @returns boolean 是否有绑定第三方
     */
    public boolean SollaFenIsCurrentAccounBinded(){

        /**
         * 用户信息解析
         */
        if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
            // True only when the user info has a non-empty bind-platform array. Absent user info
            // or an absent array gives false.
            JSONArray userBindPlatformId = SollaFenDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
            if (null != userBindPlatformId && userBindPlatformId.length() >0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 调用扫描
     */
    public void SollaFenOpenScan(){
        Logs.fi("SollaFenSDKLog", "SollaFenOpenScan start");

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The scanner Activity is loaded by name at run time. If that class is absent,
                    // the exception is printed and nothing opens.
                    Class activity = Class.forName("com.zenmelin.sdk.base.qrcode.SollaFen_QrcodeActivity");
                    Intent  intent = new Intent(SollaFenDataCollector.getInstance().getmActivity(), activity);
                    SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
                } catch (ClassNotFoundException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取预加载功能是否支持
     * @return Boolean 预加载功能是否支持
     */
    public boolean LTBasegetPreDownloadIsSupport(){
        Logs.fi("SollaFenSDKLog", " getPreDownloadIsSupport  return flase ");
        // The answer comes entirely from the channel manager; this method only logs it.
        boolean isSupport = LTChannelsManage.getInstance().getPreDownloadIsSupport();
        Logs.i("SollaFenSDKLog", " SollaFen_ViVo_Charging getPreDownloadIsSupport  isSupport : "+ isSupport );
        return isSupport;
    }

    /**
     * 查询预加载安装包更新
     * @param gameCenterVersion 游戏端已安装包版本
     * @param fpkgMd5 游戏端已安装包MD5
     */
    public void LTBasegetPreDownloadQueryList(String gameCenterVersion, String fpkgMd5){
        Logs.fi("SollaFenSDKLog", " LTBasegetPreDownloadQueryList fileName：" + gameCenterVersion+" fileMd5：" + fpkgMd5);
        LTChannelsManage.getInstance().getPreDownloadQueryList(gameCenterVersion,fpkgMd5);
    }

    /**
     * 传入路径获取预下载包的输入流
     * @param fileUri 游戏端已安装包路径
     */
    public void LTBaseopenPreDownloadInputStream_begin(Uri fileUri){
        Logs.fi("SollaFenSDKLog", " LTBaseopenPreDownloadInputStream_begin fileUri：" + fileUri);
        // Call this before LTBaseopenPreDownloadInputStream_end; both go straight to the channel
        // manager, and nothing here tracks whether a stream is open.
        LTChannelsManage.getInstance().openPreDownloadInputStream_begin(fileUri);
    }

    /**
     * 释放预下载包的输入流
     */
    public void LTBaseopenPreDownloadInputStream_end(){
        Logs.fi("SollaFenSDKLog", " LTBaseopenPreDownloadInputStream_end ");
        LTChannelsManage.getInstance().openPreDownloadInputStream_end();
    }

    /**
     * 预加载包更新结果通知
     * @param gameResultStatus 游戏端更新结果状态
     * @param fileNewGameCenterMd5 游戏APK包新MD5
     */
    public void LTBasesubmitPreDownloadUpdateResult(int gameResultStatus, String fileNewGameCenterMd5){
        Logs.fi("SollaFenSDKLog", " LTBasesubmitPreDownloadUpdateResult status : " + gameResultStatus + " fileName:"+ fileNewGameCenterMd5 );
        LTChannelsManage.getInstance().submitPreDownloadUpdateResult(gameResultStatus,fileNewGameCenterMd5);
    }

    public void LTBasesetPreDownloadCallBack(LTPreDownloadCallBack callback) {
        Logs.fi("SollaFenSDKLog", " setPreDownloadCallBack callback : " + callback );
        // Stored in the data collector rather than handed to the channel manager here.
        SollaFenDataCollector.getInstance().setPreDownloadCallBack(callback);
    }

}
