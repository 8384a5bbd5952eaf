/*
 * Loads one push-channel implementation by reflection and forwards push and activity-lifecycle
 * calls to it. init clears the current implementation, asks a fixed info class for a package name
 * and a class name, instantiates the class they name, and only then calls Init on it. Every other
 * public method checks the shared static reference first. When nothing is loaded, it logs and
 * returns, so calls made before init or after a failed load do nothing.
 */
package com.zenmelin.sdk.base.push;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.sdk.base.Listener.SollaFenSDKPushListener;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * 说明：Push服务管理类
 */
public class LTPushChannelsManage {

    private static final String TAG = "LTPushChannelsManage -- ";
    /**
     * Created lazily by getInstance under a lock on the class; the loaded implementation lives in
     * the static mPush_Base rather than in this instance.
     */
    private static LTPushChannelsManage instance;
    private static LTPushChannelsInterface mPush_Base;

    private LTPushChannelsManage() {

    }

    public static LTPushChannelsManage getInstance() {
        if (instance == null) {
            synchronized (LTPushChannelsManage.class) {
                if (instance == null) {
                    instance = new LTPushChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before init, or after a load that found no class names or failed.
     */
    public LTPushChannelsInterface getPushBase(){
        return mPush_Base;
    }

    /**
     * 初始化Push服务
     *
     * @param activity
     */
    public void init(Activity activity) {
        // Cleared first so that a failed reload leaves no earlier implementation in place; Init is
        // called only when init_BaseClass has stored a new one.
        mPush_Base = null;
        try {
            Logs.i("LTPush", TAG + " init_BaseClass  init+++++++++++++++++++++++++++++");
            init_BaseClass();
            if (mPush_Base != null) {
                mPush_Base.Init(activity);
            }
        } catch (ClassNotFoundException e) {
            // Reflection failures that reach here are logged and swallowed, leaving mPush_Base
            // null; ClassNotFoundException covers both the fixed info class and the resolved
            // channel class.
            Logs.i("LTPush", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
        } catch (IllegalAccessException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
        } catch (InstantiationException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  InstantiationException, e = " + e);
        }
    }

    /**
     * 反射加载Push渠道实现类
     *
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     */
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        String className = null;
        String packageName = null;

        //反射"Push.Info.SollaFen_Channels_Info"获取包名和类名
        Class<?> c = Class.forName("com.zenmelin.android.channels.Push.Info.SollaFen_Channels_Info");
        // The info class is required: if it is absent, Class.forName throws ClassNotFoundException
        // up to init. Each getter is invoked on its own fresh no-argument instance. Failures
        // caught here only log and leave the names null, while IllegalAccessException and
        // InstantiationException from newInstance or invoke pass straight up to init.
        try {
            Method m1 = c.getDeclaredMethod("getPackageName");
            Method m2 = c.getDeclaredMethod("getClassName");

            packageName = (String) m1.invoke(c.newInstance());
            className = (String) m2.invoke(c.newInstance());

            Logs.i("LTPush", TAG + " init_BaseClass  channels packageName = " + packageName + " ,className = " + className);

        } catch (SecurityException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  SecurityException e = " + e);
        } catch (NoSuchMethodException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  NoSuchMethodException e = " + e);
        } catch (IllegalArgumentException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  IllegalArgumentException e = " + e);
        } catch (InvocationTargetException e) {
            Logs.i("LTPush", TAG + " init_BaseClass  InvocationTargetException e = " + e);
        }

        // Both names must be non-empty and are joined with a dot, so packageName "a.b" and
        // className "Push" give "a.b.Push". That class needs a no-argument constructor and must
        // implement LTPushChannelsInterface for the cast to succeed.
        if (!LTSDKUtils.isEmpty(packageName) && !LTSDKUtils.isEmpty(className)) {
            packageName = packageName + "." + className;

            Class c_Base_Class = Class.forName(packageName);
            mPush_Base = (LTPushChannelsInterface) c_Base_Class.newInstance();
        }
        // Always 0; init ignores the value.
        return 0;
    }


    public void Destroyed() {
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->Destroyed() mCharging_Base is NULL!!!");
            return;
        }
        // The reference is not cleared here, so later calls still reach the same implementation
        // until init runs again.
        mPush_Base.Destroyed();
    }

    /**
     * 配置变化回调
     *
     * @param newConfig
     */
    public void ConfigurationChanged(Configuration newConfig) {
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onConfigurationChanged(newConfig);
    }


    /**
     * The lifecycle forwarders from here to onNewIntent pass their arguments through unchanged;
     * each is a logged no-op while nothing is loaded.
     */
    public void onCreate(Bundle savedInstanceState){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onCreate() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onCreate(savedInstanceState);
    }

    public void onStart(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onStart() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onStart();
    }

    public void onResume(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onResume() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onResume();
    }

    public void onPause(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onPause() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onPause();
    }

    public void onStop(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onStop() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onStop();
    }

    public void onRestart(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onRestart() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onActivityResult() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->onNewIntent() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.onNewIntent(intent);
    }

    public void setPushListener(SollaFenSDKPushListener SollaFenSDKPushListener){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->setPushListener() mCharging_Base is NULL!!!");
            return;
        }
        // The listener is handed over only if an implementation is loaded and is not kept by this
        // class, so setting it before init drops it.
        mPush_Base.setPushListener(SollaFenSDKPushListener);
    }

    public void getPushToken(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->getPushToken() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.getPushToken();
    }

    public void setPushTime(Set<Integer> days, int hour, int minute){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->setPushTime() mCharging_Base is NULL!!!");
            return;
        }
        // Days, hour and minute are passed on as given, with no range checks in this class.
        mPush_Base.setPushTime(days, hour, minute);
    }

    public void setSilenceTime(int startHour, int startMinute, int endHour, int endMinute){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->setSilenceTime() mCharging_Base is NULL!!!");
            return;
        }
        // Start and end times are forwarded as given; nothing here checks that the values are in
        // range or that start comes before end.
        mPush_Base.setSilenceTime(startHour, startMinute, endHour, endMinute);
    }

    public void addLocalNotification(LTPushLocalData ltPushLocalData){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->addLocalNotification() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.addLocalNotification(ltPushLocalData);
    }

    /**
     * The key is forwarded unchanged, including null or empty. This class keeps no record of added
     * notifications, so nothing here checks that the key exists.
     */
    public void RemoveLocalNotification(String key){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->RemoveLocalNotification() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.RemoveLocalNotification(key);
    }

    public void ClearAllNotification(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->ClearAllNotification() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.ClearAllNotification();
    }

    public void removeLocalPush(String key){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->removeLocalPush() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.removeLocalPush(key);
    }

    public void removeAllLocalPush(){
        if (mPush_Base == null) {
            Logs.i("LTPush", TAG + "--->removeAllLocalPush() mCharging_Base is NULL!!!");
            return;
        }
        mPush_Base.removeAllLocalPush();
    }

}
