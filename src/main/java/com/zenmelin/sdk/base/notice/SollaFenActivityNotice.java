package com.zenmelin.sdk.base.notice;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeNet;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeView;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * The activity notice: asks the GSC notice status (SollaFenNativeNoticeNet, type "activity")
 * whether one exists, and opens its page (activityNoticePageUrl) in a notice view. Opening and
 * closing are reported to the SDK notice listener like the activity notice of
 * SollaFenNativeNoticeManage.
 */
public class SollaFenActivityNotice {

    private static final String TAG = "SollaFenActivityNotice -- ";
    /**
     * One instance for the process, so the cached page URL is shared by isNotice and
     * OpenNoticeWebView.
     */
    private static SollaFenActivityNotice instance;

    /**
     * The page of the last status that had an activity notice; "" when there is none.
     */
    private String mPageUrl = "";

    public interface ActivityNoticeListener {
        /**
         * @param hasNotice whether an activity notice exists now
         * @param data      the notice status ("data" of the status reply)
         */
        void isNoticeSuccess(boolean hasNotice, String data);

        /**
         * @param code the server's code, or -1 no host, -2 no reply, -3 bad reply
         */
        void isNoticeFail(int code, String msg);
    }

    private SollaFenActivityNotice() {
    }

    public static SollaFenActivityNotice getInstance() {
        if (instance == null) {
            synchronized (SollaFenActivityNotice.class) {
                if (instance == null) {
                    instance = new SollaFenActivityNotice();
                }
            }
        }
        return instance;
    }

    /**
     * Asks whether an activity notice exists; the answer goes to listener on the main thread.
     */
    public void isNotice(Activity activity, final ActivityNoticeListener listener) {
        fetch(activity, new SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback() {
            @Override
            public void Fail(int code, String strError) {
                if (listener != null) {
                    listener.isNoticeFail(code, strError);
                }
            }

            @Override
            public void Success(JSONObject data) {
                if (listener != null) {
                    // hasNotice comes from mPageUrl, which fetch set from this same reply just
                    // before calling here.
                    listener.isNoticeSuccess(!LTSDKUtils.isEmpty(mPageUrl), data.toString());
                }
            }
        });
    }

    /**
     * Opens the activity notice page; the status is fetched first when none is known. Without a
     * notice the SDK notice listener gets SollaFenSDKNoActivityNotice.
     */
    public void OpenNoticeWebView(final Activity activity) {
        // A page known from an earlier status is opened at once, with no new status request.
        if (!LTSDKUtils.isEmpty(mPageUrl)) {
            show(activity);
            return;
        }
        fetch(activity, new SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback() {
            @Override
            public void Fail(int code, String strError) {
                // A failed status request counts as no notice here. The failure code is only
                // logged in fetch.
                noNotice();
            }

            @Override
            public void Success(JSONObject data) {
                // mPageUrl has already been updated from this reply by fetch's wrapper.
                if (LTSDKUtils.isEmpty(mPageUrl)) {
                    noNotice();
                } else {
                    show(activity);
                }
            }
        });
    }

    /**
     * Every status reply overwrites mPageUrl before the caller's callback runs, so callbacks can
     * read it. A failure leaves the previous value in place.
     */
    private void fetch(Activity activity, final SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback callback) {
        new SollaFenNativeNoticeNet(activity, new SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback() {
            @Override
            public void Fail(int code, String strError) {
                Logs.i("SollaFenSDKLog", TAG + "status fail code = " + code + " msg = " + strError);
                callback.Fail(code, strError);
            }

            @Override
            public void Success(JSONObject data) {
                String url = data.optString("activityNoticePageUrl");
                // The page is kept only when the status is true and the URL is not empty. Status
                // true with an empty URL gives "", and a missing status reads as false.
                mPageUrl = data.optBoolean("activityNoticeStatus") && !LTSDKUtils.isEmpty(url) ? url : "";
                Logs.i("SollaFenSDKLog", TAG + "status activity notice page = " + mPageUrl);
                callback.Success(data);
            }
        }).sendGetNotice(SollaFenConstant.GAME_NOTICE_TYPE_ACTIVITY_KEY);
    }

    private void show(Activity activity) {
        // The listener is looked up on every call because it may be unset (null). Then nothing is
        // reported, but the page still opens.
        if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null) {
            SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKActivityNoticeStart();
        }
        new SollaFenNativeNoticeView(activity).show(2, mPageUrl, new SollaFenNativeNoticeView.SDKNoticeListener() {
            @Override
            public void NoticeClose(int type, String data) {
                Logs.i("SollaFenSDKLog", TAG + "activity notice closed, data = " + data);
                // The view's close data is passed on unchanged.
                if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null) {
                    SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKActivityNoticeClose(data);
                }
            }
        });
    }

    private void noNotice() {
        if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null) {
            SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKNoActivityNotice();
        }
    }
}
