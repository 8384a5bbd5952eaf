package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.view.View;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Web view for any page the game or another page names (SollaFenSDKOpenWebview, notice details,
 * agreement). With hasTitle the close bar of the base layout is shown, so pages that are not SDK
 * pages can still be closed.
 */
public class LTSpecifyingWebView extends LTJsWebviewBase {

    private boolean mHasTitle;

    public LTSpecifyingWebView(Activity activity, boolean hasTitle) {
        this(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, hasTitle);
    }

    public LTSpecifyingWebView(Activity activity, int theme, boolean hasTitle) {
        super(activity, theme);
        mActivity = activity;
        mHasTitle = hasTitle;
    }

    /**
     * This constructor always uses the translucent fullscreen theme. The callback is passed to the
     * base class for when the view closes.
     */
    public LTSpecifyingWebView(Activity activity, boolean hasTitle, ZenmeLin_Webview_Base_Close_callback closeCallback) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, closeCallback);
        mActivity = activity;
        mHasTitle = hasTitle;
    }

    @Override
    public void show_webview(String url) {
        show_webview(url, null);
    }

    @Override
    public void show_webview(String url, org.json.JSONObject data) {
        Logs.i("SollaFenSDKLog", "LTSpecifyingWebView show_webview url = " + url + " hasTitle = " + mHasTitle);
        super.show_webview(url, data);
        // The close bar is made visible after the base has shown the page. If mcloselayout is
        // still null, no bar appears even with hasTitle.
        if (mHasTitle && mcloselayout != null) {
            mcloselayout.setVisibility(View.VISIBLE);
        }
    }
}
