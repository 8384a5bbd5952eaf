/*
 * Full-screen user-agreement web dialog that gives the page two JavaScript bridge handlers, one to
 * read and one to write two privacy consents. After the base shows the page, show_webview
 * registers both handlers on mWebView. The getter replies with the stored consents as encoded
 * JSON. The setter decodes a JSON payload, saves both values and replies with an encoded "true".
 * Both consents live in SDK preferences under fixed keys, reached through the collector's current
 * activity. Each defaults to "0", which the field comments define as not agreed, while "1" means
 * agreed.
 */
package com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_UserAgreement_WebviewDialog extends LTJsWebviewBase {
    // default theme resource id
    public SollaFen_UserAgreement_WebviewDialog(Context context) {
        // Theme passed to the base dialog when the caller gives none.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    /**
     * Uses the caller's theme and passes no close listener to the base.
     */
    public SollaFen_UserAgreement_WebviewDialog(Context context, int theme) {
        super(context, theme);
    }

    public SollaFen_UserAgreement_WebviewDialog(Context context, int themeResId, ZenmeLin_Webview_Base_Close_callback listener) {
        super(context, themeResId, listener);
    }

    /**
     * Keeps the default translucent full-screen theme and adds a close listener.
     */
    public SollaFen_UserAgreement_WebviewDialog(Context context, ZenmeLin_Webview_Base_Close_callback listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, listener);
    }

    @Override
    public void show_webview(String files_name) {
        // The handlers are registered after the base has shown the page, and they are registered
        // again on every call to show_webview.
        super.show_webview(files_name);
        Logs.i("SollaFenSDKLog", "show_webview url = " + files_name);
        invokeSdkUbiPrivacySettingGet();
        invokeSdkUbiPrivacySettingSet();
    }

    /**
     * The page's data is decoded only so it can be logged; the reply is always the currently
     * stored settings, encoded.
     */
    private void invokeSdkUbiPrivacySettingGet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingGet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String PrivacySetting = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("SollaFenSDKLog", "invokeSdkUbiPrivacySettingGet data = " + PrivacySetting);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(GetUbiPrivacySetting()));
            }
        });
    }

    /**
     * The reply is always an encoded "true", even when the payload fails to parse, because
     * setUbiPrivacySetting catches JSON errors itself.
     */
    private void invokeSdkUbiPrivacySettingSet() {
        mWebView.registerHandler("invokeSdkUbiPrivacySettingSet", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String PrivacySetting = LTSDKUtils.WebViewDataDeCode(data);
                Logs.i("SollaFenSDKLog", "invokeSdkUbiPrivacySettingSet data = " + PrivacySetting);
                setUbiPrivacySetting(PrivacySetting);
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }

    /**
     * Returns the two consents as JSON strings, kept under the same keys and defaults ("0") as the
     * other SDK pages, e.g. {"personalizedDiscounts":"0","marketingPurposes":"0"}.
     */
    public String    GetUbiPrivacySetting() {
        JSONObject mUbiPrivacySetting = new JSONObject();
        // The cast assumes both stored preference values are strings; setUbiPrivacySetting writes
        // them as strings.
        String marketingPurposes = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key", "0");
        String personalizedDiscounts = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key", "0");
        try {
            mUbiPrivacySetting.put("personalizedDiscounts",personalizedDiscounts);
            mUbiPrivacySetting.put("marketingPurposes",marketingPurposes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mUbiPrivacySetting.toString();
    }

    public void setUbiPrivacySetting(String UserOptionInfo) {
        /**
         * @brief  personalizedDiscounts:  0 不同意  1同意  举例:    ["personalizedDiscounts"]
         */
        String personalizedDiscounts="0";
        /**
         * @brief  marketingPurposes:  0 不同意  1同意  举例: ["marketingPurposes"]
         */
        String marketingPurposes = "0";
        // If parsing fails or a key is missing, getString throws and any value not yet read keeps
        // its "0" default. For example, {"personalizedDiscounts":"1"} saves personalizedDiscounts
        // as "1" and leaves marketingPurposes at "0". A payload with only marketingPurposes leaves
        // both at "0", because the first getString throws.
        JSONObject userinfodata = null;
        try {
            userinfodata = new JSONObject(UserOptionInfo);
            personalizedDiscounts = userinfodata.getString("personalizedDiscounts");
            marketingPurposes = userinfodata.getString("marketingPurposes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both keys are always written, so a payload that cannot be parsed at all resets both
        // consents to "0".
        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_marketingPurposes_Key", marketingPurposes);
        LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_personalizedDiscounts_Key", personalizedDiscounts);
    }
}
