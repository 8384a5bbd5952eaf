/*
 * Shows a short-lived banner with the signed-in user's display name along the top of the screen,
 * added straight to the activity's WindowManager rather than shown as a dialog. The no-argument
 * Show reads the current user from SollaFenDataCollector and picks a label by user type and login
 * type, and both public Show overloads pass a 2-second lifetime to the private Show. That method
 * first removes any banner already showing, schedules a delayed Close, inflates the layout,
 * truncates the name and adds the view at a top offset. The view and window manager fields are the
 * state that Close later clears.
 */
package com.zenmelin.sdk.base.account.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTAccountAutoLoginFloatFrame {
	/**
	 * Default top offset in pixels, used in landscape or when no notch is reported.
	 */
	private static final int FloatFrame_TOP = 25;

	private View WelcomeView;

	private AnimationSet mAnimationSet1;
	
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	
	/**
	 * Lazily created shared instance, so a later Close can reach the view that an earlier Show
	 * added.
	 */
	private static LTAccountAutoLoginFloatFrame mShowFloatFrame;

	public static LTAccountAutoLoginFloatFrame getInstance() {
		if (mShowFloatFrame == null) {
			mShowFloatFrame = new LTAccountAutoLoginFloatFrame();
		}
		return mShowFloatFrame;
	}

	/**
	 * Fixed 2-second lifetime; the activity must be usable for getSystemService and layout
	 * inflation.
	 */
	public void Show(Activity mActivity, String showName) {
		Show(mActivity, 2, showName);
	}
	
	
	

	/**
	 * Label rules: user type 0 uses phone, email or user name according to the current user type
	 * string. User type 2 with login type 3, 4, 5 or 6 formats a matching string resource with the
	 * nickname as its argument, and any other login type uses the bare nickname. Every other user
	 * type shows the tourist string resource.
	 */
	public void Show() {

		String showName;

		if (SollaFenDataCollector.getInstance().getUserInfo().getUserType() == 0) {

			if (SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")) {
				showName = SollaFenDataCollector.getInstance().getUserInfo().getUserPhone();
				Logs.i("SollaFenSDKLog", "LTAccountAutoLoginFloatFrame Show getUserPhone showName = " + showName);
			} else if (SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")) {
				showName = SollaFenDataCollector.getInstance().getUserInfo().getUserEmail();
				Logs.i("SollaFenSDKLog", "LTAccountAutoLoginFloatFrame Show  getUserEmail showName = " + showName);
			} else {
				showName = SollaFenDataCollector.getInstance().getUserInfo().getUserName();
			}
		} else if (SollaFenDataCollector.getInstance().getUserInfo().getUserType() == 2) {
			if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 4) {
				showName = SollaFenDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_loading_tip_otherUser_FB"),SollaFenDataCollector.getInstance().getUserInfo().getUserNick());
			} else if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 3) {
				showName = SollaFenDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_loading_tip_otherUser_GOOGLE"),SollaFenDataCollector.getInstance().getUserInfo().getUserNick());
			} else if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 5) {
				showName = SollaFenDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_loading_tip_otherUser_AppleSign"),SollaFenDataCollector.getInstance().getUserInfo().getUserNick());
			} else if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType() == 6) {
				showName = SollaFenDataCollector.getInstance().getmActivity().getString(LTRhelperUtil.getStringResIDByName(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_loading_tip_otherUser_Twitter"), SollaFenDataCollector.getInstance().getUserInfo().getUserNick());
			} else {
				showName = SollaFenDataCollector.getInstance().getUserInfo().getUserNick();
			}
		} else {
			showName = LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_dialog_loading_tip_tourist");
		}
		
		Show(SollaFenDataCollector.getInstance().getmActivity(), 2, showName);
	}
	
	/**
	 * Calling Close first means at most one banner is attached at a time; a second Show replaces
	 * the first. A shoeTime of 0 or below schedules nothing, so the banner stays until Close is
	 * called.
	 */
	private void Show(Activity mActivity, int shoeTime, String showName) {
		Close();

		if (shoeTime > 0) {
			// The Handler binds to the calling thread's Looper, so Show must run on a thread that
			// has one, usually the UI thread. The delayed Close is not cancelled by a later Show,
			// so it removes whatever banner is attached when it fires. For example, a shoeTime of
			// 2 becomes a 2000 ms delay.
			final Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Close();
				}
			}, shoeTime * 1000);
		}
		
		mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);


    	mAnimationSet1 = new AnimationSet(true);

    	AlphaAnimation mAlphaAnimation1 = new AlphaAnimation(0, 1);
    	mAlphaAnimation1.setDuration(1500);//动画播放时间
    	mAlphaAnimation1.setStartOffset(0);// 动画播放延迟
    	mAnimationSet1.addAnimation(mAlphaAnimation1);

    	mAnimationSet1.setFillBefore(false);
    	mAnimationSet1.setFillAfter(true);
		
		
		WelcomeView = (View) LayoutInflater.from(mActivity).inflate(LTRhelperUtil.getLayoutResIDByName(mActivity, "sollafen_account_ui_loginwelcome_bg"), null);

		TextView loginwelcom_username = (TextView) WelcomeView.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "sollafen_ui_loginwelcom_username"));
		// Names over 15 characters are cut. A 17-character name keeps its first 15 characters plus
		// "...", and a 15-character name is shown whole.
		loginwelcom_username.setText(showName.length() > 15 ? (showName.substring(0, 15) +"...") : showName);
		

		mLayoutParams = new WindowManager.LayoutParams();
		
		// An attached-dialog window type sits over the activity's window without needing any extra
		// window permission.
		mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.alpha = 0.90f;// 设置透明度值
		
		mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		// Gravity is TOP, so y is measured down from the top edge in raw pixels.
		int topPx = FloatFrameMarginTop();
		mLayoutParams.y = topPx;
		
		// Not focusable, so key events and focus stay with the activity under the banner.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		
		mWindowManager.addView(WelcomeView, mLayoutParams);
		
		LTSDKUtils.hideSystemUI(mActivity.getWindow());
	}


	/**
	 * In portrait on a screen reporting a notch, the offset is the notch height, or 90 px when
	 * that height is 0 or less. Landscape, or no notch, gives 25 px. For example, a portrait
	 * screen with an 80 px notch gets y = 80.
	 */
	private int FloatFrameMarginTop(){
		int topPx = FloatFrame_TOP; 

		if(!LTSDKUtils.IsLandscape(SollaFenDataCollector.getInstance().getmActivity()) && LTHasNotchInScreen.getInstance().hasNotchInScreen_CurrentState(SollaFenDataCollector.getInstance().getmActivity())){
			int notchHeight = LTHasNotchInScreen.getInstance().getNotchPixelSize_height(SollaFenDataCollector.getInstance().getmActivity());
			if(notchHeight > 0){
				topPx = notchHeight;
			}
	        else{
	        	topPx = 90;
	        }
		}else{
			topPx = FloatFrame_TOP; 
		}

		return topPx;
	}


	
	/**
	 * Rounds a dp value to pixels by adding 0.5 before truncating. For example, 25 dp at density
	 * 2.0 gives 50.5, which becomes 50.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * Acts only when both the window manager and the view are set, then clears both. A second
	 * call, or the delayed call after a manual close, does nothing.
	 */
	public void Close() {
		
		if (mWindowManager != null) {    
            if (WelcomeView != null) {    
            	mWindowManager.removeView(WelcomeView);
            	WelcomeView = null;
            	mWindowManager = null;
            }  
        }
	
	}
}
