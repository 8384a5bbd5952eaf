/*
 * Connects a Unity game to a native SDK layer for login, payment, ads, offer walls, push tokens,
 * gift codes, notices, sharing and analytics. Unity calls ProcessEvent with an event number and a
 * string argument, usually JSON. ProcessEvent dispatches to the matching native call and returns a
 * short synchronous string. Asynchronous results arrive in listener objects, which build a
 * JSONObject and pass it to SendToUnity, the single path back into Unity. Static state set by
 * LT_Init and by the InitAd event is shared by every entry point, so Init must be sent before the
 * rest.
 */
package com.eltelio.tps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bh.sdk.Interface.SollaFenSDK;
import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenmelin.android.channels.LTAds.LTAppLovin.LTAdsAppLovin;
import com.zenmelin.android.channels.LTAds.LTAppLovin.LTAdsApplovinListener;
import com.zenmelin.android.channels.LTAdsMoPub.LTMoPub.LTAdsMoPub;
import com.zenmelin.android.channels.LTAdsMoPub.LTMoPub.LTAdsMoPubListener;
import com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall.LTAdsISOfferWallListener;
import com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall.LTAdsOfferWall;
import com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall.LTAdsTJOfferWallListener;
import com.zenmelin.sdk.base.SollaFenParam;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenGameNoticeListener;
import com.zenmelin.sdk.base.Listener.SollaFenGiftExchangeListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.Listener.SollaFenUpdatePCDNPathListener;
import com.zenmelin.sdk.base.Listener.SollaFenUserAgreementListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything is static, so there is one bridge per process; the fields below are shared by the
 * Unity-facing entry points and the SDK callbacks.
 */
public class LTSDKBridge {

    private static int s_BridgeAPIVersion = 1;
    private static int s_REV = 20210316;

    /**
     * Name of the Unity GameObject that receives every message; Unity resolves it by name at
     * delivery, so it must match an object in the loaded scene.
     */
    private static String s_GameSDKListener = "Singleton_GameSDKListener";
    /**
     * Method invoked on that GameObject with the JSON string; renaming it on either side stops all
     * callbacks from reaching the game.
     */
    private static String s_UnityMessage = "RecvFromSDK";

    /**
     * Becomes true only in the init-success callback and is never reset; LT_ExitGame reads it to
     * decide whether the SDK can handle the exit.
     */
    private static Boolean s_IsInited = false;
    /**
     * Main-looper handler created once by LT_Init; the UserAgreement branch of ProcessEvent posts
     * to it, so that branch needs Init to have run first.
     */
    private static Handler mMainHandler;

    /**
     * Holds one of the AdProviderType values below. It starts at NONE and is written only by the
     * InitAd branch of ProcessEvent; ShowAd and LoadAd route on it and do nothing while it is
     * NONE. Once set it is never changed back, so a later InitAd naming another provider does not
     * switch providers.
     */
    private static int adProvider = 0;
    private final static int AdProviderType_NONE = 0;
    private final static int AdProviderType_MAX = 1;
    private final static int AdProviderType_MOPUB = 2;

    /**
     * Gates the bridge's own Log.i tracing and is set by LT_Init. Some logs print regardless of
     * it: push codes, warnings, the AppsFlyer lines, and the push-token and language messages.
     */
    private static boolean enableLog;

    /**
     * Facebook App Events logger, created in the init-success callback and used by LT_LogFacebook;
     * it is null until init succeeds.
     */
    private static AppEventsLogger mAppEventsLogger;

    /**
     * Event numbers shared with the Unity side in both directions: ProcessEvent matches its cbType
     * argument against type, and SendToUnity writes type into the outgoing cbType field. The
     * numbers jump from 20 to 26, so always use the type field rather than ordinal(). MAX(29) has
     * no branch in ProcessEvent and ends in the unknown-event warning.
     */
    enum SDKEventType {
        Init(0),
        ExitGame(1),
        CDNPath(2),
        ShowUserCenter(3),
        ShowNotice(4),
        Login(5),
        Logout(6),
        BindAccount(7),
        IsGuest(8),
        SwitchAccount(9),
        SetRoleInfo(10),
        Pay(11),
        ShowAd(12),
        GiftExchange(13),
        Share(14),
        SetLog(15),
        SavePhoto(16),
        AndroidExtend(17),
        UserAgreement(18),
        LoadAd(19),
        MaxAdDebug(20),
        OfferWall(26),
        PushToken(27),
        InitAd(28),
        MAX(29),
        SetLanguage(30);

        /**
         * Wire value of the event; changing one breaks the matching handler on the Unity side.
         */
        public final int type;

        SDKEventType(int type){
            this.type = type;
        }
    }


    /**
     * Turns AppLovin reward-ad callbacks into LoadAd and ShowAd events. All ShowAd events share
     * one cbType, so the Action field (ShowStart, VideoBarClick, Close, RewardVerify) tells Unity
     * which phase occurred; failures carry succ 0 and a Reason instead.
     */
    private static final LTAdsApplovinListener m_appLoveinListener = new LTAdsApplovinListener(){
        @Override
        public void onLoadAdError(int errorCode, String errorMSG) {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onLoadAdError " + errorCode);

            try {
                JSONObject obj = new JSONObject();
                // putOpt skips a null value, so a null errorMSG simply leaves Msg out of the
                // payload rather than failing.
                obj.putOpt("Code",errorCode);
                obj.putOpt("Msg",errorMSG);
                obj.putOpt("Reason","LoadError");

                SendToUnity(SDKEventType.LoadAd,false,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadAdComplete() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onLoadAdComplete");

            // No payload: SendToUnity substitutes an empty object, so Unity receives only cbType
            // 19 and succ 1.
            SendToUnity(SDKEventType.LoadAd,true,null);
        }

        @Override
        public void onAdShowStart() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onAdShowStart");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action","ShowStart");

                SendToUnity(SDKEventType.ShowAd,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onAdVideoBarClick");
            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action","VideoBarClick");

                SendToUnity(SDKEventType.ShowAd,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClose() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onAdClose");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action","Close");

                SendToUnity(SDKEventType.ShowAd,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoError() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onVideoError");

            try {
                JSONObject obj = new JSONObject();
                // A playback error is reported as a ShowAd failure with Reason NotReady and no
                // error code, unlike the load failure above, which carries Code and Msg.
                obj.putOpt("Reason", "NotReady");

                SendToUnity(SDKEventType.ShowAd,false,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardVerify(int amount, String reward) {
            if(enableLog)
                Log.i("LTSDK_Bridge", "onRewardVerify");

            try {
                JSONObject obj = new JSONObject();
                // Amount and reward name are forwarded as received, and this provider always sends
                // the reward with succ 1.
                obj.putOpt("Action","RewardVerify");
                obj.put("amount",amount);
                obj.put("reward",reward);

                SendToUnity(SDKEventType.ShowAd,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * MoPub counterpart of the AppLovin listener, using the same cbType and Action vocabulary plus
     * an adid field naming the ad unit. Unlike the AppLovin listener, it also signals InitAd
     * completion, so with MoPub Unity gets both the synchronous "2" from ProcessEvent and this
     * later event.
     */
    private static final LTAdsMoPubListener mLTAdsMoPubListener = new LTAdsMoPubListener() {
        @Override
        public void onInitializationFinished() {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onInitializationFinished");

            // This is the only confirmation that MoPub is ready; ProcessEvent returns before
            // initMoPub has even run on the UI thread.
            SendToUnity(SDKEventType.InitAd, true, null);
        }

        @Override
        public void onRewardedAdLoadSuccess(String adUnitId) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdLoadSuccess");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("adid", adUnitId);

                SendToUnity(SDKEventType.LoadAd, true, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdLoadFailure(String adUnitId, String errorMsg) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdLoadFailure");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("adid", adUnitId);
                // Load failures here carry the ad unit and the message but no numeric Code, unlike
                // the AppLovin LoadError payload.
                obj.putOpt("Msg", errorMsg);

                SendToUnity(SDKEventType.LoadAd, false, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onRewardedAdStarted(String adUnitId) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdStarted");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action", "ShowStart");
                obj.put("adid", adUnitId);

                SendToUnity(SDKEventType.ShowAd, true, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdShowError(String adUnitId, String errorMsg) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdShowError");

            try {
                JSONObject obj = new JSONObject();
                // Show errors carry Msg and adid but no Reason, so Unity has to treat any ShowAd
                // with succ 0 as a failure whether or not Reason is present.
                obj.put("Msg", errorMsg);
                obj.put("adid", adUnitId);

                SendToUnity(SDKEventType.ShowAd, false, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdClicked(String adUnitId) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdClicked");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action", "VideoBarClick");
                obj.put("adid", adUnitId);

                SendToUnity(SDKEventType.ShowAd, true, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdClosed(String adUnitId) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedAdClosed");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action", "Close");
                obj.put("adid", adUnitId);

                SendToUnity(SDKEventType.ShowAd, true, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedAdCompleted(Set<String> adUnitIds, boolean success, String lables, int amount) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardVerify");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action", "RewardVerify");
                obj.put("adid", adUnitIds);
                obj.put("amount", amount);
                obj.put("reward", lables);

                SendToUnity(SDKEventType.ShowAd, success, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedImpression(String adUnitId, String adImpRevenue) {
            if (enableLog)
                Log.i("LTSDK_Bridge", "onRewardedImpression");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Action", "Impression");
                // Impression events pass the revenue string through, unchanged, under the short
                // key rep.
                obj.put("rep", adImpRevenue);
                obj.put("adid", adUnitId);

                SendToUnity(SDKEventType.ShowAd, true, obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * IronSource offer-wall events: every payload carries Provider IS and an Action of Request,
     * ContentShow or ContentDismiss, with succ telling success from failure. It is attached to the
     * offer wall in the init-success callback.
     */
    private static final LTAdsISOfferWallListener m_ironSourceOfferWallListener = new LTAdsISOfferWallListener(){
        @Override
        public void onRequestSuccess() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall IronSource onRequestSuccess");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","IS");
                obj.putOpt("Action","Request");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFailure() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall IronSource onRequestFailure");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","IS");
                obj.putOpt("Action","Request");

                // A request failure from this provider has no code or message, so Unity only sees
                // Action Request with succ 0.
                SendToUnity(SDKEventType.OfferWall,false,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentShow() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall IronSource onContentShow");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","IS");
                obj.putOpt("Action","ContentShow");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentShowFailed(int errorCode, String errorMSG) {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall IronSource onContentShowFailed");

            try {
                JSONObject obj = new JSONObject();
                // Show failure is the only IS event that carries Code and Msg.
                obj.putOpt("Code",errorCode);
                obj.putOpt("Msg",errorMSG);
                obj.putOpt("Provider","IS");
                obj.putOpt("Action","ContentShow");

                SendToUnity(SDKEventType.OfferWall,false,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentDismiss() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall IronSource onContentDismiss");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","IS");
                obj.putOpt("Action","ContentDismiss");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tapjoy offer-wall events, shaped like the IronSource ones but with Provider TJ, Code and Msg
     * on request failure, and an extra ContentReady action.
     */
    private static final LTAdsTJOfferWallListener m_tapjoyOfferWallListener = new LTAdsTJOfferWallListener(){
        @Override
        public void onRequestSuccess() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall TapJoy onRequestSuccess");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","TJ");
                obj.putOpt("Action","Request");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMSG) {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall TapJoy onRequestFailure");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Code",errorCode);
                obj.putOpt("Msg",errorMSG);
                obj.putOpt("Provider","TJ");
                obj.putOpt("Action","Request");

                SendToUnity(SDKEventType.OfferWall,false,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentReady() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall TapJoy onContentReady");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","TJ");
                obj.putOpt("Action","ContentReady");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentShow() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall TapJoy onContentShow");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","TJ");
                obj.putOpt("Action","ContentShow");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onContentDismiss() {
            if(enableLog)
                Log.i("LTSDK_Bridge", "OfferWall TapJoy onContentDismiss");

            try {
                JSONObject obj = new JSONObject();
                obj.putOpt("Provider","TJ");
                obj.putOpt("Action","ContentDismiss");

                SendToUnity(SDKEventType.OfferWall,true,obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives push tokens after the PushToken branch of ProcessEvent asks for them; it is
     * registered only in the init-success callback.
     */
    private static final SollaFenSDKPushListener mSollaFenSDKPushListener = new SollaFenSDKPushListener() {
        @Override
        public void SollaFenSDKPushToken(int code, String token) {
            // The code is logged even when enableLog is false.
            Log.i("LTSDK_Bridge"," code = "+ code);

            // Only code 601 is forwarded, with the token in Msg; every other code is dropped after
            // the log line above, so Unity hears nothing for it.
            switch (code) {
                default:
                    break;
                case 601:
                    try {
                        JSONObject obj = new JSONObject();
                        obj.putOpt("Code",code);
                        obj.putOpt("Msg",token);

                        SendToUnity(SDKEventType.PushToken,true,obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //内部回调，统一发送至Unity层
    public static void SendToUnity(SDKEventType cbType,boolean isSucc,JSONObject jsonObject){
        // Single exit point to Unity. A null payload becomes an empty object; otherwise the
        // caller's object is modified in place by adding cbType and succ, and for CDNPath and
        // UserAgreement that is the object the SDK passed in. Example: a Pay success payload
        // {Code:0, PbId:p, OrderId:o} goes out as those fields plus cbType 11 and succ 1.
        if(jsonObject ==null){
            jsonObject = new JSONObject();
        }

        try {
            // These two keys are written last and overwrite any keys of the same name, so payloads
            // must not use cbType or succ themselves.
            jsonObject.putOpt("cbType",cbType.type);
            // succ is encoded as the number 1 or 0, not as a JSON boolean, so the Unity parser
            // must read it as a number.
            jsonObject.putOpt("succ",isSucc?1:0);
            UnityPlayer.UnitySendMessage(s_GameSDKListener,s_UnityMessage, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the Init event. It sets the log flag, creates the main-thread handler, starts the
     * SDK and registers the extend, user-agreement and account-bind listeners. The Init result is
     * not returned; it arrives later as an Init event from the callback below. Everything that
     * needs a successful init is set up inside that callback: offer walls, the push listener, the
     * Facebook logger and s_IsInited. Calling it again registers fresh listeners but reuses the
     * existing handler.
     */
    public static void LT_Init(boolean enablelog){
        LTSDKBridge.enableLog = enablelog;

        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_Init");

        // SDK logging is set before SollaFenSDKInit, so the choice is already in effect when init
        // runs.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).setLogs(enablelog);
        if(mMainHandler == null){
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        // The listener passed here receives the init, login, switch-login, pay, logout and exit
        // results; each method below maps one SDK result onto one SDKEventType.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKInit("", new SollaFenSDKListener() {
            @Override
            public void SollaFenSDKInitCallBack(int code, String msg) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKInitCallBack = " + code);
                // Every code other than CODE_INIT_SUCCESS is a failure and is forwarded with its
                // raw Code and Msg; s_IsInited stays false in that case.
                switch (code) {
                    default:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("Msg",msg);
                            SendToUnity(SDKEventType.Init,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case SollaFenUnionCallBack.CODE_INIT_SUCCESS:
                    {
                        // From here on LT_ExitGame goes through the SDK rather than reporting an
                        // immediate failure.
                        s_IsInited = true;

                        // Both offer-wall listeners are attached before the offer wall's Init
                        // call, so they are in place for anything Init reports.
                        LTAdsOfferWall.getInstance().setLTAdsIronSourceOfferWallListener(m_ironSourceOfferWallListener);
                        LTAdsOfferWall.getInstance().setLTAdsTapJoyOfferWallListener(m_tapjoyOfferWallListener);
                        LTAdsOfferWall.getInstance().Init(UnityPlayer.currentActivity);

                        SollaFenSDK.getInstance(UnityPlayer.currentActivity).LTPushSetPushListener(mSollaFenSDKPushListener);

                        // The logger is created only here, so Facebook analytics have no logger
                        // until init succeeds.
                        mAppEventsLogger = AppEventsLogger.newLogger(UnityPlayer.currentActivity);

                        try {
                            JSONObject obj = new JSONObject();
                            // Success is normalised to Code 0, whatever value CODE_INIT_SUCCESS
                            // has. The SDK's ids, locale, service code and the three feature
                            // switches are attached for Unity to read.
                            obj.putOpt("Code",0);
                            obj.putOpt("Msg",msg);
                            obj.putOpt("ServiceId", SollaFenSDK.getInstance(UnityPlayer.currentActivity).getServiceId());
                            obj.putOpt("ChannelId", SollaFenSDK.getInstance(UnityPlayer.currentActivity).getChannelId());
                            obj.putOpt("SnId", SollaFenSDK.getInstance(UnityPlayer.currentActivity).getsnId());
                            obj.putOpt("LocaleId", SollaFenSDK.getInstance(UnityPlayer.currentActivity).getLocaleId());
                            obj.putOpt("DeviceGroupId", SollaFenSDK.getInstance(UnityPlayer.currentActivity).getDeviceGroupId());
                            obj.putOpt("ServiceCode", SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKgetServicecode());
                            obj.putOpt("SwitchAccountEnable",SollaFenSDK.getInstance(UnityPlayer.currentActivity).isSwitchAccountEnable());
                            obj.putOpt("UserCenterEnable",SollaFenSDK.getInstance(UnityPlayer.currentActivity).isUserCenterEnable());
                            obj.putOpt("LogoutEnable",SollaFenSDK.getInstance(UnityPlayer.currentActivity).isLogoutEnable());

                            SendToUnity(SDKEventType.Init,true,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }

            @Override
            public void SollaFenSDKLoginCallBack(int code, String msg, LTGameUserData userdata) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKLoginCallBack = " + code);
                // On failure only code and msg are used, so userdata is never read. On success its
                // fields are copied and Code is normalised to 0.
                switch (code){
                    default:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("Msg",msg);
                            SendToUnity(SDKEventType.Login,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SollaFenUnionCallBack.CODE_LOGIN_SUCCESS:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",0);
                            obj.putOpt("Msg",msg);
                            obj.putOpt("Uid",userdata.getUid());
                            obj.putOpt("Token",userdata.getToken());
                            obj.putOpt("ChannelId", userdata.getChannelid());
                            obj.putOpt("LoginType", userdata.getLogintype());
                            obj.putOpt("UserName", userdata.getUsername());
                            obj.putOpt("ReturnJson", userdata.getReturnJson());

                            SendToUnity(SDKEventType.Login,true,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void SollaFenSDKSwitchLoginCallBack(int code, String msg, LTGameUserData userdata) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKSwitchLoginCallBack = " + code);
                // Same shape as the login result but reported as SwitchAccount, so Unity can tell
                // an account switch apart from a fresh login.
                switch (code){
                    default:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("Msg",msg);
                            SendToUnity(SDKEventType.SwitchAccount,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case SollaFenUnionCallBack.CODE_LOGIN_SUCCESS:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",0);
                            obj.putOpt("Msg",msg);
                            obj.putOpt("Uid",userdata.getUid());
                            obj.putOpt("Token",userdata.getToken());
                            obj.putOpt("ChannelId", userdata.getChannelid());
                            obj.putOpt("LoginType", userdata.getLogintype());
                            obj.putOpt("UserName", userdata.getUsername());
                            obj.putOpt("ReturnJson", userdata.getReturnJson());

                            SendToUnity(SDKEventType.SwitchAccount,true,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void SollaFenSDKPayCallBack(int code, String PbID, String orderId) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKPayCallBack = " + code + ", pbId = " + PbID + ", orderId = " + orderId);
                // Only the four pay codes below reach Unity; any other code falls to default and
                // is dropped. Success carries OrderId. Fail, cancel and unknown carry the raw
                // code, PbId and a PayType naming the case, but no OrderId.
                switch (code) {
                    default:
                        break;
                    case SollaFenUnionCallBack.CODE_PAY_SUCCESS:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",0);
                            obj.putOpt("PbId",PbID);
                            obj.putOpt("OrderId",orderId);
                            obj.putOpt("PayType","CODE_PAY_SUCCESS");

                            SendToUnity(SDKEventType.Pay,true,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SollaFenUnionCallBack.CODE_PAY_FAIL:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("PbId",PbID);
                            obj.putOpt("PayType","CODE_PAY_FAIL");

                            SendToUnity(SDKEventType.Pay,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SollaFenUnionCallBack.CODE_PAY_CANCEL:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("PbId",PbID);
                            obj.putOpt("PayType","CODE_PAY_CANCEL");

                            SendToUnity(SDKEventType.Pay,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SollaFenUnionCallBack.CODE_PAY_UNKNOWN:
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("Code",code);
                            obj.putOpt("PbId",PbID);
                            obj.putOpt("PayType","CODE_PAY_UNKNOWN");

                            SendToUnity(SDKEventType.Pay,false,obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void SollaFenSDKLogoutCallBack(int code, String msg) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKLogoutCallBack = " + code);
                // Logout is always reported with succ 1, so Unity must inspect Code to detect a
                // failed logout.
                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code"   ,code);
                    obj.putOpt("Msg"    ,msg);

                    SendToUnity(SDKEventType.Logout,true,obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void SollaFenSDKExitgameCallBack(int code, String msg) {
                if(enableLog)
                    Log.i("LTSDK_Bridge", "SollaFenSDKListener.SollaFenSDKExitgameCallBack = " + code);
                // Reported with succ 1 for any code. The activity is then finished and the process
                // ends with System.exit(0), so nothing after this callback runs.
                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code",code);
                    obj.putOpt("Msg",msg);

                    SendToUnity(SDKEventType.ExitGame,true,obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UnityPlayer.currentActivity.finish();
                System.exit(0);
            }
        });

        // Channel-initiated extension calls are flattened for Unity: the String array becomes
        // ParamNum plus Param1 to ParamN. For ExtId x with params [a, b], Unity gets ExtId x,
        // ParamNum 2, Param1 a and Param2 b, the same layout the AndroidExtend branch of
        // ProcessEvent reads.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSetExtendListener((strExtId, strParam)->{
                try {
                    JSONObject obj = new JSONObject();

                    obj.putOpt("ExtId",strExtId);
                    obj.putOpt("ParamNum",strParam.length);
                    for(int i=0;i<strParam.length;i++ ){
                        obj.putOpt("Param"+(i+1),strParam[i]);
                    }

                    SendToUnity(SDKEventType.AndroidExtend,true,obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        );

        // Opening the agreement is not reported; only the outcome is, with the SDK's JSON
        // forwarded as the payload and result used as succ.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSetAgreementListener(new SollaFenUserAgreementListener() {
            @Override
            public void UserAgreementOpen() {

            }

            @Override
            public void UserAgreementResult(boolean result, JSONObject jsonObject) {
                // If the SDK passes null, SendToUnity supplies an empty object.
                SendToUnity(SDKEventType.UserAgreement,result,jsonObject);
            }
        });

        // Bind results come only through this listener; the BindAccount branch of ProcessEvent
        // starts nothing itself.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSetChannelBindAccountListener(new SollaFenAccountBindListener() {
            @Override
            public void SollaFenBindSuccess(int code, String msg) {
                if(enableLog)
                    Log.i("LTSDK_Bridge","SollaFenAccountBindListener.SollaFenBindSuccess" + code);

                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code"   ,code);
                    obj.putOpt("Msg"    ,msg);
                    SendToUnity(SDKEventType.BindAccount,true,obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void SollaFenBindFail(int code, String msg) {
                if(enableLog)
                    Log.i("LTSDK_Bridge","SollaFenAccountBindListener.SollaFenBindFail" + code);

                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code"   ,code);
                    obj.putOpt("Msg"    ,msg);
                    SendToUnity(SDKEventType.BindAccount,false,obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Handles Pay. All nine keys are read with getString, so each must be present; getString turns
     * numbers into text, so Price 0.99 or BuyNum 1 may be sent as JSON numbers. A missing key or
     * bad JSON throws JSONException before SollaFenSDKPay is called, and then no Pay event ever
     * reaches Unity.
     */
    public static void LT_Pay(String strJson){
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_Pay");

        try{
            LTProduct product = new LTProduct();
            JSONObject jsObj = new JSONObject(strJson);
            product.setProductId(jsObj.getString("ProductId"));
            product.setProductName(jsObj.getString("ProductName"));
            product.setProductDesc(jsObj.getString("ProductDesc"));
            product.setPrice(jsObj.getString("Price"));
            product.setCurrencyType(jsObj.getString("CurrencyType"));
            product.setGamedDeliverUrl(jsObj.getString("GamedDeliverUrl"));
            product.setBuyNum(jsObj.getString("BuyNum"));
            product.setCurrency(jsObj.getString("Currency"));
            product.setExtension(jsObj.getString("Extension"));
            // The outcome arrives later in SollaFenSDKPayCallBack.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKPay(product);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles ExitGame. Before a successful init it reports an ExitGame failure whose payload
     * holds only cbType and succ. After init, the SDK's exit callback reports the result and ends
     * the process.
     */
    public static void LT_ExitGame() {
        if (enableLog)
            Log.i("LTSDK_Bridge", "LT_Exitgame");

        if(s_IsInited){
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKExitGame();
        }else{
            SendToUnity(SDKEventType.ExitGame,false,null);
        }

    }

    /**
     * Handles SetRoleInfo. optString turns missing keys into empty strings, so partial JSON is
     * still submitted; only unparsable JSON skips the call. No result is sent to Unity.
     */
    public static void LT_SetRoleInfo(String strJson) {
        if (enableLog)
            Log.i("LTSDK_Bridge", "LT_SetRoleInfo");

       try{
            LTRoleInfo info = new LTRoleInfo();
            JSONObject jsObj = new JSONObject(strJson);

            info.setSendtype(jsObj.optString("SendType"));
            info.setServername(jsObj.optString("ServerName"));
            info.setServerid(jsObj.optString("ServerId"));
            info.setRoleName(jsObj.optString("RoleName"));
            info.setPlayerid(jsObj.optString("PlayerId"));
            info.setRolelevel(jsObj.optString("RoleLevel"));
            info.setViplevel(jsObj.optString("VipLevel"));
            info.setLaborunion(jsObj.optString("LaborUnion"));
            info.setRoleCreateTime(jsObj.optString("RoleCreateTime"));
            info.setRoleLevelMTime(jsObj.optString("RoleLevelMTime"));
            info.setExtension(jsObj.optString("Extension"));

            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKRoleInfo(info);

       }catch (JSONException e) {
           e.printStackTrace();
       }
    }

    //礼包码回调 - 领取礼包
    public static void LT_GiftExchange(String strJson) {
        if (enableLog)
            Log.i("LTSDK_Bridge", "LT_GiftExchange");

        // GiftCode, Url and ExtendParams default to empty strings when absent. Success reports
        // Code 0 with the gift code and extend params echoed back; failure reports only the SDK's
        // code.
        try {
            JSONObject jsonObject = new JSONObject(strJson);

            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKGiftExchange(
                    jsonObject.optString("GiftCode"),
                    jsonObject.optString("Url"),
                    jsonObject.optString("ExtendParams"), new SollaFenGiftExchangeListener() {
                        @Override
                        public void Success(String giftCode, String extendParams) {
                            if (enableLog)
                                Log.i("LTSDK_Bridge","SollaFenGiftExchangeListener.Success = "+ extendParams);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.putOpt("Code",0);
                                obj.putOpt("GiftCode",giftCode);
                                obj.putOpt("ExtendParams",extendParams);
                                SendToUnity(SDKEventType.GiftExchange,true,obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void Fail(int code) {
                            if (enableLog)
                                Log.i("LTSDK_Bridge", "SollaFenGiftExchangeListener.Fail = " + code);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.putOpt("Code",code);
                                SendToUnity(SDKEventType.GiftExchange,false,obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles ShowNotice and passes type through unchanged. On success Data holds the notice JSON
     * as a string, not a parsed object, so Unity must parse it a second time; Size is the count
     * the SDK reports.
     */
    public static void LT_ShowNotice(int type) {
        if (enableLog)
            Log.i("LTSDK_Bridge", "LT_ShowNotice");

        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKGetGameNotice(type, new SollaFenGameNoticeListener() {
            @Override
            public void getNoticeSuccess(int code, int size, String noticeJsonString) {
                if (enableLog)
                    Log.i("LTSDK_Bridge","SollaFenGameNoticeListener.getNoticeSuccess = " + code);
                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code", 0);
                    obj.putOpt("Size", size);
                    obj.putOpt("Data", noticeJsonString);
                    SendToUnity(SDKEventType.ShowNotice, true, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getNoticeFail(int code) {
                if (enableLog)
                    Log.i("LTSDK_Bridge","SollaFenGameNoticeListener.getNoticeFail"+code);

                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code", code);
                    SendToUnity(SDKEventType.ShowNotice, false, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取更新地址回调 - 获取CDN路径
    public static void RequestCDNPath() {
        if (enableLog)
            Log.i("LTSDK_Bridge", "RequestCDNPath");

        // Handles CDNPath; the result comes back only through this listener.
        SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKgetUpdateCDNPath(new SollaFenUpdatePCDNPathListener() {
            @Override
            public void getPathSuccess(JSONObject data) {
                if (enableLog)
                    Log.i("LTSDK_Bridge","SollaFenUpdatePCDNPathListener.getPathSuccess"+data.toString());
                try {
                    // domainList must be present; without it getString throws and no CDNPath event
                    // is sent at all, neither success nor failure. When it is present, the SDK's
                    // own data object is forwarded whole, with cbType and succ added to it.
                    String s = data.getString("domainList");
                    if (enableLog)
                        Log.i("GetUpdateCDNPath", "domainList = " + s);

                    SendToUnity(SDKEventType.CDNPath,true,data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPathFail(int code) {
                if (enableLog)
                    Log.i("LTSDK_Bridge","SollaFenUpdatePCDNPathListener.getPathFail"+code);

                try {
                    JSONObject obj = new JSONObject();
                    obj.putOpt("Code", code);
                    SendToUnity(SDKEventType.CDNPath, false, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //分享
    public static void LT_Share(String strJson) {
        if (enableLog)
            Log.i("LTSDK_Bridge", "LT_Share");

        try {
            LTShareParams params = new LTShareParams();

            JSONObject jsonObject = new JSONObject(strJson);
            // The share flag is fixed to textimage; title, text and image path default to empty
            // strings.
            params.setShareFlag("textimage");
            params.setShareTitle(jsonObject.optString("ShareTitle"));
            params.setShareText(jsonObject.optString("ShareText"));
            params.setShareImagepath(jsonObject.optString("ShareImagepath"));

            // A missing typeId defaults to 0, which names no channel: the share fails (Code 1).
            int typeId = jsonObject.optInt("typeId");

            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSendShare(typeId, params, new LTShareCallback() {
                @Override
                public void SollaFenShareSuccess(int typeId) {
                    try {
                        JSONObject obj = new JSONObject();
                        // Success echoes back the channel id that succeeded, with Code 0.
                        obj.putOpt("Code", 0);
                        obj.putOpt("Type",typeId);
                        SendToUnity(SDKEventType.Share, true, obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void SollaFenShareFail(int typeId, int code) {
                    try {
                        JSONObject obj = new JSONObject();
                        // The SDK's failure code is discarded; Unity only gets the constant 1 and
                        // the channel id.
                        obj.putOpt("Code", 1);
                        obj.putOpt("Type",typeId);
                        SendToUnity(SDKEventType.Share, false, obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a game log point. The SDK call takes the id before the name, the reverse of this
     * method's parameter order. Null or empty data sends a null map; unparsable data logs nothing.
     */
    public static void LT_LogPoint(String logPointName, String logPointID, String logPointData) {
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_LogPoint");

        if (logPointData == null || logPointData.equals("")) {
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSendGameInfoLog(logPointID, logPointName, null);
        } else {
            try {
                HashMap<String, Object> m = new HashMap<>();
                JSONObject json = new JSONObject(logPointData);
                Iterator<String> keys = json.keys();
                // Only top-level keys are copied, with values as parsed, so nested values stay
                // JSONObject or JSONArray inside the map.
                while(keys.hasNext()) {
                   String key = keys.next();
                   m.put(key, json.get(key));
                }
                SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSendGameInfoLog(logPointID, logPointName, m);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the analytics backend by channel: 0 the SDK, 1 AppsFlyer, 2 Facebook, 3 Firebase;
     * any other value is only logged as a warning.
     */
    public static void LT_SendAnalytics(String logPointName, String logPointData, int channel) {
        if(channel == 0)
            LT_SendAnalyticsDefault(logPointName, logPointData);
        else if (channel == 1)
            LT_LogAppsFlyer(logPointName, logPointData);
        else if (channel == 2)
            LT_LogFacebook(logPointName, logPointData);
        else if (channel == 3)
            LT_LogFirebase(logPointName, logPointData);
        else
            Log.w("LTSDK_Bridge", "LT_SendAnalytics unknown channel  "+channel+"key:"+logPointName+"json:"+logPointData);
    }

    /**
     * Unlike LT_LogPoint, empty data sends an empty map rather than null.
     */
    private static void LT_SendAnalyticsDefault(String logPointName, String logPointData)
    {
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_SendAnalytics key:"+logPointName+"json:"+logPointData);
        try {
            if (logPointData == null || logPointData.equals("")) {
                    SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSendAnalyticsInfoLog(logPointName, new HashMap<String, Object>());
            } else {

                HashMap<String,Object> m = new HashMap<>();
                JSONObject json = new JSONObject(logPointData);
                Iterator<String> keys = json.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    m.put(key,json.get(key));
                }
                 SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSendAnalyticsInfoLog(logPointName, m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * AppsFlyer events get a HashMap built from the top-level JSON keys, or an empty raw HashMap
     * for empty data; both paths write a log line even when enableLog is false.
     */
    private static void LT_LogAppsFlyer(String logPointName, String logPointData)
    {
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_LogAppsFlyerPoint");

        if (logPointData == null || logPointData.equals("")) {
                AppsFlyerLib.getInstance().logEvent(UnityPlayer.currentActivity,logPointName,new HashMap());
                Log.i("LTSDK_Bridge", "LT_LogAppsFlyerPoint null");
        } else {

            try {
                HashMap<String,Object> m = new HashMap<>();
                JSONObject json = new JSONObject(logPointData);
                Iterator<String> keys = json.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    m.put(key,json.get(key));
                }

                AppsFlyerLib.getInstance().logEvent(
                        UnityPlayer.currentActivity,
                        logPointName,
                        m);
                Log.i("LTSDK_Bridge", "LT_LogAppsFlyerPoint");
            } catch (JSONException e) {
                    e.printStackTrace();
            }

        }
    }

    /**
     * Firebase takes a Bundle, so each value goes through putBundleKV to get a typed entry; empty
     * data logs the event with no parameters.
     */
    private static void LT_LogFirebase(String logPointName, String logPointData)
    {
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_LogFirebase");

        try {
            if (logPointData == null || logPointData.equals("")) {
                FirebaseAnalytics.getInstance(UnityPlayer.currentActivity).logEvent(logPointName,null);
            } else {

                Bundle param = new Bundle();
                JSONObject json = new JSONObject(logPointData);
                Iterator<String> keys = json.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    putBundleKV(param, key, json.get(key));
                }

                FirebaseAnalytics.getInstance(UnityPlayer.currentActivity).logEvent(logPointName, param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same Bundle conversion as Firebase, sent through the logger created at init; every
     * exception is caught here, not only JSONException.
     */
    private static void LT_LogFacebook(String logPointName, String logPointData)
    {
        if(enableLog)
            Log.i("LTSDK_Bridge", "LT_LogFacebook");

        if(mAppEventsLogger == null)
        {
            Log.w("LTSDK_Bridge", "facebook logger is null");
        }

        try {
            if (logPointData == null || logPointData.equals("")) {
                mAppEventsLogger.logEvent(logPointName, null);
            } else {

                Bundle param = new Bundle();
                JSONObject json = new JSONObject(logPointData);
                Iterator<String> keys = json.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    putBundleKV(param, key, json.get(key));
                }

                mAppEventsLogger.logEvent(logPointName, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a parsed JSON value into a Bundle with a matching type. org.json yields Integer, Long,
     * Double, Boolean or String for scalars, and JSONObject, JSONArray or JSONObject.NULL
     * otherwise; those last three fall to toString. Example: {lvl:5, big:5000000000, r:1.5,
     * vip:true, tags:[1,2]} gives putInt lvl, putLong big, putDouble r, putBoolean vip and
     * putString tags "[1,2]". Float never comes from the parser but is handled.
     */
    private static void  putBundleKV(Bundle bundle, String key, Object value)
    {
        if (value instanceof Integer) {
            bundle.putInt(key, (int) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (boolean) value);
        } else {
            bundle.putString(key, value.toString());
        }

    }

    /**
     * Single entry point from Unity: cbType is an SDKEventType number, and args is a string whose
     * format depends on the event. The return value is immediate and mostly empty; real results
     * arrive later through SendToUnity. IsGuest returns "1" or "0", and InitAd returns a provider
     * code. In the ad, extend and offer-wall branches, "0" marks unparsable JSON and "-1" marks an
     * unknown provider or action; the offer-wall branch also returns "0" for a handled action.
     */
    public static String ProcessEvent(int cbType,String args){
        if(cbType == SDKEventType.Init.type){
            // Only the exact string 1 enables logging; 0, true or an empty string turn it off.
            LT_Init(args.equals("1"));
            return "";
        }
        else if(cbType == SDKEventType.ExitGame.type){
            LT_ExitGame();
            return "";
        }
        else if(cbType == SDKEventType.ShowUserCenter.type){
            if (enableLog)
                Log.i("LTSDK_Bridge","LT_ShowUserCenter");

            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKShowUserCenter();
            return "";
        }
        else if(cbType == SDKEventType.Login.type){
            if (enableLog)
                Log.i("LTSDK_Bridge", "LT_Login");

            // This only opens the SDK view; the outcome arrives through SollaFenSDKLoginCallBack,
            // registered in LT_Init.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKShowLoginView();
            return "";
        }
        else if(cbType == SDKEventType.Logout.type){
            if (enableLog)
                Log.i("LTSDK_Bridge","LT_Logout");
            // The result arrives through SollaFenSDKLogoutCallBack.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKLogout();
            return "";
        }
        else if(cbType == SDKEventType.SwitchAccount.type){
            if (enableLog)
                Log.i("LTSDK_Bridge", "SwitchAccount");

            // The result comes back as a SwitchAccount event from SollaFenSDKSwitchLoginCallBack.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKSwitchAccount();
            return "";
        }
        else if(cbType == SDKEventType.BindAccount.type){
            if (enableLog)
                Log.i("LTSDK_Bridge", "BindAccount");
            // Nothing is started here; bind results come only from the bind listener registered in
            // LT_Init.
            return "";
        }
        else if(cbType == SDKEventType.IsGuest.type){
            // The only branch answered synchronously from SDK state: "1" for a guest user, "0"
            // otherwise.
            if(SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenCheckUserisgGuest()){
                if (enableLog)
                    Log.i("LTSDK_Bridge", "IsGuest");
                return "1";
            }else{
                if (enableLog)
                    Log.i("LTSDK_Bridge", "Is Not Guest");
                return "0";
            }
        }
        else if(cbType == SDKEventType.ShowNotice.type){
            // args must be a decimal integer; anything else throws NumberFormatException out of
            // ProcessEvent, because it is not caught here.
            LT_ShowNotice(Integer.parseInt(args));
            return "";
        }
        else if(cbType == SDKEventType.Pay.type){
            // args is the product JSON read by LT_Pay.
            LT_Pay(args);
            return "";
        }
        else if(cbType == SDKEventType.GiftExchange.type){
            LT_GiftExchange(args);
            return "";
        }
        else if(cbType == SDKEventType.CDNPath.type){
            RequestCDNPath();
            return "";
        }
        else if(cbType == SDKEventType.Share.type){
            LT_Share(args);
            return "";
        }
        else if(cbType == SDKEventType.InitAd.type){
            if(enableLog)
                Log.i("LTSDK_Bridge", "InitAd");

            // Already initialised: report the provider offset by 100
            if(adProvider!= AdProviderType_NONE){
                return Integer.toString(adProvider +100);
            }

            try {
                // Example: {provider: max} sets MAX and returns "1", and {provider: mopub, adid:
                // u} sets MOPUB and returns "2". Any other provider returns "-1" and leaves
                // adProvider at NONE, so InitAd can be sent again; unparsable JSON returns "0".
                JSONObject jsonObject = new JSONObject(args);
                String provider = jsonObject.optString("provider");
                if(provider.equals("max")) {
                    adProvider = AdProviderType_MAX;
                    // The listener is attached before Init, so AppLovin callbacks have a target
                    // from the start.
                    LTAdsAppLovin.getInstance().setLTAdsApplovinListener(m_appLoveinListener);
                    LTAdsAppLovin.getInstance().Init(UnityPlayer.currentActivity);
                    return "1";
                }
                else if(provider.equals("mopub"))
                {
                    adProvider = AdProviderType_MOPUB;
                    String adid = jsonObject.optString("adid");
                    LTAdsMoPub.getInstance().setLTAdsMoPubListener(mLTAdsMoPubListener);
                    // adid is captured for the lambda, which runs later on the UI thread.
                    // adProvider is already set and "2" is returned before initMoPub runs;
                    // readiness is reported by onInitializationFinished.
                    UnityPlayer.currentActivity.runOnUiThread(()->{
                        LTAdsMoPub.getInstance().initMoPub(UnityPlayer.currentActivity,adid);
                    });
                    return "2";
                }
                return "-1";
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }
        else if(cbType ==SDKEventType.SetRoleInfo.type){
            LT_SetRoleInfo(args);
            return "";
        }
        //播放广告
        else if(cbType == SDKEventType.ShowAd.type){
            if(enableLog)
                Log.i("LTSDK_Bridge", "ShowAd");

            try {
                JSONObject jsonObject = new JSONObject(args);

                // With adProvider at NONE neither branch runs, and the call returns "" without
                // showing anything.
                if(adProvider == AdProviderType_MAX)
                {
                    // placement defaults to null here, unlike the other keys, which default to
                    // empty strings.
                    String placement = jsonObject.optString("placement",null);

                    boolean useCache = jsonObject.optBoolean("useCache", false);
                    // useCache shows an ad loaded earlier by LoadAd; otherwise one call loads and
                    // shows, using adid and extra.
                    if(useCache) {
                        LTAdsAppLovin.getInstance().LTShowRewardAd(UnityPlayer.currentActivity,placement);
                    }
                    else {
                        String adid = jsonObject.optString("adid");
                        String extra = jsonObject.optString("extra");
                        LTAdsAppLovin.getInstance().LTLoadAndShowRewardAd(UnityPlayer.currentActivity,placement, adid, extra);
                    }
                }
                else if(adProvider == AdProviderType_MOPUB)
                {
                    String adid = jsonObject.optString("adid");
                    String extra = jsonObject.optString("extra");
                    // MoPub calls are moved to the UI thread; the AppLovin calls above run on
                    // whatever thread called ProcessEvent.
                    UnityPlayer.currentActivity.runOnUiThread(()->{
                        LTAdsMoPub.getInstance().LTShowRewardAd(UnityPlayer.currentActivity,adid,extra);
                    });

                }
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }
        //加载广告
        else if(cbType == SDKEventType.LoadAd.type){
            if(enableLog)
                Log.i("LTSDK_Bridge", "LoadAd");

            try {
                JSONObject jsonObject = new JSONObject(args);

                String adid = jsonObject.optString("adid");
                // extra is read under the key extra, but only the AppLovin path uses it; MoPub
                // loads by adid alone.
                String extend = jsonObject.optString("extra");

                if(adProvider == AdProviderType_MAX)
                {
                    LTAdsAppLovin.getInstance().LTLoadRewardAd(UnityPlayer.currentActivity,adid,extend);
                }
                else if(adProvider == AdProviderType_MOPUB)
                {
                    LTAdsMoPub.getInstance().LTLoadRewardAd(UnityPlayer.currentActivity,adid);
                }
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }
        else if(cbType == SDKEventType.MaxAdDebug.type){
            // Runs regardless of adProvider.
            LTAdsAppLovin.getInstance().LTAdsSHowDebug();
            return "";
        }
        else if(cbType == SDKEventType.SetLog.type){
            if(enableLog)
                Log.i("LTSDK_Bridge", "LT_OpenLog");
            // Changes only the SDK's logging; the bridge's own enableLog keeps the value set at
            // Init.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).setLogs(args.equals("1"));
            return "";
        }
        else if(cbType == SDKEventType.SavePhoto.type){
            // Accepted, but does nothing.
            return "";
        }
        else if(cbType == SDKEventType.AndroidExtend.type){
            if(enableLog)
                Log.i("LTSDK_Bridge", "Android Extend");

            // Forwards ExtId with up to three ParamN values to the channel extension
            try {
                JSONObject jsonObject = new JSONObject(args);
                String extId = jsonObject.optString("ExtId");
                // Example: {ExtId: e, ParamNum: 2, Param1: a, Param2: b} calls
                // SollaFenSDKChannelExtend(e, a, b). A ParamNum above 3, or negative, returns "0"
                // with no call; a missing ParamN becomes an empty string.
                int paramNum = jsonObject.optInt("ParamNum",0);
                if(paramNum == 0){
                    SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKChannelExtend(extId);
                }else if(paramNum ==1){
                    String param1 = jsonObject.optString("Param1");
                    SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKChannelExtend(extId, param1);
                }else if(paramNum == 2){
                    String param1 = jsonObject.optString("Param1");
                    String param2 = jsonObject.optString("Param2");
                    SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKChannelExtend(extId, param1, param2);
                }else if(paramNum == 3){
                    String param1 = jsonObject.optString("Param1");
                    String param2 = jsonObject.optString("Param2");
                    String param3 = jsonObject.optString("Param3");
                    SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenSDKChannelExtend(extId, param1, param2, param3);
                }else{
                    return "0";
                }
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }
        else if(cbType == SDKEventType.UserAgreement.type){
            // Opening the agreement is posted to the main looper through the handler created in
            // LT_Init; the result comes back through the agreement listener.
            mMainHandler.post(()->{
                SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenOpenUserAgreement();
            });
            return "";
        }
        else if(cbType== SDKEventType.OfferWall.type){
            try {
                JSONObject jsonObject = new JSONObject(args);

                String action = jsonObject.optString("Action","");

                // SetExtId only stores the id for the offer wall and returns "0"; it is checked
                // before Request and needs no Provider.
                if(action.equals("SetExtId"))
                {
                    String extId = jsonObject.optString("ExtId");
                    LTAdsOfferWall.getInstance().setLTAdsOfferWallSetExtentionId(extId);
                    if(enableLog)
                        Log.i("LTSDK_Bridge", "Set OfferWall ExtId " + extId);
                    return "0";
                }

                if(action.equals("Request"))
                {
                    // Provider IS opens the IronSource wall and TJ the Tapjoy wall; the outcome
                    // arrives through the matching listener attached at init.
                    String provider = jsonObject.optString("Provider","");

                    if(provider.equals("IS")){
                        if(enableLog)
                            Log.i("LTSDK_Bridge", "Open OfferWall IronSource");

                        LTAdsOfferWall.getInstance().LTAdsOpenIronSourceOfferWall(UnityPlayer.currentActivity);
                        return "0";
                    }

                    if(provider.equals("TJ")){
                        if(enableLog)
                            Log.i("LTSDK_Bridge", "Open OfferWall TapJoy");

                        LTAdsOfferWall.getInstance().LTAdsOpenTapjoyOfferWall(UnityPlayer.currentActivity);
                        return "0";
                    }

                    Log.w("LTSDK_Bridge", "Unknown OfferWall Provider "+provider);
                    return "-1";
                }

                Log.w("LTSDK_Bridge", "Unknown OfferWall action"+action);
                return "-1";

            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            }
        }
        else if(cbType == SDKEventType.PushToken.type){
            // The token comes back asynchronously through mSollaFenSDKPushListener as a PushToken
            // event. Nothing is returned here.
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).LTPushGetPushToken();
            Log.i("LTSDK_Bridge","LTPushGetPushToken");
            return "";
        }
        else if(cbType == SDKEventType.SetLanguage.type) {
            // args is a short language tag such as en or zh_hans, mapped in LT_SetLanguage.
            LT_SetLanguage(args);
            Log.i("LTSDK_Bridge", "LT_SetLanguage: " + args);
            return "";
        }
        else{
            // Numbers with no branch, including MAX(29) and 21 to 25, fall through to an empty
            // return.
            Log.w("LTSDK_Bridge","Unknown Event "+cbType);
        }

        return "";
    }

    /**
     * Maps the game's language tag to a Locale and hands it to the SDK. ko, jp and tr are built
     * with the Locale constructor, with jp becoming ja; the other tags use SollaFenParam
     * constants. Any unrecognised tag, such as es, falls back to English rather than leaving the
     * locale unchanged.
     */
    private static void  LT_SetLanguage(String lg){
        Locale locale = null;
        switch (lg)
        {

            case "zh_hans": locale = SollaFenParam.LOCALE_CHINESE;
                break;
            case "zh_hant":locale = SollaFenParam.LOCALE_TRADITIONAL_CHINESE;
                break;
            case "en":locale = SollaFenParam.LOCALE_English;
                break;
            case "ko": locale = new Locale("ko");
                break;
            case "jp":locale = new Locale("ja");
                break;
            case "ru":locale = SollaFenParam.LOCALE_RU;
                break;
            case "fr": locale = SollaFenParam.LOCALE_FR;
                break;
            case "de": locale = SollaFenParam.LOCALE_DE;
                break;
            case "pt":locale = SollaFenParam.LOCALE_PT;
                break;
            case "th":locale = SollaFenParam.LOCALE_TH;
                break;
            case "tr": locale = new Locale("tr");
                break;
            default:locale = SollaFenParam.LOCALE_English;
                break;
        }

        if(locale != null)
            SollaFenSDK.getInstance(UnityPlayer.currentActivity).SollaFenUpdateLocale(locale);
    }

}
