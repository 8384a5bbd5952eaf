/*
 * Shows a full-screen dialog that hosts a JS-bridge WebView, loads a notice page into it, lets
 * that page call a fixed set of named native handlers, and tells a listener when the dialog
 * closes. show() calls super.show() first, because that builds the dialog through onCreate and
 * initWebview; only then is the URL loaded with the network header map. When a page on the same
 * host as the opened URL finishes loading, callJS_pageInit pushes SDK, user, game and device data
 * to the page once for that load. The page can also steer the dialog through markers in its URLs,
 * the back key and bridge calls. All of these end in closeDialog, which dismisses the dialog,
 * drops the WebView and reports startType and an optional URL. The WebView reference, mPageUrl,
 * isClose and startType are shared by these paths.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.net.LTWebPageNet;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.BridgeWebView;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lt.org.apache.commons.codec.binary.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that owns a single BridgeWebView. Callers use show(type, url, listener), not the plain
 * show(), so that startType, the listener and the page URL are set.
 */
public class SollaFenNativeNoticeView extends Dialog {
    /**
     * Set in onCreate and nulled by closeDialog and onStop. Later users check it for null, because
     * the page and the client can call back after close.
     */
    private BridgeWebView mBridgeWebView;
    /** The URL show opened. */
    private String mPageUrl;
    private LinearLayout mLinearLayout;
    private ImageView mCloseImgBut;
    /**
     * Set by closeDialog so that an onPageFinished that arrives after dismissal returns before
     * pageInit runs.
     */
    private boolean isClose = false;
    private Context mContext;
    /**
     * Replaced on each showSpecifyWebview call. Only the most recent secondary view stays
     * referenced here.
     */
    private LTSpecifyingWebView mLTSpecifyingWebView;
    /**
     * Copied from show's type argument and handed back unchanged to NoticeClose.
     */
    private int startType;

    /**
     * Stays null until show runs. closeDialog skips the notification when it is null.
     */
    private SDKNoticeListener mSDKNoticeListener = null;

    // 定义 监听 Listener 接口
    public interface SDKNoticeListener {
        /**
         * openUrl is null on every close path except an openurl event of type "4", which passes
         * that event's url.
         */
        public void NoticeClose(int  startType,String  openUrl);
    }

    /**
     * Both the close image and the background layout close the dialog with no URL. Taps on other
     * views are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCloseImgBut == v) {
                closeDialog(null);
            }else if (mLinearLayout == v) {
                closeDialog(null);
            }
        }
    };

    /**
     * Passed to each LTSpecifyingWebView created by showSpecifyWebview. When that view closes,
     * this only writes a log line and does not affect this dialog.
     */
    private LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback mClose_callback = new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
        @Override
        public void Close_Webview() {
            Logs.i("SollaFenSDKLog", "SollaFenNativeNoticeDetiles ZenmeLin_Webview_Base_Close_callback  Close_Webview ");
        }
    };

    /**
     * Resolves the dialog style by its resource name at runtime. The context is kept for later
     * resource, cache and cookie work.
     */
    public SollaFenNativeNoticeView(Context context) {
        super(context, LTRhelperUtil.getStyleResIDByName(context, "sollafen_dialog_style_nativenotice_notitle" ));
        this.mContext = context;
    }

    public SollaFenNativeNoticeView(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }


    /**
     * Runs once, inside the first super.show() call. That is why show can use mBridgeWebView right
     * after calling super.show().
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Hides the navigation and status bars and keeps them hidden in sticky immersive mode,
            // on API 14 and up only.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getWindow().setAttributes(params);
        }
        // Layout and view ids are looked up by name. A missing name makes findViewById return
        // null, and the calls below would then fail.
        setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_nativenotice_layout" ));
        mLinearLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_nativenotice_bg_layout"));
        mCloseImgBut = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_tip_close_btn"));
        mBridgeWebView = (BridgeWebView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_nativenotice_webview"));
        mCloseImgBut.setOnClickListener(mOnClickListener);
        mLinearLayout.setOnClickListener(mOnClickListener);
        // Runs after the views are found, because it configures and registers handlers on
        // mBridgeWebView.
        initWebview();
    }
    /**
     * Configures the WebView and registers every bridge handler. It needs mBridgeWebView to be
     * non-null, so only onCreate calls it.
     */
    private void initWebview(){

        mBridgeWebView.setBackgroundColor(0x7a);
        mBridgeWebView.setVisibility(View.VISIBLE);
        mBridgeWebView.requestFocus(View.FOCUS_DOWN);
        // WebView timers are process-wide, so this also resumes timers that any other WebView
        // paused.
        mBridgeWebView.resumeTimers();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mBridgeWebView.getSettings().setTextZoom(100);//禁用webview自动调节文字大小的功能
        }
        // Each override delegates to the default behaviour, so progress and JS dialogs act as if
        // no custom chrome client were set.
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);

            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        };
        mBridgeWebView.setWebChromeClient(webChromeClient);
        // The inner client controls URL routing, page-start markers, pageInit and the error page.
        mBridgeWebView.setWebViewClient(new ZenmeLinBridgeWebViewClient());

        mBridgeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mBridgeWebView.getSettings().setSupportZoom(false);
        mBridgeWebView.getSettings().setBuiltInZoomControls(false);
        mBridgeWebView.getSettings().setLoadsImagesAutomatically(true);
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        mBridgeWebView.setVerticalScrollBarEnabled(false);
        mBridgeWebView.setHorizontalScrollBarEnabled(false);
        // The folder is created before setDatabasePath uses it. clearWebviewCacheFile later
        // deletes the same path.
        String webviewCacheDir = mContext.getCacheDir().getAbsolutePath() + "/webviewCache";
        File file = new File(webviewCacheDir);
        if(!file.exists()){
            file.mkdirs();
        }
        mBridgeWebView.getSettings().setDatabasePath(webviewCacheDir);
        mBridgeWebView.getSettings().setDatabaseEnabled(true);
        mBridgeWebView.getSettings().setDomStorageEnabled(true);
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // https 页面按兼容模式加载 http 资源
        if (Build.VERSION.SDK_INT >= 21) {
            mBridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A software layer is forced only on API 19 and above, because the check is strictly
        // greater than 18.
        if (Build.VERSION.SDK_INT > 18) {

            mBridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        mBridgeWebView.getSettings().setSavePassword(false);

        // These sixteen registrations match, name for name, the functionData list that
        // callJS_pageInit advertises. Adding or renaming a handler needs both places changed.
        invokeSdkEncryptData();
        invokeSdkDecodeData();
        invokeSdkNativeToast();
        invokeSdkCloseWebiew();
        invokeSdkQuitApp();
        invokeSdkGetCurrentUser();
        invokeSdkGetActivateInfo();
        invokeSdkCloseKeyboard();
        invokeSdkClipboardCopy();
        invokeSdkOPenKeyboard();
        invokeSdkClearAppcache();
        invokeSdkOpenWebview();
        invokeSdkActionLog();
        invokeSdkHttpRequest();
        invokeSdkReportEvent();
        invokeSdkGetHttpRequestHeader();
    }


    /**
     * Dismisses first, then sets isClose so in-flight page callbacks stop early, then hides the
     * loading indicator. Next it detaches the client so no further page events reach this dialog,
     * drops the WebView, and only then notifies the listener with startType and openUrl.
     */
    protected void closeDialog(String openUrl) {
        Logs.i("SollaFenSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew ");
        dismiss();
        isClose = true;
        LTLoading.stop_Loading();
        // Calls the float manager's show with false when the dialog closes; what that flag does is
        // decided in SollaFenFloatManager.
        SollaFenFloatManager.getInstance().show(false);
        if (mBridgeWebView != null) {
            mBridgeWebView.setWebViewClient(null);
            mBridgeWebView = null;
        }

        Logs.fi("SollaFenSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew startType = " + startType );
        if (mSDKNoticeListener != null ) {
            mSDKNoticeListener.NoticeClose(startType,openUrl);
        }
    }


    /**
     * Entry point callers use. The order matters: super.show() builds the view, and mPageUrl must
     * be set before loadUrl so that isOwnPage has a reference host when the first page callbacks
     * arrive.
     */
    public void show(int type,String webviewUrl,SDKNoticeListener  listener) {

        super.show();
        // This loading indicator is stopped either 2 ms after a page finishes or in closeDialog.
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);
        // The stored user locale is applied only when one has been set. Otherwise the activity
        // keeps its current locale.
        if (SollaFenDataCollector.getInstance().getmUserLocale() != null) {
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getmUserLocale());
        }
        startType = type;
        mSDKNoticeListener = listener;
        // A transparent background and MATCH_PARENT size make the dialog cover the whole screen,
        // with the layout's own views drawing the backdrop.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Logs.i("SollaFenSDKLog", " SollaFenNativeNoticeView show_webview URL = " + webviewUrl);
        Logs.i("SollaFenSDKLog", "openNotice loginNoticePageUrl 语言 = " + LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"));
        HashMap<String, Object> oParas = new HashMap<String, Object>();
        oParas.put("detail", "url:" + webviewUrl);
        // Reports the opened URL under log id "5002", with the URL in the "detail" entry prefixed
        // by "url:".
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5002", "sdkclient_SDK_CALLH5URL", oParas);

        mPageUrl = webviewUrl;
        // The shared network header map is sent as extra HTTP headers on this first request only,
        // not on later navigations.
        mBridgeWebView.loadUrl(webviewUrl,SollaFenDataCollector.getInstance().getNetHeader());

    }

    /** True when url is on the host the view was opened with. */
    private boolean isOwnPage(String url) {
        // Compares url's host with the host of the URL passed to show. Bridge handlers and
        // pageInit use it to decide whether to answer the current page.
        return LTSDKUtils.isSameHost(url, mPageUrl);
    }

    @Override
    protected void onStop() {
        // Drops the WebView reference when the dialog stops. Code that checks for null, such as
        // callJS_pageInit, then does nothing.
        System.gc();
        super.onStop();
        if (mBridgeWebView != null) {
            mBridgeWebView = null;
        }
    }

    /**
     * Builds one JSON object with sdkData, userData, gameData, deviceData, initData, cpuInfo,
     * deviceAndroidId, loginResultData and functionData. It encodes the object with
     * WebViewDataEnCode and sends it to the page's "pageInit" handler. Both catches sit outside
     * every put, so a failure stops the build partway and the partial object is still sent. For
     * example, if the package lookup throws, "{}" is encoded and sent.
     */
    protected void callJS_pageInit(){
        Logs.i("SollaFenSDKLog", "  LTJsWebviewBase  callJS_pageInit ");
        HashMap<String,String> header =  SollaFenDataCollector.getInstance().getNetHeader();
        JSONObject callJson = new JSONObject();
        try {

            String packageName = SollaFenDataCollector.getInstance().getmActivity().getPackageName();
            PackageInfo packageInfo = SollaFenDataCollector.getInstance().getmActivity().getPackageManager().getPackageInfo(packageName,
                    0);
            String GameName = packageInfo.applicationInfo.loadLabel(SollaFenDataCollector.getInstance().getmActivity()
                    .getPackageManager()).toString();

            //sdk 信息
            JSONObject sdkData = new JSONObject();
            // Fixed "0" rather than read from the header. Most other sdkData fields copy header
            // entries, which become JSON null when absent.
            sdkData.put("devicePlatformId",String.valueOf(0));
            sdkData.put("opid",header.get("opid"));
            sdkData.put("advertising",header.get("advertising_id"));
            sdkData.put("oService",header.get("oService"));
            sdkData.put("deviceGroupId",header.get("deviceGroupId"));
            sdkData.put("localeId",header.get("localeId"));
            sdkData.put("oChannel",header.get("oChannel"));
            sdkData.put("version",header.get("version"));
            sdkData.put("gameType",header.get("gameType"));
            // getNotNull wraps only some init-data URLs. pushServerUrl, identityAuthUrl and
            // identityAuth below are put exactly as returned.
            sdkData.put("ucenterEntryUrl",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl() ));
            sdkData.put("ucenterCoreUrl",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getUserCoreUrl() ));
            sdkData.put("bcenterUrl",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() ));
            sdkData.put("statisUrl",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getStatisticsUrl() ));
            sdkData.put("sdkLogSwitch",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getLogSwitch() ));
            sdkData.put("protocolSwitch",SollaFenDataCollector.getInstance().getNetInitData().getProtocolSwitch());
            sdkData.put("gscFrontUrl",LTSDKUtils.getNotNull( SollaFenDataCollector.getInstance().getNetInitData().getGscFrontUrl() ));
            sdkData.put("actionId","01");
            sdkData.put("nativeLanguage",getCurrentLocale());
            sdkData.put("screenOrientation",LTSDKUtils.IsLandscape(SollaFenDataCollector.getInstance().getmActivity()) ? "landscape" : "portrait");
            sdkData.put("pushServerUrl",SollaFenDataCollector.getInstance().getNetInitData().getPushServerUrl());
            sdkData.put("identityAuthUrl",SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuthUrl());
            sdkData.put("identityAuth",SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuth());
            sdkData.put("debug",Logs.isShowLog);
            sdkData.put("forceBindUIShowSwitch",SollaFenDataCollector.getInstance().getNetInitData().getPayUpgradeSwitch());
            sdkData.put("sandBoxSwitch",SollaFenDataCollector.getInstance().getNetInitData().getSandBoxSwitch());
            sdkData.put("forceTouristBindSwitch",SollaFenDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch());
            sdkData.put("forceIdentityAuthBindSwitch",String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getPayIdentityAuth()));
            sdkData.put("promptNotistyle",String.valueOf(SollaFenDataCollector.getInstance().getLocalInitData().getPromptNotistyle()));
            callJson.put("sdkData",sdkData);
            //user信息
            JSONObject userData = new JSONObject();
            userData.put("sessionId",header.get("sessionId"));
            userData.put("oUser",header.get("oUser"));
            userData.put("userName",header.get("userName"));
            userData.put("palmId",header.get("palmId"));
            userData.put("userPhone",header.get("userPhone"));
            userData.put("userEmail",header.get("userEmail"));
            callJson.put("userData",userData);
            //game信息
            JSONObject gameData = new JSONObject();
            gameData.put("gameName",GameName);
            gameData.put("oServer",header.get("oServer"));
            gameData.put("oRole",header.get("oRole"));
            gameData.put("oRoleName", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
            callJson.put("gameData",gameData);
            // device 信息
            JSONObject deviceData = new JSONObject();
            // Built as the MAC value followed by two fixed "|0" parts, giving "<mac>|0|0".
            deviceData.put("device",LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")) + "|0" + "|0");
            deviceData.put("deviceIM",LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
            deviceData.put("workNetType",LTSDKUtils.getHeaderValue(LTPhoneState.getInstance().getDeviceType(mContext)));
            deviceData.put("networkSubType",LTSDKUtils.getNetWorkSubType(mContext));
            deviceData.put("oUa",SollaFenDataCollector.getInstance().getOriginalOuaID());
            deviceData.put("mac",LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
            // idfa and device_IDFV are always the constant "0" here.
            deviceData.put("idfa","0");
            deviceData.put("device_IDFV","0");
            deviceData.put("deviceUniqueId",header.get("deviceUniqueID"));
            deviceData.put("ISEmulator",LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_isemulator")));
            deviceData.put("sdkheaderversion","2.0");
            deviceData.put("excode",header.get("excode"));
            callJson.put("deviceData",deviceData);
            //初始化数据
            callJson.put("initData",SollaFenDataCollector.getInstance().getNetInitData().getInitNetRes());
            callJson.put("cpuInfo",SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_cpuinfo"));
            callJson.put("deviceAndroidId",LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_androidid")));

            // Sent with an empty error code and description and status "1" on every call.
            JSONObject loginResultData = new JSONObject();
            loginResultData.put("errorCode","");
            loginResultData.put("errorDesc","");
            loginResultData.put("status","1");
            callJson.put("loginResultData",loginResultData);

            //function
            JSONArray functionData = new JSONArray();
            functionData.put("invokeSdkEncryptData");
            functionData.put("invokeSdkDecodeData");
            functionData.put("invokeSdkNativeToast");
            functionData.put("invokeSdkCloseWebiew");
            functionData.put("invokeSdkQuitApp");
            functionData.put("invokeSdkGetCurrentUser");
            functionData.put("invokeSdkGetActivateInfo");
            functionData.put("invokeSdkCloseKeyboard");
            functionData.put("invokeSdkClipboardCopy");
            functionData.put("invokeSdkOPenKeyboard");
            functionData.put("invokeSdkClearAppcache");
            functionData.put("invokeSdkOpenWebview");
            functionData.put("invokeSdkActionLog");
            functionData.put("invokeSdkHttpRequest");
            functionData.put("invokeSdkReportEvent");
            functionData.put("invokeSdkGetHttpRequestHeader");
            callJson.put("functionData",functionData);

        } catch (JSONException e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        }
        Logs.i("SollaFenSDKLog", " Init = " + callJson.toString());

        // Checked because the dialog may already have been closed or stopped when the page
        // finishes.
        if(mBridgeWebView != null) {
            mBridgeWebView.callHandler("pageInit", LTSDKUtils.WebViewDataEnCode(callJson.toString()), new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Logs.i("SollaFenSDKLog", "pageInit CallBackFunction  == " + data);
                }
            });

        }

    }

    /**
     * The request is decoded, DES-encrypted with the SDK key, and re-encoded. An empty decoded
     * value is answered with a raw "", not an encoded one. When the current page is not on the
     * opened host, no callback is made at all.
     */
    protected void invokeSdkEncryptData(){
        /**
         * js 句柄  invokeSdkEncryptData
         * native 接受数据  返回数据给对面
         */// 数据加密
        mBridgeWebView.registerHandler("invokeSdkEncryptData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Returning without calling function leaves the page's callback unanswered rather
                // than answering with an error.
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                String str = LTSDKUtils.WebViewDataDeCode(data);
                if(LTSDKUtils.isEmpty(str)){
                    function.onCallBack("");
                }else{
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode(LTSDKUtils.EncryptToDESFromKey(str)));
                }
            }

        });
    }

    /**
     * The reverse of invokeSdkEncryptData. Here an empty input is answered with an encoded empty
     * string, so the page decodes both outcomes the same way.
     */
    protected void invokeSdkDecodeData(){
        /**
         * js 句柄  invokeSdkDecodeData
         * native 接受数据  返回数据给对面
         */// 数据解密
        mBridgeWebView.registerHandler("invokeSdkDecodeData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                String str = LTSDKUtils.WebViewDataDeCode(data);

                if(!LTSDKUtils.isEmpty(str)){
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode(LTSDKUtils.DecryptByDESFromKey(str)));
                }else {
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode(""));
                }
            }

        });
    }

    /**
     * Decodes the page's text, passes it to LTToast.makeText with the short duration, and always
     * answers an encoded "true".
     */
    protected void invokeSdkNativeToast(){
        /**
         * js 句柄  invokeSdkNativeToast
         * native 接受数据  返回数据给对面
         */// toast 提示
        mBridgeWebView.registerHandler("invokeSdkNativeToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = LTSDKUtils.WebViewDataDeCode(data);
                LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), str,
                        Toast.LENGTH_SHORT);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * Closes with no URL and never calls function, so the page gets no reply.
     */
    protected void invokeSdkCloseWebiew(){
        /**
         * js 句柄  invokeSdkCloseWebiew
         * native 接受数据  返回数据给对面
         */// js 关闭 webview
        mBridgeWebView.registerHandler("invokeSdkCloseWebiew", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                closeDialog(null);
            }

        });
    }

    /**
     * Hands straight to exitGame and gives the page no reply.
     */
    protected void invokeSdkQuitApp(){
        /**
         * js 句柄  invokeSdkQuitApp
         * native 接受数据  返回数据给对面
         */ //js 关闭 app
        mBridgeWebView.registerHandler("invokeSdkQuitApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                SollaFenDataCollector.getInstance().exitGame();
            }

        });
    }

    /**
     * Copies the decoded text to the system clipboard under the label "text" and answers "true".
     * Empty input leaves the clipboard untouched and answers "false". The variable named
     * encodeData holds the decoded text.
     */
    protected void invokeSdkClipboardCopy(){
        /**
         * js 句柄  invokeSdkClipboardCopy
         * native 接受数据  返回数据给对面
         */// 剪贴板拷贝
        mBridgeWebView.registerHandler("invokeSdkClipboardCopy", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String encodeData = LTSDKUtils.WebViewDataDeCode(data);
                if(!LTSDKUtils.isEmpty(encodeData)) {
                    ClipboardManager cm = (ClipboardManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData clipData = ClipData.newPlainText("text", encodeData);
                    cm.setPrimaryClip(clipData);
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                }else {
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }

        });
    }

    /**
     * Expects decoded JSON like {"logId":"7","paras":{"a":1}}. Every paras value is turned into a
     * string by getString, so a becomes "1", and the map is forwarded as a game log with an empty
     * second argument. Bad JSON or a missing logId is only printed, and the page still gets
     * "true".
     */
    protected void invokeSdkActionLog(){
        /**
         * js 句柄  invokeSdkActionLog
         * native 接受数据  返回数据给对面
         */// 统计上报
        mBridgeWebView.registerHandler("invokeSdkActionLog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String dataDecode = LTSDKUtils.WebViewDataDeCode(data);
                if(!LTSDKUtils.isEmpty(dataDecode)) {
                    try {
                        HashMap<String, Object> oParas = null;
                        oParas = new HashMap<String, Object>();
                        JSONObject jsonObject = new JSONObject(dataDecode);
                        String mlogId = jsonObject.getString("logId");
                        if(jsonObject.has("paras")) {
                            JSONObject jsonPara = jsonObject.getJSONObject("paras");
                            Iterator iterator = jsonPara.keys();
                            while (iterator.hasNext()) {
                                String json_key = (String) iterator.next();
                                String json_value = jsonPara.getString(json_key);
                                oParas.put(json_key, json_value);
                            }
                        }
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog(mlogId, "", oParas);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * Unlike most handlers, the argument is parsed as plain JSON with no WebViewDataDeCode step.
     * "url" and "method" are required, while "data" and "headers" are optional. A parse error is
     * printed and the page is never answered.
     */
    private void invokeSdkHttpRequest(){
        /**
         * js 句柄  invokeSdkHttpRequest
         * native 接受数据  返回数据给对面
         */
        mBridgeWebView.registerHandler("invokeSdkHttpRequest", new BridgeHandler() {
            @Override
            public void handler(String arg0, final CallBackFunction callBackFunction) {
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                Logs.i("SollaFenSDKLog", " invokeSdkHttpRequest  start arg0 ："+arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String url = jsonObject.getString("url");
                    String type = jsonObject.getString("method");
                    String data = null;
                    if(jsonObject.has("data")) {
                        data = jsonObject.getString("data");
                    }
                    JSONObject headersJson = null;
                    if(jsonObject.has("headers")) {
                        headersJson = jsonObject.getJSONObject("headers");
                    }

                    LTWebPageNet mWebPageNet = new LTWebPageNet(SollaFenDataCollector.getInstance().getmActivity(), new LTWebPageNet.WebPageNet_Net_callback() {
                        @Override
                        public void Response(String data) {
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                // A non-null body gives status "1". A null body gives status "0",
                                // and putting a null value drops the ResponseData key entirely.
                                if (data  != null ){
                                    jsonObject1.put("status","1");
                                    jsonObject1.put("ResponseData",data);
                                }else{
                                    jsonObject1.put("status","0");
                                    jsonObject1.put("ResponseData",data);
                                }

                                Logs.i("SollaFenSDKLog", " invokeSdkHttpRequest  callBackFunction  callBackJson ："+ jsonObject1.toString());
                                callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode(jsonObject1.toString()));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // The answer arrives later through Response above, not from this call.
                    mWebPageNet.startTask( url,  type, data , headersJson );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also parsed as plain JSON. "event" and "data" are required, while eventKey falls back to the
     * literal text "eventKey" when absent. For example, {"event":"e","data":{}} is sent as event
     * "e" with key "eventKey". Parse errors are printed, and "true" is still returned.
     */
    private void invokeSdkReportEvent(){
        /**
         * js 句柄  invokeSdkReportEvent
         * native 接受数据  返回数据给对面
         */// 统计上报
        mBridgeWebView.registerHandler("invokeSdkReportEvent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logs.i("SollaFenSDKLog", " invokeSdkReportEvent  start arg0 ："+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String eventKey  = "eventKey";
                    if(jsonObject.has(eventKey)) {
                        eventKey = jsonObject.getString(eventKey);
                    }
                    String event = jsonObject.getString("event");

                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    LTStatisticsEntry.getInstance().sendGameInfoLog(event,eventKey,LTSDKUtils.JsonObjectToHashMap(dataJson));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * Copies every entry of the shared network header map into one JSON object. An empty map
     * answers with an encoded "{}".
     */
    private void invokeSdkGetHttpRequestHeader(){
        /**
         * js 句柄  invokeSdkGetHttpRequestHeader
         * native 接受数据  返回数据给对面
         */// 返回网络请求头
        mBridgeWebView.registerHandler("invokeSdkGetHttpRequestHeader", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                Logs.i("SollaFenSDKLog", " invokeSdkGetHttpRequestHeader  start arg0 ："+data);
                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, String> entry : SollaFenDataCollector.getInstance().getNetHeader().entrySet()) {
                        jsonObject.put(entry.getKey(),entry.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(jsonObject.toString()));
            }
        });
    }

    /**
     * Converts the stored user info through LTAccountWebview.JSpraseToBaseInfo and returns its
     * string form, encoded.
     */
    protected void invokeSdkGetCurrentUser(){
        /**
         * js 句柄  invokeSdkGetCurrentUser
         * native 接受数据  返回数据给对面
         */// native 获取下登陆的用户信息之后回调给H5

        mBridgeWebView.registerHandler("invokeSdkGetCurrentUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                String userinfo = LTAccountWebview.JSpraseToBaseInfo( SollaFenDataCollector.getInstance().getUserInfo()).toString();
                Logs.i("SollaFenSDKLog", "invokeSdkGetCurrentUser  userinfo = " + userinfo);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(userinfo));
            }

        });
    }

    /**
     * Returns activateCode and activateTokenId from the init data. Null values are dropped by put,
     * leaving their keys out.
     */
    protected void invokeSdkGetActivateInfo(){
        /**
         * js 句柄  invokeSdkGetActivateInfo
         * native 接受数据  返回数据给对面
         */// 返回激活信息
        mBridgeWebView.registerHandler("invokeSdkGetActivateInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isOwnPage(mBridgeWebView.getUrl())) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("activateCode", SollaFenDataCollector.getInstance().getNetInitData().getActivateCode());
                    jsonObject.put("activateTokenId", SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(jsonObject.toString()));
            }

        });
    }

    /**
     * Hides the soft keyboard only when the input method reports it is active. Either way it
     * answers "true".
     */
    protected void invokeSdkCloseKeyboard(){
        /**
         * js 句柄  invokeSdkCloseKeyboard
         * native 接受数据  返回数据给对面
         */// 关闭键盘
        mBridgeWebView.registerHandler("invokeSdkCloseKeyboard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                InputMethodManager imm = (InputMethodManager)mBridgeWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(mBridgeWebView.getApplicationWindowToken(),0);
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Forces the keyboard to show only when the input method is not active, so a call while it is
     * active changes nothing. Either way it answers "true".
     */
    protected void invokeSdkOPenKeyboard(){
        /**
         * js 句柄  invokeSdkOPenKeyboard
         * native 接受数据  返回数据给对面
         */  //打开键盘
        mBridgeWebView.registerHandler("invokeSdkOPenKeyboard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                InputMethodManager imm = (InputMethodManager)mBridgeWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(!imm.isActive()){
                    imm.showSoftInput(mBridgeWebView,InputMethodManager.SHOW_FORCED);
                }

                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Clears the WebView's in-memory state and the on-disk caches, cookies and databases, then
     * answers "true".
     */
    protected void invokeSdkClearAppcache(){
        /**
         * js 句柄  invokeSdkClearAppcache
         * native 接受数据  返回数据给对面
         */    // 清除 webview 缓存
        mBridgeWebView.registerHandler("invokeSdkClearAppcache", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clearWebViewCache();
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }

        });
    }

    /**
     * Needs decoded JSON with url, closeCurrentWebview and navbarView. The url is URL-decoded. "1"
     * in closeCurrentWebview closes this dialog first. Any navbarView other than "0" turns the tab
     * flag on. A missing key or bad JSON answers "false" and opens nothing.
     */
    protected void invokeSdkOpenWebview(){
        /**
         * js 句柄  invokeSdkOpenWebview
         * native 接受数据  返回数据给对面
         */    //打开 二级 webview
        mBridgeWebView.registerHandler("invokeSdkOpenWebview", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction function) {
                String data = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkOpenWebview arg0 = " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String webViewUrl = URLDecoder.decode(jsonObject.getString("url"));
                    String isCloseWebView = jsonObject.getString("closeCurrentWebview");
                    String isShowTab = jsonObject.getString("navbarView");
                    if(isCloseWebView.equals("1")){
                        closeDialog(null);
                    }
                    boolean tabFlag = false;
                    if(!isShowTab.equals("0"))//0-不显示，1-显示
                        tabFlag = true;
                    Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkOpenWebview webUrl = " + webViewUrl + ", tabflag="+tabFlag);
                    LTWebViewEntry.getInstance().OpenSpecificWebView(webViewUrl, tabFlag);
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                } catch (Exception e) {
                    Logs.e("SollaFenSDKLog","LTJsWebviewBase  e=" + e);
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }

        });
    }

    // 清除h5 缓存
    private void clearWebViewCache(){

        // Clears this WebView's cache, history, form data, focus, find matches and SSL choices
        // before the file and cookie cleanup. It needs mBridgeWebView to still be set.
        mBridgeWebView.clearCache(true);
        mBridgeWebView.clearHistory();
        mBridgeWebView.clearFormData();
        mBridgeWebView.clearDisappearingChildren();
        mBridgeWebView.clearFocus();
        mBridgeWebView.clearMatches();
        mBridgeWebView.clearSslPreferences();

        clearWebviewCacheFile();

    }

    /**
     * Deleting the whole cache directory first also removes its webviewCache folder, so the later
     * delete of that path usually only logs that it is gone. getDir creates the "webview" folder
     * if needed, and it is then removed.
     */
    private void clearWebviewCacheFile() {
        deleteFile(mContext.getCacheDir());
        // CookieSyncManager is used below API 21. Newer APIs use the asynchronous remove calls,
        // with no completion callback.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieSyncManager.stopSync();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
        }

        try {
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String webviewCacheDir = mContext.getCacheDir().getAbsolutePath() + "/webviewCache";
        deleteFile(new File(webviewCacheDir));
        File appCacheDir = mContext.getApplicationContext().getDir("webview", Context.MODE_PRIVATE);
        deleteFile(appCacheDir);
    }

    /**
     * Depth-first recursion: children are deleted before their directory, because File.delete
     * fails on a non-empty directory. A path that doesn't exist is only logged.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    Logs.i("SollaFenSDKLog", "BridgeWebViewClient webviewCacheDir deleteFiledeleteFile i  == " + i + " path = " + files[i].getAbsolutePath());
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Logs.i("SollaFenSDKLog", "BridgeWebViewClient webviewCacheDir deleteFile exists ");
        }
    }

    /**
     * Reads an asset into a buffer sized by available(), using one read call, and returns it as
     * Base64 text. For example, 3 bytes become 4 characters. Any failure returns "".
     */
    public String getFile_Assets_Base64(String pathName) {

        String readString = "";
        try {
            InputStream is;
            is = SollaFenDataCollector.getInstance().getmActivity().getAssets().open(pathName);
            byte[] data = new byte[is.available()];
            is.read(data);
            readString = new String(Base64.encodeBase64(data), "UTF-8");//以base64的方式读取asstes下的文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readString;

    }

    /**
     * Asks the page's "pageBack" handler whether it handled the back step. Only a decoded "false"
     * reply closes the dialog. The result is asynchronous, so the method always returns true at
     * once.
     */
    protected boolean pageBack() {
        Logs.i("SollaFenSDKLog", "pageBack  start");

        mBridgeWebView.callHandler("pageBack", "", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                String str = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("SollaFenSDKLog", "pageInit CallBackFunction  == " + str);
                if (str.equals("false")) {
                    closeDialog(null);
                }
            }

        });

        return true;
    }

    /**
     * Back is acted on only when the key is released. Its down, repeat and other actions are
     * consumed so the dialog's default back handling never runs. Search and menu are consumed in
     * both phases, and Enter only on release. Every other key reaches super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("SollaFenSDKLog", " webviewbase dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode());

        if (event.getAction() == KeyEvent.ACTION_UP) {//重写返回键 标志位
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                pageBack();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // webview 屏蔽了 菜单事件
                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Logs.i("SollaFenSDKLog", "dispatchKeyEvent  按下了");
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {    // 屏蔽 down
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // webview 屏蔽了 菜单事件
                return true;

            }

        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Sets height to maxWidth × ratio ÷ maxHeight and width to maxWidth. For example, 600, 16 and
     * 9 give 600 × 9 ÷ 16 = 337.5, stored as 337. A maxWidth of 0 or less falls back to the view's
     * current width. A view with no layout params is left unchanged.
     */
    public static void setWidthHeightWithRatio(View view, int maxWidth,
                                               int maxHeight, float ratio) {
        if (maxWidth <= 0) {
            maxWidth = view.getWidth();
        }
        float height = maxWidth * ratio / maxHeight;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Logs.i("SollaFenSDKLog", " setWidthHeightWithRatio width = " + maxWidth + " height = " + height + " layoutParams = " + layoutParams);
        if (layoutParams != null) {
            layoutParams.height = (int) height;
            layoutParams.width = maxWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Routes navigations, reacts to marker strings in URLs, triggers pageInit and swaps in the
     * local error page.
     */
    private class ZenmeLinBridgeWebViewClient extends WebViewClient {

        /**
         * Cleared on every page start and set after pageInit, so pageInit runs at most once per
         * page load.
         */
        private boolean isPageStart = false;//用来控制js 初始化调用一次

        /**
         * The load is cancelled in both branches. Only when isSollaFenIsOversea is true does the
         * dialog also stop loading and close.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            if (SollaFenDataCollector.getInstance().isSollaFenIsOversea()) {
                super.onReceivedSslError(view, handler, sslError);
                handler.cancel();
                LTLoading.stop_Loading();
                closeDialog(null);
            } else {
                handler.cancel();
            }

        }

        /**
         * Returns true without loading once the dialog has dropped its WebView. Otherwise every
         * branch ends in the default result, so the WebView still attempts the URL after any
         * external launch.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (mBridgeWebView == null || view == null) {
                return true;
            }
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("intent://")) {//html页面使用按钮拉起三方应用时使用
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            } else {//打开深度连接deeplink页面使用

                Logs.i("SollaFenSDKLog", "需要打开deeplink 连接");
                try {
                    // For other schemes, a VIEW intent goes to any matching activity. With no
                    // match, it is pointed at the platform browser activity by explicit class
                    // name. Launch failures are only printed.
                    Uri uri = Uri.parse(url);
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW ,  uri);
                    PackageManager packageManager = SollaFenDataCollector.getInstance().getmActivity().getPackageManager();
                    //借助PackageManager 的resolveActivity 方法来决定是否将意图对象指向一个特定活动
                    //存在，则处理改意图的活动一定存在
                    if (deeplinkIntent.resolveActivity(packageManager) != null ){
                        Logs.i("SollaFenSDKLog", "尝试打开deeplink 连接");
                        SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(deeplinkIntent, -1);
                    }else {
                        deeplinkIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(deeplinkIntent, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logs.i("SollaFenSDKLog", "SollaFenNativeNoticeView BridgeWebViewClient onPageStarted, url == " + url);
            isPageStart = false;
            LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_loading"), false);
            if (url.indexOf("event=close") != -1) {
                closeDialog(null);
            } else if (url.indexOf("event=openurl") != -1) {

                openUrlAnalysis(url);

            } else if (url.indexOf("exit://") != -1) {
                closeDialog(null);
            }
        }

        /**
         * Injects a script that reads the content of meta name="oppage-usetype" and passes it to
         * window.SollaFen_Meta.MetaCallback. When the tag is missing, an empty string is passed.
         * After that, pageInit runs only for a page on the opened host that has not had it yet.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logs.i("SollaFenSDKLog", "SollaFenNativeNoticeView start BridgeWebViewClient onPageFinished, url == " + url);
            if (mBridgeWebView != null) {
                String js = "javascript:( " + "function () { "
                        + "var resultSrc = ''; "
                        + "try {resultSrc = document.querySelector('meta[name=\"oppage-usetype\"]').getAttribute('content');}catch(e){ resultSrc = ''; } "
                        + "window.SollaFen_Meta.MetaCallback(resultSrc); "
                        + "})()";

                mBridgeWebView.loadUrl(js);
            }
            super.onPageFinished(view, url);
            // Stops here when the dialog is already closed, so no pageInit and no delayed loading
            // stop are scheduled.
            if (isClose) {
                return;
            }
            if (!isPageStart && isOwnPage(url)) {
                callJS_pageInit();
                isPageStart = true;
            }

            Logs.i("SollaFenSDKLog", "SollaFenNativeNoticeView  BridgeWebViewClient onPageFinished, url == " + url);
            // Local file pages can close the dialog by finishing with "event=close" in their URL.
            if (url.startsWith("file://")) {
                if (url.indexOf("event=close") != -1) {
                    closeDialog(null);
                }
            }

            //隐藏loading
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LTLoading.stop_Loading();
                }
            }, 2);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedError, errorCode =  " + errorCode + " description = " + description + " failingUrl = " + failingUrl);
            if (errorCode != -10) {// -10 为不支持的 scheme，不显示错误页面
                view.loadUrl("file:///android_asset/longtubase_html/zenmelin_error.html");
            }
        }

        /**
         * HTTP error statuses are only logged; the page stays as the server sent it.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedHttpError, errorCode = " + request.getMethod() + " he = " + request.getRequestHeaders() + " description = " + errorResponse.getReasonPhrase() + " ,getEncoding = " + errorResponse.getEncoding() + " getMimeType = " + errorResponse.getMimeType() + " ,code =" + errorResponse.getStatusCode() + " failingUrl = " + view.getUrl());
        }
    }

    /**
     * Takes the text after "event=openurl|", with the pipe escaped for the regex, and URL-decodes
     * it into JSON with url and type. For example,
     * "…event=openurl|%7B%22url%22%3A%22u%22%2C%22type%22%3A%222%22%7D" decodes to
     * {"url":"u","type":"2"}, which opens "u" in a secondary WebView. Types other than 2, 3 and 4
     * are ignored.
     */
    private void openUrlAnalysis(String url) {
        Logs.i("SollaFenSDKLog", " openUrlAnalysis  url == " + url);
        String[] str = url.split("event=openurl\\|");
        try {
            String Opendetail = URLDecoder.decode(str[1], "UTF-8");

            Logs.i("SollaFenSDKLog", " openUrlAnalysis Opendetail = " + Opendetail);
            try {
                JSONObject jsonObject = new JSONObject(Opendetail);
                String gameDesUrl = jsonObject.getString("url");
                String urlType = jsonObject.getString("type");
                Logs.i("SollaFenSDKLog", " analysisUrlData gameDesUrl = " + gameDesUrl);
               /* 2: 打开本地的一个Webview
                3: 打开使用系统浏览器
                4: 关闭当前WebView*/
                if (urlType.equals("2")) {
                    showSpecifyWebview(gameDesUrl);
                } else if (urlType.equals("3")) {
                    LTSDKUtils.openBrower(gameDesUrl);
                } else if (urlType.equals("4")) {
                    // Type "4" is the only path that hands a URL to the listener on close.
                    closeDialog(gameDesUrl);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a fresh secondary WebView on the game activity on each call and shows the URL with
     * no extra argument.
     */
    private void showSpecifyWebview(String detailsUrl) {

        mLTSpecifyingWebView = new LTSpecifyingWebView(SollaFenDataCollector.getInstance().getmActivity(), true, mClose_callback);
        mLTSpecifyingWebView.show_webview(detailsUrl, null);
    }

    /**
     * Prefers the user locale stored for the header. When it is empty, LTSDKUtils.getLocale()
     * supplies the value sent as nativeLanguage in pageInit.
     */
    private String getCurrentLocale() {
        if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getHeaderUserLocale())) {
            return LTSDKUtils.getLocale();
        }
        return SollaFenDataCollector.getInstance().getHeaderUserLocale();
    }
}
