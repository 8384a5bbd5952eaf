/*
 * Two-button confirm/cancel dialog with an optional auto-confirm countdown. onCreate, run by the
 * first show, inflates the named layout, applies the optional title and button labels, and hides
 * cancel when asked. Each button dismisses the dialog, stops any countdown, calls the matching
 * listener method and shows the floating view again. show(long,long) also starts a CountDownTimer
 * that rewrites the confirm label on each tick and confirms on its own when time runs out. The
 * back, menu and search keys and outside touches are all ignored, so the dialog ends only through
 * a button or the countdown.
 */
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTTip extends Dialog {
    private Context mContext;
    private Button cancel;
    private Button confirm;
    private OnTipClickListener mOnTipClickListener;
    private String mConfirmText;
    private String mCancelText;
    private String mTipText;
    /**
     * It is read only in onCreate, so setTitleText must be called before the first show to take
     * effect; null or empty keeps the layout's title.
     */
    private String mTipTitle = null;
    /**
     * When true, the cancel button is set to GONE, leaving confirm and the countdown as the only
     * ways to close the dialog.
     */
    private boolean mHideCancel;
    /**
     * This is set only by show(long,long) when both arguments are positive; otherwise it stays
     * null.
     */
    private CountDownTimer mCountDownTimer;


    public interface OnTipClickListener {
        void onClickConfirm();
        void onClickCancel();
    }

    public LTTip(Context context, boolean hideCancel, String mConfirmText, String mCancelText, String mTipText , OnTipClickListener mOnTipClickListener) {
        super(context, LTRhelperUtil.getStyleResIDByName(context,"sollafen_dialog_style_notitle"));
        this.mContext = context;
        this.mHideCancel = hideCancel;
        this.mConfirmText = mConfirmText;
        this.mCancelText = mCancelText;
        this.mTipText = mTipText;
        this.mOnTipClickListener = mOnTipClickListener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            WindowManager.LayoutParams lp =  getWindow().getAttributes();
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(lp);
        }
        this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext,"sollafen_tip"));
        TextView  title = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_account_ui_tip"));
        if(!LTSDKUtils.isEmpty(mTipTitle)){
            title.setText(mTipTitle);
        }
        confirm = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_confirm_btn"));
        // A null label keeps the text from the layout. During a countdown the tick handler builds
        // its label from this field, so it should hold the base text.
        if(mConfirmText != null){
            confirm.setText(mConfirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Stopping the countdown here keeps onFinish from dismissing again and calling
                // onClickConfirm after the user has already chosen.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // The listener is dereferenced directly on clicks, so it must be supplied whenever
                // the buttons are reachable.
                mOnTipClickListener.onClickConfirm();
                SollaFenFloatManager.getInstance().show(false);
            }
        });
        cancel = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_cancel_btn"));
        if(mCancelText != null){
            cancel.setText(mCancelText);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mOnTipClickListener.onClickCancel();
                SollaFenFloatManager.getInstance().show(false);
            }
        });
        if(mHideCancel){
            cancel.setVisibility(View.GONE);
        }
        TextView mTextView = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_msg"));
        mTextView.setText(mTipText);
    }

    public void setTitleIconVisibility(boolean isVisibility) {

    }

    public void setTitleText(String tipTitle){
        mTipTitle = tipTitle;
    }

    @Override
    public void show() {
        super.show();
        if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getmUserLocale());
        }
        SollaFenFloatManager.getInstance().gone(true);
    }

    public void show(long millisInFuture, long countDownInterval) {
        // super.show is called directly, so onCreate has created the confirm button before the
        // timer first touches it.
        super.show();
        if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getmUserLocale());
        }
        SollaFenFloatManager.getInstance().gone(true);
        // A zero or negative duration or interval skips the countdown, leaving a plain show.
        if(millisInFuture > 0 && countDownInterval > 0){
            mCountDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label is the confirm text plus the whole seconds left, floored by
                    // integer division: with text OK and 4999 ms left it reads OK(4s).
                    confirm.setText(String.format(mConfirmText+"(%ds)",millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // On expiry the plain label is restored, and the dialog acts as if confirm
                    // were clicked, except that the listener is first checked for null.
                    confirm.setText(mConfirmText);
                    dismiss();
                    if (null != mOnTipClickListener) {
                        mOnTipClickListener.onClickConfirm();
                    }
                    SollaFenFloatManager.getInstance().show(false);
                }
            };
            mCountDownTimer.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is logged before filtering. Back, menu and search are consumed on both
        // down and up, so they never reach Dialog's defaults.
        Logs.i("SollaFenSDKLog","dispatchKeyEvent, KEYCODE == " + event.getKeyCode());
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
