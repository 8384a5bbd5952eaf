/*
 * Entry point for the official payment flow: a lazily created shared instance checks the pay URL,
 * opens an LTOfficialPayWebView, and later forwards activity results to that same web view so its
 * payment handlers can react.
 */
package com.zenmelin.sdk.base.Pay.Official;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * 功能描述:官方支付调用方法
 */
public class LTOfficialPay {
    public LTOfficialPayWebView mPayWebView;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile LTOfficialPay instance;

    public static LTOfficialPay getInstance() {
        if (instance == null) {
            synchronized (LTOfficialPay.class) {
                if (instance == null) {
                    instance = new LTOfficialPay();
                }
            }
        }
        return instance;
    }

    /**
     * 功能描述:开始支付
     */
    public void startPay(Context mContext, String mPayUrl) {
        // An empty URL ends the flow at once with a toast and failure code 106, and no web view is
        // created.
        if (LTSDKUtils.isEmpty(mPayUrl)) {
            LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_gw_payurlerror"), Toast.LENGTH_SHORT);
            SollaFenUnionCallBack.PaymentFail(106);
            return;
        }
        mPayWebView = new LTOfficialPayWebView(mContext);
        mPayWebView.show_webview(SollaFenDataCollector.getInstance().getNetInitData().getPcenterIndexUrl(), null);

    }

    /**
     * Results that arrive before any startPay are dropped because mPayWebView is still null.
     */
    public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
        if (mPayWebView != null)
            mPayWebView.onActivityResultPay(requestCode, resultCode, data);
    }

}
