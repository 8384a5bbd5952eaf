/*
 * Singleton banner that places a text view at the top of an activity's window through
 * WindowManager for about two seconds. Show first removes any banner still attached and schedules
 * its own removal. It then inflates the named layout, sets the message and adds the view with
 * top-centred, non-focusable layout params. Close detaches the view and clears the shared manager
 * and view fields, so a second Close does nothing.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.content.Context;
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
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTTopTip {
    /**
     * This is the default top offset in pixels, used when no notch height applies.
     */
    private static final int FloatFrame_TOP = 25;
    private WindowManager mWindowManager;
    private AnimationSet mAnimationSet1;
    private View WelcomeView;
    private static LTTopTip instance;
    private WindowManager.LayoutParams mLayoutParams;

    public static LTTopTip getInstance() {
        synchronized (LTTopTip.class) {
            if (instance == null) {
                instance = new LTTopTip();
            }
        }
        return instance;
    }

    public void Show(Activity activity, String msg) {
        Show(activity, 2, msg);
    }

    /**
     * time is in seconds, so 2 becomes a 2000 ms delay. The Handler binds to the calling thread's
     * looper, so Show must run on a thread that has one, normally the UI thread.
     */
    private void Show(Activity activity, int time, String msg) {
        Close();
        if (time > 0) {
            // The delayed Close removes whatever banner is attached when it fires, which may be a
            // newer one if Show was called again within the delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Close();
                }
            }, time * 1000);
        }
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mAnimationSet1 = new AnimationSet(true);
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaAnimation.setDuration(1500);
        mAlphaAnimation.setStartOffset(0);
        mAnimationSet1.addAnimation(mAlphaAnimation);
        mAnimationSet1.setFillBefore(false);
        mAnimationSet1.setFillAfter(true);
        WelcomeView = LayoutInflater.from(activity).inflate(LTRhelperUtil.getLayoutResIDByName(activity, "sollafen_top_tip_layout"), null);
        TextView title = (TextView) WelcomeView.findViewById(LTRhelperUtil.getIdResIDByName(activity, "sollafen_ui_loginwelcom_tip"));
        title.setText(msg);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.format = 1;
        mLayoutParams.alpha = 0.9f;
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayoutParams.y = FloatFrameMarginTop();
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the game window beneath the banner.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.addView(WelcomeView, mLayoutParams);
    }

    private int FloatFrameMarginTop() {
        int Top = FloatFrame_TOP;
        // The offset follows the notch height only in portrait on a notched screen; a reported
        // height of zero or less falls back to 90 px. Landscape, or a screen without a notch,
        // keeps 25.
        if(!LTSDKUtils.IsLandscape(SollaFenDataCollector.getInstance().getmActivity()) && LTHasNotchInScreen.getInstance().hasNotchInScreen_CurrentState(SollaFenDataCollector.getInstance().getmActivity())){
            Top = LTHasNotchInScreen.getInstance().getNotchPixelSize_height(SollaFenDataCollector.getInstance().getmActivity());
            if(Top <= 0){
                Top = 90;
            }
        }
        return Top;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void Close() {
        // Both fields are cleared after removal, so Close does nothing until the next Show.
        if (mWindowManager != null && WelcomeView != null) {
            mWindowManager.removeView(WelcomeView);
            WelcomeView = null;
            mWindowManager = null;
        }
    }
}
