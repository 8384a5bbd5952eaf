/*
 * Confirm-to-exit dialog for the game. show() waits 300 ms on a background Timer, then posts to
 * the collector's activity UI thread to open the dialog and hide the floating view. Confirm hides
 * and resets the floating view, dismisses, and reports the exit through SollaFenUnionCallBack.
 * Cancel, or the back key, dismisses and brings the floating view back. The layout is resolved by
 * resource name in onCreate, which Dialog runs on the first show, so the button fields stay null
 * until then.
 */
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LTExit extends Dialog {
    private Context mContext;
    private TextView mTextView;
    private Button cancel;
    private Button confirm;

    public LTExit(Context context) {
        // The theme is looked up by name at runtime. Outside touches are disabled, so the dialog
        // ends only through a button or the back key.
        super(context, LTRhelperUtil.getStyleResIDByName(context,"sollafen_dialog_style_notitle"));
        this.mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView below, since window features cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            WindowManager.LayoutParams lp =  getWindow().getAttributes();
            // The immersive flags keep the status and navigation bars hidden while the dialog is
            // up; they are applied only on Ice Cream Sandwich and later.
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(lp);
        }
        this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext,"sollafen_tip_exit"));
        mTextView = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_msg"));
        mTextView.setText(LTRhelperUtil.getString(mContext,"sollafen_exit_msg"));
        confirm = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_confirm_btn"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating view is hidden and reset before the dialog closes and before
                // exitGame is reported.
                SollaFenFloatManager.getInstance().gone(true);
                SollaFenFloatManager.getInstance().reset();
                dismiss();
                SollaFenUnionCallBack.exitGame();
            }
        });
        cancel = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext,"sollafen_tip_cancel_btn"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SollaFenFloatManager.getInstance().show(false);
            }
        });
    }

    @Override
    public void show() {
        // The locale is reapplied to the collector's activity first, so the SDK's string lookups
        // follow the user's chosen locale when one has been set.
        if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getmUserLocale());
        }
        // The TimerTask runs on the Timer's own thread, so the actual show is handed to the
        // activity's UI thread. The dialog appears about 300 ms after show() returns.
        Timer timer = new Timer();// 实例化Timer类
        timer.schedule(new TimerTask() {
            public void run() {
                SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Logs.i("SollaFenSDKLog","runOnUiThread show ");
                        showDialog();
                    }

                });
            };
        }, 300);
    }

    private void showDialog(){
        // This calls Dialog.show directly; calling this.show() here would only schedule another
        // delayed show.
        super.show();
        Logs.i("SollaFenSDKLog","runOnUiThread showDialog ");
        SollaFenFloatManager.getInstance().gone(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Logs.i("SollaFenSDKLog","dispatchKeyEvent, KEYCODE == " + event.getKeyCode());
        // Only key-up events are intercepted. Back-up closes the dialog, restores the floating
        // view and returns false; menu and search key-ups are swallowed. Key-down events for every
        // key go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Logs.i("SollaFenSDKLog","dispatchKeyEvent this.isShowing(): "+this.isShowing());
                if (this.isShowing()) {
                    dismiss();
                    SollaFenFloatManager.getInstance().show(false);
                }
                return false;
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
                return true;
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH){
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
