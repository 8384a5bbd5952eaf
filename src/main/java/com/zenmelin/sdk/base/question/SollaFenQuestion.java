package com.zenmelin.sdk.base.question;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeNet;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Questionnaire: asks the GSC server for the questionnaire's page
 * (POST {gsc host}/api/sdk/question/link.htm, fields questionId, roleLevel, vipLevel and the
 * game's additions) and opens the reply's data.link in a web view.
 */
public class SollaFenQuestion {

    private static final String TAG = "SollaFenQuestion -- ";

    /**
     * @param questionId   the questionnaire's id
     * @param roleLevel    the role's level
     * @param roleVipLevel the role's VIP level
     * @param additions    extra fields sent as they are (may be null); they do not replace the
     *                     fields above
     */
    public void openQuestion(final String questionId, final String roleLevel, final String roleVipLevel, final HashMap<String, String> additions) {
        Logs.i("SollaFenSDKLog", TAG + "openQuestion questionId = " + questionId);
        // The Activity is read once, on the calling thread, and used for both the request and the
        // web view.
        final Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Additions go in first, so questionId, roleLevel and vipLevel overwrite
                // same-named keys. For example, an addition roleLevel "9" is replaced by the
                // roleLevel argument.
                if (additions != null) {
                    params.putAll(additions);
                }
                params.put("questionId", LTSDKUtils.getNotNull(questionId));
                params.put("roleLevel", LTSDKUtils.getNotNull(roleLevel));
                params.put("vipLevel", LTSDKUtils.getNotNull(roleVipLevel));
                // The network call stays on this worker thread, because Android does not allow it
                // on the main thread.
                final JSONObject reply = SollaFenNativeNoticeNet.gscRequest(activity, SollaFenConstant.LTGAME_GSC_QUESTION_URL, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing code counts as GSC_ERROR_BAD_REPLY. A non-zero code or an
                        // empty link opens nothing, and the caller is not told.
                        int code = reply.optInt("code", SollaFenNativeNoticeNet.GSC_ERROR_BAD_REPLY);
                        JSONObject data = reply.optJSONObject("data");
                        String link = data != null ? data.optString("link") : "";
                        if (code != 0 || LTSDKUtils.isEmpty(link)) {
                            Logs.e("SollaFenSDKLog", TAG + "no questionnaire page, code = " + code + " msg = " + reply.optString("msg"));
                            return;
                        }
                        Logs.i("SollaFenSDKLog", TAG + "open questionnaire page " + link);
                        // Created inside the main-thread post, because views must be built on the
                        // UI thread.
                        new LTSpecifyingWebView(activity, true).show_webview(link);
                    }
                });
            }
        }).start();
    }
}
