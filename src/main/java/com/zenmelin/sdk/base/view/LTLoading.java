/*
 * Process-wide loading spinner that holds at most one static Dialog, built from a named layout
 * with a looping animation and an optional message. show_Loading dismisses any dialog already
 * held, then builds and shows a new one and reapplies the user's locale. stop_Loading dismisses
 * and clears it. Both public methods are synchronized on the class, so callers on different
 * threads take turns replacing the static field.
 */
package com.zenmelin.sdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTLocaleUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneGLSurfaceView;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTLoading {
    /**
     * Holds the dialog currently shown, or null when none is; only the two public methods read or
     * write it.
     */
    private static Dialog mDialog;

    private static Dialog createLoadingDialog(Context context, String msg,
                                              boolean canCancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout root and the inner LinearLayout share the name "sollafen_loading". Only the
        // inner layout becomes the dialog content.
        View v = inflater.inflate(LTRhelperUtil.getLayoutResIDByName(context,"sollafen_loading"), null);
        LinearLayout layout = (LinearLayout) v.findViewById(LTRhelperUtil.getIdResIDByName(context,"sollafen_loading"));
        ImageView loadingImage = (ImageView) v.findViewById(LTRhelperUtil.getIdResIDByName(context,"sollafen_loadingimg"));
        TextView tipTextView = (TextView) v.findViewById(LTRhelperUtil.getIdResIDByName(context,"sollafen_loadingmsg"));
        // The spinner animation is started at build time, before the dialog is shown.
        Animation loadingAnimation = AnimationUtils.loadAnimation(context,LTRhelperUtil.getAnimResIDByName(context,"sollafen_loading_anim"));
        loadingImage.startAnimation(loadingAnimation);
        // A null message hides the text view entirely, leaving only the spinner; an empty string
        // keeps the view visible.
        if (msg == null) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context, LTRhelperUtil.getStyleResIDByName(context,"sollafen_loading_style"));
        // canCancel decides whether the back key cancels the dialog; outside touches never do.
        loadingDialog.setCancelable(canCancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        // When the collector's flag is set, a 1x1-pixel LTPhoneGLSurfaceView is added to the
        // layout. Any exception from creating it is printed, and the dialog is still returned.
        if(SollaFenDataCollector.getInstance().isGetOPenVersion()){
            try {
                layout.addView((new LTPhoneGLSurfaceView(context)),new ViewGroup.LayoutParams(1, 1));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Logs.fi("SollaFenSDKLog","getopenglversion close");
        }

        // This is requested before setContentView, because the window rejects feature requests
        // once content has been added.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            WindowManager.LayoutParams lp =  loadingDialog.getWindow().getAttributes();
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            loadingDialog.getWindow().setAttributes(lp);
        }
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }

    /**
     * 显示Loading
     *
     * @param con
     *            上下文
     */


    public static synchronized void show_Loading(Context con, String msg,
                                                 boolean canCancel) {
        // Any earlier dialog is dismissed first, so repeated calls never stack spinners.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        Logs.i("SollaFenSDKLog","msg == " + msg + ", con == " + con);
        mDialog = LTLoading.createLoadingDialog(con, msg, canCancel);
        mDialog.show();
        // The locale is updated on the passed context after the dialog is already showing.
        if(SollaFenDataCollector.getInstance().getmUserLocale() != null){
            LTLocaleUtils.updateLocale(con,SollaFenDataCollector.getInstance().getmUserLocale());
        }
    }

    /**
     * Safe to call when nothing is showing. Exceptions from dismiss are swallowed; the reference
     * is dropped either way, so a dialog whose activity is gone is not dismissed again.
     */
    public static synchronized void stop_Loading() {
        if (mDialog != null) {
            Logs.i("SollaFenSDKLog","LTLoading  stop_Loading ");
            try{
                mDialog.dismiss();
            }catch (Exception e){
            }
            mDialog = null;

        }
    }
}
