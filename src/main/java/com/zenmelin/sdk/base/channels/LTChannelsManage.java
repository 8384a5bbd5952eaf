/*
 * Loads a channel implementation at run time and forwards the game's SDK calls to it. init asks a
 * fixed info class, by reflection, for a package name, a class name and a version, and builds the
 * SDK version string from them. It then either treats the build as the official one (the GW
 * package, or no info class at all) or instantiates the named class as the single static channel
 * object. Most other public methods are guarded pass-throughs: with no channel object they log and
 * return a fixed default, otherwise they call the matching method on that object. init must run
 * before any pass-through does real work, and each init call drops the channel object from the
 * previous run.
 */
package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Channel 渠道相关实现
 *
 */
public class LTChannelsManage {

    /**
     * Lazily created singleton returned by getInstance.
     */
    private static LTChannelsManage sInstance;
    /**
     * Static channel object, null until init_BaseClass loads one; every guarded method below
     * checks it before delegating, and it stays null for the GW package and on every failure path.
     */
    private static LTChannelsBaseInterface mCharging_Base;

    private static final String TAG = "LTChannelsManage >> ";

    private LTChannelsManage() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a second thread that waited on the lock from creating another instance.
     */
    public static LTChannelsManage getInstance() {
        if (sInstance == null) {
            synchronized (LTChannelsManage.class) {
                if (sInstance == null) {
                    sInstance = new LTChannelsManage();
                }
            }
        }
        return sInstance;
    }

    /**
     * Progress marker for init_BaseClass: 1 before the info class is looked up, 2 once it is
     * loaded, 3 once the channel object is built. init reads it to tell which Class.forName threw
     * ClassNotFoundException.
     */
    private int step = 0;

    public void init() {

        // Clearing both fields first means a repeated init never keeps the previous channel
        // object, and checkChanne only reflects the current run.
        mCharging_Base = null;
        step = 0;

        try {
            Logs.i("SollaFenSDKLog", "init_BaseClass  init+++++++++++++++++++++++++++++");

            int res = init_BaseClass();

            // The official flag is true unless a channel object was loaded. The same two steps are
            // repeated in every catch block, because an exception from init_BaseClass skips these
            // lines.
            SollaFenDataCollector.isZenmeLinOfficial=true;
            if(checkChanne()){
                SollaFenDataCollector.isZenmeLinOfficial=false;
            }


            // 1 means the GW package was named: success is reported at once, no channel Init runs,
            // and mCharging_Base stays null.
            if (res == 1) {
                SollaFenUnionCallBack.InitSuccess();
                return;
            }

            // Reached with 0. A loaded channel gets its own Init call. With no channel object
            // (empty names, or a reflection error that init_BaseClass logged and swallowed), init
            // fails with code 2.
            if (null != mCharging_Base) {
                mCharging_Base.Init();
            } else {
                SollaFenUnionCallBack.InitFail(2, "");

            }
        } catch (ClassNotFoundException e) {

            SollaFenDataCollector.isZenmeLinOfficial=true;

            if(checkChanne()){
                SollaFenDataCollector.isZenmeLinOfficial=false;
            }

            Logs.i("SollaFenSDKLog", "init_BaseClass  ClassNotFoundException, e = " + e.getMessage());

            // Step 1 means the info class itself is absent. That case is treated as the official
            // build, with the version built from GWSDKVER, and init succeeds. Step 2 means the
            // info class loaded but the class it names could not, so init fails.
            if (1 == step) {

                SollaFenConstant.SDKVER = "2.1.1." + SollaFenConstant.GWSDKVER;

                SollaFenUnionCallBack.InitSuccess();
            } else {

                SollaFenUnionCallBack.InitFail(2, "");
            }
        } catch (IllegalAccessException e) {

            SollaFenDataCollector.isZenmeLinOfficial=true;

            if(checkChanne()){
                SollaFenDataCollector.isZenmeLinOfficial=false;
            }

            Logs.i("SollaFenSDKLog", "init_BaseClass  IllegalAccessException, e = " + e.getMessage());

            SollaFenUnionCallBack.InitFail(2, "");
        } catch (InstantiationException e) {

            SollaFenDataCollector.isZenmeLinOfficial=true;
            if(checkChanne()){
                SollaFenDataCollector.isZenmeLinOfficial=false;
            }
            Logs.i("SollaFenSDKLog", "init_BaseClass  InstantiationException, e = " + e.getMessage());

            SollaFenUnionCallBack.InitFail(2, "");
        }

    }

    /**
     * True only when a channel object was loaded. For the GW package it stays false even though
     * init succeeds.
     */
    public boolean checkChanne(){
        if(null != mCharging_Base){
          return true;
        }else {
            return false;
        }
    }

    /**
     * Returns 1 for the GW package and 0 otherwise. It throws ClassNotFoundException,
     * IllegalAccessException or InstantiationException when the info class or the channel class
     * cannot be loaded or instantiated. It also sets step and SollaFenConstant.SDKVER as side
     * effects.
     */
    public int init_BaseClass() throws IllegalAccessException,
            InstantiationException, ClassNotFoundException {

        step = 1;
        Class<?> forName = null;

        String mSdkPackageName = null;
        String mSdkClassName = null;

        // If this throws, step is still 1, which init reads as having no info class at all.
        forName = Class.forName("com.zenmelin.android.channels.Info.SollaFen_Channels_Info");

        step = 2;

        try {
            // All three lookups run before any invoke, so a single missing method leaves both
            // names null and no channel object is built.
            Method mSdkGetPackageName = forName.getDeclaredMethod("getPackageName");
            Method mSdkGetClassName = forName.getDeclaredMethod("getClassName");
            Method getChannelsVer = forName.getDeclaredMethod("getChannelsVer");

            // Each invoke uses a new info instance. Instantiation errors from newInstance are not
            // caught here and go on to init; only errors from the reflective calls are caught
            // below.
            mSdkPackageName = (String) mSdkGetPackageName.invoke(forName.newInstance());
            mSdkClassName = (String) mSdkGetClassName.invoke(forName.newInstance());
            String mSdkVer = (String) getChannelsVer.invoke(forName.newInstance());
            SollaFenConstant.SDKVER = "2.1.1." + mSdkVer;
            Logs.i("SollaFenSDKLog", "init_BaseClass  channels packageName = "
                    + mSdkPackageName + " ,className = " + mSdkClassName + " , SDKVER = " + SollaFenConstant.SDKVER);

            // The GW check returns before the channel-class step, so the version is set but no
            // channel object is created.
            if (null != mSdkPackageName && "com.zenmelin.android.channels.GW".equals(mSdkPackageName)) {
                return 1;
            }
        } catch (SecurityException e) {
            // Reflection errors are only logged. Execution goes on to the name check below with
            // whatever names were read before the error.
            Logs.i("SollaFenSDKLog", "init_BaseClass  SecurityException e = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logs.i("SollaFenSDKLog", "init_BaseClass  NoSuchMethodException e = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logs.i("SollaFenSDKLog", "init_BaseClass  IllegalArgumentException e = " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logs.i("SollaFenSDKLog", "init_BaseClass  InvocationTargetException e = " + e.getMessage());
        }

        // The class name is the package plus the class joined by a dot, e.g. package "a.b" and
        // class "C" load "a.b.C". A ClassNotFoundException here reaches init while step is 2.
        if (!LTSDKUtils.isEmpty(mSdkPackageName) && !LTSDKUtils.isEmpty(mSdkClassName)) {

            mCharging_Base = (LTChannelsBaseInterface) Class.forName(mSdkPackageName + "." + mSdkClassName).newInstance();
            // Step 3 is set only after the instance has been created and cast.
            step = 3;
        }

        return 0;
    }

    /**
     * 执行支付相关操作
     *
     */
    public boolean Pay() {
        // Each guarded method follows this pattern: it logs with TAG and returns false or nothing
        // when no channel is loaded, and otherwise returns the channel's own result.
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Pay() mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.Pay();
    }

    /**
     * 执行登陆相关操作
     */
    public boolean Login() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Login() mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.Login();
    }

    /**
     *  sdk 回收接口
     */
    public void Destroyed(){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Destroyed() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.Destroyed();
    }

    public void onCreate(Bundle savedInstanceState) {

        Logs.i("SollaFenSDKLog", "onCreate ");

        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "---> onCreate  mCharging_Base is NULL!!!");
            return;
        }
        // onCreate, like attachBaseContext below, only reaches the channel if init has already
        // loaded one; a call made earlier is logged and dropped.
        mCharging_Base.onCreate(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onConfigurationChanged(newConfig);
    }

    /**
     * 执行渠道SDK的退出操作
     */
    public boolean Exit() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Exit() mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.Exit();
    }

    /**
     * 执行 跳转登陆，以便切换账号
     */
    public String SwitchAccount() {
        // The returned string tells the caller who handles the switch. "zenmelin" means no channel
        // is loaded, and "channel" means the channel's SwitchAccount was called.
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->SwitchAccount() mCharging_Base is NULL!!!");
            return "zenmelin";
        }
        // The channel's SwitchAccount has no return value, so "channel" is returned whatever
        // happens inside it.
        mCharging_Base.SwitchAccount();
        return "channel";
    }

    /**
     * 跳转渠道用户中心
     */
    public void Goto_UserCenter() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Goto_UserCenter() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.Goto_UserCenter();
    }

    /**
     * 解析 渠道充值 需要的参数
     *
     * @param data
     */
    public boolean Analysis_ChargrInfo(JSONObject data) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Analysis_ChargrInfo() mCharging_Base is NULL!!!");
            return false;
        }
        // The charge data is passed through unchanged; false means either no channel is loaded or
        // the channel's own result was false.
        return mCharging_Base.Analysis_ChargrInfo(data);
    }

    /**
     *  注销账号， 游戏中的注销账号，不是SDK确定退出提示窗口的退出按钮
     */
    public void logout() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->logout() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.logout();
    }

    public void onStart() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onStart() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onStart();
    }

    public void onResume() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onResume() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onResume();
    }

    public void onPause() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onPause() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onPause();
    }

    public void onStop() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onStop() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onStop();
    }

    public void onRestart() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onRestart() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onActivityResult() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onNewIntent() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onNewIntent(intent);
    }

    /**
     * 渠道 存在渠道中心功能的
     */
    public boolean isUserCenterEnable() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->isUserCenterEnable() mCharging_Base is NULL!!!");
            return false;
        }
        // The three capability checks below all report false when no channel is loaded, so a
        // caller sees every channel feature as disabled.
        return mCharging_Base.isUserCenterEnable();
    }

    /**
     * 渠道 具有 账号管理功能
     */
    public boolean isSwitchAccountEnable() {
        if (null == mCharging_Base) {

            Logs.i("SollaFenSDKLog", TAG + "--->isSwitchAccountEnable() mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.isSwitchAccountEnable();
    }

    /**
     * 判断渠道 是否具有注销功能
     */
    public boolean isLogoutEnable() {

        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->isLogoutEnable() mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.isLogoutEnable();
    }

    public void Action_Pause() {
        if (null == mCharging_Base) {

            Logs.i("SollaFenSDKLog", TAG + "--->Action_Pause() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.Action_Pause();
    }

    /**
     * 显示浮动按钮（悬浮球）
     */
    public void ShowFloatFrame() {

        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->ShowFloatFrame() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.ShowFloatFrame();
    }

    /**
     * 关闭 浮动按钮（悬浮球）
     */
    public void CloseFloatFrame() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->CloseFloatFrame() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.CloseFloatFrame();
    }

    /**
     * 为渠道 提供 基础数据参数
     *
     * @param type      角色信息类型
     * @param role_id   角色ID
     * @param role_name 角色名称
     * @param level     角色等级
     */
    public void SendRoleInfo(int type, String role_id, String role_name, String level) {

        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->SendRoleInfo() mCharging_Base is NULL!!!");
            return;
        }
        // The call is forwarded to the interface's lower-case sendRoleInfo with the arguments
        // unchanged.
        mCharging_Base.sendRoleInfo(type, role_id, role_name, level);
    }

    /**
     * 由 渠道 提供 分享功能
     *
     * @param iDilogType    对话框类型
     * @param FacebookTitle 标题
     * @param Text          内容
     * @param ThePicAddr    图片地址
     * @param states        状态
     */
    public void GoSnsShare(int iDilogType, String FacebookTitle, String Text, String ThePicAddr, String states) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->GoSnsShare() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.GoSnsShare(iDilogType, FacebookTitle, Text, ThePicAddr, states);
    }

    /**
     * @param data
     * @return 返回值 需为String 返回类型
     */
    public String Channel_Extend(String... data) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Channel_Spreads() mCharging_Base is NULL!!!");
            // With no channel, a registered extend listener still gets an answer: data[0] as its
            // first argument and an empty string. data[0] is read here, so at least one argument
            // must be passed. The method then returns null.
            if(SollaFenDataCollector.getInstance().getSollaFenExtendListener() != null) {
                SollaFenDataCollector.getInstance().getSollaFenExtendListener().extendListener(data[0], "");
            }
            return null;
        }
        return mCharging_Base.Channel_Extend(data);
    }

    public String Channel_Extend(HashMap<String, Object> hashMap, Object... data) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Channel_Spreads() mCharging_Base is NULL!!!");
            if(SollaFenDataCollector.getInstance().getSollaFenExtendListener() != null) {
                // data[0] is cast to String, so callers must pass a String first when no channel
                // is loaded.
                SollaFenDataCollector.getInstance().getSollaFenExtendListener().extendListener((String) data[0], "");
            }
            return null;
        }
        return mCharging_Base.Channel_Extend(hashMap, data);
    }

    /**
     * 渠道支付流程的替换订单接口
     */
    public void Channel_ReplaceOrder() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Channel_ReplaceOrder() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.Channel_ReplaceOrder();
    }

    /**
     * 是否开启音效， 播放背景音乐
     */
    public boolean Channel_EnableMusic() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->Channel_EnableMusic() mCharging_Base is NULL!!!");
            // Unlike the other boolean checks, this one defaults to true, so music stays enabled
            // when no channel is loaded.
            return true;
        }
        return mCharging_Base.Channel_EnableMusic();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onSaveInstanceState() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * SDK 分发接口
     *
     * @param hashMap
     * @param ltDispatcherCallBack
     */
    public boolean ChannelsDispatcher(Activity mActivity, HashMap<String, Object> hashMap, LTDispatcherCallBack ltDispatcherCallBack) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->ChannelsDispatcher() mCharging_Base is NULL!!!");
            return false;
        }
        // The activity, map and callback are passed through unchanged; with no channel the
        // callback is not called and false is returned.
        return mCharging_Base.ChannelsDispatcher(mActivity, hashMap, ltDispatcherCallBack);
    }

    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->dispatchKeyEvent mCharging_Base is NULL!!!");
            return false;
        }
        // Key and touch events get false back when no channel is loaded; otherwise the channel's
        // result is returned as is.
        return mCharging_Base.dispatchKeyEvent(paramKeyEvent);
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->dispatchTouchEvent mCharging_Base is NULL!!!");
            return false;
        }
        return mCharging_Base.dispatchTouchEvent(paramMotionEvent);
    }

    public void onBackPressed() {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->onBackPressed mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onBackPressed();
    }

    public void attachBaseContext(Context base) {
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->attachBaseContext mCharging_Base is NULL!!!");
            return;
        }
        // The context is passed to the channel only if init has already loaded one; otherwise the
        // call is logged and dropped.
        mCharging_Base.attachBaseContext(base);
    }

    public void Channel_Extend(String name, HashMap<String, Object> hashMap, SollaFenExtendListener listener) {
        if (null == mCharging_Base) {
            // Unlike the two other Channel_Extend overloads, this one does not call the listener
            // when no channel is loaded.
            Logs.i("SollaFenSDKLog", TAG + "--->attachBaseContext Channel_Extend 扩展函数 (SDK内部使用)， is NULL!!!");
            return;
        }
        mCharging_Base.Channel_Extend(name, hashMap, listener);
    }

    public void LoginVerifySuccess(){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->LoginVerifySucces， is NULL!!!");
            return;
        }
        mCharging_Base.LoginVerifySuccess();
    }

    public boolean checkUserisgGuest(){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->checkUserisgGuest， is NULL!!!");
            return false;
        }
        return mCharging_Base.checkUserisgGuest();
    }

    public void bindAccount(SollaFenAccountBindListener bindAccountListener){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->bindAccount， is NULL!!!");
            return;
        }
        mCharging_Base.bindAccount(bindAccountListener);
    }

    public LTChannelsBaseInterface getChannelsObject(){

        // Returns the raw channel object with no guard, so it is null before init, for the GW
        // package and after a failed load.
        return mCharging_Base;
    }

    public void setPushStatus(boolean isOpen){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->setPushStatus， is NULL!!!");
            return;
        }
        mCharging_Base.setPushStatus(isOpen);
    }

    public boolean getPushStatus(){
        if (null == mCharging_Base) {
            // With no channel, push status reads as false.
            Logs.i("SollaFenSDKLog", TAG + "--->setPushStatus， is NULL!!!");
            return false;
        }
        return mCharging_Base.getPushStatus();
    }

    public boolean openUserAgreement(){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->openUserAgreement， is NULL!!!");
            return false;
        }
        return mCharging_Base.openUserAgreement();
    }

    public void callBackGameToChannels(int flag, boolean isSuccess){
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return;
        }
        // The call is forwarded to the interface's callBackGame with the flag and result
        // unchanged.
        mCharging_Base.callBackGame(flag,  isSuccess);
    }


    public boolean getPreDownloadIsSupport(){
        // Each pre-download method logs its entry before the guard, so these calls are logged even
        // when no channel is loaded.
        Logs.i("SollaFenSDKLog", " getPreDownloadIsSupport  return  ");
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return false;
        }
        return mCharging_Base.getPreDownloadIsSupport();
    }

    public void getPreDownloadQueryList(String fileName, String fileMd5){
        Logs.i("SollaFenSDKLog", " getPreDownloadQueryList  fileName  fileMd5");
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return;
        }
        mCharging_Base.getPreDownloadQueryList(fileName, fileMd5);
    }

    public void openPreDownloadInputStream_begin(Uri fileUri){
        Logs.i("SollaFenSDKLog", " openPreDownloadInputStream_begin  fileUri ");
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return;
        }
        // The begin and end calls are forwarded separately; this class keeps no state between
        // them, so any pairing is up to the caller and the channel.
        mCharging_Base.openPreDownloadInputStream_begin(fileUri);
    }

    public void openPreDownloadInputStream_end(){
        Logs.i("SollaFenSDKLog", " openPreDownloadInputStream_end   ");
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return;
        }
        mCharging_Base.openPreDownloadInputStream_end();
    }

    public void submitPreDownloadUpdateResult(int resultSuccess, String localErrorMsg){
        Logs.i("SollaFenSDKLog", " submitPreDownloadUpdateResult   ");
        if (null == mCharging_Base) {
            Logs.i("SollaFenSDKLog", TAG + "--->callBackGame， is NULL!!!");
            return;
        }
        // The result code and error message are passed through unchanged; with no channel the
        // result is dropped after logging.
        mCharging_Base.submitPreDownloadUpdateResult(resultSuccess, localErrorMsg);
    }
}
