package com.zenmelin.sdk.base.push;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import android.app.Activity;

import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Set;

/**
 * Base class of the push channels. LTPushChannelsManage loads the push manager named by its Info
 * class and calls it through this type, and that manager fans calls out to each push channel
 * (also of this type). Every member has a default so a channel overrides only what it supports;
 * the lifecycle defaults do nothing, and the push defaults log that the channel does not support
 * the call.
 */
public class LTPushChannelsInterface extends SollaFenInterfaceClass {

    private static final String TAG = "LTPushChannelsInterface -- ";

    /**
     * The default only logs. A channel that needs set-up overrides this.
     */
    public void Init(Activity activity) {
        Logs.i("LTPush", TAG + "Init: this push channel needs no set-up");
    }

    /**
     * Stores the listener that receives the push token (601 with the token, 602 on failure).
     */
    public void setPushListener(SollaFenSDKPushListener listener) {
        // The default keeps no listener, so a channel without an override never sends 601 or 602.
        Logs.i("LTPush", TAG + "setPushListener not supported by this channel");
    }

    /**
     * The default gives no answer, and no token callback follows.
     */
    public void getPushToken() {
        Logs.i("LTPush", TAG + "getPushToken not supported by this channel");
    }

    /**
     * Sets the days and time of day for pushes. The default only logs, so the call has no effect.
     */
    public void setPushTime(Set<Integer> days, int hour, int minute) {
        Logs.i("LTPush", TAG + "setPushTime not supported by this channel");
    }

    /**
     * Sets a quiet period from the start time to the end time. The default only logs.
     */
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
        Logs.i("LTPush", TAG + "setSilenceTime not supported by this channel");
    }

    /**
     * Schedules a local notification at the data's broadcast time.
     */
    public void addLocalNotification(LTPushLocalData localPushData) {
        Logs.i("LTPush", TAG + "addLocalNotification not supported by this channel");
    }

    /**
     * Removes a notification that is already shown, by its notification id.
     */
    public void RemoveLocalNotification(String pushID) {
        Logs.i("LTPush", TAG + "RemoveLocalNotification not supported by this channel, id = " + pushID);
    }

    /**
     * Removes every notification that is already shown.
     */
    public void ClearAllNotification() {
        Logs.i("LTPush", TAG + "ClearAllNotification not supported by this channel");
    }

    /**
     * Cancels a scheduled local notification before it fires.
     */
    public void removeLocalPush(String pushID) {
        Logs.i("LTPush", TAG + "removeLocalPush not supported by this channel, id = " + pushID);
    }

    /**
     * Cancels every scheduled local notification.
     */
    public void removeAllLocalPush() {
        Logs.i("LTPush", TAG + "removeAllLocalPush not supported by this channel");
    }
}
