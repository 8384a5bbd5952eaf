/*
 * Loads one channel-specific analytics object by reflection, then passes activity lifecycle
 * callbacks, permission results and analytics events on to it. init() asks a fixed channel info
 * class for a package name and a class name, builds the object from them and calls its Init().
 * Every other public method reads the shared static mCharging_Base. If it is null, the method logs
 * and returns; otherwise it hands the call over unchanged. So init() must run before the
 * forwarders do anything, and until it has succeeded each call is only logged.
 */
package com.zenmelin.sdk.base.analytics;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class LTAnalyticsChannelsManage {
	private static final String TAG = "LTAnalyticsChannelsManage";
	/**
	 * Created lazily by getInstance(); the private constructor stops other code from making more
	 * instances.
	 */
	private static LTAnalyticsChannelsManage instance=null;
	/**
	 * Static, so every caller shares it whatever instance they use. init() sets it, and each
	 * forwarding method reads it and treats null as no channel loaded.
	 */
	private static SollaFenAnalytics mCharging_Base=null;
	
	private LTAnalyticsChannelsManage(){
		
	}
	
	public static LTAnalyticsChannelsManage getInstance(){
		if(instance==null){
			// The second null check inside the lock stops two threads that both passed the first
			// check from each creating an instance.
			synchronized (LTAnalyticsChannelsManage.class) {
				if(instance==null){
					instance=new LTAnalyticsChannelsManage();
				}
			}
		}	
		return instance;
	}
	
	public SollaFenAnalytics getCharging_Base(){
		return mCharging_Base;
	}
	
	public void init(){

		// Cleared first so that if a repeated init() fails its lookup, the forwarders do not keep
		// using the object from an earlier call.
		mCharging_Base=null;
		
		try {
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  init+++++++++++++++++++++++++++++");

			if(init_BaseClass()==1){
				return ;
			}
			
			// Still null when the info methods failed or returned an empty name. In that case
			// Init() is skipped and no channel is active.
			if(mCharging_Base!=null){
				mCharging_Base.Init();
			}
			
		} catch (ClassNotFoundException e) {
			// Thrown when the channel info class or the named channel class is absent. It is only
			// logged, so the SDK goes on running without channel analytics.
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  ClassNotFoundException, e = "+e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  IllegalAccessException, e = "+e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  InstantiationException, e = "+e);
		}
	}
	
	
	/**
	 * Reads a package name and a class name from the channel info class, then instantiates that
	 * class as an SollaFenAnalytics. It throws ClassNotFoundException when either class is absent. A
	 * named class that is not an SollaFenAnalytics raises ClassCastException, which init() does not
	 * catch.
	 */
	private int init_BaseClass() throws IllegalAccessException, 
	InstantiationException, ClassNotFoundException {
		Class<?> classType= Class.forName("com.zenmelin.android.channels.analyticsInfo.Zenmelin_Channels_Info");
		

		String packageNameStr = null ;
		String classNameStr = null ;
		
		try {
			// Both lookups use getDeclaredMethod with no parameter types, so the info class itself
			// must declare no-argument getPackageName and getClassName.
			Method classMethod= classType.getDeclaredMethod("getPackageName");
			Method classMethod2= classType.getDeclaredMethod("getClassName");
			// Each invoke gets its own fresh instance of the info class from its no-argument
			// constructor. IllegalAccessException or InstantiationException from that constructor
			// is not caught here and goes up to init().
			packageNameStr = (String) classMethod.invoke(classType.newInstance());
			classNameStr = (String) classMethod2.invoke(classType.newInstance());
			
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  channels packageName = "+packageNameStr+" ,"
					+"className = "+classNameStr);
			
		} catch (SecurityException e) {
			// Any of these failures leaves both names null, so no channel object is created below.
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  SecurityException e = "+e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  NoSuchMethodException e = "+e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  IllegalArgumentException e = "+e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Logs.i( "SollaFenSDKLog", "Analytics init_BaseClass  InvocationTargetException e = "+e);
		}
		
		// Both names must be non-empty. They are joined with a dot, so package "a.b" and class "C"
		// load "a.b.C".
		if(!LTSDKUtils.isEmpty(packageNameStr)&&!LTSDKUtils.isEmpty(classNameStr)){
			mCharging_Base=(SollaFenAnalytics) Class.forName(packageNameStr+"."+classNameStr).newInstance();
		}
		return 0;
	}
	
	/** 销毁 */
	public void Destroyed(){
		// Destroyed does not clear mCharging_Base, so later forwarded calls still reach the same
		// object until init() runs again.
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->Destroyed() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.Destroyed();
	}
	
	
	public void ConfigurationChanged(Configuration newConfig){
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->ConfigurationChanged(Configuration newConfig) " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onConfigurationChanged(newConfig);
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onCreate() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onCreate(savedInstanceState);
	}
	
	public void onStart() {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onStart() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onStart();
	
	}
	
	public void onResume() {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onResume() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onResume();
	}
	
	
	public void onPause() {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onPause() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onPause();
	}
	
	public void onStop() {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onStop() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onStop();
	}
	
	public void onRestart() {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onRestart() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onRestart();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onActivityResult() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onNewIntent(Intent intent) {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onNewIntent() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.onNewIntent(intent);
	}
	
	public void SollaFenSendAnalyticsInfoLog(String action,String label,
			HashMap<String, Object> map){
		
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->SollaFenSendAnalyticsInfoLog() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		
		mCharging_Base.SendAnalyticsInfoLog(action, label, map);
	}
	
	/**
	 * Same as SollaFenSendAnalyticsInfoLog, but also passes the channel id so the channel object can
	 * route the event.
	 */
	public void SollaFenSendAnalyticsInfoLog_channels(int channelid,String action,String label,
			HashMap<String, Object> map){
		
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->SollaFenSendAnalyticsInfoLog_channels() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		
		mCharging_Base.SendAnalyticsInfoLog_channels(channelid, action, label, map);
	}
	
	/**停止统计
	 * 
	 * */
	public void SollaFenStopTracking(){
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->SollaFenStopTracking() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.stopTracking();
	}
	
	/**开始统计
	 * 
	 * */
	public void SollaFenStartTracking(){
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->SollaFenStartTracking() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		mCharging_Base.startTracking();
	}
	
	public void onRequestPermissionsResult(
	        int requestCode,
	        String[] permissions,
	        int[] grantResults) {
		if(mCharging_Base==null){
			Logs.i("SollaFenSDKLog", "LTAnalyticsChannelsManage--->onRequestPermissionsResult() " +
			"mCharging_Base is NULL!!!");
			return;
		}
		// The arrays are passed through as given; this method does not check that permissions and
		// grantResults have the same length.
		mCharging_Base.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
