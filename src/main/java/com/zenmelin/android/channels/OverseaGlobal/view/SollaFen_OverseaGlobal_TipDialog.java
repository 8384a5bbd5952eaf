/*
 * Shows a modal tip dialog whose title, notice and button labels come from the permission-tip
 * string resources. The constructor reads those strings, onCreate inflates the layout and binds
 * them to the views, and each button click dismisses the dialog before calling OnTipClickListener.
 * Touching outside the dialog and pressing the back, search or menu keys do not close it, so only
 * the two buttons do.
 */
package com.zenmelin.android.channels.OverseaGlobal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class SollaFen_OverseaGlobal_TipDialog extends Dialog{
	
	private String mTipTitle;
	private String mTipNotice;
	private String mCancel;
	private String mConfirm;
	
	private Context mContext;
	
	private OnTipClickListener mOnTipClickListener;
	
	private TextView mTitleTextview;
	
	private TextView mNoticeTextview;

	private Button mCancelBtn;
	private Button mConfirmBtn;
	
	public SollaFen_OverseaGlobal_TipDialog(Context context, OnTipClickListener onTipClickListener) {
		
		// The style is looked up by name at runtime, so a missing "sollafen_dialog_style_notitle"
		// resource affects how the dialog is built.
		super(context, LTRhelperUtil.getStyleResIDByName(context, "sollafen_dialog_style_notitle"));
		
		mContext = context;
		
		mOnTipClickListener = onTipClickListener;
		
		mTipTitle = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_title");
		mTipNotice = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_notice");
		mCancel = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_cancel");
		mConfirm = LTRhelperUtil.getString(context, "lt_oversea_global_permission_tipdialog_confirm");
		
		this.setCanceledOnTouchOutside(false);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must contain views with the ids tiptitle, tipDialog_notice, tip_btn_cancel
		// and tip_btn_confirm. Otherwise findViewById returns null and the setText calls below
		// throw.
		this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_korsdk_tipdialog_layout"));
			
		mTitleTextview = (TextView)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tiptitle"));
		mNoticeTextview= (TextView)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tipDialog_notice"));
				
		mCancelBtn  = (Button)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tip_btn_cancel"));
		mConfirmBtn = (Button)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "tip_btn_confirm"));
			

		mTitleTextview.setText(mTipTitle);
		mNoticeTextview.setText(mTipNotice);
		
		mCancelBtn.setText(mCancel);
		mConfirmBtn.setText(mConfirm);
		
		mCancelBtn.setOnClickListener(mButtonClickListener);
		mConfirmBtn.setOnClickListener(mButtonClickListener);
	}

	/**
	 * Created with the dialog, before onCreate assigns the buttons. This works because onClick
	 * compares against the button fields only when a click arrives.
	 */
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Compares by reference, because one listener is shared by both buttons. A click from
			// any other view does nothing.
			if(v == mCancelBtn){
				
				// Dismisses before calling back, so a listener that opens another dialog does so
				// after this one is gone.
				dismiss();
				mOnTipClickListener.onClickCancel();// 取消
				
			} else if (v == mConfirmBtn) {
				dismiss();
				mOnTipClickListener.onClickConfirm();// 确定
			}
		}
	};
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		Logs.i("SollaFenSDKLog", "dispatchKeyEvent, KEYCODE == " + event.getKeyCode());
		// Returning true consumes the key, so these three keys never reach the default handling
		// that would cancel the dialog.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){  
			//什么都不做
			return true;
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_SEARCH){
			//什么都不做
			return true;
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_MENU){
			//什么都不做
			return true;
		}
		
		// Every other key goes through the normal Dialog dispatch.
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Receives the button choice once the dialog has been dismissed.
	 */
	public interface OnTipClickListener {
		void onClickConfirm();
		void onClickCancel();
	} 
}
