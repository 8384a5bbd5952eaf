/*
 * Loads one ad-channel implementation by reflection and forwards activity lifecycle and ad load
 * and show calls to it. init asks a fixed info class for a package name and a class name, joins
 * them, instantiates that class as LTAdsChannelsInterface and calls its Init. Every other public
 * method checks the static mLTAds_Base and, when it is null, logs and returns. So before init, or
 * after a failed load, all calls are logged no-ops. init should run before any lifecycle or ad
 * call.
 */
package com.zenmelin.sdk.base.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LTAdsChannelsManage {
	private final static String TAG = "LTAdsChannelsManage -- ";

	// 单例
	private static LTAdsChannelsManage instance = null;

	// base 实例
	private static LTAdsChannelsInterface mLTAds_Base;

	private LTAdsChannelsManage() {

	}

	public static LTAdsChannelsManage getInstance() {
		if (null == instance) {
			synchronized (LTAdsChannelsManage.class) {
				if (null == instance) {
					instance = new LTAdsChannelsManage();
				}
			}
		}
		return instance;
	}

	public LTAdsChannelsInterface getAdsBase() {
		return mLTAds_Base;
	}

	/**
	 * Clearing the field first means a failed reload leaves no channel, not the previous one.
	 * Class lookup and instantiation failures from init_BaseClass are logged here, and Init is
	 * then skipped.
	 */
	public void init(Activity mActivity) {
		mLTAds_Base = null;
		try {
			Logs.i("LTAds", TAG + " init_BaseClass  init+++++++++++++++++++++++++++++");
			init_BaseClass();
			if (mLTAds_Base != null) {
				mLTAds_Base.Init(mActivity);
			}
		} catch (ClassNotFoundException e) {
			Logs.i("LTAds", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
		} catch (IllegalAccessException e) {
			Logs.i("LTAds", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
		} catch (InstantiationException e) {
			Logs.i("LTAds", TAG + " init_BaseClass  InstantiationException, e = " + e);
		}
	}

	/**
	 * Returns 0 in every path that completes; the real result is the mLTAds_Base assignment. Each
	 * getter is invoked on its own new instance of the info class. A failed method lookup or call
	 * is logged and leaves both names null, so no channel is created.
	 */
	private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
		Class<?> act_class;
		Class<?> infoClass = Class.forName("com.zenmelin.android.channels.LTAds.Info.SollaFen_Channels_Info");// 根据类名返回类的对象

		String packageNameString = null;
		String classNameString = null;

		try {
			Method getInfoMethod1 = infoClass.getDeclaredMethod("getPackageName");
			Method getInfoMethod2 = infoClass.getDeclaredMethod("getClassName");

			packageNameString = (String) getInfoMethod1.invoke(infoClass.newInstance());
			classNameString = (String) getInfoMethod2.invoke(infoClass.newInstance());

			Logs.i("LTAds", TAG + " init_BaseClass  channels packageName = " + packageNameString+ " ,className = " + classNameString);
		} catch (SecurityException e1) {
			Logs.i("LTAds", TAG + " init_BaseClass  SecurityException e = " + e1);
		} catch (NoSuchMethodException e1) {
			Logs.i("LTAds", TAG + " init_BaseClass  NoSuchMethodException e = " + e1);
		} catch (IllegalArgumentException e1) {
			Logs.i("LTAds", TAG + " init_BaseClass  IllegalArgumentException e = " + e1);
		} catch (InvocationTargetException e1) {
			Logs.i("LTAds", TAG + " init_BaseClass  InvocationTargetException e = " + e1);
		}

		// Both names must be non-empty. For example, package "a.b" and class "C" load "a.b.C",
		// which needs a public no-argument constructor for newInstance.
		if (!LTSDKUtils.isEmpty(packageNameString) && !LTSDKUtils.isEmpty(classNameString)) {
			act_class = Class.forName(packageNameString + "." + classNameString);

			mLTAds_Base = (LTAdsChannelsInterface) act_class.newInstance();
		}
		return 0;
	}

	// 销毁处理广告，尽量在Activity onDestroy时执行
	public void Destroyed() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->Destroyed() mCharging_Base is NULL!!!");
			return;
		}
		
		mLTAds_Base.Destroyed();
	}

	public void ConfigurationChanged(Configuration newConfig) {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
			return;
		}
		
		mLTAds_Base.onConfigurationChanged(newConfig);
	}

	// 生命周期添加
	public void onCreate(Bundle bundle) {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onCreate() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onCreate(bundle);
	}

	public void onStart() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onStart() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onStart();
	}

	public void onResume() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onResume() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onResume();
	}

	public void onPause() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onPause() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onPause();
	}

	public void onStop() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onStop() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onStop();
	}

	public void onRestart() {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onRestart() mCharging_Base is NULL!!!");
			return;
		}
		
		mLTAds_Base.onRestart();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onActivityResult() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->onNewIntent() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.onNewIntent(intent);
	}

	/* AdName 要加载展示的 广告点位
	 * 
	 */
	public void LTLoad_Ads(String AdName){
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->LTLoad_Ads() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.LTLoad_Ads(AdName);
	}
	
	
	/* AdName 要显示出来的 广告点位
	 * 
	 */
	public void LTShow_Ads(String AdName){
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->LTShow_Ads() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.LTShow_Ads(AdName);
	}
	
	/* AdName 要加载展示的 广告点位
	 * 
	 */
	public void LTLoadShow_Ads(String AdName){
		if (mLTAds_Base == null) {
			Logs.i("LTAds", TAG + "--->LTLoadShow_Ads() mCharging_Base is NULL!!!");
			return;
		}

		mLTAds_Base.LTLoadShow_Ads(AdName);
	}
	
}
