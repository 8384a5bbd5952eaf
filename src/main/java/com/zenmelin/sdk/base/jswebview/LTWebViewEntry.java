package com.zenmelin.sdk.base.jswebview;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Entry for opening a given page in the SDK web view (SollaFenSDKOpenSpecificWebView and the
 * pages' invokeSdkOpenWebview). Must be called on the main thread.
 */
public class LTWebViewEntry {

    /**
     * Lazy singleton without locking. It relies on the main-thread rule in the class comment.
     */
    private static LTWebViewEntry mInstance;

    public static LTWebViewEntry getInstance() {
        if (mInstance == null) {
            mInstance = new LTWebViewEntry();
        }
        return mInstance;
    }

    /**
     * Opens url with the navigation (close) bar.
     */
    public void OpenSpecificWebView(String url) {
        OpenSpecificWebView(url, true);
    }

    /**
     * Opens url; navbar shows the close bar. An empty url is ignored.
     */
    public void OpenSpecificWebView(String url, boolean navbar) {
        Logs.i("SollaFenSDKLog", "LTWebViewEntry OpenSpecificWebView url = " + url + " navbar = " + navbar);
        if (LTSDKUtils.isEmpty(url)) {
            return;
        }
        // Every call builds a new view on the collector's current Activity, so two calls open two
        // stacked views.
        new LTSpecifyingWebView(SollaFenDataCollector.getInstance().getmActivity(), navbar).show_webview(url);
    }
}
