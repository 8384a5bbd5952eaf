/*
 * Schedules local notifications through AlarmManager and fetches the Firebase instance-id token
 * for the push listener. Init stores the activity and registers two dynamic receivers, one on the
 * alarm action and one on the click action, both suffixed with the package name; Destroyed
 * unregisters them. addLocalNotification packs the data into a broadcast PendingIntent with a
 * fresh request code and records that code under the notification id in a static map.
 * removeLocalPush and removeAllLocalPush read that map to rebuild the same PendingIntent and
 * cancel it. Init must run before any scheduling or cancelling call, since each one uses the
 * stored activity.
 */
package com.zenmelin.android.channels.Push.FireBasePush;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zenmelin.android.channels.Push.FireBasePush.LocalService.SollaFen_Push_Alarm_BroadcastReceiver;
import com.zenmelin.android.channels.Push.FireBasePush.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class LTPushFireBase extends LTPushChannelsInterface {
    /**
     * Bundle and extra keys shared with the receivers and the messaging service: the first three
     * go into the alarm intent, while NotifiCationID and LaunchClassName go into the click intent.
     */
    public static final String SOLLAFEN_LocalPushData_KEY = "sollafenLocalPushData";
    public static final String SOLLAFEN_LaunchClassName_KEY = "sollafenLaunchName";
    public static final String SOLLAFEN_ExtraBundle_KEY = "sollafenPushExtraBundle";
    public static final String SOLLAFEN_NotifiCationID_KEY = "sollafenNotifiCationID";
    /** FLAG_IMMUTABLE where Android has it: from Android 12 a PendingIntent must state its mutability. */
    public static final int PENDING_INTENT_IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    private SollaFenSDKPushListener mSollaFenSDKPushListener;
    private Activity mActivity;
    private SollaFen_Push_Alarm_BroadcastReceiver mReceiver;
    private SollaFen_Push_NotificationClickReceiver mClickReceiver;

    /**
     * Static, so every instance draws from one counter within the process: the first scheduled
     * push gets 1, the next gets 2, and so on.
     */
    private static int requestCode = 0;

    /**
     * The alarm request code of each scheduled local push, by its notification id, so that it can
     * be cancelled before it fires.
     */
    private static final Map<String, Integer> scheduledRequestCodes = new HashMap<>();

    @Override
    public void setPushListener(SollaFenSDKPushListener listener) {
        this.mSollaFenSDKPushListener = listener;
    }

    @Override
    public void getPushToken() {
        Logs.fi("LTPush", " getPushToken statrt");

        // The result arrives asynchronously, and the callback dereferences the listener, so
        // setPushListener must be called before the task completes.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            // Get new Instance ID token
                            String token = task.getResult().getToken();
                            // 601 marks success and carries the token; 602 below marks failure and
                            // passes an empty string.
                            mSollaFenSDKPushListener.SollaFenSDKPushToken(601, token);
                            Logs.i("LTPush", "Get new Instance ID token   = " + token);
                        } else {
                            Logs.i("LTPush", "getInstanceId failed  = " + task.getException());
                            mSollaFenSDKPushListener.SollaFenSDKPushToken(602, "");
                        }
                    }
                });
    }

    @Override
    public void Init(Activity mActivity) {
        this.mActivity = mActivity;

        Logs.i("LTPush", " InitInit statrt");
        registerLocalPushReceiver();
    }

    @Override
    public void Destroyed() {

        try {
            // unregisterReceiver throws when a receiver isn't registered, for example on a second
            // Destroyed call; the catch turns that into a log line.
            unregisterLocalPushReceiver();
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " unregisterLocalPushReceiver e:" + e.getMessage());
        }
    }


    private void registerLocalPushReceiver() {
        // 接收组件过滤器
        IntentFilter filter = new IntentFilter();
        // The package-name suffix makes the action match the intents built by addLocalNotification
        // and cancelAlarm for this app.
        filter.addAction("sollafen.pushserver.notice." + mActivity.getPackageName());
        // 闹钟到时间时，准备通知
        mReceiver = new SollaFen_Push_Alarm_BroadcastReceiver();
        // The receiver is registered on the activity, so alarm broadcasts reach it only between
        // Init and Destroyed.
        mActivity.registerReceiver(mReceiver, filter);

        IntentFilter receiver_filter = new IntentFilter();
        receiver_filter.addAction("sollafen.pushserver.noticeClick." + mActivity.getPackageName());
        mClickReceiver = new SollaFen_Push_NotificationClickReceiver();
        mActivity.registerReceiver(mClickReceiver, receiver_filter);
    }

    private void unregisterLocalPushReceiver() {
        // Guards against Destroyed running before Init, when no activity or receivers exist yet.
        if (mActivity != null) {
            if (mReceiver != null) {
                mActivity.unregisterReceiver(mReceiver);
            }
            if (mClickReceiver != null) {
                mActivity.unregisterReceiver(mClickReceiver);
            }
        }
    }

    @Override
    public void setPushTime(Set<Integer> hourArray, int days, int months) {

    }

    @Override
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {

    }


    @Override
    public void addLocalNotification(LTPushLocalData localPushData) {
        Logs.i("LTPush", " localPushMessage statrt");
        Intent mIntent = new Intent("sollafen.pushserver.notice." + mActivity.getPackageName());

        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        // The launch class name is the collector's current activity, or an empty string when it
        // has none.
        String className = SollaFenDataCollector.getInstance().getmActivity() != null ? SollaFenDataCollector.getInstance().getmActivity().getLocalClassName() : "";

        // 处理额外携带的数据支持
        Bundle bundle = new Bundle();
        // An id of zero or less is replaced before bundling, so the parcelled data and the map key
        // below carry the same id.
        if (localPushData.getNotificationId() <= 0) {
            localPushData.setNotificationId(RandomNotificationId());
        }
        bundle.putParcelable(SOLLAFEN_LocalPushData_KEY, localPushData);
        bundle.putString(SOLLAFEN_LaunchClassName_KEY, className);
        mIntent.putExtra(SOLLAFEN_ExtraBundle_KEY, bundle);

        // 每次使用新的 requestCode，避免覆盖之前的 PendingIntent
        requestCode++;
        if (requestCode > Integer.MAX_VALUE) {
            requestCode = 1;
        }
        // Each call uses a new request code, so FLAG_UPDATE_CURRENT never rewrites an earlier
        // alarm's extras. PendingIntent matching ignores extras, so reusing a code would replace
        // them.
        PendingIntent pi = PendingIntent.getBroadcast(mActivity, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PENDING_INTENT_IMMUTABLE);
        // A repeated notification id replaces the stored code, so removeLocalPush then cancels
        // only the newest alarm with that id. For example, ids 5 and then 9 give {"5"→1, "9"→2}.
        scheduledRequestCodes.put(String.valueOf(localPushData.getNotificationId()), requestCode);
        //此处设置开始时间和设置的时间，单位毫秒;
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, localPushData.getBroadcastTime(), pi);
        Logs.i("LTPush", " localPushMessage end");
    }

    /**
     * LTPushBaseManage cancels shown notifications itself through NotificationManager and doesn't
     * forward this call or ClearAllNotification.
     */
    @Override
    public void RemoveLocalNotification(String pushID) {

    }

    @Override
    public void ClearAllNotification() {

    }

    @Override
    public void removeLocalPush(String pushID) {
        Logs.i("LTPush", " removeLocalPush pushID:" + pushID);
        // remove both reads and drops the entry; an unknown id returns null, and nothing is
        // cancelled.
        Integer code = scheduledRequestCodes.remove(pushID);
        if (code != null) {
            cancelAlarm(code);
        }
    }

    @Override
    public void removeAllLocalPush() {
        Logs.i("LTPush", " removeAllLocalPush");
        // The map lives only in memory, so after the process restarts it starts empty and earlier
        // alarms aren't reached here.
        for (Integer code : scheduledRequestCodes.values()) {
            cancelAlarm(code);
        }
        scheduledRequestCodes.clear();
    }

    /**
     * Cancels the alarm scheduled by addLocalNotification with this request code (same action and
     * request code give the same PendingIntent).
     */
    private void cancelAlarm(int code) {
        Intent mIntent = new Intent("sollafen.pushserver.notice." + mActivity.getPackageName());
        // FLAG_NO_CREATE returns null instead of creating a new PendingIntent when none matches,
        // so an alarm that was already cancelled leads to no action.
        PendingIntent pi = PendingIntent.getBroadcast(mActivity, code, mIntent, PendingIntent.FLAG_NO_CREATE
                | PENDING_INTENT_IMMUTABLE);
        if (pi != null) {
            ((AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            // Cancelling the PendingIntent as well means a later lookup with this code returns
            // null.
            pi.cancel();
        }
    }

    public static int RandomNotificationId() {
        // Also used by the messaging service for notification ids; a non-negative nextInt result
        // comes back unchanged, and a negative one is negated.
        return Math.abs(new Random().nextInt());
    }
}
