/*
 * Reads the device OAID through MdidSdkHelper when attachBaseContext runs, and records a result
 * code plus id in the LTSDKGetOaidInfo singleton. getDeviceIds starts InitSdk with this object as
 * the listener. A synchronous error code is stored at once with "0" as the id.
 * INIT_ERROR_RESULT_DELAY instead means the outcome arrives later through OnSupport, possibly on a
 * worker thread. Init only logs, and the remaining lifecycle hooks do nothing.
 */
package com.zenmelin.sdk.base.oaidutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;
import com.zenmelin.sdk.base.utils.LTSDKGetOaidInfo;
import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFenOaidInfo extends SollaFenInterfaceClass implements IIdentifierListener {

    public static final int GET_OAID_DATA_NULL = 1001010; //获取数据为空
    public static final int GET_OAID_SUPPORT_FALSE = 1001011; //版本不支持获取OAID
    /**
     * Plays two roles: InitSdk returns it to say the result is pending, and OnSupport stores it
     * again as the code that goes with a real OAID.
     */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614; //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程

    @Override
    public void Init(final Activity activity) {
        Logs.fi("SollaFenSDKLog"," SollaFenOaidInfo v:1.0.0");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onStart(){

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void Destroyed() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void attachBaseContext(Context base) {
        Logs.fi("SollaFenSDKLog"," do attachBaseContext ");
        getDeviceIds(base);
    }

    public void getDeviceIds(Context cxt) {
        Logs.i("SollaFenSDKLog", " getDeviceIds start");

        int value = CallFromReflect(cxt);

        // Each error branch stores "0" as the id; a code matching none of these branches is only
        // logged and leaves LTSDKGetOaidInfo untouched.
        if (value == 1008612) {
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...不支持的设备");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(value, "0");
        } else if (value == 1008613) {
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...加载配置文件出错");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(value, "0");
        } else if (value == 1008611) {
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...不支持的设备厂商");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(value, "0");
        } else if (value == INIT_ERROR_RESULT_DELAY) {
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (value == 1008615) {
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...反射调用出错");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(value, "0");
        }
        Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...value=" + String.valueOf(value));

    }

    private int CallFromReflect(Context cxt) {
        Log.d("SollaFenSDKLog", "CallFromReflect start");
        // Passing this registers OnSupport for the asynchronous result; the returned int is the
        // code getDeviceIds branches on.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        //获取OAID异步回调接口
        String oaid = null;
        // A null supplier is checked before isSupport, so it records GET_OAID_DATA_NULL even when
        // support is reported.
        if(_supplier == null){
            Logs.i("SollaFenSDKLog", "获取OAID失败,返回数据为空");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(GET_OAID_DATA_NULL, "0");
            return;
        }
        if (isSupport) {
            oaid = _supplier.getOAID();//获取oaid
            Logs.i("SollaFenSDKLog", "LTSDKGetOaidInfo...oaid=" + oaid);
            LTSDKGetOaidInfo.getInstance().setoaidInfo(INIT_ERROR_RESULT_DELAY, oaid);
        } else {
            Logs.i("SollaFenSDKLog","版本不支持获取OAID");
            LTSDKGetOaidInfo.getInstance().setoaidInfo(GET_OAID_SUPPORT_FALSE, "0");
        }
    }

}
