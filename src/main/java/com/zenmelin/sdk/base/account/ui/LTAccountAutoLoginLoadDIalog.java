/*
 * Shows a full-screen auto-login dialog holding a welcome line with the user's name and a
 * switch-account button whose click goes to the caller's callback. A meta-data value in the app
 * manifest, read in the constructor, decides in onCreate whether a spinning loading image is
 * shown. onCreate binds the views, so show(String) must open the dialog before it writes the text.
 * The dialog swallows back, search and menu keys, so it closes only through stop_Loading, or by an
 * outside touch when the global style is in use.
 */
package com.zenmelin.sdk.base.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTAccountAutoLoginLoadDIalog extends Dialog implements View.OnClickListener {

	public interface onClickSwittchBtn_callback{
		void onClick();
	}
	
	private Context mContext;
	
	private TextView tipTextView;
	
	private TextView mSwittchBtn;
	
	private onClickSwittchBtn_callback mOnClick_Callback;
	
	public LTAccountAutoLoginLoadDIalog(Context context,onClickSwittchBtn_callback callback) {
		// The theme comes from a style resource looked up by name at runtime.
		super(context,LTRhelperUtil.getStyleResIDByName(context, "sollafen_LoginDialog"));
		mContext = context;
		mOnClick_Callback = callback;
		
		// Defaults to 0 when the meta-data key is absent. The loadingStyle initializer runs before
		// this constructor body, so this value is the one onCreate sees.
		loadingStyle = (Integer) LTSDKUtils.getApplicationInfoMetaData(context, "sollafen_showloginloadingstyle", 0);

	}

	
	private int loadingStyle = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView; requesting a window feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		
		if(Build.VERSION.SDK_INT >= 14) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Hides the navigation and status bars with sticky immersive mode so the dialog does
			// not bring back system bars over a full-screen game.
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().setAttributes(lp);
		}

		setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_account_ui_autoloading"));

		setCanceledOnTouchOutside(true);

		ImageView loadingImg = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_loadingimg"));


		tipTextView = (TextView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_account_autoloading_username"));
		
		
		mSwittchBtn = (TextView) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "account_ui_autoloading_swittch"));
		
		mSwittchBtn.setOnClickListener(this);
		
		// The global style hides the spinner and leaves outside-touch cancel on. Any other style
		// shows the spinner, starts its animation and turns outside-touch cancel off.
		if (loadingStyle == SollaFenConstant.LOGINLOADING_STYLE_GLOBAl) {
			loadingImg.setVisibility(View.GONE);
		}else {
			loadingImg.setVisibility(View.VISIBLE);

			Animation operatingAnim = AnimationUtils.loadAnimation(mContext,LTRhelperUtil.getAnimResIDByName(mContext, "sollafen_loading_anim"));

			setCanceledOnTouchOutside(false);
			loadingImg.startAnimation(operatingAnim);
		}
	}
	
	/**
	 * Does nothing unless the collector allows the auto-login UI. show() runs first because
	 * tipTextView is assigned only in onCreate, which the first show() triggers.
	 */
	public void show(String UserName){
		if (SollaFenDataCollector.getInstance().isShowAutoLoginUi()) {
			show();
			
			// The name is wrapped in a coloured font tag with a line break and passed as the
			// format argument of the tip string. Html.fromHtml then turns the result into styled
			// text.
			String showName = "<font color=\"#FF605F\">"+UserName+"</font><br>";
			
			tipTextView.setText(Html.fromHtml(mContext.getString(LTRhelperUtil.getStringResIDByName(mContext, "sollafen_loginsuccess_tip"),showName)));
		}
	}
	
	/**
	 * Any exception from dismiss is swallowed, so callers can use this whether or not the dialog
	 * is still attached.
	 */
	public void stop_Loading(){
		try {
			this.dismiss();
		}catch (Exception e){

		}
	}

	@Override
	public void onClick(View view) {
		if (view == mSwittchBtn) {
			mOnClick_Callback.onClick();
		}
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	


}
