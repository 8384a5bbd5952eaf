/*
 * Fetches the game's notice list on a worker thread and hands the outcome to the listener on the
 * main thread. Each call sends the notice type through the shared GSC request helper, then a
 * posted task maps the reply's code to a failure, or to a success with the array and its length.
 */
package com.zenmelin.sdk.base.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.Listener.SollaFenGameNoticeListener;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeNet;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's notice list: POST {gsc host}/api/sdk/notice/list.htm with the field noticeType.
 * The reply's "data" array goes to getNoticeSuccess(code, number of notices, array JSON);
 * any failure to getNoticeFail(code): the server's code, or -1 no host, -2 no reply, -3 bad reply.
 * The listener is called on the main thread.
 */
public class SollaFenGameNotice {

    private static final String TAG = "SollaFenGameNotice -- ";

    /**
     * Passed as the context of every GSC request and kept for the object's whole life.
     */
    private Activity mActivity;

    public SollaFenGameNotice(Activity activity) {
        mActivity = activity;
    }

    public void getGameNotice(final int noticeType, final SollaFenGameNoticeListener listener) {
        Logs.i("SollaFenSDKLog", TAG + "getGameNotice noticeType = " + noticeType);
        // Each call starts its own thread, so overlapping calls run side by side and their answers
        // may arrive in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("noticeType", String.valueOf(noticeType));
                final JSONObject reply = SollaFenNativeNoticeNet.gscRequest(mActivity, SollaFenConstant.LTGAME_GSC_NOTICE_URL, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked only after the request has run, so a null
                        // listener still sends it.
                        if (listener == null) {
                            return;
                        }
                        // A reply without a code counts as a bad reply; any non-zero code,
                        // including the negative local ones, becomes a failure.
                        int code = reply.optInt("code", SollaFenNativeNoticeNet.GSC_ERROR_BAD_REPLY);
                        if (code != 0) {
                            Logs.i("SollaFenSDKLog", TAG + "getGameNotice fail code = " + code + " msg = " + reply.optString("msg"));
                            listener.getNoticeFail(code);
                            return;
                        }
                        JSONArray notices = reply.optJSONArray("data");
                        // A success with no data array is reported as zero notices with "[]".
                        if (notices == null) {
                            notices = new JSONArray();
                        }
                        listener.getNoticeSuccess(code, notices.length(), notices.toString());
                    }
                });
            }
        }).start();
    }
}
