/*
 * Shows web pages in a full-screen dialog and gives their JavaScript access to native SDK features
 * through a bridge. The first show() runs onCreate, then init and init_webview, which set up the
 * WebView and register each invokeSdk handler by name. Each handler decodes its argument, reads or
 * changes shared SollaFenDataCollector state, and answers through its CallBackFunction. When a
 * page on the opened host finishes loading, pageInit sends it device, user and game data and
 * starts a 60-second watchdog. The page's oppage-usetype meta value, returned through
 * SollaFen_Meta, decides whether Back goes to the page or closes the dialog.
 */
package com.zenmelin.sdk.base.jswebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.init.LTInitNet;
import com.zenmelin.sdk.base.net.LTWebPageNet;
import com.zenmelin.sdk.base.opservice.LTOpServiceActivity;
import com.zenmelin.sdk.base.opservice.LTOpServiceUpdateImageModel;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.BridgeWebView;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.io.File;
import java.io.InputStream;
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
 * Dialog that owns one BridgeWebView for its whole life: created from the layout on first show,
 * set up by init_webview, reset by the watchdog, and destroyed in onStop. Most handlers read and
 * write the SollaFenDataCollector singleton rather than fields of this class. Subclasses can
 * change behaviour through closeBtnOnClick, webviewUpdateFinished and the protected invokeSdk
 * methods.
 */
@SuppressLint("NewApi")
public class LTJsWebviewBase extends Dialog {

    /**
     * Null until the first show() runs onCreate and init, and null again once onStop destroys it.
     * The watchdog handler, MetaCallback and shouldOverrideUrlLoading check for null to cover both
     * cases. Handlers that call mWebView.getUrl() do not check.
     */
    public BridgeWebView mWebView;
    /** The URL show_webview opened. */
    private String mPageUrl;
    /**
     * Login result handed to show_webview. callJS_pageInit sends it as loginResultData. When it is
     * null, pageInit sends a default object with status "1" and empty error fields instead.
     */
    private JSONObject mloginResultData = null;
    /**
     * Context from the constructor. It is used to resolve layout and id resources, to locate the
     * cache directories that clearWebviewCacheFile deletes, and to start the browser intent in
     * invokeSdkOpenBrowser.
     */
    private Context mContext;
    /**
     * Notified from closeDialog after dismiss(). It can be given through the constructor or
     * through setWebview_Base_Close_callback, and it may stay null.
     */
    protected ZenmeLin_Webview_Base_Close_callback mClose_callback;
    protected LinearLayout mBaseLayout;
    /**
     * Hidden in init. MetaCallback shows it only for pages whose meta value is not "sdk2.0", so
     * the close button appears only on pages that cannot ask to close themselves.
     */
    protected RelativeLayout mcloselayout;  // 这个是 关闭按钮 的背景
    protected ImageView mClosebtn;
    /**
     * Activity used to launch the Lollipop-and-later file chooser. When it is null,
     * SollaFenDataCollector's activity is used instead.
     */
    protected Activity mActivity;

    /**
     * Set by MetaCallback. When true ("sdk2.0" pages), Back is forwarded to the page's pageBack
     * handler. When false, Back goes to closeBtnOnClick.
     */
    protected boolean isZenmeLin_Web = true;
    /**
     * Set by onReceivedError before it loads the local error page, and cleared by onPageStarted on
     * each new load. While it is true, MetaCallback ignores meta results.
     */
    protected boolean isError = false;
    /**
     * Goes true in show_webview and false in closeDialog. Nothing in this class reads it; it is
     * state exposed to subclasses.
     */
    protected boolean isWebviewBaseOpen = false;

    /**
     * Watchdog delay in milliseconds: 60000 ms = 60 s after pageInit is sent, unless
     * invokeSdkPageLoadNotify or MetaCallback removes the pending runnable first.
     */
    private static final long WebviewCleanCacheTime = 60000;
    /**
     * Watchdog task. It is created once and then reused, so one removeCallbacks(runnable) call
     * cancels every delayed post of it.
     */
    protected Runnable runnable;

    /**
     * Watchdog receiver. It is bound to the Looper of the thread that builds the dialog. Message 1
     * comes from the watchdog runnable that callJS_pageInit posts when the page has not confirmed
     * loading within WebviewCleanCacheTime.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is ever sent, and only by the runnable created in callJS_pageInit.
            if (msg.what == 1) {
                Logs.i("SollaFenSDKLog", "pageInit mHandler mHandler 清楚缓存 ");
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("pageUrl", mWebView != null ? mWebView.getUrl() : "");
                data.put("waitTime", "20");
                data.put("errorType", "0");
                data.put("errorInfo", "");
                // Sends the crash-page event 11003 every time the watchdog fires, even when
                // mWebView was already destroyed and the reset below is skipped.
                SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("11003", "sdk-crash-page", data);
                // Once onStop has nulled mWebView, the watchdog only logs. Otherwise it wipes
                // caches and cookies and runs init_webview again, which replaces the clients and
                // registers the bridge handlers again on the same view.
                if (mWebView != null) {
                    clearWebViewCache();
                    init_webview();
                    // The tip asks the user to retry. Cancel does nothing, so the dialog stays
                    // open with whatever the view currently shows.
                    new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), "",
                            LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_basewebview_loadurl_error_msg"), new LTTip.OnTipClickListener() {

                        @Override
                        public void onClickConfirm() {
                            if (mWebView != null) {
                                // Reloads the current URL with the SDK network headers, the same
                                // headers show_webview uses, so the page gets the same request
                                // context as the first load.
                                mWebView.loadUrl(mWebView.getUrl(), SollaFenDataCollector.getInstance().getNetHeader());
                            }
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show();
                }
            }
        }
    };

    /**
     * Use this constructor when no close callback is needed yet. setWebview_Base_Close_callback
     * can add one before closeDialog runs.
     */
    public LTJsWebviewBase(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public LTJsWebviewBase(Context context, int theme, ZenmeLin_Webview_Base_Close_callback close_callback) {
        super(context, theme);
        this.mContext = context;
        this.mClose_callback = close_callback;
    }

    /**
     * Dialog calls onCreate on the first show(), so every view lookup in init, and with it
     * mWebView, exists only after show_webview's show() call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Replaces the listener closeDialog notifies. Passing null stops the notification.
     */
    public void setWebview_Base_Close_callback(ZenmeLin_Webview_Base_Close_callback close_callback) {
        this.mClose_callback = close_callback;
    }

    /**
     * Builds the window and views in a fixed order: the window feature must be requested before
     * setContentView, and every findViewById and init_webview needs the inflated layout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        // Hides the floating button while the page is open. closeDialog shows it again.
        SollaFenFloatManager.getInstance().gone();  // 打开 web 页面 时候，隐藏 浮标

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉原生的Title
        // From API 14, the window hides the navigation and status bars with the sticky-immersive
        // flag. ADJUST_NOTHING stops the keyboard from resizing or panning the dialog.
        if (Build.VERSION.SDK_INT >= 14) {
            WindowManager.LayoutParams attribute = getWindow().getAttributes();
            attribute.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(attribute);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // Layout and ids are found by resource name at run time through LTRhelperUtil, so the
        // names must match the packaged resources exactly.
        setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_ui_baseview_webview"));

        mBaseLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_baseview_baselayout"));
        mClosebtn = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview_closebtn"));
        mcloselayout = (RelativeLayout) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview_closelayout"));
        // Starts hidden until MetaCallback has classified the loaded page.
        mcloselayout.setVisibility(View.GONE);

        mClosebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button goes through the overridable closeBtnOnClick hook, not straight
                // to closeDialog, so subclasses can change what closing does.
                closeBtnOnClick();
            }
        });

        mWebView = (BridgeWebView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview"));

        // Runs once here and again from the watchdog reset.
        init_webview();
    }

    /**
     * Configures the WebView and registers every bridge handler. It can run more than once on the
     * same view (see the watchdog), so each step replaces earlier state.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init_webview() {

        // Colour 0 is fully transparent. MetaCallback later switches non-standard pages to white.
        mWebView.setBackgroundColor(0);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.requestFocus(View.FOCUS_DOWN);
        // resumeTimers resumes JavaScript timers for every WebView in the process, which undoes a
        // pauseTimers call made anywhere else.
        mWebView.resumeTimers();

        // A fixed 100% text zoom makes pages ignore the system font-size setting, so layouts do
        // not reflow.
        if (Build.VERSION.SDK_INT >= 14)
            mWebView.getSettings().setTextZoom(100);

        // Chrome client that logs progress and routes the page's file pickers to an activity
        // result. The JavaScript alert, confirm and prompt overrides only call the default
        // behaviour.
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logs.i("SollaFenSDKLog", " onProgressChanged progress:" + newProgress);
            }

            // Android 5.0 及以上
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Logs.i("SollaFenSDKLog", " onShowFileChooser onShowFileChooser ");
                // Keeps the WebView's callback until afterFileChooseGoing delivers the chosen
                // files. A new chooser request overwrites any earlier one.
                mUploadCallbackForHighApi = filePathCallback;
                // Records this dialog in SollaFenDataCollector's mLTJsWebviewBase field, which is
                // where the host activity can find it to call onActivityResult.
                SollaFenDataCollector.getInstance().mLTJsWebviewBase = LTJsWebviewBase.this;
                // Build and start Intent
                Intent intent = fileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // Uses SollaFenDataCollector's activity when mActivity is null. Either way,
                    // the result returns with REQUEST_CODE_FILE_CHOOSER.
                    if (mActivity == null)  // 如果 mActivity 为空 ，则用 全局的 mActivity
                        SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, SollaFenConstant.REQUEST_CODE_FILE_CHOOSER);
                    else
                        mActivity.startActivityForResult(intent, SollaFenConstant.REQUEST_CODE_FILE_CHOOSER);
                    // Returning true promises the WebView that the stored callback will be
                    // answered later.
                    return true;
                } catch (ActivityNotFoundException e) {
                    // With no activity to handle the intent, the stored callback is dropped and
                    // false tells the WebView the chooser was not shown.
                    mUploadCallbackForHighApi = null;
                    return false;
                }
            }

            // For 3.0
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Logs.i("SollaFenSDKLog", " onShowFileChooser openFilerChooser For3.0 acceptType:" + acceptType);
                openFilerChooser(uploadMsg);
            }

            // For 4.2
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Logs.i("SollaFenSDKLog", " onShowFileChooser openFileChooser For4.2 acceptType:" + acceptType);
                openFilerChooser(uploadMsg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);

            }
        };
        // Installed on every init_webview run, replacing the previous client, so any later
        // setWebChromeClient call elsewhere must come after it.
        mWebView.setWebChromeClient(wvcc);

        // The custom client handles SSL errors, non-http schemes, page lifecycle and the error
        // page.
        mWebView.setWebViewClient(new ZenmeLinBridgeWebViewClient());
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // WebView database files go to <cacheDir>/webviewCache, which is created if absent.
        // clearWebviewCacheFile deletes this same directory.
        String cacheDirPath = mContext.getCacheDir().getAbsolutePath() + "/webviewCache";
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 21) {  // Lollipop
            // From API 21, compatibility mode lets HTTPS pages load some HTTP sub-resources
            // instead of blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 使用软件渲染
        if (Build.VERSION.SDK_INT > 18) {
            // From API 19, the view is drawn with a software layer.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.getSettings().setSavePassword(false);

        Zenmelin_Base_JavaScriptInterface jsInterface = new Zenmelin_Base_JavaScriptInterface();
        // The name SollaFen_Meta must match the object that the script injected in onPageFinished
        // calls, window.SollaFen_Meta.MetaCallback.
        mWebView.addJavascriptInterface(jsInterface, "SollaFen_Meta");

        // Each call registers one named bridge handler. The names the page is told about are
        // listed separately in callJS_pageInit's functionData array, so a new handler needs an
        // entry there too.
        invokeSdkGameUpdateInfo();
        invokeSdkSetUpdatePrompt();
        invokeSdkOpenBrowser();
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
        invokeSdkUploadImg();
        invokeSdkClearAppcache();
        invokeSdkIdentityAuthBindNotify();
        invokeSdkReloadSessionId();
        invokeSdkDelUserByUserName();
        invokeSdkPageLoadNotify();
        invokeSdkPrintConsole();
        invokeSdkLogOut();
        invokeSdkSwitchAccount();
        invokeSdkGetStaticSource();
        invokeSdkOpenWebview();
        invokeSdkActivateNotify();
        invokeSdkUserBillingStatus();
        invokeSdkUbiDnaId();
        invokeSdkPrivacySetNotify();
        invokeSdkPrivacySettingSet();
        invokeSdkGetPromptInfo();
        invokeSdkUbiPrivacySettingGet();
        invokeSdkUbiPrivacySettingSet();
        invokeSdkPrivacySettingGet();
        invokeSdkReportEvent();
        invokeSdkGetHttpRequestHeader();
        invokeSdkGetThirdLoginSupportList();
        invokeSdkHttpRequest();
        invokeSdkGetPluginIdList();
    }

    /**
     * 显示Webview 界面
     *
     * @param url
     */
    public void show_webview(String url) {
        // Opens the page with no login result, so pageInit sends the default loginResultData.
        show_webview(url, null);
    }

    /**
     * 显示Webview 界面
     *
     * @param url
     */
    public void show_webview(String url, JSONObject mloginResultData) {

        // show() comes first because the first show creates mWebView through onCreate. Calling
        // loadUrl before it would use a null view.
        show();
        this.mloginResultData = mloginResultData;
        // Re-applies the user's chosen locale to the activity before loading, when one has been
        // set.
        if (SollaFenDataCollector.getInstance().getmUserLocale() != null) {
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getmUserLocale());
        }
        // 加载进度条
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);
        // Touching outside does not cancel the dialog. It closes only through closeDialog paths.
        setCanceledOnTouchOutside(false);
        SollaFenFloatManager.getInstance().gone(true);  // 打开 web 页面 时候，隐藏 浮标

        isWebviewBaseOpen = true;

        Logs.i("SollaFenSDKLog", " show_webview URL = " + url);

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("detail", "url:" + url);
        // Sends event 5002 with the requested URL before the load starts.
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5002", "sdkclient_SDK_CALLH5URL", data);

        // The host of this URL is what isOwnPage compares against, so navigations inside the view
        // do not widen which pages get pageInit or the data handlers.
        mPageUrl = url;
        mWebView.loadUrl(url, SollaFenDataCollector.getInstance().getNetHeader());

    }

    /** True when url is on the host the view was opened with. */
    protected boolean isOwnPage(String url) {
        // Compares with LTSDKUtils.isSameHost against the URL passed to show_webview. Handlers
        // guarded by it return without calling back, so callers on other hosts get no answer at
        // all.
        return LTSDKUtils.isSameHost(url, mPageUrl);
    }

    @Override
    protected void onStop() {
        // Releases the WebView when the dialog stops: loading is stopped, JavaScript is turned
        // off, history and view are cleared, and the view is destroyed and nulled so later handler
        // and watchdog runs skip it. System.gc() only requests a collection.
        Logs.i("SollaFenSDKLog", " webviewbase onStop ");
        super.onStop();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        System.gc();
    }

    /**
     * Takes over Back, Menu, Search and Enter so the dialog's default key handling never sees
     * them. Back acts only on key-up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Logs.i("SollaFenSDKLog", " webviewbase dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode());

        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The page decides what Back means on standard pages (pageBack). On other pages
                // the close hook runs.
                if (isZenmeLin_Web) {
                    pageBack();
                } else {
                    // 在龙图无关页面 （非标准页面） 可由app自定义（关闭或返回），此处 调用callback方法
                    closeBtnOnClick();
                }
                // The event is consumed either way, so Dialog.onBackPressed never runs.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                Logs.i("SollaFenSDKLog", "dispatchKeyEvent  按下了");
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // 拦截一些按键
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Consuming DOWN and MULTIPLE for Back, Menu and Search keeps a single press from
                // acting twice. Only the UP branch does anything.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
        } else {
            // 拦截一些按键
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back events with any other action are swallowed as well.
                return true;
            }
        }

        // Every other key, including key-down of Enter, goes through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 关闭 Webviewbase
     */
    protected void invokeSdkCloseWebiew() {

        // Closes the dialog at the page's request. No reply is sent through arg1.
        mWebView.registerHandler("invokeSdkCloseWebiew", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkCloseWebiew : " + arg0);
                // The toast appears only for non-empty text that is not the literal "null". arg0
                // is shown as received, without WebViewDataDeCode.
                if (!LTSDKUtils.isEmpty(arg0) && !arg0.equals("null")) {
                    LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), arg0, Toast.LENGTH_SHORT);
                }
                closeDialog();

            }
        });
    }

    /**
     * close Dialog
     */
    protected void closeDialog() {
        // Runs the close steps in order: clear the open flag, dismiss (which leads to onStop
        // destroying the WebView), notify the listener, clear the pending image-upload data, then
        // show the floating button.
        Logs.i("SollaFenSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew ");
        isWebviewBaseOpen = false;

        dismiss();

        if (mClose_callback != null) {
            mClose_callback.Close_Webview();
        }

        // 取消 webview 时，需要清空 图片上传的 地址 属性信息
        LTOpServiceUpdateImageModel.getInstance().cleanUpdateImageModel();

        SollaFenFloatManager.getInstance().show(false);  // 退出 web 时候，显示 浮标
    }

    /**
     * SDK 加密数据
     */
    protected void invokeSdkEncryptData() {
        // Encrypts page data with LTSDKUtils' DES key. Only pages on the opened host get a reply.
        mWebView.registerHandler("invokeSdkEncryptData", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                // Pages from other hosts get no callback at all.
                if (!isOwnPage(mWebView.getUrl())) return;

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);

                // Empty input (after decoding) is answered with a raw "" rather than an encoded
                // value.
                if (LTSDKUtils.isEmpty(arg0)) {
                    arg1.onCallBack("");
                } else {
                    // Order is decode, encrypt, encode: the page sends encoded plaintext and gets
                    // back encoded ciphertext.
                    arg0 = LTSDKUtils.EncryptToDESFromKey(arg0);
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(arg0));
                }

            }
        });
    }

    /**
     * SDK 解密数据
     */
    protected void invokeSdkDecodeData() {
        // Mirror of invokeSdkEncryptData: decode the transport encoding, DES-decrypt, then encode
        // the plaintext for the reply.
        mWebView.registerHandler("invokeSdkDecodeData", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                // Empty input is not decrypted. The "" still passes through
                // LTSDKUtils.WebViewDataEnCode, unlike the encrypt handler.
                if (LTSDKUtils.isEmpty(arg0)) {
                    arg0 = "";
                } else {
                    arg0 = LTSDKUtils.DecryptByDESFromKey(arg0);
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(arg0));

            }
        });
    }


    /**
     * js 调用 native toast
     */
    protected void invokeSdkNativeToast() {
        // Shows the decoded text as a short native toast and always replies "true".
        mWebView.registerHandler("invokeSdkNativeToast", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", " invokeSdkNativeToast data:" + arg0);
                LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), arg0, Toast.LENGTH_SHORT);
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 系统浏览器方式打开链接
     */
    protected void invokeSdkOpenBrowser() {

        // Opens the decoded URL with ACTION_VIEW through mContext, so a browser or other app
        // handles it outside the WebView.
        mWebView.registerHandler("invokeSdkOpenBrowser", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", "invokeSdkOpenBrowser url = " + arg0);
                // Uri.parse accepts any string. A URL no activity can handle makes startActivity
                // throw before the "true" reply is sent.
                Uri uri = Uri.parse(arg0);
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                mContext.startActivity(it);
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 退出游戏
     */
    protected void invokeSdkQuitApp() {
        // Exits the game through SollaFenDataCollector.exitGame. No reply is sent.
        mWebView.registerHandler("invokeSdkQuitApp", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                SollaFenDataCollector.getInstance().exitGame();

            }
        });
    }

    /**
     * Copies decoded text to the system clipboard with the label "text". The reply is encoded
     * "true", or "false" when the text is empty.
     */
    protected void invokeSdkClipboardCopy() {
        mWebView.registerHandler("invokeSdkClipboardCopy", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                if (!LTSDKUtils.isEmpty(arg0)) {
                    ClipboardManager cm = (ClipboardManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", arg0);
                    cm.setPrimaryClip(clip);
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                } else {
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }
        });
    }


    /**
     * 获取本次【版本更新】的信息
     */
    @Deprecated
    protected void invokeSdkGameUpdateInfo() {
        // Adds the current update info and app name to the page's JSON and returns the merged
        // object.
        mWebView.registerHandler("invokeSdkGameUpdateInfo", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                JSONObject j = new JSONObject();
                try {
                    // If arg0 is not valid JSON, j stays the empty object built above. If a later
                    // put throws, the reply holds only the fields added so far.
                    j = new JSONObject(arg0);
                    j.put("updateType", SollaFenDataCollector.getInstance().getUpdateInfo().getUpdateType());
                    j.put("version", SollaFenDataCollector.getInstance().getUpdateInfo().getNewVersionName());
                    j.put("versionCode", SollaFenDataCollector.getInstance().getUpdateInfo().getNewVersionCode());
                    j.put("description", SollaFenDataCollector.getInstance().getUpdateInfo().getHtmlData());
                    j.put("fileSize", SollaFenDataCollector.getInstance().getUpdateInfo().getFileSize());
                    j.put("updateUrl", SollaFenDataCollector.getInstance().getUpdateInfo().getUpdateUrl());
                    j.put("name", LTSDKUtils.getAppName(SollaFenDataCollector.getInstance().getmActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));

            }
        });
    }


    /**
     * 新更新提示后，再次覆盖更新后端安装时，提交到JS接口,接收参数为Prompt值(0、关闭提示；1、打开提示)
     */
    protected void invokeSdkSetUpdatePrompt() {
        // Stores the version the user chose not to be reminded about. The reply is always "true",
        // even when parsing fails.
        mWebView.registerHandler("invokeSdkSetUpdatePrompt", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);

                Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkSetUpdatePrompt arg0 = " + arg0);

                JSONObject j = null;
                try {
                    j = new JSONObject(arg0);
                    String version = j.getString("version");
                    boolean prompt = j.getBoolean("prompt");

                    Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkSetUpdatePrompt prompt = " + prompt);

                    // Only prompt == false is written, so turning the prompt back on does not
                    // clear a version stored earlier.
                    if (!prompt) {
                        SharedPreferences sp_toast_version = PreferenceManager
                                .getDefaultSharedPreferences(SollaFenDataCollector.getInstance().getmActivity());
                        // commit() writes to the default SharedPreferences synchronously before
                        // the reply is sent.
                        sp_toast_version.edit().putString("lt_not_toast_version", version).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * js 调用上传照片
     */
    protected void invokeSdkUploadImg() {
        // Runs at registration, so each init_webview run resets the flag that blocks a second
        // upload activity.
        LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(false);
        mWebView.registerHandler("invokeSdkUploadImg", new BridgeHandler() {

            @Override
            public void handler(String arg0, final CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);

                try {
                    JSONObject json = new JSONObject(arg0);
                    String uploadurl = json.getString("uploadurl");
                    String filesize = json.getString("filesize");

                    // The upload URL, size limit and this call's callback are kept in the shared
                    // LTOpServiceUpdateImageModel, where the upload activity can reply to the page
                    // later. closeDialog clears this model.
                    LTOpServiceUpdateImageModel.getInstance().setUpdateImageInfo(uploadurl, filesize, arg1);

                    //打开上传照片页面
                    SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("InlinedApi")
                        public void run() {
                            // Checked and set on the UI thread: while the flag is true, further
                            // upload calls update the stored info but do not start another
                            // LTOpServiceActivity.
                            boolean checkFlag = LTOpServiceUpdateImageModel.getInstance().getOpServiceActFlag();
                            Logs.i("SollaFenSDKLog", "invokeSdkUploadImg checkFlag=" + "" + ", opServiceFlag=" + checkFlag);
                            if (!checkFlag) {
                                Logs.i("SollaFenSDKLog", "invokeSdkUploadImg startActivity");
                                LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(true);
                                Intent intent = new Intent(SollaFenDataCollector.getInstance().getmActivity(), LTOpServiceActivity.class);
                                SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Missing uploadurl or filesize, or bad JSON, is only logged. The page gets no
                    // reply.
                    Logs.e("SollaFenSDKLog", "opservice updateImage e =" + e);
                }

            }
        });
    }

    /**
     * 前端来清除 webview 缓存
     */
    protected void invokeSdkClearAppcache() {
        // Lets the page trigger the same cache, cookie and database wipe as the watchdog, without
        // re-initialising the view, then replies "true".
        mWebView.registerHandler("invokeSdkClearAppcache", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                clearWebViewCache();
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));

            }
        });
    }

    /**
     * 激活码相关数据获取
     */
    protected void invokeSdkGetActivateInfo() {
        // Returns the activation code and token id from init data. Only pages on the opened host
        // get a reply.
        mWebView.registerHandler("invokeSdkGetActivateInfo", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;
                JSONObject j = new JSONObject();
                try {
                    j.put("activateCode", SollaFenDataCollector.getInstance().getNetInitData().getActivateCode());
                    j.put("activateTokenId", SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));
            }
        });
    }

    /**
     * Sends the pageInit bridge call with one JSON object of sdkData, userData, gameData,
     * deviceData, initData, cpuInfo, deviceAndroidId, loginResultData and functionData. It then
     * arms the watchdog.
     */
    protected void callJS_pageInit() {

        Logs.i("SollaFenSDKLog", "  LTJsWebviewBase  callJS_pageInit ");

        // Most identity fields are copied from the same header map that show_webview sends with
        // page requests, so the page and the server see the same values.
        HashMap<String, String> header = SollaFenDataCollector.getInstance().getNetHeader();
        JSONObject Init = new JSONObject();
        JSONObject deviceInfos = new JSONObject();
        try {
            PackageManager pm = SollaFenDataCollector.getInstance().getmActivity().getPackageManager();
            // If the package lookup or any put fails, the catch blocks below leave Init with only
            // the sections put so far, and that partial object is still sent.
            ApplicationInfo appInfo = pm.getPackageInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(),
                    0).applicationInfo;

            String appName = appInfo.loadLabel(SollaFenDataCollector.getInstance().getmActivity().getPackageManager()).toString();

            // sdk_data
            deviceInfos.put("devicePlatformId", "0");
            deviceInfos.put("opid", header.get("opid"));  // 游戏的 opid
            deviceInfos.put("advertising", header.get("advertising_id"));  // 广告ID
            deviceInfos.put("oService", header.get("oService"));
            deviceInfos.put("deviceGroupId", header.get("deviceGroupId"));
            deviceInfos.put("localeId",
                    header.get("localeId"));  // true_sdkheader 此 LocaleID 为选定 敲定的 LocaleId
            deviceInfos.put("oChannel", header.get("oChannel"));
            deviceInfos.put("version", header.get("version"));
            deviceInfos.put("gameType", header.get("gameType"));

            // getNotNull wraps the URL and switch values from init data. Other fields such as
            // pushServerUrl are put unwrapped, and org.json drops a key whose value is null.
            deviceInfos.put("ucenterEntryUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl()));
            deviceInfos.put("ucenterCoreUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getUserCoreUrl()));
            deviceInfos.put("bcenterUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl()));
            deviceInfos.put("statisUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getStatisticsUrl()));
            deviceInfos.put("sdkLogSwitch", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getLogSwitch()));
            deviceInfos.put("protocolSwitch", SollaFenDataCollector.getInstance().getNetInitData().getProtocolSwitch());
            deviceInfos.put("gscFrontUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getGscFrontUrl()));
            deviceInfos.put("actionId", "01");
            deviceInfos.put("nativeLanguage", getCurrentLocale());
            deviceInfos.put("olocalcode", LTSDKUtils.getNotNull(LTSDKUtils.getLocale()));

            // Example: when LTSDKUtils.IsLandscape reports true, the page gets "landscape";
            // otherwise it gets "portrait".
            deviceInfos.put("screenOrientation", LTSDKUtils.IsLandscape(SollaFenDataCollector.getInstance().getmActivity()) == true ? "landscape" : "portrait");
            deviceInfos.put("pushServerUrl", SollaFenDataCollector.getInstance().getNetInitData().getPushServerUrl());
            deviceInfos.put("identityAuthUrl", SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuthUrl());
            deviceInfos.put("identityAuth", SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuth());
            deviceInfos.put("debug", Logs.isShowLog);  // 此参数为 true_sdk的 debug

            deviceInfos.put("forceBindUIShowSwitch", SollaFenDataCollector.getInstance().getNetInitData().getPayUpgradeSwitch());  // 【强制绑定】的字段
            deviceInfos.put("sandBoxSwitch", SollaFenDataCollector.getInstance().getNetInitData().getSandBoxSwitch());

            deviceInfos.put("forceTouristBindSwitch", SollaFenDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch());

            deviceInfos.put("forceIdentityAuthBindSwitch", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getPayIdentityAuth()));

            deviceInfos.put("promptNotistyle", String.valueOf(SollaFenDataCollector.getInstance().getLocalInitData().getPromptNotistyle()));

            // The first section. A failure in any later section still leaves sdkData in the
            // partial object.
            Init.put("sdkData", deviceInfos);

            // userData
            JSONObject userData = new JSONObject();
            // The session and user values come from the header map. currentUserLoginType comes
            // from the collector.
            userData.put("sessionId", header.get("sessionId"));  // 这里的SessionId 是 web端JS需要的 也是game通道所需要 的
            userData.put("oUser", header.get("oUser"));
            userData.put("userName", header.get("userName"));
            userData.put("palmId", header.get("palmId"));  // LT_SDK 唯一标示
            userData.put("userPhone", header.get("userPhone"));
            userData.put("userEmail", header.get("userEmail"));
            userData.put("currentUserLoginType", SollaFenDataCollector.getInstance().getCurrentUserLoginType());

            // Both user-info fields are added only when a user is logged in, so pages must allow
            // them to be absent.
            if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
                userData.put("loginForceBindUIShowSwitch", SollaFenDataCollector.getInstance().getUserInfo().getSpeedyLoginforceBindUIShowSwitch());
            }
            if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
                userData.put("bindChannelIds", SollaFenDataCollector.getInstance().getUserInfo().getUserBindPlatformId());
            }
            Init.put("userData", userData);

            // gameData
            JSONObject gameData = new JSONObject();
            // gameName is the app label loaded from the package info above.
            gameData.put("gameName", appName);
            gameData.put("oServer", header.get("oServer"));
            gameData.put("oRole", header.get("oRole"));
            gameData.put("oRoleName", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
            Init.put("gameData", gameData);

            // deviceData
            JSONObject deviceData = new JSONObject();
            // properties
            JSONObject properties = new JSONObject();
            properties.put("os.version", System.getProperty("os.version"));
            properties.put("android.os.Build.VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
            properties.put("android.os.Build.VERSION.SDK_INT", Build.VERSION.SDK_INT);
            properties.put("android.os.Build.DEVICE", Build.DEVICE);
            properties.put("android.os.Build.MODEL", Build.MODEL);
            deviceData.put("properties", properties);

            // The device string is the MAC value followed by "|0|0". For example, a MAC value "m"
            // gives "m|0|0".
            deviceData.put("device", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")) + "|0|0");
            deviceData.put("deviceIM", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
            deviceData.put("workNetType", LTSDKUtils.getHeaderValue(LTPhoneState.getInstance().getDeviceType(mContext)));
            deviceData.put("networkSubType", LTSDKUtils.getNetWorkSubType(mContext));
            deviceData.put("oUa", SollaFenDataCollector.getInstance().getOriginalOuaID());
            deviceData.put("mac", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
            deviceData.put("idfa", "0");
            deviceData.put("device_IDFV", "0");
            deviceData.put("deviceUniqueId", header.get("deviceUniqueID"));
            deviceData.put("osVersion", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_firmwareos")));
            deviceData.put("ISEmulator", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_isemulator")));
            deviceData.put("sdkheaderversion", "2.0");
            deviceData.put("excode", header.get("excode"));
            String bbhumeId = SollaFenDataCollector.getInstance().getBytesHumeChannelID();  // byteshume字段，如果没有获取到该字段，则设置为空
            // The literal string "null" from the collector is turned into "".
            deviceData.put("bytesHumeChannelID", bbhumeId.equals("null") ? "" : bbhumeId);
            Init.put("deviceData", deviceData);

            // initData
            Init.put("initData", SollaFenDataCollector.getInstance().getNetInitData().getInitNetRes());

            // cpuInfo
            Init.put("cpuInfo", SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_cpuinfo"));

            // deviceAndroidId
            Init.put("deviceAndroidId", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_androidid")));

            // loginResultData
            if (mloginResultData == null) {
                // The default sent when no login result was given: empty errorCode and errorDesc,
                // status "1".
                JSONObject LoginResultData = new JSONObject();
                LoginResultData.put("errorCode", "");
                LoginResultData.put("errorDesc", "");
                LoginResultData.put("status", "1");
                Init.put("loginResultData", LoginResultData);
            } else {
                Init.put("loginResultData", mloginResultData);
            }

            // functionData
            JSONArray functionData = new JSONArray();
            // The bridge names the page is told it may call. Keep this list in step with the
            // registrations in init_webview when adding or removing a handler.
            functionData.put("invokeSdkGameUpdateInfo");
            functionData.put("invokeSdkSetUpdatePrompt");
            functionData.put("invokeSdkOpenBrowser");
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
            functionData.put("invokeSdkUploadImg");
            functionData.put("invokeSdkClearAppcache");
            functionData.put("invokeSdkIdentityAuthBindNotify");
            functionData.put("invokeSdkReloadSessionId");
            functionData.put("invokeSdkDelUserByUserName");
            functionData.put("invokeSdkPageLoadNotify");
            functionData.put("invokeSdkLogOut");
            functionData.put("invokeSdkSwitchAccount");
            functionData.put("invokeSdkLoginFinished");
            functionData.put("invokeSdkLoginSuccess");
            functionData.put("invokeSdkGetFastLoginDeviceId");
            functionData.put("invokeSdkGetLoginedUsers");
            functionData.put("invokeSdkDelUser");
            functionData.put("invokeSdkUserModifyNickNameNotify");
            functionData.put("invokeSdkUserModifyPasswordNotify");
            functionData.put("invokeSdkUserBindNotify");
            functionData.put("invokeSdkUserUpgradeNotify");
            functionData.put("invokeSdkUserLogin");
            functionData.put("invokeSdkUserUnBindNotify");
            functionData.put("invokeSdkRegisterNotify");
            functionData.put("invokeSdkGetOrderInfo");
            functionData.put("invokeSdkOpenNativePay");
            functionData.put("invokeSdkPayResult");
            functionData.put("invokeSdkGetPromptInfo");
            functionData.put("invokeSdkActivateNotify");
            functionData.put("invokeSdkDownloadGame");
            functionData.put("invokeSdkUnreadMessageStatus");  // 账单界面的一个小红点 刷新功能
            functionData.put("invokeSdkGetStaticSource");
            functionData.put("invokeSdkOpenWebview");
            functionData.put("invokeSdkThirdLogin");

            // 海外新增如下协议
            functionData.put("invokeSdkUserBillingStatus");  // 提供用户是否买过东西、receipet
            functionData.put("invokeSdkUbiPrivacySettingGet");  // 获取ubi获取个性化推荐信息
            functionData.put("invokeSdkUbiPrivacySettingSet");  // 设置ubi 隐私策略的个性化推荐信息
            functionData.put("invokeSdkUbiDnaId");// 提供 dannaid 获取方法
            functionData.put("invokeSdkBindThirdUser");
            functionData.put("invokeSdkPrivacySetNotify");
            functionData.put("invokeSdkPrivacySettingSet");
            functionData.put("invokeSdkPrivacySettingGet");
            functionData.put("invokeSdkReportEvent");
            functionData.put("invokeSdkGetHttpRequestHeader");
            functionData.put("invokeSdkGetThirdLoginSupportList");
            functionData.put("invokeSdkHttpRequest");
            functionData.put("invokeSdkGetPluginIdList");

            // functionData is the last section, so it is missing whenever an earlier put throws.
            Init.put("functionData", functionData);

        } catch (JSONException e) {
            // Both exception types are only logged, and the partial Init is still sent below.
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase callJS == " + e.toString());
        }

        Logs.i("SollaFenSDKLog", " Init = " + Init.toString());

        // Nothing is sent and no watchdog is armed if onStop has already destroyed the view.
        if (mWebView != null) {
            // The whole payload goes through the transport encoding. The page's reply is only
            // logged.
            mWebView.callHandler("pageInit",
                    LTSDKUtils.WebViewDataEnCode(Init.toString()), new CallBackFunction() {

                        @Override
                        public void onCallBack(String arg0) {
                            Logs.i("SollaFenSDKLog", "pageInit CallBackFunction  == " + arg0);
                        }
                    });

            // Created only once, so later pageInit calls post the same object. Removing it by
            // reference then cancels all pending posts.
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        Logs.i("SollaFenSDKLog", "pageInit 清楚缓存 ");
                    }
                };
            }

            // Each pageInit posts one more delayed run. Unless invokeSdkPageLoadNotify or
            // MetaCallback removes them first, each one fires the crash report and reset.
            mHandler.postDelayed(runnable, WebviewCleanCacheTime);

        }
    }

    /**
     * 返回
     */
    protected boolean pageBack() {
        // Asks the page to handle Back. The page replies "false" (after decoding) when it has
        // nothing to go back to, and only then is the dialog closed.
        final CallBackFunction finCallback = new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                data = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("SollaFenSDKLog", "pageBack CallBackFunction  == " + data);
                // Any reply other than "false" leaves the dialog open, on the assumption that the
                // page handled Back itself.
                if (data.equals("false")) {
                    closeDialog();
                }

            }
        };
        mWebView.callHandler("pageBack", "", finCallback);
        // Always true. The result of the page's decision arrives asynchronously through
        // finCallback.
        return true;
    }

    /**
     * 获取当前登录用户
     */
    protected void invokeSdkGetCurrentUser() {
        // Returns the current user's data as built by LTAccountWebview.JSpraseToBaseInfo. Only
        // pages on the opened host get a reply.
        mWebView.registerHandler("invokeSdkGetCurrentUser", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;
                String userinfo = LTAccountWebview.JSpraseToBaseInfo(SollaFenDataCollector.getInstance().getUserInfo()).toString();
                Logs.i("SollaFenSDKLog", "invokeSdkGetCurrentUser  userinfo = " + userinfo);
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(userinfo));
            }
        });
    }

    /**
     * 关闭虚拟键盘
     */
    protected void invokeSdkCloseKeyboard() {
        mWebView.registerHandler("invokeSdkCloseKeyboard", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                // Hides the keyboard only when the input method is active for this window, then
                // always replies "true".
                InputMethodManager imm = (InputMethodManager) mWebView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            mWebView.getApplicationWindowToken(), 0);
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 打开虚拟键盘
     */
    protected void invokeSdkOPenKeyboard() {
        mWebView.registerHandler("invokeSdkOPenKeyboard", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                // Forces the keyboard onto the WebView only when the input method is not already
                // active. It replies "true" either way.
                InputMethodManager imm = (InputMethodManager) mWebView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    imm.showSoftInput(mWebView, InputMethodManager.SHOW_FORCED);
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 实名认证状态更新通知
     */
    protected void invokeSdkIdentityAuthBindNotify() {
        // Updates the logged-in user's identity status, id number and real name, but only when the
        // payload's userId matches the current user.
        mWebView.registerHandler("invokeSdkIdentityAuthBindNotify", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);

                JSONObject j = null;
                try {
                    j = new JSONObject(arg0);
                    // Any missing field or bad JSON skips the update. A null current user throws
                    // here, and that is not caught by the JSONException handler.
                    if (j.getString("userId").equals(SollaFenDataCollector.getInstance().getUserInfo().getUserID())) {
                        SollaFenDataCollector.getInstance().getUserInfo().setUserIdentity(j.getString("identityAuthStatus"));
                        SollaFenDataCollector.getInstance().getUserInfo().setUserIdentityIdNum(j.getString("identityAuthIdNum"));
                        SollaFenDataCollector.getInstance().getUserInfo().setUserIdentityRealName(j.getString("identityAuthRealName"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Replies "true" whether or not anything was updated.
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * 刷新实时sessionId
     */
    protected void invokeSdkReloadSessionId() {
        Logs.i("SollaFenSDKLog", " LTJsWebviewBase  >>  invokeSdkReloadSessionId  ");
        // Runs the init network request again and returns the refreshed sessionId as {"sessionId":
        // ...}. Only pages on the opened host are served.
        mWebView.registerHandler("invokeSdkReloadSessionId", new BridgeHandler() {

            @Override
            public void handler(String arg0, final CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;
                // The callback is marked final so the async InitSuccess can answer the page after
                // the request completes.
                LTInitNet mInitNet = new LTInitNet(SollaFenDataCollector.getInstance().getmActivity(), new InitNetCallback() {
                    @Override
                    public void InitSuccess(int errorCode) {
                        Logs.i("SollaFenSDKLog", " LTJsWebviewBase  >>  LTInitNet  ");

                        try {
                            JSONObject j = new JSONObject();
                            j.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
                            arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // On failure the page gets no reply.
                    @Override
                    public void InitFail(int errorCode) {

                    }
                });
                mInitNet.startInit(LTInitNet.INIT_NET_INIT);
            }
        });
    }


    /**
     * 根据 userName 删除 用户接口
     */
    protected void invokeSdkDelUserByUserName() {
        // Only logs and replies "true". No user is removed here.
        mWebView.registerHandler("invokeSdkDelUserByUserName", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                Logs.i("SollaFenSDKLog", "invokeSdkDelUserByUserName ");
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 游戏客户端，当网页加载完成后回调
     */
    protected void invokeSdkPageLoadNotify() {
        // The page's load report. It cancels the watchdog and sends crash event 11003 when the
        // page reports a failed load.
        mWebView.registerHandler("invokeSdkPageLoadNotify", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {

                Logs.i("SollaFenSDKLog", "pageInit invokeSdkPageLoadNotify ");
                String data = LTSDKUtils.WebViewDataDeCode(arg0);

                JSONObject j = null;
                try {
                    j = new JSONObject(data);
                    // All three keys are required. A missing key throws before removeCallbacks, so
                    // the watchdog keeps running.
                    String status = j.getString("status");
                    String errorType = j.getString("errorType");
                    String errorInfo = j.getString("errorInfo");

                    // Removes every pending watchdog post, because they all share the same
                    // runnable.
                    if (mHandler != null) {  // 如果页面加载完毕，则清楚handler callback事件
                        mHandler.removeCallbacks(runnable);
                    }

                    // Only status "false" is reported, with an empty waitTime, unlike the watchdog
                    // report.
                    if (status.equals("false")) { // 初始化失败，上报日志
                        HashMap<String, Object> data2 = new HashMap<String, Object>();
                        data2.put("pageUrl", mWebView != null ? mWebView.getUrl() : "");
                        data2.put("waitTime", "");
                        data2.put("errorType", errorType);
                        data2.put("errorInfo", errorInfo);
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("11003",
                                "sdk-crash-page", data2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 登出游戏
     */
    protected void invokeSdkLogOut() {
        // Logs the account out through LTAccountEntry and replies "true" without waiting for the
        // logout to finish.
        mWebView.registerHandler("invokeSdkLogOut", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                LTAccountEntry.getInstance().LTAccountLogout();
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 切换账号 getway
     */
    protected void invokeSdkSwitchAccount() {
        // Starts the account switch through LTAccountEntry and replies "true" right away.
        mWebView.registerHandler("invokeSdkSwitchAccount", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                LTAccountEntry.getInstance().LTAccountSwitchAccount();
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * js 调用 native 打印console
     */
    protected void invokeSdkPrintConsole() {
        // Replies "true" without printing or otherwise using arg0.
        mWebView.registerHandler("invokeSdkPrintConsole", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 获取本地静态资源
     */
    protected void invokeSdkGetStaticSource() {
        // Reads a file from assets/zenmelin_web_file by name. The JSON needs both "name" and
        // "type"; otherwise nothing is sent.
        mWebView.registerHandler("invokeSdkGetStaticSource", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkGetStaticSource arg0 = " + arg0);

                String staticSource = "";
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                JSONObject j = null;
                try {
                    j = new JSONObject(arg0);
                    String name = j.getString("name");
                    String type = j.getString("type");

                    // type "content" returns the file's text through LTSDKUtils.getFile_Assets.
                    // Any other type returns the bytes as Base64.
                    if (type.equals("content")) {
                        staticSource = LTSDKUtils.getFile_Assets("zenmelin_web_file/" + name);
                    } else {
                        staticSource = getFile_Assets_Base64("zenmelin_web_file/" + name);
                    }
                    // The result passes through this class's Base64 WebViewDataEnCode, so
                    // non-content files are Base64-encoded twice. For example, "a.png" with type
                    // "image" comes back as Base64 of the Base64 text.
                    arg1.onCallBack(WebViewDataEnCode(staticSource));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * js 打开 WebView 界面
     */
    protected void invokeSdkOpenWebview() {
        // Opens another web view, or the forum home for type "coffeeForum", and can close this
        // dialog afterwards.
        mWebView.registerHandler("invokeSdkOpenWebview", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkOpenWebview arg0 = " + arg0);

                JSONObject j = null;
                try {
                    j = new JSONObject(arg0);
                    String type = "";
                    // "type" is optional. "closeCurrentWebview" is always required, and "url" and
                    // "navbarView" are required for the non-forum branch.
                    if (j.has("type")) {
                        type = j.getString("type");
                    }

                    String closeCurrentWebview = j.getString("closeCurrentWebview");
                    if (LTSDKUtils.isEmpty(type) || !type.equals("coffeeForum")) { // 不是 咖啡论坛 项
                        String webUrl = j.getString("url");
                        // The URL arrives URL-encoded inside the JSON and is decoded before it is
                        // opened.
                        webUrl = URLDecoder.decode(webUrl);
                        String navbarView = j.getString("navbarView");
                        // Example: navbarView "0" opens the page without the tab bar. Any other
                        // value, such as "1", opens it with one.
                        boolean tabflag = navbarView.equals("0") ? false : true;

                        Logs.i("SollaFenSDKLog", " LTJsWebviewBase invokeSdkOpenWebview webUrl = " + webUrl + ", tabflag=" + tabflag);
                        LTWebViewEntry.getInstance().OpenSpecificWebView(webUrl, tabflag);
                    } else {  // 如果是  咖啡论坛 项
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenOpenNaverCafeHome();
                    }

                    // Only "1" closes this dialog, and only after the new view has been requested.
                    if (closeCurrentWebview.equals("1")) {  // 是否关闭当前 Webview 界面
                        closeDialog();
                    }
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                } catch (Exception e) {
                    Logs.e("SollaFenSDKLog", "LTJsWebviewBase  e=" + e);
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }
        });
    }

    /**
     * 新增  新的激活码界面 通知协议
     */
    public void invokeSdkActivateNotify() {
        // Records a completed activation, clears the activation-window and login-limit flags, then
        // finishes any login that was waiting on activation.
        mWebView.registerHandler("invokeSdkActivateNotify", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", " invokeSdkActivateNotify data = " + arg0);
                try {
                    JSONObject data = new JSONObject(arg0);
                    SollaFenDataCollector.getInstance().getNetInitData().setActivateCode(LTSDKUtils.getJsonString(data, "activateCode"));
                    SollaFenDataCollector.getInstance().getNetInitData().setActivateTokenId(LTSDKUtils.getJsonString(data, "activateTokenId"));
                    // Setting openActivateWin to 0 means invokeSdkGetPromptInfo reports "0" for it
                    // from now on.
                    SollaFenDataCollector.getInstance().getNetInitData().setOpenActivateWin(0);  // 激活码绑定完成后需要讲OpenActivateWin 置为0
                    SollaFenDataCollector.getInstance().getUserInfo().setUserLoginIsLimit(0);

                    // The flow value is reset before the callback, so each waiting login finishes
                    // once: 4 finishes an account switch and 3 finishes a normal login. Other
                    // values do nothing.
                    if (LTPromptWebview.ISPromptPostFlow == 4) {
                        LTPromptWebview.ISPromptPostFlow = 0;
                        SollaFenUnionCallBack.SwitchingLoginSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),
                                SollaFenDataCollector.getInstance().getmRenturnLoginUserInfo());
                    } else if (LTPromptWebview.ISPromptPostFlow == 3) {
                        LTPromptWebview.ISPromptPostFlow = 0;
                        SollaFenUnionCallBack.LoginSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),
                                SollaFenDataCollector.getInstance().getmRenturnLoginUserInfo());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 获得账单状态
     */
    public void invokeSdkUserBillingStatus() {
        // Returns {"status": ...} with the user's paid flag, or "0" when no user is logged in.
        mWebView.registerHandler("invokeSdkUserBillingStatus", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                JSONObject json = new JSONObject();
                try {
                    if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
                        json.put("status", SollaFenDataCollector.getInstance().getUserInfo().getUserIsPayedUser());
                    } else {// 用户信息为空,则默认赋值status为0
                        json.put("status", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * 获得 ubi sdk 的  dannaid
     */
    private void invokeSdkUbiDnaId() {
        // Returns {"dnaId": ...} from the collector. The decoded argument is only logged.
        mWebView.registerHandler("invokeSdkUbiDnaId", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);

                Logs.i("SollaFenSDKLog", "invokeSdkUbiDnaId data = " + arg0);
                JSONObject j = new JSONObject();
                try {
                    j.put("dnaId", SollaFenDataCollector.getInstance().getUbiDnaId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));
            }
        });
    }

    /**
     * 提交隐私条款是否接受的状态。
     */
    private void invokeSdkPrivacySetNotify() {
        // Sends the acceptPrivacyPolicy analytics event, with an empty map, when the page reports
        // status "1".
        mWebView.registerHandler("invokeSdkPrivacySetNotify", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", "invokeSdkPrivacySetNotify data = " + arg0);
                String privacyStatus = null;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(arg0);

                    privacyStatus = jsonObject.getString("status");// 1同意，2不同意

                    // The result is not used. The call still throws when "data" is missing, but
                    // status has already been read by then, so acceptance is still reported.
                    jsonObject.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any status other than "1", or unparsable input (status stays null), sends no
                // event. The reply is always "true".
                if (!LTSDKUtils.isEmpty(privacyStatus) && privacyStatus.equals("1")) {// 同意隐私协议
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("acceptPrivacyPolicy", data);
                }
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 提交UBI协议  + GDPR 协议
     */
    private void invokeSdkPrivacySettingSet() {
        // Stores the privacy-agreement decision, passes the status to the channel layer, and on
        // acceptance notifies the GDPR and agreement listeners.
        mWebView.registerHandler("invokeSdkPrivacySettingSet", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", "invokeSdkPrivacySettingSet data = " + arg0);

                // Defaults are "". If parsing fails, privacyStatus stays "" and the refusal branch
                // runs.
                String privacyVersion = "";
                String privacyStatus = "";
                String privacyLocale = "";
                JSONObject jsonData = null;
                try {
                    /*
                     * privacyVersion - 当前协议版本号
                     * privacyStatus - 当前协议是否同意，1:同意，2:不同意
                     * privacyLocale - 多语言ID
                     * privacyData - 用户同意的协议key-value值
                     */
                    JSONObject jsonObject = new JSONObject(arg0);

                    privacyVersion = jsonObject.getString("privacyVersion");
                    privacyStatus = jsonObject.getString("privacyStatus");
                    // privacyLocale and privacyData are optional. A missing privacyData becomes an
                    // empty object, so the stored data is "{}".
                    privacyLocale = jsonObject.has("privacyLocale") ? jsonObject.getString("privacyLocale") : "";  //判断是否有此值，有则取，无则给空
                    if (jsonObject.has("privacyData")) {
                        jsonData = jsonObject.getJSONObject("privacyData");
                    } else {
                        jsonData = new JSONObject();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 给 渠道 透传 信息
                LTChannelsManage.getInstance().Channel_Extend("LT_Extend_PrivacyData", privacyStatus);

                // Only "1" counts as acceptance. Any other value, including "" from a parse
                // failure, takes the refusal branch.
                if (privacyStatus.equals("1")) {  // 如果是同意协议
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen", true);

                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", privacyVersion);
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", privacyStatus);
                    // The version, status and data stored here are read back by
                    // invokeSdkPrivacySettingGet.
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", jsonData.toString());

                    // Example: locale "112" ends with "12" and triggers callbackUbiGDPR. "120"
                    // does not.
                    if (privacyLocale.endsWith("12")) {  // 是否为欧洲地区
                        SollaFenDataCollector.getInstance().callbackUbiGDPR(jsonData); // 给ubi 做回调
                    }
                    // 在 [隐私政策协议监听] 返回 JSON 数据
                    SollaFenUnionCallBack.AgreementListener(false, true, jsonData);
                } else {  // 如果是不同意协议
                    // Refusal clears the stored version and the agreed flag. The stored status and
                    // data keys keep their old values.
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen", false);
                }

                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 获取游戏提示信息接口
     */
    public void invokeSdkGetPromptInfo() {
        // Returns notice, update, exit-prompt, activation and privacy state in one JSON object,
        // all as strings.
        mWebView.registerHandler("invokeSdkGetPromptInfo", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkGetPromptInfo  start ");
                try {
                    JSONObject j = new JSONObject();

                    JSONObject noticeInfo = new JSONObject();
                    noticeInfo.putOpt("switch", "" + SollaFenDataCollector.getInstance().getNetInitData().getNoticeSwitch());
                    noticeInfo.putOpt("content", SollaFenDataCollector.getInstance().getNetInitData().getNoticeContent());

                    JSONObject gameUpdataInfo = new JSONObject();

                    // With no update info, updateType is reported as "3" and the other update
                    // fields as empty strings.
                    if (SollaFenDataCollector.getInstance().getUpdateInfo() != null) {
                        gameUpdataInfo.putOpt("updateType", String.valueOf(SollaFenDataCollector.getInstance().getUpdateInfo().getUpdateType()));
                        gameUpdataInfo.putOpt("version", SollaFenDataCollector.getInstance().getUpdateInfo().getNewVersionName());
                        gameUpdataInfo.putOpt("versionCode", SollaFenDataCollector.getInstance().getUpdateInfo().getNewVersionCode());
                        gameUpdataInfo.putOpt("description", SollaFenDataCollector.getInstance().getUpdateInfo().getHtmlData());
                        gameUpdataInfo.putOpt("fileSize", SollaFenDataCollector.getInstance().getUpdateInfo().getFileSize());
                        gameUpdataInfo.putOpt("updateUrl", SollaFenDataCollector.getInstance().getUpdateInfo().getUpdateUrl());
                    } else {
                        gameUpdataInfo.putOpt("updateType", "3");
                        gameUpdataInfo.putOpt("version", "");
                        gameUpdataInfo.putOpt("versionCode", "");
                        gameUpdataInfo.putOpt("description", "");
                        gameUpdataInfo.putOpt("fileSize", "");
                        gameUpdataInfo.putOpt("updateUrl", "");
                    }

                    JSONObject promptInfo = new JSONObject();
                    promptInfo.putOpt("message", SollaFenDataCollector.getInstance().getNetInitData().getTipExitGameText());
                    promptInfo.putOpt("type", "0");// 0 退出游戏被弹窗提示 1：切换游戏被弹窗提示
                    promptInfo.putOpt("hasPromp", SollaFenDataCollector.getInstance().getNetInitData().isTipExitGame() ? "1" : "0");  // 0: 否，1：是

                    JSONObject activate = new JSONObject();
                    activate.putOpt("switch", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getActivateCodeSwitch())); // 是否开启 激活码功能拦截
                    activate.putOpt("openActivateWin", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getOpenActivateWin()));   // 是否打开激活码 游戏拦截界面

                    JSONObject privacyInfo = new JSONObject();
                    // privacyStatus is "1" when isOpenAgreement is true and "0" otherwise.
                    privacyInfo.putOpt("privacyStatus", SollaFenDataCollector.getInstance().isOpenAgreement() ? "1" : "0");
                    privacyInfo.putOpt("privacyVersion", SollaFenDataCollector.getInstance().getNetInitData().getAgreementVersion());

                    j.put("noticeInfo", noticeInfo);
                    j.put("gameUpdateInfo", gameUpdataInfo);
                    j.put("promptInfo", promptInfo);
                    j.put("activateCode", activate);
                    j.put("privacyInfo", privacyInfo);

                    Logs.i("SollaFenSDKLog", "  promptInfo.toString()  = " + j.toString());
                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the reply is a raw "" without transport encoding.
                    arg1.onCallBack("");
                }
            }
        });
    }

    /**
     * 获取UBI 隐私协议 （GDPR）
     * {"personalizedDiscounts":"0","marketingPurposes":"1"}
     */
    private void invokeSdkUbiPrivacySettingGet() {
        // Reads the two stored consent values, each defaulting to "0" when never set, and returns
        // them encoded.
        mWebView.registerHandler("invokeSdkUbiPrivacySettingGet", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkUbiPrivacySettingGet  start ");
                try {
                    JSONObject j = new JSONObject();
                    String personalizedDiscounts = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key", "0");
                    String marketingPurposes = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key", "0");
                    j.put("personalizedDiscounts", personalizedDiscounts);
                    j.put("marketingPurposes", marketingPurposes);

                    arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(j.toString()));
                } catch (JSONException e) {
                    Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
                    arg1.onCallBack("");
                } catch (Exception e) {
                    Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
                    arg1.onCallBack("");
                }


            }
        });
    }

    /**
     * 设置UBI 隐私协议 （GDPR）
     * {"personalizedDiscounts":"0","marketingPurposes":"1"}
     */
    private void invokeSdkUbiPrivacySettingSet() {
        // Stores both consent values, each defaulting to "0" when absent, then passes the full
        // JSON to the GDPR and agreement listeners.
        mWebView.registerHandler("invokeSdkUbiPrivacySettingSet", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkUbiPrivacySettingSet  start arg0 ：" + arg0);

                try {
                    JSONObject jsonObject = new JSONObject(arg0);

                    String personalizedDiscounts = jsonObject.has("personalizedDiscounts") ? jsonObject.getString("personalizedDiscounts") : "0";  //判断是否有此值，有则取，无则给 "0"
                    String marketingPurposes = jsonObject.has("marketingPurposes") ? jsonObject.getString("marketingPurposes") : "0";  //判断是否有此值，有则取，无则给 "0"

                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key", personalizedDiscounts);
                    LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key", marketingPurposes);

                    // The whole incoming object goes to both listeners, extra keys included.
                    SollaFenDataCollector.getInstance().callbackUbiGDPR(jsonObject); // 给ubi 做回调
                    // 在 [隐私政策协议监听] 返回 JSON 数据
                    SollaFenUnionCallBack.AgreementListener(false, true, jsonObject);
                } catch (JSONException e) {
                    Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
                } catch (Exception e) {
                    Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
                }

                // Replies "true" even when parsing or storing failed.
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * 获得用户隐私协议信息
     * {"privacyVersion":"2","privacyStatus":"0","privacyData":{"country":"1"}}
     */
    private void invokeSdkPrivacySettingGet() {
        // Rebuilds the agreement state that invokeSdkPrivacySettingGet's counterpart
        // invokeSdkPrivacySettingSet stored.
        mWebView.registerHandler("invokeSdkPrivacySettingGet", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                JSONObject json = new JSONObject();
                try {
                    String privacyStatus = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", "");
                    String privacyVersion = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");
                    String privacyData = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", "");
                    json.put("privacyVersion", privacyVersion);
                    json.put("privacyStatus", privacyStatus);
                    // When no data was ever stored, new JSONObject("") throws, so the reply has
                    // privacyVersion and privacyStatus but no privacyData.
                    json.put("privacyData", new JSONObject(privacyData));
                } catch (JSONException e) {
                    Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
                } catch (Exception e) {
                    Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
                }
                Logs.i("SollaFenSDKLog", " invokeSdkPrivacySettingGet  start arg0 ：" + arg0);
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * 游戏UI上报log日志 统计打点，供game可以选择使用统计打点
     */
    private void invokeSdkReportEvent() {
        // Sends a statistics event from the page through LTStatisticsEntry and always replies
        // "true".
        mWebView.registerHandler("invokeSdkReportEvent", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkReportEvent  start arg0 ：" + arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);

                    // A missing eventKey defaults to the literal "eventKey". A missing "event" or
                    // "data" throws, and nothing is sent.
                    String eventKey = jsonObject.has("eventKey") ? jsonObject.getString("eventKey") : "eventKey";  //判断是否有此值，有则取，无则给 "eventKey"
                    String event = jsonObject.getString("event");

                    JSONObject jsonData = jsonObject.getJSONObject("data");

                    // The data object is converted to a HashMap before it is passed to
                    // LTStatisticsEntry.sendGameInfoLog.
                    LTStatisticsEntry.getInstance().sendGameInfoLog(event, eventKey,  LTSDKUtils.JsonObjectToHashMap(jsonData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * 游戏H5 获取游戏SDK 请求服务器时带的 Header
     */
    private void invokeSdkGetHttpRequestHeader() {
        // Copies every entry of the SDK network header map into one JSON object. Only pages on the
        // opened host get a reply.
        mWebView.registerHandler("invokeSdkGetHttpRequestHeader", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;
                Logs.i("SollaFenSDKLog", " invokeSdkGetHttpRequestHeader  start arg0 ：" + arg0);
                JSONObject json = new JSONObject();

                try {
                    HashMap<String, String> map = SollaFenDataCollector.getInstance().getNetHeader();
                    Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        json.put(entry.getKey(), entry.getValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * 获取三方登录渠道支持列表
     */
    private void invokeSdkGetThirdLoginSupportList() {
        // Builds the list of third-party login labels. Each channel id is checked in a fixed order
        // and adds the label that follows it, so the array keeps that order.
        mWebView.registerHandler("invokeSdkGetThirdLoginSupportList", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkGetThirdLoginSupportList  start arg0 ：" + arg0);
                JSONArray json = new JSONArray();

                // If none of the channels is present, the reply is an encoded empty array "[]".
                if (SollaFenDataCollector.getInstance().checkChannelsSDK("70000")) {
                    json.put("QQ");
                }
                if (SollaFenDataCollector.getInstance().checkChannelsSDK("70001")) {
                    json.put("Wechat");
                }
                if (SollaFenDataCollector.getInstance().checkChannelsSDK("70002")) {
                    json.put("Weibo");
                }
                if (SollaFenDataCollector.getInstance().checkChannelsSDK("50035")) {
                    json.put("appleLogin");
                }

                Logs.i("SollaFenSDKLog", " invokeSdkGetThirdLoginSupportList  LoginSupportList: " + json.toString());
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * 提供SDK 做页面请求
     */
    private void invokeSdkHttpRequest() {
        // Runs an HTTP request through LTWebPageNet for pages on the opened host and answers
        // asynchronously with {"status", "ResponseData"}.
        mWebView.registerHandler("invokeSdkHttpRequest", new BridgeHandler() {

            @Override
            public void handler(String arg0, final CallBackFunction arg1) {
                if (!isOwnPage(mWebView.getUrl())) return;
                Logs.i("SollaFenSDKLog", " invokeSdkHttpRequest  start arg0 ：" + arg0);


                try {
                    JSONObject jsonObject = new JSONObject(arg0);

                    String url = jsonObject.getString("url");
                    String method = jsonObject.getString("method");
                    // "url" and "method" are required. "data" and "headers" are optional and are
                    // passed as null when absent.
                    String dataPa = jsonObject.has("data") ? jsonObject.getString("data") : null;

                    // 取出头部请求信息
                    JSONObject headersObject = jsonObject.has("headers") ? jsonObject.getJSONObject("headers") : null;

                    // The callback is final so it can answer the page once the request finishes.
                    new LTWebPageNet(SollaFenDataCollector.getInstance().getmActivity(), new LTWebPageNet.WebPageNet_Net_callback() {
                        @Override
                        public void Response(String response) {
                            //回调web页面处理
                            JSONObject callBackJson = new JSONObject();
                            try {
                                // A non-null response gives status "1" with the body. null gives
                                // status "0", and because org.json drops a key put with a null
                                // value, ResponseData is absent.
                                if (response != null) {
                                    callBackJson.put("status", "1");
                                    callBackJson.put("ResponseData", response);
                                } else {
                                    callBackJson.put("status", "0");
                                    callBackJson.put("ResponseData", response);
                                }

                                Logs.i("SollaFenSDKLog", " invokeSdkHttpRequest  callBackFunction  callBackJson ：" + callBackJson.toString());
                                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(callBackJson.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).startTask(url, method, dataPa, headersObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取第三方登录 pluginID 支持列表
     */
    private void invokeSdkGetPluginIdList() {
        // Returns the keys of the collector's mLoadSdkChannels map as a JSON array, or an empty
        // array when the map is null.
        mWebView.registerHandler("invokeSdkGetPluginIdList", new BridgeHandler() {

            @Override
            public void handler(String arg0, CallBackFunction arg1) {
                Logs.i("SollaFenSDKLog", " invokeSdkGetPluginIdList  start arg0 ：" + arg0);

                JSONArray json = new JSONArray();  // SDK 支持的渠道

                if (SollaFenDataCollector.getInstance().mLoadSdkChannels != null) {

                    Iterator iter = SollaFenDataCollector.getInstance().mLoadSdkChannels.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                        String key = entry.getKey();
                        json.put(key);  // 支持渠道
                    }
                }

                Logs.i("SollaFenSDKLog", " invokeSdkGetPluginIdList  LoginSupportList: " + json.toString());
                arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(json.toString()));
            }
        });
    }

    /**
     * Base64-encodes the platform-default bytes of data. For example, "abc" becomes "YWJj". Input
     * that LTSDKUtils.isEmpty reports as empty returns "".
     */
    public String WebViewDataEnCode(String data) {
        if (!LTSDKUtils.isEmpty(data)) {
            return new String(Base64.encodeBase64(data.getBytes()));
        } else {

            return "";
        }
    }

    /**
     * Hook for the close button and for Back on non-standard pages. By default it closes the
     * dialog.
     */
    protected void closeBtnOnClick() {
        closeDialog();
    }

    /**
     * Clears the WebView's in-memory and on-disk state, including SSL choices, then deletes the
     * cache files and cookies.
     */
    private void clearWebViewCache() {
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearDisappearingChildren();
        mWebView.clearFocus();
        mWebView.clearMatches();
        mWebView.clearSslPreferences();  // 清除ssl信息
        clearWebviewCacheFile();
    }

    /**
     * Deletes the app's whole cache directory, every cookie and the WebView databases and data
     * directory. This wipes state that every WebView in the app shares, not just this one.
     */
    private void clearWebviewCacheFile() {
        deleteFile(mContext.getCacheDir());
        // From Lollipop, CookieManager removes cookies directly. Earlier releases wrap the removal
        // in CookieSyncManager start and stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
            cookieSyncManager.startSync();
            CookieManager.getInstance().removeAllCookie();
            cookieSyncManager.stopSync();
        }

        try {
            // Failures to delete either database are only logged.
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This directory sits inside the cache directory deleted above, so usually it is already
        // gone and deleteFile only logs.
        deleteFile(new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCache"));
        deleteFile(mContext.getApplicationContext().getDir("webview", Context.MODE_PRIVATE));
    }

    /**
     * Deletes depth-first: children are removed before their directory. A path that does not exist
     * is only logged.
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
            // Runs for both files and directories. For a file it repeats the delete already done,
            // which has no effect.
            file.delete();
        } else {

            Logs.i("SollaFenSDKLog", "BridgeWebViewClient webviewCacheDir deleteFile exists ");
        }
    }

    /**
     * Listener that closeDialog calls after dismissing the dialog.
     */
    public interface ZenmeLin_Webview_Base_Close_callback {
        void Close_Webview();
    }

    /**
     * Called from onPageFinished for every finished URL, after the meta script is injected and
     * before pageInit. The body here is empty, so it is a subclass hook.
     */
    protected void webviewUpdateFinished(String aUrl) {

    }

    /**
     * Returns the asset's bytes as Base64 text, or "" when the asset cannot be opened or read.
     */
    public String getFile_Assets_Base64(String fileName) {

        InputStream file;
        byte[] bt;
        String en = "";

        try {
            file = SollaFenDataCollector.getInstance().getmActivity().getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read() call.
            bt = new byte[file.available()];
            file.read(bt);
            en = new String(Base64.encodeBase64(bt), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return en;
    }

    /**
     * Object exposed to page script as SollaFen_Meta. The script injected in onPageFinished
     * reports the page's oppage-usetype meta value through it.
     */
    class Zenmelin_Base_JavaScriptInterface {

        /**
         * Runs on the WebView's JavaScript thread, so every view change is posted to the UI thread
         * below.
         */
        @JavascriptInterface
        public void MetaCallback(final String jsResult) {

            Logs.i("SollaFenSDKLog", "BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback == " + jsResult + " isError : " + isError);

            // Meta results that arrive while the error page flag is set are ignored, so the error
            // page cannot change the Back mode or the close bar.
            if (isError) {
                return;
            }
            SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // "sdk2.0" marks a standard page: close bar hidden, transparent background,
                    // Back forwarded to the page. Any other value, including "" when the tag is
                    // missing, marks a non-standard page.
                    if ("sdk2.0".equals(jsResult)) {
                        mcloselayout.setVisibility(View.GONE);
                        isZenmeLin_Web = true;
                        if (mWebView != null) {
                            mWebView.setBackgroundColor(0);
                        }
                    } else {
                        Logs.i("SollaFenSDKLog", "BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback ==  mHandler" + mHandler);
                        // Non-standard pages cancel the pending watchdog, so they are never reset
                        // by it.
                        if (mHandler != null) {  // 说明能够检测到 mate 信息时，将清楚缓存 mcallback 事件移除
                            mHandler.removeCallbacks(runnable);
                        }
                        mcloselayout.setVisibility(View.VISIBLE);
                        isZenmeLin_Web = false;
                        if (mWebView != null) {
                            mWebView.setBackgroundColor(Color.WHITE);
                        }
                    }
                }
            });
        }
    }

    /**
     * WebViewClient that cancels SSL errors, sends non-http schemes to other apps, tracks page
     * start and finish for pageInit and the loading spinner, and swaps in a local error page.
     */
    private class ZenmeLinBridgeWebViewClient extends WebViewClient {

        /**
         * Reset on each onPageStarted and set once pageInit has been sent, so each navigation
         * sends pageInit at most once.
         */
        private boolean isPageStart = false;

        /**
         * Both branches cancel the load. Only the oversea build also stops the spinner and closes
         * the dialog, while the other leaves the dialog open on the failed page.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError ssl) {
            if (SollaFenDataCollector.getInstance().isSollaFenIsOversea()) {  // 增加 拒绝加载 证书 的 失败的页面
                super.onReceivedSslError(view, handler, ssl);
                handler.cancel();
                LTLoading.stop_Loading();
                closeDialog();
            } else {
                handler.cancel();  // 证书校验失败时不继续加载
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Without a live view, true stops the WebView from loading the URL.
            if (mWebView == null || view == null) {
                return true;
            }

            Logs.fi("SollaFenSDKLog", " shouldOverrideUrlLoading  url:" + url);

            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                if (!url.startsWith("exit://")) {
                    if (url.startsWith("intent://")) {    //特殊处理Intent协议。
                        try {
                            // Clearing component and selector, and adding BROWSABLE, limits the
                            // parsed intent to activities that accept browsable links, not to
                            // whatever component the URL names.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {  // 处理 非正常协议
                        Logs.i("SollaFenSDKLog", "需要打开deeplink 连接");
                        try {
                            Uri uri = Uri.parse(url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // 先检测是否有人空能处理
                            if (it.resolveActivity(SollaFenDataCollector.getInstance().getmActivity().getPackageManager()) != null) {  // 如果有人能解析， 则弹出让其选择
                                // The scheme resolves to an installed activity, which is started
                                // here.
                                Logs.i("SollaFenSDKLog", "尝试打开deeplink 连接");
                                SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(it, -1);
                            } else {   // 无法解析，则直接打开浏览器
                                // When nothing resolves the scheme, the intent is aimed at a fixed
                                // browser class. If that class is not installed, the exception is
                                // only logged.
                                it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                                SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(it, -1);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }

                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // Every path returns the superclass result, whether or not an external app was
            // started.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facicon) {
            // A new load clears the error flag, so meta results are accepted again.
            isError = false;
            super.onPageStarted(view, url, facicon);
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageStarted, url == " + url);
            isPageStart = false;
            // Pages whose URL ends in login_prompt or ucenter/privacy show the loading spinner,
            // which onPageFinished stops a second later.
            if (url.endsWith("login_prompt") || url.endsWith("ucenter/privacy")) {// 如果是login_prompt 加载页面时，弹出LTloading界面
                LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_loading"), false);
            }

            if (url.indexOf("event=close") != -1) {
                closeDialog();
            }

            if (url.indexOf("exit://") != -1) {
                closeDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 如果 是 龙途 正式 标准页面

            Logs.i("SollaFenSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageFinished11, url == " + url);

            if (mWebView != null) {  // 增加meta 回调 防止 有的页面 动态修改meta 标签内容
                // Runs after every finished load, because a page can change its meta tag while
                // running. The script reads oppage-usetype, falls back to '' on any error, and
                // calls MetaCallback.
                mWebView.loadUrl("javascript:( function () { var resultSrc = ''; try {resultSrc = document.querySelector('meta[name=\"oppage-usetype\"]').getAttribute('content');}catch(e){ resultSrc = ''; } window.SollaFen_Meta.MetaCallback(resultSrc); })()");
            }

            super.onPageFinished(view, url);

            webviewUpdateFinished(url);

            // Only the first finish after a start, and only on the opened host, triggers pageInit.
            // Redirects and frames that finish again do not resend it.
            if (!isPageStart && isOwnPage(url)) {
                callJS_pageInit();
                isPageStart = true;
            }
            Logs.i("SollaFenSDKLog", "LTJsWebviewBase BridgeWebViewClient onPageFinished, url == " + url);

            // 如果关闭界面的URL包含在 h5界面里面，则 关闭 webivew
            // 增加 限制，当前页面地址是 file:// 的情况下，需要 做关闭 操作
            if (url.startsWith("file://") && url.indexOf("event=close") != -1) {
                closeDialog();
            }

            // delay 1秒
            Handler handler = new Handler();
            // The spinner is stopped one second after every finish, whether or not this page
            // started it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    LTLoading.stop_Loading();
                }
            }, 1000);

        }

        /**
         * Any error code except -10 loads the packaged error page and sets isError.
         */
        public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {

            super.onReceivedError(wv, errorCode, description, failingUrl);

            Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedError, errorCode =  " + errorCode + " description = " + description + " failingUrl = " + failingUrl);

            if (errorCode != -10) {
                isError = true;
                wv.loadUrl("file:///android_asset/longtubase_html/zenmelin_error.html");
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are only logged. The page stays as the server returned it.
            super.onReceivedHttpError(view, request, errorResponse);

            Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedHttpError, errorCode = " + request.getMethod() + " he = " + request.getRequestHeaders() + " description = " + errorResponse.getReasonPhrase() + " ," +
                    "getEncoding = " + errorResponse.getEncoding() + " getMimeType = " + errorResponse.getMimeType() + " ," +
                    "code =" + errorResponse.getStatusCode() + " failingUrl = " + view.getUrl());
        }
    }

    /**
     * Pending file-chooser callback for releases before Lollipop, set by openFilerChooser.
     */
    private ValueCallback<Uri> mUploadCallbackForLowApi;
    /**
     * Pending file-chooser callback for Lollipop and later, set by onShowFileChooser.
     */
    private ValueCallback<Uri[]> mUploadCallbackForHighApi;

    /**
     * Handles the older single-file callback path. The chooser is always started from
     * SollaFenDataCollector's activity with REQUEST_CODE_FILE_CHOOSER.
     */
    private void openFilerChooser(ValueCallback<Uri> uploadMsg) {

        mUploadCallbackForLowApi = uploadMsg;
        SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(
                Intent.createChooser(getFilerChooserIntent(), "File Chooser"),
                SollaFenConstant.REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE lets the user pick any content that can be opened as a
     * stream, because no MIME type is set.
     */
    private Intent getFilerChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }


    /**
     * 文件选择结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode and resultCode are not checked against the chooser here. The host is
        // expected to forward only REQUEST_CODE_FILE_CHOOSER results.
        afterFileChooseGoing(resultCode, data);

    }

    /**
     * Delivers the result to whichever callback matches the running release, then clears it so
     * each chooser request is answered once.
     */
    private void afterFileChooseGoing(int resultCode, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Lollipop
            if (mUploadCallbackForHighApi == null)
                return;
            // parseResult turns the result code and intent into the Uri array that the WebView
            // expects.
            mUploadCallbackForHighApi.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadCallbackForHighApi = null;
        } else {
            if (mUploadCallbackForLowApi == null)
                return;

            // A null intent, for example when the picker returned nothing, is delivered as a null
            // Uri.
            Uri result = intent == null ? null : intent.getData();
            mUploadCallbackForLowApi.onReceiveValue(result);
            mUploadCallbackForLowApi = null;
        }
    }

    /**
     * Uses the header user locale when it is set and falls back to LTSDKUtils.getLocale()
     * otherwise. pageInit sends the result as nativeLanguage.
     */
    private String getCurrentLocale() {  // 决定选择的语言
        return LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getHeaderUserLocale()) ? LTSDKUtils.getLocale() : SollaFenDataCollector.getInstance().getHeaderUserLocale();
    }

}
