/*
 * Loads a channel-specific verification implementation by reflection and forwards Activity
 * lifecycle calls, input events and verification requests to it. init clears the shared delegate.
 * It asks a fixed info class for a package and class name, creates that class as an
 * LTVerificationChannelsInterface and calls its Init with the activity. Every forwarding method
 * checks the delegate first, and when it is null it logs and returns. Calls made before init, or
 * after a failed load, therefore do nothing, except that the dispatch methods return false and
 * startVerification reports failure to its callback.
 */
package com.zenmelin.sdk.base.Verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LTVerificationChannelsManage{
	private static final String TAG = "LTVerificationChannelsManage -- ";
	private static LTVerificationChannelsManage instance = null;
	/**
	 * Static and shared by every caller. It is null until init_BaseClass loads a class, and it is
	 * replaced on each init.
	 */
	private static LTVerificationChannelsInterface mVerification_Base;

	private LTVerificationChannelsManage() {
	}
	/**
	 * Lazily creates the single instance. The class lock is only taken while instance is still
	 * null, and the second check stops two racing threads from both constructing one.
	 */
	public static LTVerificationChannelsManage getInstance() {
	if (instance == null) {
			synchronized (LTVerificationChannelsManage.class) {
				if (instance == null) {
				  instance = new LTVerificationChannelsManage();
				}
			}
		}
	return instance;
	}
	public LTVerificationChannelsInterface getVerificationBase(){
		return mVerification_Base;
	}

	public void init(Activity activity){
		// Cleared first, so a lookup that fails leaves no delegate instead of the one from an
		// earlier init.
		mVerification_Base = null;
		
		try {
			Logs.i("LTVerification", TAG + " init_BaseClass  init+++++++++++++++++++++++++++++");
			init_BaseClass();
			if (mVerification_Base != null) {
				// Init runs only when both names were found and the class was instantiated.
				mVerification_Base.Init(activity);
			}
		} catch (ClassNotFoundException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
		} catch (IllegalAccessException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
		} catch (InstantiationException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  InstantiationException, e = " + e);
		}
	}

	/**
	 * Always returns 0 when it does not throw, and init ignores the value. Its real output is the
	 * side effect on mVerification_Base.
	 */
	private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
		// If this info class is absent, the ClassNotFoundException goes up to init, which logs it
		// and leaves the delegate null.
		Class<?> c = Class.forName("com.zenmelin.android.channels.Verification.Info.SollaFen_Channels_Info");
		String packageName = null;
		String className = null;
		
		Method getPackageName;
		Method getClassName;
		try {
			getPackageName = c.getDeclaredMethod("getPackageName");
			getClassName = c.getDeclaredMethod("getClassName");
			// Each getter is invoked on its own fresh instance, so the info class needs an
			// accessible no-argument constructor.
			packageName = (String) getPackageName.invoke(c.newInstance());
			className = (String) getClassName.invoke(c.newInstance());
			
			Logs.i("LTVerification", TAG + " init_BaseClass  channels packageName = " + packageName + " ,className = " + className);
		} catch (SecurityException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  SecurityException e = " + e);
		} catch (NoSuchMethodException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  NoSuchMethodException e = " + e);
		} catch (IllegalArgumentException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  IllegalArgumentException e = " + e);
		} catch (InvocationTargetException e) {
			Logs.i("LTVerification", TAG + " init_BaseClass  InvocationTargetException e = " + e);
		}
		// Both names must be non-empty. They are joined with a dot, so a package "a.b" and class
		// "C" load "a.b.C".
		if (!LTSDKUtils.isEmpty(packageName) && !LTSDKUtils.isEmpty(className)) {
			mVerification_Base = (LTVerificationChannelsInterface) Class.forName(packageName + "." + className)
					.newInstance();
		}
		return 0;
	}
	

	public void Destroyed() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->Destroyed() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.Destroyed();
	}

	public void onCreate(Bundle savedInstanceState){
		// Logged on every call, before the null check.
		Logs.i("LTVerification", "onCreate ");
		
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "---> onCreate  mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onCreate(savedInstanceState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onConfigurationChanged(newConfig);
	}
	public void onStart() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onStart() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onStart();
	}
	public void onResume() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onResume() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onResume();
	}
	public void onPause() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onPause() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onPause();
	}
	public void onStop() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onStop() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onStop();
	}
	public void onRestart() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onRestart() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onRestart();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onActivityResult() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onActivityResult(requestCode, resultCode, data);
	}
	public void onNewIntent(Intent intent) {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onNewIntent() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onNewIntent(intent);
	}
	public void onSaveInstanceState(Bundle outState){
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onSaveInstanceState() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onSaveInstanceState(outState);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Returns false when there is no delegate; otherwise it returns whatever the delegate returns.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyEvent){
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->dispatchKeyEvent mCharging_Base is NULL!!!");
			return false;
		}
		return mVerification_Base.dispatchKeyEvent(keyEvent);
	}
	public boolean dispatchTouchEvent(MotionEvent motionEvent){
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->dispatchTouchEvent mCharging_Base is NULL!!!");
			return false;
		}
		return mVerification_Base.dispatchTouchEvent(motionEvent);
	}
	public void onBackPressed() {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->onBackPressed mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.onBackPressed();
	}
	public void attachBaseContext(Context context) {
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->attachBaseContext mCharging_Base is NULL!!!");
			return;
		}
		mVerification_Base.attachBaseContext(context);
	}
	
	/**
	 * Without a delegate the callback still hears back, through SollaFenVerificationFail with code
	 * 4 and the same username, so callers are not left waiting.
	 */
	public void startVerification(String username, LTVerificationCallback mSollaFenVerificationCallback){
		if (mVerification_Base == null) {
			Logs.i("LTVerification", TAG + "--->startVerification mCharging_Base is NULL!!!");
			if(mSollaFenVerificationCallback != null){
				mSollaFenVerificationCallback.SollaFenVerificationFail(4,username);
			}
			return;
		}
		mVerification_Base.startVerification(username, mSollaFenVerificationCallback);
	}
	
}
