package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the state of the login and activity notices from the GSC (game service centre) server:
 * POST {gsc host}/api/sdk/notice/status.htm. The reply's "data" object (loginNoticeStatus,
 * activityNoticeStatus, loginNoticePageUrl, activityNoticePageUrl, loginNoticePopupType,
 * loginNoticePopupVersion) goes to the callback on the main thread.
 *
 * The static helpers here are the GSC request used by every GSC call of the SDK (notices, activity
 * details, questionnaire): form fields plus serviceId/channelId/localeId/deviceGroupId and the
 * user and role ids, the SDK's common headers, and a JSON reply {"code":0,"msg":"...","data":...}
 * where code 0 is success.
 */
public class SollaFenNativeNoticeNet {

    private static final String TAG = "SollaFenNativeNoticeNet -- ";

    /** No GSC host is configured. */
    public static final int GSC_ERROR_NO_HOST = -1;
    /** The server did not answer. */
    public static final int GSC_ERROR_NO_RESPONSE = -2;
    /** The reply is not the expected JSON. */
    public static final int GSC_ERROR_BAD_REPLY = -3;

    /**
     * Both methods run on the main thread. Fail receives the server's code or -1/-2/-3, never 0.
     */
    public interface SollaFenNativeNoticeNet_Net_callback {
        void Fail(int code, String strError);

        /**
         * @param data the reply's "data" object
         */
        void Success(JSONObject data);
    }

    private Activity mActivity;
    private SollaFenNativeNoticeNet_Net_callback mCallback;

    public SollaFenNativeNoticeNet(Activity activity, SollaFenNativeNoticeNet_Net_callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * @param type "login", "activity" or "" (both)
     */
    public void sendGetNotice(final String type) {
        // The context is chosen on the calling thread before the worker starts.
        final Context context = mActivity != null ? mActivity : SollaFenDataCollector.getInstance().getmActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A null type is sent as "", which asks for both notices.
                params.put("type", type == null ? "" : type);
                final JSONObject reply = gscRequest(context, SollaFenConstant.LTBASESDK_GSC_NOTICE_URL, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a callback the reply is dropped.
                        if (mCallback == null) {
                            return;
                        }
                        int code = reply.optInt("code", GSC_ERROR_BAD_REPLY);
                        JSONObject data = reply.optJSONObject("data");
                        if (code == 0 && data != null) {
                            mCallback.Success(data);
                        } else {
                            // Code 0 with no "data" object is turned into GSC_ERROR_BAD_REPLY, so
                            // Fail never gets 0.
                            mCallback.Fail(code == 0 ? GSC_ERROR_BAD_REPLY : code, reply.optString("msg"));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The GSC API host: ltgame.cfg initGscUrl, else the init reply's gscFrontUrl; "" when neither
     * is known.
     */
    public static String getGscHost() {
        // The ltgame.cfg value wins over the init reply. Either value may be empty, and then the
        // next source is tried.
        String host = null;
        if (SollaFenDataCollector.getInstance().getLocalInitData() != null) {
            host = SollaFenDataCollector.getInstance().getLocalInitData().getGscUrl();
        }
        if (LTSDKUtils.isEmpty(host) && SollaFenDataCollector.getInstance().getNetInitData() != null) {
            host = SollaFenDataCollector.getInstance().getNetInitData().getGscFrontUrl();
        }
        if (LTSDKUtils.isEmpty(host)) {
            return "";
        }
        // Only one trailing "/" is removed: "h/" gives "h", and "h//" gives "h/".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Sends one GSC request and waits for the reply; run it off the main thread.
     *
     * @param path   the API path (SollaFenConstant.LTGAME_GSC_... / LTBASESDK_GSC_...)
     * @param params the call's own form fields; the common ones are added here
     * @return the reply object; on a transport or format failure an object with "code" -1/-2/-3
     *         and "msg"
     */
    public static JSONObject gscRequest(Context context, String path, HashMap<String, String> params) {
        String host = getGscHost();
        if (LTSDKUtils.isEmpty(host)) {
            Logs.e("SollaFenSDKLog", TAG + "no GSC host for " + path);
            return errorReply(GSC_ERROR_NO_HOST, "no gsc host");
        }
        HashMap<String, String> all = new HashMap<String, String>();
        SollaFenDataCollector collector = SollaFenDataCollector.getInstance();
        all.put("serviceId", LTSDKUtils.getNotNull(collector.getLocalInitData().getServiceId()));
        all.put("channelId", LTSDKUtils.getNotNull(collector.getLocalInitData().getChannelId()));
        all.put("localeId", LTSDKUtils.getNotNull(collector.getLocalInitData().getLocaleId()));
        all.put("deviceGroupId", LTSDKUtils.getNotNull(collector.getLocalInitData().getDeviceGroupId()));
        // Without a logged-in user or role, these fields are sent as "" rather than left out.
        all.put("userId", collector.getUserInfo() != null ? LTSDKUtils.getNotNull(collector.getUserInfo().getUserID()) : "");
        all.put("roleId", collector.getRoleInfo() != null ? LTSDKUtils.getNotNull(collector.getRoleInfo().getRoleId()) : "");
        all.put("serverId", collector.getRoleInfo() != null ? LTSDKUtils.getNotNull(collector.getRoleInfo().getGameServerId()) : "");
        // The call's own fields are put last, so they override common fields with the same key.
        // For example, the details call's serverId and roleId replace the ones from the stored
        // role.
        if (params != null) {
            all.putAll(params);
        }
        String url = host + path;
        String res = null;
        try {
            StringBuilder body = new StringBuilder();
            // HashMap order is not fixed, so the field order in the body varies. Only values are
            // URL-encoded (UTF-8), keys go in as they are, and a null value is sent as "".
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            Logs.i("SollaFenSDKLog", TAG + "gscRequest url = " + url + " body = " + body);
            // Any exception leaves res null, and the request is then reported as no response (-2).
            res = new LTHttpGoHttp(context).Get_HttpString(url, body.toString(), false, true, collector.getNetHeader(), 0);
        } catch (Exception e) {
            Logs.e("SollaFenSDKLog", TAG + "gscRequest e = " + e);
        }
        Logs.i("SollaFenSDKLog", TAG + "gscRequest res = " + res);
        if (LTSDKUtils.isEmpty(res)) {
            return errorReply(GSC_ERROR_NO_RESPONSE, "no response");
        }
        try {
            JSONObject reply = new JSONObject(res);
            // Valid JSON without "code" is reported as -3, with the raw text as msg.
            if (!reply.has("code")) {
                return errorReply(GSC_ERROR_BAD_REPLY, res);
            }
            return reply;
        } catch (Exception e) {
            return errorReply(GSC_ERROR_BAD_REPLY, res);
        }
    }

    /**
     * Builds the same shape as a server reply, so callers read "code" and "msg" the same way for
     * local and server failures.
     */
    private static JSONObject errorReply(int code, String msg) {
        JSONObject j = new JSONObject();
        try {
            j.put("code", code);
            j.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }
}
