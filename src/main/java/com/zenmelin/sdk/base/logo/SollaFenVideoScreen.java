/*
 * A full-screen dialog that plays the named raw video resource over the owning activity and
 * reports back through SollaFenLogoCallBack. Every closing path goes through
 * closeVideoScreenDialog, which dismisses the dialog and calls refreshActivity: 1 on completion,
 * and 0 on a playback error, a setup exception or a released back key. The owning activity calls
 * onPause and onResume so the playback position is kept in a static field across interruptions.
 */
package com.zenmelin.sdk.base.logo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * 播放video的对话框
 */
public class SollaFenVideoScreen extends Dialog{
	
	/**
	 * The logo activity also looks up this name, to check that the raw resource exists before it
	 * creates the dialog.
	 */
	public static final String VideoName="sollafen_logovideo";		//视频资源名称
	
	private VideoView mVideoView;
	private Activity mActivity;
	
	private SollaFenLogoCallBack mCallback;
	
	/**
	 * Static: it holds the position stored by the last onPause, and -1 means there is nothing to
	 * restore; before any pause it is 0.
	 */
	private static int mCurrentPosition;						//video的当前播放位置
	
	public SollaFenVideoScreen(Activity activity,SollaFenLogoCallBack callback){
		// The dialog theme is looked up by resource name at run time.
		super(activity, LTRhelperUtil.getStyleResIDByName(activity, "sollafen_logo_video_style"));
		mActivity = activity;
		mCallback = callback;
		this.setOwnerActivity(mActivity);
	}

	@SuppressLint("InlinedApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);			//设置无标题显示窗口
		
		setVolumeControlStream(getVolumeControlStream());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置一直打开屏幕
		
		setContentView(LTRhelperUtil.getLayoutResIDByName(mActivity, "sollafen_logo_video"));
		setCanceledOnTouchOutside(false);                  
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		try {
			mVideoView = (VideoView)findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "sollafen_video_view"));
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mVideoView.setLayoutParams(lp);
			
			// Builds an android.resource URI from the package name and the raw resource id.
			Uri url = Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + LTRhelperUtil.getRawResIDByName(mActivity, VideoName));			
			mVideoView.setVideoURI(url);
			
			mVideoView.setBackgroundColor(0x00000000); //设置背景透明
			// Completion reports 1 and an error reports 0; both go to the same callback.
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					Logs.i("SollaFenSDKLog", "play video success");
					closeVideoScreenDialog(1);//播放成功
				}
			});

			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {	
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {	
					Logs.i("SollaFenSDKLog", "play video onError what =" + what + ", extra =" + extra);
					
					closeVideoScreenDialog(0);//播放失败	
					return false;
				}
			});
			mVideoView.start();
			mVideoView.requestFocus();
		} catch (Exception e) {
			// Any setup failure closes the dialog with 0, so the splash flow continues without the
			// video.
			closeVideoScreenDialog(0);
		}	
	}
	
	protected void onPause() {
		if(mVideoView != null){
			mVideoView.pause();
			// The position is read after pausing, so it matches the frame where playback stopped.
			mCurrentPosition = mVideoView.getCurrentPosition();//获取当前video播放到那个地方
		}
	}
	
	@SuppressLint("NewApi")
	protected void onResume() {
		Logs.i("SollaFenSDKLog", "video onResume mCurrentPosition =" + mCurrentPosition);

		// For example, a pause at 3500 ms stores 3500; resume starts, seeks to 3500 and sets -1,
		// so a second resume without a pause does not seek again, while the first resume before
		// any pause seeks to 0.
		if(mCurrentPosition >= 0){
			mVideoView.start();
			mVideoView.seekTo(mCurrentPosition);
			mCurrentPosition = -1;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back acts only on key-up; its down and multiple events, and every search and menu event,
		// are consumed, so the dialog's own back handling never runs.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				closeVideoScreenDialog(0);//点击返回键也相当于播放结束
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN
				|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 关闭video界面。
	 */
	private void closeVideoScreenDialog(int value){
		// The video is paused and hidden before dismiss; refreshActivity then hands control back
		// to the logo activity.
		if(mVideoView != null){
			mVideoView.pause();
			mVideoView.setVisibility(View.INVISIBLE);//隐藏
		}
		dismiss();
		mCallback.refreshActivity(value);
	}
}
