/*
 * Periodically sends an encrypted heartbeat to a URL taken from the network init data and reacts
 * to the reply. startHeartbeat reads the URL and an interval in minutes (default 5). It creates a
 * scheduled pool once and schedules this Runnable with a 1 second initial delay and a fixed delay
 * of interval × 60 seconds. A repeat call cancels the pending task and reschedules it. Each run
 * builds a JSON body from the session, role, user and channel data held by SollaFenDataCollector,
 * encrypts it, sends it, decrypts the reply, sets the float view's feedback flag and passes any
 * limit object to HeartbeatLimit. stopHeartbeat shuts the pool down and drops it, so the next
 * start builds a new one.
 */
package com.zenmelin.sdk.base.account;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTAccountHeartBeat implements Runnable {

    /**
     * Counts runs that built and sent a request body. It is used only in logs.
     */
    private int count = 0;
    /**
     * Interval in minutes. At 0, startHeartbeat schedules nothing and run returns at once.
     */
    private int mTime;
    private ScheduledExecutorService service;
    /**
     * Handle of the currently scheduled task, kept so a restart can cancel it before scheduling
     * again.
     */
    private ScheduledFuture<?> mSchedule;
    private String mUrl;
    /**
     * Bound to the main looper, because run executes on a pool thread while HeartbeatLimit must
     * create dialogs and webviews on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        //run方法是子线程其他不用额外开子线程
        Logs.fi("SollaFenSDKLog", "   LTAccountHeartBeat run... count =  " + count + " time = " + mTime);
        try {
            // 心跳接口
            if (mTime == 0) {
                Logs.i("SollaFenSDKLog", "   LTAccountHeartBeat stopHeartbeat, time is 0");
                return;
            }
            // Nothing is sent without a session id. The URL is re-read on every run, so it follows
            // changes to the init data, and a missing URL skips this run.
            if (SollaFenDataCollector.getInstance().getNetInitData() != null && !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getSessionId())) {
                if (SollaFenDataCollector.getInstance().getNetInitData() != null && !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatUrl())) {
                    mUrl = SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatUrl();
                } else {
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("service", "palm.platform.ucenter.heartbeat_v2");
                json.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
                json.put("roleId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getRoleInfo().getPlayerid()));
                json.put("roleName", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
                json.put("roleLevel", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv()));
                json.put("roleVipLevel", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv()));
                json.put("serverId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId()));

                json.put("userId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
                json.put("pCode", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getPcode()));
                json.put("heartbeatType", "1");
                json.put("sdkClientVersion", "2.0");
                json.put("gameId", "");
                json.put("happenTime", LTSDKUtils.getTimeDate());

                // isTour is the user's value only when logged in; otherwise it is an empty string,
                // so the field's JSON type differs between the two cases.
                if (SollaFenDataCollector.getInstance().isLogin()) {
                    json.put("isTour", SollaFenDataCollector.getInstance().getUserInfo().isTour());
                } else {
                    json.put("isTour", "");
                }


                JSONObject channelInfo = new JSONObject();
                channelInfo.put("age", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getUserInfo().getUserAge()));
                channelInfo.put("isAdult", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getUserInfo().getUserisAdult()));
                channelInfo.put("identityId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getUserInfo().getIdentityId()));
                json.put("channelInfo", channelInfo);
                if (json != null && json.length() > 0) {
                    String tokenData = json.toString();
                    if (LTSDKUtils.isEmpty(tokenData)) {
                        Logs.i("SollaFenSDKLog", "LTAccountHeartBeat run fail, maybe JSONObject tostring is error");
                        return;
                    }
                    Logs.i("SollaFenSDKLog", "LTAccountHeartBeat 心跳明文数据 length =  " + tokenData.length());
                    // The encrypted string, not the plain JSON, is the request payload.
                    String tokenDataDes = LTSDKUtils.EncryptToDESFromKey(tokenData);


                    LTHttpGoHttp http = new LTHttpGoHttp(SollaFenDataCollector.getInstance().getmActivity());
                    String res = http.Get_HttpString(mUrl, tokenDataDes, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
                    // A null response skips all reply handling, but count is still incremented
                    // below.
                    if (res != null) {
                        String res_tem = LTSDKUtils.DecryptByDESFromKey(res);
                        Logs.i("SollaFenSDKLog", "LTAccountHeartBeat 心跳返回数据 res_tem =  " + res_tem);
                        // Parsed outside the inner try, so a reply that is not valid JSON goes to
                        // the outer catch, which logs it and also skips count++.
                        JSONObject returnJson = new JSONObject(res_tem);
                        try {
                            JSONObject data = returnJson.getJSONObject("data");
                            JSONArray messages = data.getJSONArray("messages");
                            // show ends as the value of the last message. With messages
                            // [{show:1},{show:0}] it is 0 and the flag is cleared; with an empty
                            // array it stays 0.
                            int show = 0;
                            for (int i = 0; i < messages.length(); i++) {
                                show = messages.getJSONObject(i).getInt("show");
                            }
                            // The float view is refreshed in both branches, so the new flag takes
                            // effect either way.
                            if (show > 0) {
                                SollaFenFloatManager.getInstance().mFeedBack = true;
                                SollaFenFloatManager.getInstance().refresh();
                            } else {
                                SollaFenFloatManager.getInstance().mFeedBack = false;
                                SollaFenFloatManager.getInstance().refresh();
                            }

                            // 心跳返回的限制信息
                            if (data.has("limit")) {
                                JSONObject limit = data.getJSONObject("limit");
                                HeartbeatLimit(limit);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logs.i("SollaFenSDKLog", "LTAccountHeartBeat is error, e = " + e);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logs.i("SollaFenSDKLog", "LTAccountHeartBeat is error, e = " + e);
                        }

                        Logs.i("SollaFenSDKLog", "LTAccountHeartBeat returnJson=" + returnJson);

                    }
                    Logs.i("SollaFenSDKLog", "LTAccountHeartBeat count = " + count);
                    count++;
                } else {
                    Logs.i("SollaFenSDKLog", "LTAccountHeartBeat run fail, json length = 0, maybe tokenId is null");
                }
            }
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", "LTAccountHeartBeat is error, e = " + e);
        }

    }

    public void startHeartbeat() {
        Logs.i("SollaFenSDKLog", " LTAccountHeartBeat startHeartbeat ");
        //run方法是子线程其他不用额外开子线程
        if (SollaFenDataCollector.getInstance().getNetInitData() != null && !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatUrl())) {
            mUrl = SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatUrl();
        }
        if (SollaFenDataCollector.getInstance().getNetInitData() != null && !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatTime())) {
            // A non-numeric value makes parseInt throw out of startHeartbeat before anything is
            // scheduled.
            mTime = Integer.parseInt(SollaFenDataCollector.getInstance().getNetInitData().getHeartbeatTime());

        } else {
            // 时间没有返回时默认5分钟
            mTime = 5;
        }
        if (service == null) {
            // Created only on the first start or after stopHeartbeat. While running, it is reused
            // by the branch below.
            service = Executors.newScheduledThreadPool(10);
            //延迟1s执行，间隔time时间执行，
            if (mTime > 0) {
                // With a heartbeat time of "3", the first run comes after 1 second and each later
                // one 180 seconds after the previous run ends. Because the delay is fixed, a slow
                // HTTP call pushes later heartbeats back.
                mSchedule = service.scheduleWithFixedDelay(this, 1, (mTime * 60), TimeUnit.SECONDS);
            }
        } else if (!service.isShutdown() && !service.isTerminated()) {
            // 取消当前任务后重新调度
            if (mSchedule != null) {
                // cancel(true) also interrupts a run that is in progress, so a restart does not
                // wait for the current request.
                mSchedule.cancel(true);
            }
            Logs.i("SollaFenSDKLog", " LTAccountHeartBeat startHeartbeat 重新开始发送一次 ");
            if (mTime > 0) {
                mSchedule = service.scheduleWithFixedDelay(this, 1, (mTime * 60), TimeUnit.SECONDS);
            }
        } else {
            if (mTime > 0) {
                mSchedule = service.scheduleWithFixedDelay(this, 1, (mTime * 60), TimeUnit.SECONDS);
            }
        }
    }

    public void stopHeartbeat() {
        // 停止心跳发送,在其他地方持调用，清除资源
        Logs.i("SollaFenSDKLog", "LTAccountHeartBeat stopHeartbeat...");
        if (service != null) {
            //关闭线程池
            service.shutdown();
            // Nulled so the next startHeartbeat goes through the first branch and builds a new
            // pool.
            service = null;
        }
    }

    /**
     * Acts on limit status "2", "3" or "4" and ignores any other value. If reading the fields
     * throws, status stays null and nothing happens. It is called from the pool thread, so every
     * UI action is posted to mHandler.
     */
    public void HeartbeatLimit(JSONObject limit) {
        String status = null;
        String desc = null;
        try {
            status = LTSDKUtils.getJsonString(limit, "status");
            desc = LTSDKUtils.getJsonString(limit, "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.fi("SollaFenSDKLog", " LTAccountHeartBeat HeartbeatLimit status = " + status + " desc = " + desc + " activty = " + SollaFenDataCollector.getInstance().getmActivity());
        // The webview opens only when the account-upgrade URL is non-empty, and it loads the
        // experience-over URL. The activity is checked here and fetched again inside the posted
        // Runnable.
        if (status != null && status.equals("2")) {
            if (SollaFenDataCollector.getInstance().getmActivity() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SollaFenDataCollector.getInstance().getNetInitData() != null && !LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getAccountUpgradeUrl())) {
                            LTAccountLoginWebview.getInstance(SollaFenDataCollector.getInstance().getmActivity()).show_webview(SollaFenDataCollector.getInstance().getNetInitData().getExperienceOverUrl());
                        }
                    }
                });
            }
        } else if (status != null && status.equals("4")) {
            if (SollaFenDataCollector.getInstance().getmActivity() != null) {
                // desc is reassigned inside the try, so a final copy is needed for the anonymous
                // class to capture it.
                final String finalDesc = desc;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LTTip mLTTip = new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true,
                                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), "", finalDesc, new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickConfirm() {

                            }
                        });
                        mLTTip.show();
                    }
                });
            }
        } else if (status != null && status.equals("3")) {
            // 状态3：提示后确认即退出登录
            if (SollaFenDataCollector.getInstance().getmActivity() != null) {
                final String finalDesc = desc;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LTTip limt_mLTTip = new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true,
                                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), "", finalDesc, new LTTip.OnTipClickListener() {
                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickConfirm() {
                                // Logout is reported only when the user confirms; cancel does
                                // nothing.
                                SollaFenUnionCallBack.LogoutSuccess();
                            }
                        });
                        limt_mLTTip.show(10000, 1000);
                    }
                });

            }
        }
    }
}
