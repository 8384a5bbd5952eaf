/*
 * Shows a full-screen Dialog holding a bridge-enabled WebView for an agreement or SDK page, and
 * answers the page's native calls. show_webview calls show() first, so Dialog.onCreate runs init
 * and init_webview and mWebView exists before the URL loads with the header map from getNetHeader.
 * The WebViewClient drives each load: when a page finishes it reads a meta tag through the
 * SollaFen_Meta interface to decide how the back key behaves, and sends one pageInit payload per
 * load to pages on the host in mPageUrl. Bridge handlers read and write privacy choices in shared
 * preferences and report acceptance to mOnClickListener_Agreement. closeDialog is the common exit:
 * it dismisses, fires mClose_callback and shows the float view again.
 */
package com.zenmelin.sdk.base.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.opservice.LTOpServiceUpdateImageModel;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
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

import lt.org.apache.commons.codec.binary.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
  * @Description：弹窗基类
 *
 */
@SuppressLint("NewApi")
public class SollaFen_LocalAgreement_View extends Dialog{
	
	protected Activity mActivity;
	/**
	 * Context from the constructor, used for resource lookups, the cache directories and the
	 * loading indicator on page start.
	 */
	private Context mContext;
	
	/**
	 * Bound in init by resource name, so these stay null until the dialog has been shown once.
	 */
	protected LinearLayout mBaseLayout;
	protected ImageView mClosebtn;
	/**
	 * Bar around the close button; init hides it and MetaCallback shows it for pages that do not
	 * declare themselves "sdk2.0".
	 */
	protected RelativeLayout mcloselayout;
	/**
	 * Created in init from the layout and set to null in onStop, which is why handlers and
	 * callbacks test it before use.
	 */
	public BridgeWebView mWebView;
	/** The URL show_webview opened. */
	private String mPageUrl;
	/**
	 * Fired at the end of closeDialog, after the dialog is dismissed.
	 */
	protected ZenmeLin_Webview_Base_Close_callback mClose_callback;

	/**
	 * Set by show_webview; gets onClickConfirm(true) when privacy is accepted, when a file page
	 * reports agreement type "1", or when the bundled error page is closed.
	 */
	private OnClickListener_Agreement mOnClickListener_Agreement;
	
	/**
	 * Built lazily by getNetHeader and refilled on every call, so each caller gets the same map
	 * instance holding the latest values.
	 */
	private HashMap<String, String> mNetHeaderMap;
	
	/**
	 * Chooses the back-key action: true asks the page through pageBack, false closes the dialog;
	 * MetaCallback sets it after every finished page.
	 */
	protected boolean isZenmeLin_Web = true;
	/**
	 * Set by onReceivedError and cleared by onPageStarted; while true, MetaCallback ignores the
	 * meta result so the error state keeps its layout.
	 */
	protected boolean isError = false;
	/**
	 * True from show_webview until closeDialog runs.
	 */
	protected boolean isWebviewBaseOpen = false;

	private static final long WebviewCleanCacheTime = 60000l;
	
	/**
	 * Handler bound to the looper of the thread that builds the dialog; only a message with what
	 * == 1 has an effect.
	 */
	protected Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				Logs.i("SollaFenSDKLog", "pageInit mHandler mHandler 清楚缓存 ");

				HashMap<String, Object> mIndicatorModel = new HashMap<String, Object>();


				// Builds a crash-page report; waitTime is fixed at "20" here, while
				// invokeSdkPageLoadNotify sends it empty.
				mIndicatorModel.put("pageUrl", mWebView != null ? mWebView.getUrl() : "");
				mIndicatorModel.put("waitTime", "20");
				mIndicatorModel.put("errorType", "0");
				mIndicatorModel.put("errorInfo", "");

				// Sends the report through the SDK singleton, using the collector's activity
				// rather than this dialog's context.
				SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("11003", "sdk-crash-page", mIndicatorModel);

				// After wiping cache, files and cookies, init_webview runs again to restore
				// settings, recreate the cache directory and register the bridge handlers once
				// more; nothing happens if onStop has already dropped the view.
				if (mWebView != null){
					clearWebViewCache();
					init_webview();
				}
			}
		}
	};
	
	
	 
	/**
	 * Use this constructor when no close callback is needed at creation;
	 * setWebview_Base_Close_callback can supply one later.
	 */
	public SollaFen_LocalAgreement_View(Context context, int theme) {
        super(context, theme);
		this.mContext = context;
		
    }

	public SollaFen_LocalAgreement_View(Context context, int theme, ZenmeLin_Webview_Base_Close_callback mCallback) {
        super(context, theme);
		this.mContext = context;
		this.mClose_callback = mCallback;
    }

    /**
     * Dialog calls onCreate on the first show(), so the layout and WebView are built inside
     * show_webview before the URL loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		init();
    }
    
    /**
     * Result listener for the agreement flow; every call in this class passes true for isdown.
     */
    public interface OnClickListener_Agreement{
    	abstract void onClickConfirm(boolean isdown);
    }
    
	
	public interface ZenmeLin_Webview_Base_Close_callback{
    	abstract void Close_Webview();
    }
	
	public void setWebview_Base_Close_callback(ZenmeLin_Webview_Base_Close_callback mCallback){
		this.mClose_callback = mCallback;
	}
    
    /**
     * Builds the window and views and then configures the WebView; it must run once before any
     * handler or load uses mWebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void init(){

    	//此处关闭浮标
		SollaFenFloatManager.getInstance().gone();
    	
		// A window feature must be requested before setContentView, or Android rejects the request
		// at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Immersive sticky, fullscreen and hide-navigation flags hide the system bars;
        // ADJUST_NOTHING stops the layout resizing when the keyboard opens.
        if (Build.VERSION.SDK_INT >= 14) {
            WindowManager.LayoutParams mWindowParams = getWindow().getAttributes();
            mWindowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().setAttributes(mWindowParams);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
		// Layout and view IDs are looked up by name at runtime through LTRhelperUtil, so renaming
		// a resource breaks these lookups without a compile error.
		setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_ui_baseview_webview"));
        mBaseLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_baseview_baselayout"));
        mClosebtn = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview_closebtn"));
        mcloselayout = (RelativeLayout) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview_closelayout"));
		mcloselayout.setVisibility(View.GONE);
        mClosebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeBtnOnClick();
			}
		});
        // The WebView comes from the inflated layout, so it can only be found after
        // setContentView.
        mWebView = (BridgeWebView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_webview"));

		init_webview();
    }
    
    
	/**
	 * Applies settings, clients and bridge registrations to the existing mWebView; it runs from
	 * init and again from mHandler after a cache wipe.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void init_webview() {
        
        mWebView.setBackgroundColor(0x7a);
        
        mWebView.setVisibility(View.VISIBLE);
        mWebView.requestFocus(View.FOCUS_DOWN);
		// WebView timers are shared by all WebViews in the process, so this resumes them in case
		// another view paused them.
		mWebView.resumeTimers();
		if(Build.VERSION.SDK_INT >= 14){
			// A fixed 100 percent text zoom keeps the system font-size setting from scaling the
			// page layout.
			mWebView.getSettings().setTextZoom(100);
		}
        // Apart from logging progress, every callback defers to the default WebChromeClient
        // behaviour.
        WebChromeClient mChromeClient = new WebChromeClient(){
			
        	@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				Logs.i("SollaFenSDKLog", " onProgressChanged progress:" + newProgress);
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
        mWebView.setWebChromeClient(mChromeClient);
        // The client below owns page-start, page-finish, redirect, SSL and error handling for this
        // dialog.
        mWebView.setWebViewClient(new ZenmeLinBridgeWebViewClient());
        
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

		// Cache path is the app cache directory plus "/webviewCache"; clearWebviewCacheFile
		// deletes it, so it is recreated here on each run.
		String webviewCacheDir = mContext.getCacheDir().getAbsolutePath()+"/webviewCache";
		File  webviewCacheFile = new File(webviewCacheDir);
		if(!webviewCacheFile.exists()){
			webviewCacheFile.mkdirs();
		}
		mWebView.getSettings().setDatabasePath(webviewCacheDir);

		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		// LOAD_DEFAULT follows the HTTP cache headers and does not force network or cache.
		mWebView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
		if (Build.VERSION.SDK_INT >= 21) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources; the setting
			// exists only from API 21.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
        if(Build.VERSION.SDK_INT > 18){
			// Software rendering is applied only on API levels above 18.
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
        mWebView.getSettings().setSavePassword(false);
        
		//连接js
      	Zenmelin_Base_JavaScriptInterface mJavaScriptInterface = new Zenmelin_Base_JavaScriptInterface();
      	// The name must match the script injected in onPageFinished, which calls
      	// window.SollaFen_Meta.MetaCallback.
      	mWebView.addJavascriptInterface(mJavaScriptInterface, "SollaFen_Meta");

		//js通信注册

		invokeSdkEncryptData();
		invokeSdkDecodeData();
		invokeSdkNativeToast();
		invokeSdkCloseWebiew();
		invokeSdkQuitApp();
		invokeSdkClearAppcache();
		invokeSdkPageLoadNotify();
		invokeSdkPrintConsole();
		invokeSdkGetStaticSource();
		invokeSdkOpenWebview();
		invokeSdkPrivacySetNotify();
		invokeSdkPrivacySettingSet();
		invokeSdkGetPromptInfo();
		invokeSdkUbiPrivacySettingGet();
		invokeSdkUbiPrivacySettingSet();
		invokeSdkPrivacySettingGet();
		invokeSdkReportEvent();
	}

	/**
	 * Opens the dialog on a URL. The order matters: show() creates the views, the listener is
	 * stored for later privacy results, the locale is applied, the loading indicator starts, and
	 * mPageUrl is set before loadUrl so onPageFinished can compare hosts.
	 */
	public void show_webview(String mUrl, OnClickListener_Agreement mOnClickListener_Agreement){

		this.show();
		this.mOnClickListener_Agreement = mOnClickListener_Agreement;
		if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
			LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getmUserLocale());
		}
		// The indicator is stopped one second after each onPageFinished, or at once on the
		// overseas SSL-error path.
		LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);
		// Touches outside the dialog do not close it; it closes through the back key, the close
		// button or a page request.
		setCanceledOnTouchOutside(false);
		//调用webivew后，关闭浮标
		SollaFenFloatManager.getInstance().gone(true);
		isWebviewBaseOpen = true;
		Logs.i("SollaFenSDKLog", " show_webview URL = "+mUrl);

		HashMap<String, Object> mIndicatorModel = new HashMap<String, Object>();
		mIndicatorModel.put("detail", "url:"+mUrl);
		// Logs the opened URL as a game info event before loading it.
		SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5002", "sdkclient_SDK_CALLH5URL", mIndicatorModel);

		// Later host checks compare against this value, so a page reached by redirect to another
		// host gets no pageInit and no encrypt or decode answers.
		mPageUrl = mUrl;
		// The header map from getNetHeader goes out as extra HTTP headers on this first request
		// only; links the page follows are loaded without them.
		mWebView.loadUrl(mUrl,getNetHeader());
	}

	/** True when url is on the host the view was opened with. */
	private boolean isOwnPage(String url) {
		// Gate used before sending pageInit and before answering the encrypt and decode handlers.
		return LTSDKUtils.isSameHost(url, mPageUrl);
	}

	
	/**
	 * Drops the WebView reference when the dialog stops; every later user of mWebView checks for
	 * null.
	 */
	@Override
	protected void onStop() {
		System.gc();
		super.onStop();
		if (mWebView != null){
			mWebView = null;
		}


	}
	
	/**
	 * Back acts only when the key is released: it asks the page to go back or closes the dialog.
	 * Search, menu and Enter releases are consumed, and back, search and menu presses are consumed
	 * as well, so the Dialog's default back handling does not also cancel the dialog.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logs.i("SollaFenSDKLog"," webviewbase dispatchKeyEvent  event.getKeyCode() = "+event.getKeyCode());
        if(event.getAction() == KeyEvent.ACTION_UP){
            
        	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
        		// isZenmeLin_Web comes from MetaCallback: pages marked "sdk2.0" handle back
        		// themselves through pageBack, and others close at once.
        		if (isZenmeLin_Web){
        			pageBack();
        		}else {
        			closeBtnOnClick();
				}
        		return true;
        	} else if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH){
        		return true;
        	} else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
        		return true;
        	}else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
        		Logs.i("SollaFenSDKLog", "dispatchKeyEvent  按下了");
        		return true;
        	}
        	
		} else if(event.getAction() != KeyEvent.ACTION_DOWN && event.getAction() != KeyEvent.ACTION_MULTIPLE){
        	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
        		
        		return true;
        	}
        }else {
        	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
        		
        		return true;
        	} else if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH){
        		return true;
        	} else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
        		return true;
        	} 
        }
		return super.dispatchKeyEvent(event);
	}


	/**
	 * Page lifecycle handler; isPageStart limits pageInit to one call between two onPageStarted
	 * events.
	 */
	private class ZenmeLinBridgeWebViewClient extends WebViewClient{
		private boolean isPageStart = false;

		/**
		 * Without the overseas flag the load is cancelled and the dialog stays open; with it the
		 * load is cancelled, the indicator stopped and the dialog closed.
		 */
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
			if(!SollaFenDataCollector.getInstance().isSollaFenIsOversea()){//国内取消加载
				handler.cancel();
			}else {//海外直接关闭
				super.onReceivedSslError(view, handler, error);
				handler.cancel();
				LTLoading.stop_Loading();
				closeDialog();
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView mWebViewTemp, String url) {
			if (mWebView ==  null || mWebViewTemp == null){
				return true;
			}
			// A null URL falls into this branch, so the null test must come before the startsWith
			// calls.
			if (url == null || url.startsWith("http://") || url.startsWith("https://")){
				return super.shouldOverrideUrlLoading(mWebViewTemp, url);
			}else if(url.startsWith("intent://")){
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing component and selector makes the system resolve the intent only by
					// its action, data and categories, ignoring any explicit target named in the
					// URI.
					intent.setComponent(null);
					intent.setSelector(null);
					// startActivityIfNeeded with -1 requests no result; a malformed intent URI
					// only prints a stack trace and still blocks the load.
					SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(intent, -1);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				return true;
			}else {
				Logs.i("SollaFenSDKLog", "需要打开deeplink 连接");
				try {
					Uri uri = Uri.parse(url);
					Intent inNew = new Intent(Intent.ACTION_VIEW, uri);
					if (inNew.resolveActivity(SollaFenDataCollector.getInstance().getmActivity().getPackageManager()) != null){
						Logs.i("SollaFenSDKLog", "尝试打开deeplink 连接");
						SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(inNew, -1);
					} else {
						// With no resolving activity, the intent is aimed explicitly at the stock
						// browser class; if that is missing too, the start throws and the catch
						// below logs it.
						inNew.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						SollaFenDataCollector.getInstance().getmActivity().startActivityIfNeeded(inNew, -1);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			
		}
		
		/**
		 * isError is cleared on each new page so the coming MetaCallback is honoured, and
		 * isPageStart is reset so this load can send pageInit.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			isError = false;
			super.onPageStarted(view, url, favicon);
			Logs.i("SollaFenSDKLog", "LTDelSensitiveInfoWebView BridgeWebViewClient onPageStarted, url == " + url);
			isPageStart = false;
			// Only URLs ending in these two paths show the loading indicator again; onPageFinished
			// stops it.
			if (url.endsWith("login_prompt") || url.endsWith("ucenter/privacy")){
				LTLoading.show_Loading(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_loading"), false);
			}
			
			// Substring tests, so a marker anywhere in the URL, query included, closes the dialog
			// before the page finishes.
			if (url.indexOf("event=close")!= -1){//关闭webview 并回调
				closeDialog();
			}
			
			if (url.indexOf("exit://")!= -1){//关闭webview 并回调
				closeDialog();
			}
			
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			Logs.i("SollaFenSDKLog", "LTDelSensitiveInfoWebView BridgeWebViewClient onPageFinished11, url == " + url);
			
			if (mWebView != null){
				// The script reads the content of the oppage-usetype meta tag; if the tag is
				// missing the querySelector call throws, the catch yields '', and MetaCallback
				// treats the page as not "sdk2.0".
				mWebView.loadUrl("javascript:( function () { " +
						"var resultSrc = ''; " +
						"try {resultSrc = document.querySelector('meta[name=\"oppage-usetype\"]').getAttribute('content');}" +
						"catch(e){ resultSrc = ''; } " +
						"window.SollaFen_Meta.MetaCallback(resultSrc); " +
						"})()");
			}
			
			super.onPageFinished(view, url);

			webviewUpdateFinished(url);

			// Example: a same-host page that finishes twice before the next start sends pageInit
			// only the first time; a page on another host never sends it.
			if (!isPageStart && isOwnPage(url)){
				callJS_pageInit();
				isPageStart=true;
			}
			Logs.i("SollaFenSDKLog", "LTDelSensitiveInfoWebView BridgeWebViewClient onPageFinished, url == " + url);
			if (url.startsWith("file://")){
				if (url.indexOf("event=close")!= -1){//关闭webview 并回调
					closeDialog();
				}
			}
			
			if (url.startsWith("file://")){
				if (url.indexOf("event=agreement")!= -1){
					openUrlAnalysis(url);
				}
			}
			
			// The Handler binds to the calling thread, the UI thread for WebViewClient callbacks,
			// so the indicator stops there 1000 ms after the page finishes.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					LTLoading.stop_Loading();
				}
			}, 1000);
			
		}
		
		/**
		 * Hides the WebView for any reported error; only a code of -2, which WebViewClient defines
		 * as ERROR_HOST_LOOKUP, also shows a retry tip.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedError, errorCode =  "+errorCode+" description = "+description+ " failingUrl = "+failingUrl);
			
			// Setting isError makes a MetaCallback that is still pending skip its layout change.
			isError = true;
			mWebView.setVisibility(View.GONE);
			
			if(errorCode == -2){
				new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true,
						LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_query_retry"), "",
						LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_basewebview_loadurl_error_msg"), new LTTip.OnTipClickListener() {
							
							@Override
							public void onClickConfirm() {
								if(mWebView != null){
									// Retry reloads whatever URL the WebView now holds, with fresh
									// headers, and shows the view again.
									mWebView.loadUrl(mWebView.getUrl(),getNetHeader());
									mWebView.setVisibility(View.VISIBLE);
								}
							}
							
							@Override
							public void onClickCancel() {
							}
						}).show();
			} 
			
		}
		
		/**
		 * Logs the request method, headers, status and MIME type of an HTTP error response; the
		 * page is left as is.
		 */
		@Override
		public void onReceivedHttpError(WebView view,
				WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			Logs.i("SollaFenSDKLog", "BridgeWebViewClient onReceivedHttpError, errorCode = " + request.getMethod() 
					+ " he = " + request.getRequestHeaders()
					+ " description = " + errorResponse.getReasonPhrase() + " ,getEncoding = " + errorResponse.getEncoding() + " getMimeType = " + errorResponse.getMimeType()
					+ " ,code =" + errorResponse.getStatusCode() + " failingUrl = " + view.getUrl());
		}
	}

	class Zenmelin_Base_JavaScriptInterface {
    	/**
    	 * Called from the injected script on a WebView background thread, so view changes are
    	 * posted to the UI thread through the collector's activity.
    	 */
    	@JavascriptInterface
        public void MetaCallback(final String jsResult) {
			Logs.i("SollaFenSDKLog", "BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback == " + jsResult + " isError : "+ isError);
    		if(isError){
    			return;
    		}
    		SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
    			
    			@Override
    			public void run() {
    				// Exactly "sdk2.0" hides the close bar and routes back to the page; any other
    				// value, including '' from a missing tag, shows the bar and makes back close
    				// the dialog.
    				if("sdk2.0".equals(jsResult)){
    					mcloselayout.setVisibility(View.GONE);
    					isZenmeLin_Web = true;
    				}else {
						Logs.i("SollaFenSDKLog", "BridgeWebViewClient Zenmelin_Base_JavaScriptInterface, MetaCallback ==  mHandler"+mHandler);

						mcloselayout.setVisibility(View.VISIBLE);
						isZenmeLin_Web = false;
					}
    			}
    		});
        }
    }

	/**
	 * Overridable close-button action; the default just closes the dialog.
	 */
	protected void closeBtnOnClick(){
		closeDialog();
	}


	/**
	 * Empty hook called on every onPageFinished, before the pageInit check.
	 */
	protected void webviewUpdateFinished(String url){

	}
	
	/**
	 * Clears in-memory WebView state first and then the files, cookies and databases on disk.
	 */
	private void clearWebViewCache() {
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.clearFormData();
		mWebView.clearDisappearingChildren();
		mWebView.clearFocus();
		mWebView.clearMatches();
		mWebView.clearSslPreferences();

		clearWebviewCacheFile();
	}

	/**
	 * Deletes the whole app cache directory, cookies, two named databases, the webviewCache folder
	 * and the app's "webview" directory; the webviewCache folder sits inside the cache directory,
	 * so its own delete usually finds nothing and only logs.
	 */
	private void clearWebviewCacheFile(){
		File coachFile = mContext.getCacheDir();
		deleteFile(coachFile);

		if (Build.VERSION.SDK_INT >= 21) {
			// API 21 and above remove cookies asynchronously with no completion callback; older
			// versions go through CookieSyncManager.
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().removeSessionCookies(null);
		} else {
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
			cookieSyncManager.startSync();
			CookieManager cookieManager= CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieSyncManager.stopSync();
		}

		try {
			mContext.deleteDatabase("webview.db");
			mContext.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String webviewCacheDir = mContext.getCacheDir().getAbsolutePath()+"/webviewCache";

		File coachWebView = new File(webviewCacheDir);
		deleteFile(coachWebView);

		// getDir creates the directory if it does not exist, so this call can create "webview"
		// just before it is deleted.
		File webviewDir = mContext.getApplicationContext().getDir("webview", Context.MODE_PRIVATE);
		deleteFile(webviewDir);
	}

	/**
	 * Depth-first recursive delete. Example: dir holding a.txt and sub/b deletes a.txt, then b,
	 * then sub, then dir, because File.delete fails on a directory that still has entries.
	 */
	private void deleteFile(File webviewCacheFile) {
		if(webviewCacheFile.exists()){
			if(webviewCacheFile.isFile()){
				webviewCacheFile.delete();
			}else if(webviewCacheFile.isDirectory()){
				File[] files = webviewCacheFile.listFiles();
				for(int i=0; i<files.length; i++){
					Logs.i("SollaFenSDKLog", "BridgeWebViewClient webviewCacheDir deleteFiledeleteFile i  == "+i+" path = "+files[i].getAbsolutePath());
					deleteFile(files[i]);
				}
			}
			// Runs for files as well as directories; for a file it repeats the delete above, which
			// then just returns false.
			webviewCacheFile.delete();
		}else{
			Logs.i("SollaFenSDKLog", "BridgeWebViewClient webviewCacheDir deleteFile exists ");
		}
	}



	/**
	 * Sizes the buffer from available(), reads the asset once, and returns its Base64 text; any
	 * exception gives "".
	 */
	public String getFile_Assets_Base64(String fileName) {
		String res = "";
		try {
			InputStream in = SollaFenDataCollector.getInstance().getmActivity().getAssets().open(fileName);
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			res = new String(Base64.encodeBase64(buffer),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Common exit for close markers, bridge requests, pageBack and the close button. Closing the
	 * bundled error page counts as confirmation, so the caller moves on as if the agreement were
	 * accepted.
	 */
	protected void closeDialog(){
		Logs.i("SollaFenSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew ");

		if (mWebView != null){
			String url = mWebView.getUrl();
			Logs.i("SollaFenSDKLog", " invokeSdkCloseWebiewinvokeSdkCloseWebiew url:" + url);
			if (url.startsWith("file:///android_asset/longtubase_html/zenmelin_error.html")){
				Logs.i("SollaFenSDKLog"," 当前关闭的是本地错误页面， 通知继续进行下一步，跳过协议 ");
				if (mOnClickListener_Agreement != null){
					mOnClickListener_Agreement.onClickConfirm(true);
				}
			}
		}

		// The flag is cleared before dismiss so code reacting to the dismissal sees the dialog as
		// closed.
		isWebviewBaseOpen = false;
		this.dismiss();

		if(mClose_callback != null){
			mClose_callback.Close_Webview();
		}
		//清空更新图片
		LTOpServiceUpdateImageModel.getInstance().cleanUpdateImageModel();
		// Shows the float view that init and show_webview hid.
		SollaFenFloatManager.getInstance().show(false);
	}
	
	
	/**
	 * Builds the pageInit payload from getNetHeader, the collector's init data and device
	 * properties, then passes it to the page's "pageInit" bridge handler in encoded form. If a
	 * JSONException or NameNotFoundException stops the build, the fields added so far are still
	 * sent.
	 */
	protected void callJS_pageInit(){
		Logs.i("SollaFenSDKLog","  LTDelSensitiveInfoWebView  callJS_pageInit ");
		// Many fields below are copied from this map, so they carry the header form, for example
		// Base64 user name and phone values.
		HashMap<String, String> mNetHeader = getNetHeader();
		String gameName;
		JSONObject mJsonObject = new JSONObject();
		try {
			JSONObject sdkDataJsonObject = new JSONObject();
			JSONObject userDataJsonObject = new JSONObject();
			JSONObject gameDataJsonObject = new JSONObject();
			JSONObject deviceDataJsonObject = new JSONObject();
			JSONObject loginResultObject = new JSONObject();
			JSONArray mFunctionData = new JSONArray();


			// Game name is the application label from the package manager; an unknown package
			// leads to the NameNotFoundException catch.
			gameName = SollaFenDataCollector.getInstance().getmActivity().getPackageManager().getPackageInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(), 0)
					.applicationInfo.loadLabel(SollaFenDataCollector.getInstance().getmActivity().getPackageManager()).toString();


			sdkDataJsonObject.put("devicePlatformId", "0");

			sdkDataJsonObject.put("opid", mNetHeader.get("opid"));
			sdkDataJsonObject.put("advertising", mNetHeader.get("advertising_id"));
			sdkDataJsonObject.put("oService", mNetHeader.get("oService"));
			sdkDataJsonObject.put("deviceGroupId", mNetHeader.get("deviceGroupId"));
			sdkDataJsonObject.put("localeId", mNetHeader.get("localeId"));
			sdkDataJsonObject.put("oChannel", mNetHeader.get("oChannel"));
			sdkDataJsonObject.put("version", mNetHeader.get("version"));
			sdkDataJsonObject.put("gameType", mNetHeader.get("gameType"));


			sdkDataJsonObject.put("ucenterEntryUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl()));
			sdkDataJsonObject.put("ucenterCoreUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getUserCoreUrl()));
			sdkDataJsonObject.put("bcenterUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl()));
			sdkDataJsonObject.put("statisUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getStatisticsUrl()));
			sdkDataJsonObject.put("sdkLogSwitch", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getLogSwitch()));
			sdkDataJsonObject.put("protocolSwitch", SollaFenDataCollector.getInstance().getNetInitData().getProtocolSwitch());

			sdkDataJsonObject.put("gscFrontUrl", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getLocalInitData().getGscUrl()));


			sdkDataJsonObject.put("actionId", "01");
			sdkDataJsonObject.put("nativeLanguage", getCurrentLocale());
			sdkDataJsonObject.put("screenOrientation", LTSDKUtils.IsLandscape(SollaFenDataCollector.getInstance().getmActivity())? "landscape": "portrait");


			sdkDataJsonObject.put("pushServerUrl", SollaFenDataCollector.getInstance().getNetInitData().getPushServerUrl());
			sdkDataJsonObject.put("identityAuthUrl", SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuthUrl());
			sdkDataJsonObject.put("identityAuth", SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuth());

			sdkDataJsonObject.put("debug", Logs.isShowLog);

			sdkDataJsonObject.put("forceBindUIShowSwitch", SollaFenDataCollector.getInstance().getNetInitData().getPayUpgradeSwitch());

			sdkDataJsonObject.put("sandBoxSwitch", SollaFenDataCollector.getInstance().getNetInitData().getSandBoxSwitch());

			sdkDataJsonObject.put("forceTouristBindSwitch", SollaFenDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch());
			// String.valueOf turns this value into text; a null object becomes "null".
			sdkDataJsonObject.put("forceIdentityAuthBindSwitch", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getPayIdentityAuth()));

			sdkDataJsonObject.put("promptNotistyle", String.valueOf(SollaFenDataCollector.getInstance().getLocalInitData().getPromptNotistyle()));
			mJsonObject.put("sdkData", sdkDataJsonObject);

			userDataJsonObject.put("sessionId", mNetHeader.get("sessionId"));
			userDataJsonObject.put("oUser", mNetHeader.get("oUser"));
			userDataJsonObject.put("userName", mNetHeader.get("userName"));
			userDataJsonObject.put("palmId", mNetHeader.get("palmId"));
			userDataJsonObject.put("userPhone", mNetHeader.get("userPhone"));
			userDataJsonObject.put("userEmail", mNetHeader.get("userEmail"));
			userDataJsonObject.put("currentUserLoginType", SollaFenDataCollector.getInstance().getCurrentUserLoginType());
			// User info is tested for null in this method, but getNetHeader above has already read
			// it.
			if (SollaFenDataCollector.getInstance().getUserInfo()!= null) {
				userDataJsonObject.put("loginForceBindUIShowSwitch", SollaFenDataCollector.getInstance().getUserInfo().getSpeedyLoginforceBindUIShowSwitch());
			}
			if (SollaFenDataCollector.getInstance().getUserInfo()!= null) {
				userDataJsonObject.put("bindChannelIds", SollaFenDataCollector.getInstance().getUserInfo().getUserBindPlatformId());
			}
			mJsonObject.put("userData", userDataJsonObject);

    		gameDataJsonObject.put("gameName", gameName);
            gameDataJsonObject.put("oServer", mNetHeader.get("oServer"));
            gameDataJsonObject.put("oRole", mNetHeader.get("oRole"));
			gameDataJsonObject.put("oRoleName", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
			mJsonObject.put("gameData", gameDataJsonObject);

			JSONObject mdevicePropertiesJsonObject = new JSONObject();
			mdevicePropertiesJsonObject.put("os.version", System.getProperty("os.version"));
			mdevicePropertiesJsonObject.put("android.os.Build.VERSION.INCREMENTAL", android.os.Build.VERSION.INCREMENTAL);
			mdevicePropertiesJsonObject.put("android.os.Build.VERSION.SDK_INT", android.os.Build.VERSION.SDK_INT);
			mdevicePropertiesJsonObject.put("android.os.Build.DEVICE", android.os.Build.DEVICE);
			mdevicePropertiesJsonObject.put("android.os.Build.MODEL", android.os.Build.MODEL);

			deviceDataJsonObject.put("properties", mdevicePropertiesJsonObject);
			deviceDataJsonObject.put("device", mNetHeader.get("device"));
			deviceDataJsonObject.put("deviceIM", mNetHeader.get("deviceIM"));
			deviceDataJsonObject.put("workNetType", LTSDKUtils.getHeaderValue(LTPhoneState.getInstance().getDeviceType(mContext)));
			deviceDataJsonObject.put("networkSubType", "");
			deviceDataJsonObject.put("oUa", mNetHeader.get("oUa"));
			deviceDataJsonObject.put("mac", LTSDKUtils.getHeaderValue(null));
			deviceDataJsonObject.put("idfa", "0");
			deviceDataJsonObject.put("device_IDFV", "0");
			deviceDataJsonObject.put("deviceUniqueId", mNetHeader.get("deviceUniqueID"));
			deviceDataJsonObject.put("osVersion", LTSDKUtils.getHeaderValue(null));
            deviceDataJsonObject.put("ISEmulator", LTSDKUtils.getHeaderValue( null));
			mJsonObject.put("deviceData", deviceDataJsonObject);

			// initData holds the init response as the collector returns it.
			mJsonObject.put("initData", SollaFenDataCollector.getInstance().getNetInitData().getInitNetRes());


			mJsonObject.put("cpuInfo", "");
			mJsonObject.put("deviceAndroidId", mNetHeader.get("deviceAndroidId"));

			//登录结果
			loginResultObject.put("errorCode", "");
			loginResultObject.put("errorDesc", "");
			loginResultObject.put("status", "1");
			mJsonObject.put("loginResultData", loginResultObject);

			// Lists the bridge handler names the page may call; these must match the names
			// registered in init_webview.
			mFunctionData.put("invokeSdkEncryptData");
			mFunctionData.put("invokeSdkDecodeData");
			mFunctionData.put("invokeSdkNativeToast");
			mFunctionData.put("invokeSdkCloseWebiew");
			mFunctionData.put("invokeSdkQuitApp");
			mFunctionData.put("invokeSdkClearAppcache");
			mFunctionData.put("invokeSdkPageLoadNotify");
			mFunctionData.put("invokeSdkGetPromptInfo");
			mFunctionData.put("invokeSdkGetStaticSource");
			mFunctionData.put("invokeSdkOpenWebview");
			mFunctionData.put("invokeSdkUbiPrivacySettingGet");
			mFunctionData.put("invokeSdkUbiPrivacySettingSet");
			mFunctionData.put("invokeSdkPrivacySetNotify");
			mFunctionData.put("invokeSdkPrivacySettingSet");
			mFunctionData.put("invokeSdkPrivacySettingGet");
			mFunctionData.put("invokeSdkReportEvent");

			mJsonObject.put("functionData", mFunctionData);


		} catch (JSONException e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog","LTDelSensitiveInfoWebView callJS == "+e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog","LTDelSensitiveInfoWebView callJS == "+e.toString());
		}

		Logs.i("SollaFenSDKLog"," Init = "+mJsonObject.toString());
		if (mWebView != null){
			// The page's reply makes the WebView visible, which matters after onReceivedError hid
			// it.
			mWebView.callHandler("pageInit",LTSDKUtils.WebViewDataEnCode(mJsonObject.toString()),new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					Logs.i("SollaFenSDKLog","pageInit CallBackFunction  == "+data);
					mWebView.setVisibility(View.VISIBLE);
				}
			});
		}
	}


	/**
	 * Asks the page to navigate back; a decoded reply of "false" means it has nowhere to go, so
	 * the dialog closes. Example: reply decoded "true" leaves the dialog open. It returns true in
	 * every case.
	 */
	protected boolean pageBack(){
		mWebView.callHandler("pageBack","",new CallBackFunction() {
			@Override
			public void onCallBack(String data) {
				data = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i("SollaFenSDKLog","pageBack CallBackFunction  == "+data);
				if (data.equals("false")){
					closeDialog();
				}
			}
		});
		return true;
	}


	/**
	 * Encrypts page data with LTSDKUtils' DES helper. Requests from a page not on the opened host
	 * return without calling the callback, so the page gets no reply; empty input is answered with
	 * an unencoded "".
	 */
	protected void invokeSdkEncryptData() {
		//加密数据 encryptData
		mWebView.registerHandler("invokeSdkEncryptData", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction arg1) {
				if (!isOwnPage(mWebView.getUrl())) return;

				//获取arg0
				String resString = LTSDKUtils.WebViewDataDeCode(arg0);

				//加密
				if (LTSDKUtils.isEmpty(resString)){
					arg1.onCallBack("");
				}else {
					String  Encrypt_String = LTSDKUtils.EncryptToDESFromKey(resString);
					//回调函数
					arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(Encrypt_String));
				}
			}

		});
	}

	/**
	 * Mirror of the encrypt handler with the same host check; empty input is answered with an
	 * encoded "" here, unlike the encrypt handler.
	 */
	protected void invokeSdkDecodeData() {
		//解密数据 decodeData
		mWebView.registerHandler("invokeSdkDecodeData", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction arg1) {
				if (!isOwnPage(mWebView.getUrl())) return;
				//获取arg0
				String resString = LTSDKUtils.WebViewDataDeCode(arg0);

				//解密
				if (LTSDKUtils.isEmpty(resString)){
					arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(""));
				}else {
					String  decrypted = LTSDKUtils.DecryptByDESFromKey(resString);
					//回调函数
					arg1.onCallBack(LTSDKUtils.WebViewDataEnCode(decrypted));
				}
			}

		});
	}

	/**
	 * Shows the decoded text as a short toast and replies "true"; there is no host check.
	 */
	protected void invokeSdkNativeToast() {
		//toast显示数据 nativeToast
		mWebView.registerHandler("invokeSdkNativeToast", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction arg1) {
				//获取arg0
				String resString = LTSDKUtils.WebViewDataDeCode(arg0);
				LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), resString, Toast.LENGTH_SHORT);
				//回调函数
				arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}

		});
	}

	/**
	 * Closes the dialog without calling the callback, so the page gets no reply.
	 */
	protected void invokeSdkCloseWebiew() {
		//关闭webview closeWebview
		mWebView.registerHandler("invokeSdkCloseWebiew", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog"," invokeSdkCloseWebiew ");
				closeDialog();
			}

		});
	}

	/**
	 * Finishes the collector's activity and then kills the app's own process; no reply is sent.
	 */
	private void invokeSdkQuitApp() {
		//退出应用
		Logs.fi("SollaFenSDKLog"," invokeSdkQuitApp registerHandler");
		mWebView.registerHandler("invokeSdkQuitApp", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.fi("SollaFenSDKLog"," invokeSdkQuitApp invokeSdkQuitApp");
				SollaFenDataCollector.getInstance().getmActivity().finish();
				android.os.Process.killProcess(android.os.Process.myPid());

			}

		});
	}

	/**
	 * Wipes cache, files and cookies while the page is still loaded, then replies "true".
	 */
	protected void invokeSdkClearAppcache() {
		//清除appcache clearAppcache
		mWebView.registerHandler("invokeSdkClearAppcache", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				clearWebViewCache();
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}

		});
	}

	//webview页面开始、完成 pageLoadNotify
	protected void invokeSdkPageLoadNotify() {
		// Needs status, errorType and errorInfo in the decoded JSON; a missing key throws and is
		// caught, and "true" is still returned. Only status "false" sends a crash-page report.
		mWebView.registerHandler("invokeSdkPageLoadNotify", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog", "pageInit invokeSdkPageLoadNotify ");
				data = LTSDKUtils.WebViewDataDeCode(data);

				try {
					JSONObject mJsonObject = new JSONObject(data);
					String status = mJsonObject.getString("status");
					String errorType = mJsonObject.getString("errorType");
					String errorInfo = mJsonObject.getString("errorInfo");

					if(status.equals("false")){

						HashMap<String, Object> mIndicatorModel = new HashMap<String, Object>();

						mIndicatorModel.put("pageUrl", mWebView != null ? mWebView.getUrl() : "");
						mIndicatorModel.put("waitTime", "");
						mIndicatorModel.put("errorType", errorType);
						mIndicatorModel.put("errorInfo", errorInfo);

						SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("11003", "sdk-crash-page", mIndicatorModel);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	/**
	 * Ignores the data and replies "true".
	 */
	protected void invokeSdkPrintConsole() {
		mWebView.registerHandler("invokeSdkPrintConsole", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}


	//获取本地静态资源
	protected void invokeSdkGetStaticSource() {
		// Expects decoded JSON with name and type. Example: name "img/logo.png" with type "image"
		// reads "zenmelin_web_file/img/logo.png" as Base64 and encodes it again with
		// WebViewDataEnCode; type "content" reads text through LTSDKUtils.getFile_Assets. Invalid
		// JSON sends no reply.
		mWebView.registerHandler("invokeSdkGetStaticSource", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction arg1) {
				Logs.i("SollaFenSDKLog"," invokeSdkGetStaticSource arg0 = "+arg0);
				String resString = LTSDKUtils.WebViewDataDeCode(arg0);

				try {
					JSONObject mJsonObject_Data = new JSONObject(resString);
					String name = mJsonObject_Data.getString("name");
					String type = mJsonObject_Data.getString("type");
					String mResultString ="";
					// Names rejected by isInsideWebFileFolder get an empty result, and no asset is
					// read.
					if (!isInsideWebFileFolder(name)){
						mResultString = "";
					}else if (type.equals("content")){
						mResultString = LTSDKUtils.getFile_Assets("zenmelin_web_file/" + name);
					}else {
						mResultString = getFile_Assets_Base64("zenmelin_web_file/" + name);
					}
					mResultString = WebViewDataEnCode(mResultString);

					arg1.onCallBack(mResultString);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rejects null, names starting with a slash or backslash, and any ".." segment after
	 * backslashes become slashes. Example: "a\..\b" becomes "a/../b" and fails; "img/x.png"
	 * passes.
	 */
	private static boolean isInsideWebFileFolder(String name) {
		if (name == null || name.startsWith("/") || name.startsWith("\\")) {
			return false;
		}
		for (String segment : name.replace('\\', '/').split("/")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Opens a new web view or the forum home from page JSON, then closes this dialog when
	 * closeCurrentWebview is "1". Any exception, including a missing key, replies "false".
	 */
	protected void invokeSdkOpenWebview() {
		mWebView.registerHandler("invokeSdkOpenWebview", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction arg1) {
				String resString = LTSDKUtils.WebViewDataDeCode(arg0);
				Logs.i("SollaFenSDKLog", " LTDelSensitiveInfoWebView invokeSdkOpenWebview arg0 = "+resString);
				JSONObject mResultJsonObject;
				try {
					mResultJsonObject = new JSONObject(resString);
					String type = "";
					if (mResultJsonObject.has("type")){
						type	 = mResultJsonObject.getString("type");
					}
					// Read before either branch runs, so a request without closeCurrentWebview
					// fails before anything is opened.
					String closeCurrentWebview = mResultJsonObject.getString("closeCurrentWebview");

					if(!LTSDKUtils.isEmpty(type) && type.equals("coffeeForum")){
						SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenOpenNaverCafeHome();
					} else {
						// Single-argument URLDecoder.decode uses the platform default charset;
						// navbarView other than "0" turns the tab flag on.
						String webUrl = URLDecoder.decode(mResultJsonObject.getString("url"));
						boolean tabflag = !mResultJsonObject.getString("navbarView").equals("0");
						Logs.i("SollaFenSDKLog"," LTDelSensitiveInfoWebView invokeSdkOpenWebview webUrl = "+webUrl+", tabflag="+tabflag);

						LTWebViewEntry.getInstance().OpenSpecificWebView(webUrl, tabflag);
					}
					//关闭当前webview
					if (closeCurrentWebview.equals("1")){
						closeDialog();
					}

					//回调函数
					arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));

				} catch (Exception e) {
					Logs.e("SollaFenSDKLog","LTDelSensitiveInfoWebView  e="+e);
					arg1.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
				}
			}
		});
	}



	//****************** open Method ******************************************
	private void invokeSdkPrivacySetNotify() {

		// Replies "true" whatever the input; a parse failure leaves status null, so no analytics
		// event is sent.
		mWebView.registerHandler("invokeSdkPrivacySetNotify", new BridgeHandler() {


			@Override
			public void handler(String data, CallBackFunction function) {
				data = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i("SollaFenSDKLog","invokeSdkPrivacySetNotify data = "+data);

				JSONObject mPrivacyDataJsonObject = null;

				String status = null;
				try {
					JSONObject mJson = new JSONObject(data);
					status = mJson.getString("status");
					mPrivacyDataJsonObject = mJson.getJSONObject("data");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only status "1" reports acceptPrivacyPolicy, with an empty parameter map; the
				// parsed data object is not sent.
				if (!LTSDKUtils.isEmpty(status) && status.equals("1")){
					HashMap<String, Object> mHashMap = new HashMap<String, Object>();

					//通知投放平台调用接口
					SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("acceptPrivacyPolicy", mHashMap);
				}

				//回调函数
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	/**
	 * Fills the shared header map from the collector's game, user, role and init data. Most values
	 * pass through getHeaderValue, some through base64encode first; several keys are fixed
	 * placeholders or null. Requires the collector's user, role, game and init objects to be
	 * non-null.
	 */
	public HashMap<String, String> getNetHeader(){
		if (mNetHeaderMap == null){
			mNetHeaderMap = new HashMap<String, String>();
		}

		mNetHeaderMap.put("apkMd5", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getApkFileMd5())));

		// Eight pipe-separated fields: a leading "0" and seven values from getHeaderValue.
		String oUa = "0|"
				+ LTSDKUtils.getHeaderValue(null) + "|"
				+ LTSDKUtils.getHeaderValue(null) + "|"
				+ LTSDKUtils.getHeaderValue(null) + "|"
				+ LTSDKUtils.getHeaderValue(null) + "|"
				+ LTSDKUtils.getHeaderValue(null) + "|"
				+ LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(null)) + "|"
				+ LTSDKUtils.getHeaderValue(null);
		mNetHeaderMap.put("oUa", oUa);

		// Format is SDK version|game version|game resource version.
		String version = LTSDKUtils.getHeaderValue(SollaFenConstant.SDKVER) + "|"
				+ LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion() ) + "|"
				+ LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getGameInfo().getGameResVersion());
		mNetHeaderMap.put("version", version);

		mNetHeaderMap.put("oService", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId()));
		mNetHeaderMap.put("oChannel", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getLocalInitData().getChannelId()));
		mNetHeaderMap.put("opid", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getLocalInitData().getOpid()));
		// Format is value|0|0.
		mNetHeaderMap.put("device", LTSDKUtils.getHeaderValue(null) + "|"
																		+ "0" + "|"
																		+ "0");
		mNetHeaderMap.put("workNetType", LTSDKUtils.getHeaderValue(null));
		mNetHeaderMap.put("networkSubType", "");
		mNetHeaderMap.put("oUser", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserID())));
		mNetHeaderMap.put("useridV1", LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1())));
		mNetHeaderMap.put("useridV2", LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2())));

		mNetHeaderMap.put("palmId", "0");
		mNetHeaderMap.put("oRole", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getPlayerid()));
		mNetHeaderMap.put("oServer", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getServerid()));
		mNetHeaderMap.put("roleLevel", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getRolelevel()));
		mNetHeaderMap.put("roleVipLevel", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getRoleInfo().getViplevel()));

		mNetHeaderMap.put("actionId", "0");
		mNetHeaderMap.put("gameType", "0");

		mNetHeaderMap.put("deviceGroupId", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
		mNetHeaderMap.put("localeId", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));
		mNetHeaderMap.put("deviceIM", LTSDKUtils.getHeaderValue(null));
		mNetHeaderMap.put("deviceSerial", LTSDKUtils.getHeaderValue(null));

		mNetHeaderMap.put("sessionId", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getNetInitData().getSessionId()));
		// oToken is the Base64 form of the same session ID stored plainly under sessionId.
		mNetHeaderMap.put("oToken", LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getNetInitData().getSessionId())));
		mNetHeaderMap.put("userName", LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserName()) ) );
		mNetHeaderMap.put("User-Agent", LTSDKUtils.getHeaderValue(null));

		mNetHeaderMap.put("advertising_id", LTSDKUtils.getHeaderValue(null));
		mNetHeaderMap.put("deviceUniqueID", LTSDKUtils.getHeaderValue(null));
		mNetHeaderMap.put("userPhone", LTSDKUtils.getHeaderValue( LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserPhone())));
		mNetHeaderMap.put("userEmail", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getUserInfo().getUserEmail())));
		mNetHeaderMap.put("deviceIDFV", "0");

		mNetHeaderMap.put("cpuInfo", "");
		mNetHeaderMap.put("deviceAndroidId", LTSDKUtils.getHeaderValue(null));
		mNetHeaderMap.put("signKey", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(null)));

		mNetHeaderMap.put("ISEmulator", null);
		mNetHeaderMap.put("logDeviceId", LTSDKUtils.getLogDeviceId(mActivity));
		mNetHeaderMap.put("gpuinfo", null);
		mNetHeaderMap.put("phoneinfojson", null);

		// Uses the collector's header locale when set; otherwise the value is getHeaderValue("").
		if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getHeaderUserLocale())){
			mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(""));
		}else {
			mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getHeaderUserLocale()));
		}

		mNetHeaderMap.put("olocalcode", LTSDKUtils.getHeaderValue(LTSDKUtils.getLocale()));
		mNetHeaderMap.put("houstonDeviceId", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getmHoustonDevicesId()));
		mNetHeaderMap.put("oaid", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getmOaid()));
		mNetHeaderMap.put("appsflyerid", "");

		mNetHeaderMap.put("deviceOAID", LTSDKUtils.getHeaderValue(SollaFenDataCollector.getInstance().getmOaid()));


		mNetHeaderMap.put("cpuabi", null);
		mNetHeaderMap.put("cpuabilist", null);

		return mNetHeaderMap;
	}

	/**
	 * Works only after init has bound mBaseLayout; before that it does nothing.
	 */
	public void setLayoutBackground(){
		if(mBaseLayout != null){
			mBaseLayout.setBackgroundColor(Color.WHITE);
		}
	}
	
	//****************** close Method ******************************************


	//****************** file Method ******************************************
	private ValueCallback<Uri> mUploadCallbackForLowApi;              //-- android4.0以下时 file 选择回调
	/**
	 * Kept for API 21 and above; afterFileChooseGoing clears it after one result.
	 */
	private ValueCallback<Uri[]> mUploadCallbackForHighApi = null;     //-- android5.0以上时 file 选择回调
	//open a fileChoose view
	private void openFilerChooser(ValueCallback<Uri> valueCallback_allApi){
		// Stores the callback and starts the system chooser through the collector's activity, so
		// that activity must forward its result to onActivityResult.
		mUploadCallbackForLowApi = valueCallback_allApi;
		
		SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(Intent.createChooser(getFilerChooserIntent(), "File Chooser"), SollaFenConstant.REQUEST_CODE_FILE_CHOOSER);
	}

	
	//get a system file choose intent
	private Intent getFilerChooserIntent(){
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choice to content that can be
		// opened as a stream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);  
		return intent;
	}
	
	
	
	/**
	 * requestCode is not checked, so the host activity should forward only
	 * REQUEST_CODE_FILE_CHOOSER results here.
	 */
	public void onActivityResult( final int requestCode, final int resultCode, final Intent data){
		afterFileChooseGoing(resultCode, data);
	}
	
	/**
	 * Hands the chosen file to whichever callback matches the API level and then clears it, so
	 * each chooser delivers one result; a null callback makes this a no-op.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void afterFileChooseGoing(final int resultCode, final Intent data){
		if (Build.VERSION.SDK_INT >= 21){
			if(mUploadCallbackForHighApi == null){
				return;
			}
			mUploadCallbackForHighApi.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mUploadCallbackForHighApi = null;
		}else {
			if(mUploadCallbackForLowApi == null){
				return;
			}
			
			// A cancelled or empty result gives null, which still goes to the callback so the page
			// stops waiting.
			Uri result = data == null ? null : data.getData();
			mUploadCallbackForLowApi.onReceiveValue(result);
			mUploadCallbackForLowApi = null;
		}
		
	}
	
	//****************** file Method ******************************************
	
	
	private String getCurrentLocale(){
		// Header locale wins when set; otherwise the device locale from LTSDKUtils is used.
		if(LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getHeaderUserLocale())){
			return LTSDKUtils.getLocale();
		}else {
			return SollaFenDataCollector.getInstance().getHeaderUserLocale();
		}
	}


	//获取公告、提示及隐私信息
	public void invokeSdkGetPromptInfo() {
		// Replies with notice, update, exit-prompt, activation-code and privacy sections; putOpt
		// leaves out null values. gameUpdateInfo is constant, with updateType "3" and empty
		// fields. Any exception replies "".
		mWebView.registerHandler("invokeSdkGetPromptInfo", new BridgeHandler() {


			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog", " invokeSdkGetPromptInfo  start ");
				try {
					JSONObject mJsonObject = new JSONObject();
					JSONObject mNoticeInfoJsonObject = new JSONObject();
					mNoticeInfoJsonObject.putOpt( "switch", "" + SollaFenDataCollector.getInstance().getNetInitData().getNoticeSwitch());
					mNoticeInfoJsonObject.putOpt("content", SollaFenDataCollector.getInstance().getNetInitData().getNoticeContent());

					JSONObject mGameUpdateInfoJsonObject = new JSONObject();
					mGameUpdateInfoJsonObject.putOpt( "updateType", String.valueOf(3));
					mGameUpdateInfoJsonObject.putOpt("version", "");
					mGameUpdateInfoJsonObject.putOpt("versionCode", "");
					mGameUpdateInfoJsonObject.putOpt("description", "");
					mGameUpdateInfoJsonObject.putOpt("fileSize", "");
					mGameUpdateInfoJsonObject.putOpt("updateUrl", "");

					JSONObject mPromptInfoJsonObject = new JSONObject();
					mPromptInfoJsonObject.putOpt("message", SollaFenDataCollector.getInstance().getNetInitData().getTipExitGameText());
					mPromptInfoJsonObject.putOpt("type", "0");
					mPromptInfoJsonObject.putOpt("hasPromp", SollaFenDataCollector.getInstance().getNetInitData().isTipExitGame() ? "1" : "0");

					JSONObject mActivateCodeJsonObject = new JSONObject();
					mActivateCodeJsonObject.putOpt("switch", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getActivateCodeSwitch()));
					mActivateCodeJsonObject.putOpt("openActivateWin", String.valueOf(SollaFenDataCollector.getInstance().getNetInitData().getOpenActivateWin()));


					JSONObject mPrivacyInfoJsonObject = new JSONObject();
					// privacyStatus comes from the collector's isOpenAgreement flag, not from the
					// stored preference that invokeSdkPrivacySettingGet returns.
					mPrivacyInfoJsonObject.putOpt("privacyStatus", SollaFenDataCollector.getInstance().isOpenAgreement() ? "1" : "0");
					mPrivacyInfoJsonObject.putOpt("privacyVersion", SollaFenDataCollector.getInstance().getNetInitData().getAgreementVersion());

					mJsonObject.put("noticeInfo", mNoticeInfoJsonObject);
					mJsonObject.put("gameUpdateInfo", mGameUpdateInfoJsonObject);
					mJsonObject.put("promptInfo", mPromptInfoJsonObject);
					mJsonObject.put("activateCode", mActivateCodeJsonObject);
					mJsonObject.put("privacyInfo", mPrivacyInfoJsonObject);

					//回调函数
					Logs.i("SollaFenSDKLog","  promptInfo.toString()  = "+mJsonObject.toString());
					function.onCallBack(LTSDKUtils.WebViewDataEnCode(mJsonObject.toString()));

				} catch (Exception e) {
					e.printStackTrace();
					function.onCallBack("");
				}
			}
		});
	}


	/**
	 * Base64 of the text's platform-default-charset bytes, or "" for empty input;
	 * invokeSdkGetStaticSource uses it for its reply.
	 */
	public String WebViewDataEnCode(String dataString){
		if(!LTSDKUtils.isEmpty(dataString)){
			return new String(Base64.encodeBase64(dataString.getBytes()));
		} else {
			return "";
		}
	}

	/**
	 * The URL must contain "event=agreement|" followed by URL-encoded JSON. Example:
	 * "...?event=agreement|%7B%22type%22%3A%221%22%7D" decodes to {"type":"1"}, which stores
	 * agreement version "1.0.9", confirms to the listener and closes. Type "0" only shows a toast.
	 */
	private void openUrlAnalysis(String url){
		Logs.i("SollaFenSDKLog", " openUrlAnalysis  url == "+url);
		String[] mUrlTemp = url.split("event\\=agreement\\|");
		String Opendetail;
		String type;
		try {
			Opendetail = URLDecoder.decode(mUrlTemp[1],"UTF-8");
			Logs.i("SollaFenSDKLog", " openUrlAnalysis Opendetail = "+Opendetail);
			JSONObject mDetail = new JSONObject(Opendetail);
			type = mDetail.getString("type");
			if(type.equals("0")){
				LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_agreement_agree_tip"), Toast.LENGTH_SHORT);
				Logs.i("SollaFenSDKLog"," type = "+type);

			}else if(type.equals("1")){
				Logs.i("SollaFenSDKLog"," type = "+type);
				LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "1.0.9");
				// Requires show_webview to have supplied a listener.
				mOnClickListener_Agreement.onClickConfirm(true);
				closeDialog();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the two marketing flags from preferences, defaulting to "0", and replies with them as
	 * encoded JSON; a failure replies "".
	 */
	private void invokeSdkUbiPrivacySettingGet() {
		mWebView.registerHandler("invokeSdkUbiPrivacySettingGet", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog", " invokeSdkUbiPrivacySettingGet  start ");

				try {
					JSONObject mJsonObject = new JSONObject();

					String marketingPurposes = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key", "0");
					String personalizedDiscounts = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key", "0");

					mJsonObject.put("personalizedDiscounts", personalizedDiscounts);
					mJsonObject.put("marketingPurposes", marketingPurposes);
					//回调函数
					function.onCallBack(LTSDKUtils.WebViewDataEnCode(mJsonObject.toString()));
				} catch (JSONException e) {
					Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
                    function.onCallBack("");
				} catch (Exception e) {
					Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
                    function.onCallBack("");
				}
			}
		});

	}




	/**
	 * Parses data as plain JSON without the WebViewDataDeCode step used by most handlers. Missing
	 * flags default to "0"; both flags are saved, and the whole object goes to the GDPR and
	 * agreement callbacks. It replies "true" even when parsing fails.
	 */
	private void invokeSdkUbiPrivacySettingSet() {
		mWebView.registerHandler("invokeSdkUbiPrivacySettingSet", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog", " invokeSdkUbiPrivacySettingSet  start arg0 ："+data);
				try {
					JSONObject mJsonObjects;
					mJsonObjects = new JSONObject(data);

					String marketingPurposes = "";
					String personalizedDiscounts = "";

					if (mJsonObjects.has("personalizedDiscounts")){
						personalizedDiscounts = mJsonObjects.getString("personalizedDiscounts");
					}else {
						personalizedDiscounts = "0";
					}

					if (mJsonObjects.has("marketingPurposes")){
						marketingPurposes = mJsonObjects.getString("marketingPurposes");
					}else {
						marketingPurposes = "0";
					}
					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key" , personalizedDiscounts );
					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key" , marketingPurposes);

					SollaFenDataCollector.getInstance().callbackUbiGDPR(mJsonObjects);

					SollaFenUnionCallBack.AgreementListener(false, true, mJsonObjects);
				} catch (JSONException e) {
					Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
				} catch (Exception e) {
					Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
				}

				//回调函数
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});

	}


	/**
	 * privacyVersion and privacyStatus are required; a parse failure leaves status "" and takes
	 * the rejection branch. The channel extension gets the status before the branch. Status "1"
	 * saves version, status and data and confirms to the listener; anything else clears the saved
	 * version and the local agreement flag.
	 */
	private void invokeSdkPrivacySettingSet() {
		mWebView.registerHandler("invokeSdkPrivacySettingSet", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				data = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i("SollaFenSDKLog", "invokeSdkPrivacySettingSet data = " + data);

				JSONObject mPrivacyDataJsonObject = null;

				String status = "",
						privacyVersion = "",
						privacyLocale = "";
				try {
					JSONObject mJson = new JSONObject(data);
					privacyVersion = mJson.getString("privacyVersion");
					status = mJson.getString("privacyStatus");
					if (mJson.has("privacyLocale")){
						privacyLocale = mJson.getString("privacyLocale");
					}
					if (mJson.has("privacyData")){
						mPrivacyDataJsonObject = mJson.getJSONObject("privacyData");
					}else {
						mPrivacyDataJsonObject = new JSONObject();
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Called for every request, so channels see rejections and parse failures as well
				// as acceptances.
				LTChannelsManage.getInstance().Channel_Extend("LT_Extend_PrivacyData", status);

				if (status.equals("1")) {

					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", privacyVersion);
					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", status);
					//保存隐私数据
					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", mPrivacyDataJsonObject.toString());

					// Example: privacyLocale "eu_12" ends in "12" and also sends the privacy data
					// to the GDPR callback; other locales skip it.
					if(privacyLocale.endsWith("12")){
						SollaFenDataCollector.getInstance().callbackUbiGDPR(mPrivacyDataJsonObject);
					}

					//回调隐私，返回json数据
					SollaFenUnionCallBack.AgreementListener(false, true, mPrivacyDataJsonObject);

					// Requires show_webview to have supplied a listener.
					mOnClickListener_Agreement.onClickConfirm(true);
				} else {

					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");
					LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen", false);

				}

				Logs.i("SollaFenSDKLog", "invokeSdkPrivacySettingSet end ");

				//回调函数
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	/**
	 * Parses plain JSON; eventKey defaults to "eventKey", while event and data are required. The
	 * data object becomes a map for the statistics log. It replies "true" even when parsing fails.
	 */
	private void invokeSdkReportEvent() {
		mWebView.registerHandler("invokeSdkReportEvent", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				Logs.i("SollaFenSDKLog", " invokeSdkReportEvent  start arg0 ："+data);
				try {
					JSONObject mJsonObjects = null;
					mJsonObjects = new JSONObject(data);

					String eventKey = "eventKey";

					if (mJsonObjects.has("eventKey")){
						eventKey = mJsonObjects.getString("eventKey");
					}else {
						eventKey = "eventKey";
					}

					String event = mJsonObjects.getString("event");

					JSONObject mData = mJsonObjects.getJSONObject("data");

					LTStatisticsEntry.getInstance().sendGameInfoLog(event, eventKey,LTSDKUtils.JsonObjectToHashMap(mData));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				//回调函数
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	/**
	 * Replies with the stored version, status and privacy data. When the stored data text is not
	 * valid JSON the parse throws, and the reply carries only the two fields already added.
	 */
	private void invokeSdkPrivacySettingGet() {
		mWebView.registerHandler("invokeSdkPrivacySettingGet", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {


				JSONObject mJsonObject = new JSONObject();

				try {
					String status = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_status_Key", "");
					String version = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "");
					String mDataString = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_data_Key", "");

					mJsonObject.put("privacyVersion", version);
					mJsonObject.put("privacyStatus", status);
					mJsonObject.put("privacyData", new JSONObject(mDataString) );


				} catch (JSONException e) {
					Logs.fi("SollaFenSDKLog", " JSONException e: " + e.getMessage());
				} catch (Exception e) {
					Logs.fi("SollaFenSDKLog", " Exception e: " + e.getMessage());
				}

				Logs.i("SollaFenSDKLog", " invokeSdkPrivacySettingGet  start arg0 ："+data);

				//回调函数
				function.onCallBack(LTSDKUtils.WebViewDataEnCode(mJsonObject.toString()));
			}
		});
	}

}
