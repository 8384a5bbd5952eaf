package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenSDKActivityDetilsListener;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Details of one activity notice: POST {gsc host}/api/sdk/inner/activity/get.htm
 * (fields activityId, serverId, roleId, roleLevel, vipLevel). The reply's "data" goes to the
 * game's listener; when it holds a page "url", that page is opened in a web view.
 */
public class SollaFenNativeNoticeDetiles {

    private static final String TAG = "SollaFenNativeNoticeDetiles -- ";

    private Activity mActivity;
    private SollaFenSDKActivityDetilsListener mListener;
    private LTSpecifyingWebView mWebView;

    /**
     * Drops the reference when the page closes, so a closed view is not held.
     */
    private LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback mClose_callback = new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
        @Override
        public void Close_Webview() {
            Logs.i("SollaFenSDKLog", TAG + "details page closed");
            mWebView = null;
        }
    };

    public SollaFenNativeNoticeDetiles(Activity activity, SollaFenSDKActivityDetilsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * @param activityId the activity notice's id
     * @param serverId   the role's game server id ("" without a role)
     * @param roleId     the role id ("" without a role)
     * @param roleLevel  the role's level, as given by the game
     * @param vipLevel   the role's VIP level, as given by the game
     */
    public void sendGetNotice(final String activityId, final String serverId, final String roleId, final String roleLevel, final String vipLevel) {
        Logs.i("SollaFenSDKLog", TAG + "sendGetNotice activityId = " + activityId);
        // gscRequest blocks, so it runs on its own thread. The result is posted to the main thread
        // because onReply opens a web view and calls the game's listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("activityId", LTSDKUtils.getNotNull(activityId));
                params.put("serverId", LTSDKUtils.getNotNull(serverId));
                params.put("roleId", LTSDKUtils.getNotNull(roleId));
                params.put("roleLevel", LTSDKUtils.getNotNull(roleLevel));
                params.put("vipLevel", LTSDKUtils.getNotNull(vipLevel));
                // gscRequest returns an object on every path, so onReply never gets null.
                final JSONObject reply = SollaFenNativeNoticeNet.gscRequest(mActivity,
                        SollaFenConstant.LTBASESDK_GSC_NOTICE_GETACTIVITY_URL, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onReply(reply);
                    }
                });
            }
        }).start();
    }

    private void onReply(JSONObject reply) {
        // A reply without "code" counts as a bad reply (-3). Code 0 without a "data" object is
        // also reported as -3, so the listener never gets a failure with code 0.
        int code = reply.optInt("code", SollaFenNativeNoticeNet.GSC_ERROR_BAD_REPLY);
        JSONObject data = reply.optJSONObject("data");
        if (code != 0 || data == null) {
            if (code == 0) {
                code = SollaFenNativeNoticeNet.GSC_ERROR_BAD_REPLY;
            }
            Logs.i("SollaFenSDKLog", TAG + "details fail code = " + code);
            if (mListener != null) {
                mListener.SollaFenActivityDetilsFail(code, reply.optString("msg"));
            }
            return;
        }
        String url = data.optString("url");
        if (!LTSDKUtils.isEmpty(url)) {
            // Falls back to the SDK's current Activity when none was given.
            Activity activity = mActivity != null ? mActivity : SollaFenDataCollector.getInstance().getmActivity();
            mWebView = new LTSpecifyingWebView(activity, true, mClose_callback);
            mWebView.show_webview(url, null);
        }
        // Success is reported whether or not a page was opened; data without a "url" only reaches
        // the listener.
        if (mListener != null) {
            mListener.SollaFenActivityDetilsSuccess(data.toString());
        }
    }
}
