/*
 * Singleton that opens the customer-service page only when both a GSC host and a current Activity
 * are known. EnterServiceQuestion joins the host with the question path and shows it in a
 * full-screen translucent JS-bridge web view. It keeps that view in a field until the view's close
 * callback clears it.
 */
package com.zenmelin.sdk.base.opservice;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeNet;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Customer service (feedback): opens the service page {gsc host}/question/question_index in the
 * SDK's JS-bridge web view. The page uploads screenshots through invokeSdkUploadImg, which picks
 * the image in LTOpServiceActivity.
 */
public class LTOpServiceEntry {

    private static final String TAG = "LTOpServiceEntry -- ";
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static LTOpServiceEntry instance;

    /**
     * The page now shown, or null once it has closed; a second call replaces this reference
     * without closing the earlier view.
     */
    private LTJsWebviewBase mServiceWebView;

    private LTOpServiceEntry() {
    }

    public static LTOpServiceEntry getInstance() {
        if (instance == null) {
            synchronized (LTOpServiceEntry.class) {
                if (instance == null) {
                    instance = new LTOpServiceEntry();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the customer-service page; must run on the main thread.
     */
    public void EnterServiceQuestion() {
        String host = SollaFenNativeNoticeNet.getGscHost();
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        // Without a host or an Activity the call only logs and returns, so the caller is never
        // told that the page did not open.
        if (LTSDKUtils.isEmpty(host) || activity == null) {
            Logs.e("SollaFenSDKLog", TAG + "EnterServiceQuestion no service host or activity, host = " + host);
            return;
        }
        String url = host + SollaFenConstant.AccountQuestionUrl;
        Logs.i("SollaFenSDKLog", TAG + "EnterServiceQuestion url = " + url);
        mServiceWebView = new LTJsWebviewBase(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
                new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
                    @Override
                    public void Close_Webview() {
                        Logs.i("SollaFenSDKLog", TAG + "service page closed");
                        mServiceWebView = null;
                    }
                });
        mServiceWebView.show_webview(url);
    }
}
