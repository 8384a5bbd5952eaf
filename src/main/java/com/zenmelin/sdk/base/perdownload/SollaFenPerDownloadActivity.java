/*
 * Runs a permission flow for reading external storage. onCreate uses the apply count and the
 * platform rationale flag to choose between showing a confirm tip and reporting denial at once.
 * onRequestPermissionsResult turns the system's answer into a granted or denied call on the
 * listener held by SollaFenDataCollector. The apply count read and written through
 * LTOpServiceUpdateImage is what separates a first request from a later one.
 */
package com.zenmelin.sdk.base.perdownload;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.opservice.LTOpServiceActivity;
import com.zenmelin.sdk.base.opservice.LTOpServicePermission;
import com.zenmelin.sdk.base.opservice.LTOpServiceUpdateImage;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.permission.LTPermission;

import java.util.Arrays;

/**
 * Activity shown to obtain READ_EXTERNAL_STORAGE; the outcome goes to the per-download permission
 * listener held by SollaFenDataCollector, and every path that reaches a result finishes the activity
 * first.
 */
public class SollaFenPerDownloadActivity extends Activity {

	private LTTip mSollaFenTip;

	/**
	 * Confirming the tip is the only path to requestPermission.
	 */
	private LTTip.OnTipClickListener mOnTipClickListener = new LTTip.OnTipClickListener() {

		@Override
		public void onClickConfirm() {
			Logs.i("SollaFenSDKLog", "mOnTipClickListener 授权");
			requestPermission();
		}

		@Override
		public void onClickCancel() {
		}
	};

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logs.i("SollaFenSDKLog", "支持文件读取权限。onCreate checkFlag:"+ LTOpServicePermission.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE));
		int ApplyNum =  LTOpServiceUpdateImage.ReadApplyNum(this);
		// True when the user has denied before without choosing not to be asked again, so together
		// with ApplyNum it separates a first request, a repeat request and a permanent refusal.
		boolean hasrefuse =  shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		Logs.i("SollaFenSDKLog", "支持文件读取权限。onCreate hasrefuse:"+hasrefuse+" ApplyNum:"+ApplyNum);
		LTOpServiceActivity.mOpService_Activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);

		// Shows the tip when the rationale flag is set, or when it is not set and ApplyNum is 0 (a
		// first request); the count is set to 1 before the tip shows. With ApplyNum 1 and no
		// rationale, as after a permanent refusal, the else branch finishes and reports denial
		// without asking.
		if( !hasrefuse && ApplyNum == 0
				||  hasrefuse){

			//记录已申请过
			LTOpServiceUpdateImage.SaveApplyNum(this, 1);
			// 打开提示
			mSollaFenTip = new LTTip(this, true, "确定", "", "必须打开文件读取权限,用于加载资源", mOnTipClickListener);
			mSollaFenTip.show();
		}else {
			Logs.i("SollaFenSDKLog", " 不在询问 requestPermission start");
			// Finishes before notifying, the same order as in onRequestPermissionsResult; the
			// listener is fetched from SollaFenDataCollector each time and skipped when none is
			// set.
			activityFinish();
			if (SollaFenDataCollector.getInstance().getPerDownPermissionListener() != null) {
				SollaFenDataCollector.getInstance().getPerDownPermissionListener().denied(Arrays.asList(android.Manifest.permission.READ_EXTERNAL_STORAGE));
			}
		}
	}


	@TargetApi(Build.VERSION_CODES.M)
	private void requestPermission(){
		Logs.i("SollaFenSDKLog", " requestPermission start");
		// Only the result is logged here; neither branch touches the listener or finishes the
		// activity.
		boolean checkFlag = LTPermission.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
		if(checkFlag){
			//支持文件读取权限
			Logs.i("SollaFenSDKLog", "支持文件读取权限。");

		}else{
			//不支持文件读取权限
			Logs.i("SollaFenSDKLog", "不支持文件读取权限。");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logs.i("SollaFenSDKLog", "onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Logs.i("SollaFenSDKLog", "onRequestPermissionsResult requestCode:"+requestCode+" permissions:"+ Arrays.toString(permissions)+" grantResults:"+Arrays.toString(grantResults));

			// Only the first entry of grantResults decides the outcome, which matches the single
			// permission this activity asks for. On denial, the permissions array received from
			// the system goes to the listener as a list.
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
				Logs.i("SollaFenSDKLog", "onRequestPermissionsResult 同意了授权");
				activityFinish();
				if(SollaFenDataCollector.getInstance().getPerDownPermissionListener() != null){
						SollaFenDataCollector.getInstance().getPerDownPermissionListener().granted();
				}
			}else{
				Logs.i("SollaFenSDKLog", "onRequestPermissionsResult 拒绝了授权");
				activityFinish();
				if(SollaFenDataCollector.getInstance().getPerDownPermissionListener() != null){
					SollaFenDataCollector.getInstance().getPerDownPermissionListener().denied(Arrays.asList(permissions));
				}
			}

	}

	private void activityFinish(){
		this.finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}


}
