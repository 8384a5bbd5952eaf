/*
 * Fans every push call out to the channel implementations it finds at runtime. Init instantiates
 * the JPush and Firebase channel classes by name, keeps the ones that load in that order, and
 * calls Init on each with the activity. The lifecycle, listener, token, scheduling and local-push
 * removal methods then loop over that list. Removing or clearing shown notifications isn't
 * delegated; those two methods cancel through NotificationManager directly. Init must run first,
 * because the list is created there.
 */
package com.zenmelin.android.channels.Push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;
import java.util.Set;

public class LTPushBaseManage extends LTPushChannelsInterface {
    private Activity mActivity;
    /**
     * Null until Init, and each forwarding method iterates it without a check.
     */
    private ArrayList<LTPushChannelsInterface> mPushChannels;
    private final String Class_Name_JPUSH = "com.zenmelin.android.channels.Push.JiguangPush.LTPushJiGuang";
    private final String Class_Name_GoogleFireBase = "com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBase";

    @Override
    public void Init(Activity mActivity) {
        Logs.i("LTPush", " Init ");
        this.mActivity = mActivity;
        mPushChannels = new ArrayList<>();

        // A channel whose class can't be loaded comes back as null and is skipped, so the list may
        // hold zero, one or two entries.
        LTPushChannelsInterface JPushInterface = (LTPushChannelsInterface) init_BaseClass(Class_Name_JPUSH );
        if (JPushInterface != null) {
            mPushChannels.add(JPushInterface);
        }

        LTPushChannelsInterface FireBasePushInterface = (LTPushChannelsInterface) init_BaseClass(Class_Name_GoogleFireBase);
        if (FireBasePushInterface != null) {
            mPushChannels.add(FireBasePushInterface);
        }

        for (LTPushChannelsInterface mInterface : mPushChannels) {
            // Init goes to the channels only after both lookups are done.
            mInterface.Init(mActivity);
        }
    }

    private Object init_BaseClass(String classname) {
        Logs.i("LTPush", " init_BaseClass classname = " + classname);
        if (!LTSDKUtils.isEmpty(classname) && !LTSDKUtils.isEmpty(classname)) {
            try {
                // The class needs an accessible no-argument constructor; any failure is logged and
                // yields null.
                return Class.forName(classname).newInstance();

            } catch (InstantiationException e) {
                Logs.i("LTPush", " init_BaseClass InstantiationException classname = " + classname);
            } catch (IllegalAccessException e) {
                Logs.i("LTPush", " init_BaseClass IllegalAccessException classname = " + classname);
            } catch (ClassNotFoundException e) {
                Logs.i("LTPush", " init_BaseClass ClassNotFoundException classname = " + classname);
            } catch (Exception e) {
                Logs.i("LTPush", " init_BaseClass Exception classname = " + classname);
            }
        }

        return null;
    }

    @Override
    public void Destroyed() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.Destroyed();
        }
    }

    @Override
    public void onStart() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onStart();
        }
    }

    @Override
    public void onResume() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onResume();
        }
    }

    @Override
    public void onPause() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onPause();
        }
    }

    @Override
    public void onStop() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onStop();
        }
    }

    @Override
    public void onRestart() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onRestart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setPushListener(SollaFenSDKPushListener mPushListener) {
        // Only channels added during Init receive the listener, so this call belongs after Init.
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.setPushListener(mPushListener);
        }
    }

    @Override
    public void getPushToken() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            // Each channel fetches its own token and reports it, so the listener can get one
            // callback per channel.
            mInterface.getPushToken();
        }
    }

    @Override
    public void setPushTime(Set<Integer> hourArray, int days, int months) {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.setPushTime(hourArray, days, months);
        }
    }

    @Override
    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute) {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.setSilenceTime(startHour, startMinute, endHour, endMinute);
        }
    }

    @Override
    public void addLocalNotification(LTPushLocalData localPushData) {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            // The same LTPushLocalData object goes to each channel in turn, so a change one
            // channel makes, such as the id LTPushFireBase assigns for ids ≤ 0, is visible to the
            // channels after it.
            mInterface.addLocalNotification(localPushData);
        }
    }

    @Override
    public void removeLocalPush(String pushID) {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.removeLocalPush(pushID);
        }
    }

    @Override
    public void removeAllLocalPush() {
        for (LTPushChannelsInterface mInterface : mPushChannels) {
            mInterface.removeAllLocalPush();
        }
    }

    @Override
    public void RemoveLocalNotification(String pushID) {
        Logs.fi("LTPush", " RemoveLocalNotification pushID:" + pushID);
        // Uses the collector's current activity rather than the one given to Init; with no
        // activity or an empty id, nothing happens.
        if (SollaFenDataCollector.getInstance().getmActivity() != null && !LTSDKUtils.isEmpty(pushID)) {
            NotificationManager notificationManager = (NotificationManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // pushID must be the decimal form of the int id the notification was posted with; a
            // non-numeric string makes parseInt throw.
            notificationManager.cancel(Integer.parseInt(pushID));
        }

    }

    @Override
    public void ClearAllNotification() {
        Logs.fi("LTPush", " ClearAllNotification ");
        if (SollaFenDataCollector.getInstance().getmActivity() != null) {
            NotificationManager notificationManager = (NotificationManager) SollaFenDataCollector.getInstance().getmActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes every notification this app has posted, remote and local alike.
            notificationManager.cancelAll();
        }
    }
}
