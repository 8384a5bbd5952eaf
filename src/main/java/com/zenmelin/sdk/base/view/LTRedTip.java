/*
 * Single-button notice dialog with a red title layout. onCreate, which runs on the first show,
 * inflates the named layout and fills in the optional title, the confirm label and a scrollable
 * body. The back, menu and search keys are swallowed and outside touches are ignored, so only the
 * confirm button closes it. That button dismisses the dialog, calls the listener, then shows the
 * floating view again. Each show hides the floating view and reapplies the user's locale when one
 * is set.
 */
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

public class LTRedTip extends Dialog {
    private Context mContext;
    private TextView contentTextView;
    private Button cancel;
    private Button confirm;
    /**
     * This is called on confirm without a null check, so it must be supplied.
     */
    private OnTipClickListener mOnTipClickListener;
    private String mConfirmText;
    private String mTipText;
    /**
     * It is read only in onCreate, so steTitleText takes effect only when called before the first
     * show. A null or empty value keeps the layout's own title.
     */
    private String mTipTitle = null;

    public interface OnTipClickListener {
        void onClickConfirm();
    }

    public LTRedTip(Context context, String mConfirmText,String mTipText , OnTipClickListener mOnTipClickListener) {
        super(context, LTRhelperUtil.getStyleResIDByName(context, "sollafen_dialog_style_notitle"));
        this.mContext = context;
        this.mConfirmText = mConfirmText;
        this.mTipText = mTipText;
        this.mOnTipClickListener = mOnTipClickListener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(lp);
        }
        this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_redtitle_tipview_layout"));
        TextView title = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_redtipbox_ui_tip"));
        if (!LTSDKUtils.isEmpty(mTipTitle)) {
            title.setText(mTipTitle);
        }
        confirm = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_redtipbox_confirm_btn"));
        // A null confirm text keeps the label defined in the layout.
        if (mConfirmText != null) {
            confirm.setText(mConfirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mOnTipClickListener.onClickConfirm();
                SollaFenFloatManager.getInstance().show(false);
            }
        });
        contentTextView = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_ui_redtipbox_content"));
        // The scrolling movement method lets a body taller than the text view be scrolled by
        // touch.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(mTipText);
    }

    public void steTitleText(String tipTitle) {
        mTipTitle = tipTitle;
    }

    @Override
    public void show() {
        super.show();
        if (SollaFenDataCollector.getInstance().getmUserLocale() != null) {
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getmUserLocale());
        }
        SollaFenFloatManager.getInstance().gone(true);
    }

    public void show(String tipmsg) {
        // The first show runs onCreate, so contentTextView exists before the new message is
        // written to it. The constructor's text is replaced only after the dialog is already up.
        show();
        if (SollaFenDataCollector.getInstance().getmUserLocale() != null) {
            LTLocaleUtils.updateLocale(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getmUserLocale());
        }
        mTipText = tipmsg;
        contentTextView.setText(mTipText);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("SollaFenSDKLog", "dispatchKeyEvent, KEYCODE == " + event.getKeyCode());
        // Both down and up events for back, menu and search are consumed, so Dialog's default
        // back-key cancel never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
