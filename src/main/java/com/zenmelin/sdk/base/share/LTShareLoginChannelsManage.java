/*
 * Loads one share/login channel implementation at runtime and forwards Activity lifecycle events,
 * share requests and login/logout to it. init asks a fixed Info class, by reflection, for a
 * package and class name. It instantiates that class as SollaFenShareLogin and calls its Init with
 * the activity. The instance lives in a static field read by every other method, so init must run
 * first. Until then, or if loading failed, each forwarding method only logs and returns, and
 * callbacks passed to share or login are never invoked.
 */
package com.zenmelin.sdk.base.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LTShareLoginChannelsManage {
	private static LTShareLoginChannelsManage instance;
	private static final String TAG = "LTShareLoginChannelsManage -- ";
	private LTShareLoginChannelsManage(){
		
	};
	
	/**
	 * Lazily creates the single shared instance with double-checked locking; the private
	 * constructor keeps callers on this path.
	 */
	public static LTShareLoginChannelsManage getInstance(){
		if (instance == null){
			synchronized(LTShareLoginChannelsManage.class){  
			    if (instance==null){   
			    	instance = new LTShareLoginChannelsManage();  
			    }  
			}
		}
		return instance;
	}
	
	/**
	 * Static, so the loaded channel is shared process-wide; it is replaced on each init and stays
	 * null when nothing could be loaded.
	 */
	private static SollaFenShareLogin mShareLogin_Base = null;
	
	/**
	 * Returns null before init or after a failed load.
	 */
	public SollaFenShareLogin getShareBase(){
		return mShareLogin_Base;
	}
	
	public void init(Activity activity) {
		
		// Cleared first so that a failed reload leaves no earlier channel in place and the
		// forwarding methods see null.
		mShareLogin_Base = null;
		try {
			Logs.i("ltshareLogin", TAG + " init_BaseClass  init+++++++++++++++++++++++++++++" );
			// The return value is ignored; success is judged only by whether the field was set.
			init_BaseClass();//根据Info初始化mShareLogin_Base
			if(mShareLogin_Base != null){
				mShareLogin_Base.Init(activity);
			}
		} catch (ClassNotFoundException e) {
			Logs.i("ltshareLogin", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
		} catch (IllegalAccessException e) {
			Logs.i("ltshareLogin", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
		} catch (InstantiationException e) {
			Logs.i("ltshareLogin", TAG + " init_BaseClass  InstantiationException, e = " + e);
		}
		
	}
	
	/**
	 * Resolves the channel class in two steps: invokes the Info class's no-argument getPackageName
	 * and getClassName, each on its own new Info instance, then joins the results with a dot.
	 * Example: package "a.b" and class "C" load "a.b.C". Always returns 0.
	 */
	private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
			
			String className=null;
			String packageName=null;
			
			// A missing Info class throws ClassNotFoundException out to init, unlike the
			// reflection errors caught below.
			Class infoClass = Class.forName("com.zenmelin.android.channels.ShareLogin.Info.SollaFen_Channels_Info");
			
			try {
				
				Class[] paramTypes = {};
				
				Method method1 = infoClass.getDeclaredMethod("getPackageName",paramTypes); 
				Method method2 = infoClass.getDeclaredMethod("getClassName",paramTypes); 
			
				packageName = (String) method1.invoke(infoClass.newInstance()); 
				className = (String) method2.invoke(infoClass.newInstance()); 
				Logs.i("ltshareLogin", TAG + " init_BaseClass "+" channels packageName = " + packageName + " ,className = " + className );
				
			} catch (SecurityException e) {
				Logs.i("ltshareLogin", TAG + " init_BaseClass "+" SecurityException e = " + e );
			} catch (NoSuchMethodException e) {
				Logs.i("ltshareLogin", TAG + " init_BaseClass "+" NoSuchMethodException e = "+ e );
			}catch (IllegalArgumentException e) {
				Logs.i("ltshareLogin", TAG + " init_BaseClass "+" IllegalArgumentException e = "+ e );
			}catch (InvocationTargetException e) {
				Logs.i("ltshareLogin", TAG + " init_BaseClass "+" InvocationTargetException e = "+ e );
			}
			
			// Both names must be non-empty by LTSDKUtils.isEmpty; otherwise the field stays null
			// without any exception.
			if(!LTSDKUtils.isEmpty(packageName) && 
					!LTSDKUtils.isEmpty(className))
				mShareLogin_Base = (SollaFenShareLogin) Class.forName(packageName +"."+ className).newInstance();

			return 0;
	}
	
	/**
	 * This and every forwarding method below share one guard: with no channel loaded they log and
	 * return without calling anything.
	 */
	public void Destroyed() {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->Destroyed() mCharging_Base is NULL!!!");
			return;
		}
		mShareLogin_Base.Destroyed();
	}

	public void ConfigurationChanged(Configuration newConfig){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
			return;
		}
		mShareLogin_Base.onConfigurationChanged(newConfig);
	}
	
	public void onCreate(Bundle savedInstanceState){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onCreate() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onCreate(savedInstanceState);
	}
	
	public void onStart(){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onStart() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onStart();
	}
	
	public void onResume() {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onResume() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onResume();
	}
	
	public void onPause(){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onPause() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onPause();
	}
	
	public void onStop(){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onStop() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onStop();
	}
	
	public void onRestart(){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onRestart() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onRestart();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onActivityResult() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onNewIntent(Intent intent) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->onNewIntent() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.onNewIntent(intent);
	}
	
	/**
	 * Two overloads, with and without an explicit type; both pass their arguments through
	 * unchanged.
	 */
	public void SollaFenSendShare(int type, LTShareParams params, LTShareCallback callback) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->SollaFenSendShare() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.SollaFenSendShare(type, params, callback);
	}
	
	public void SollaFenSendShare(LTShareParams params, LTShareCallback callback){
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->SollaFenSendShare() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.SollaFenSendShare(params, callback);
	}
	
	public void SollaFenSendShareTask(int type, String jsonTask, LTShareParams params, LTShareCallback callback) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->SollaFenSendShareTask() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.SollaFenSendShareTask(type, jsonTask, params, callback);
	}
	
	public void SollaFenSendShareTask(String jsonTask, LTShareParams params, LTShareCallback callback) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->SollaFenSendShareTask() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.SollaFenSendShareTask(jsonTask, params, callback);
	}
	
	/**
	 * Called from LTLoginCheck.ThirdLogin; with no channel loaded the callback never fires, so
	 * that login never reaches its listener.
	 */
	public void Login(int type , LTLoginCallback callback) {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->Login() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.Login(type, callback);
	}
	
	public void Logout() {
		if(mShareLogin_Base == null){
			Logs.i("ltshareLogin", TAG+ "--->Logout() mCharging_Base is NULL!!!");
			return;
		}
			
		mShareLogin_Base.Logout();
	}

}
