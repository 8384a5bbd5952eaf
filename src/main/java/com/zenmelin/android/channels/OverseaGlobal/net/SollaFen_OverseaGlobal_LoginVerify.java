/*
 * Handles the login-verify reply on top of SollaFenLoginVerify, which builds and sends the
 * request. A reply with status "1" and limit.isLimit "1" shows a one-button LTTip whose confirm
 * ends the login as a failure. Any other successful reply stores the user info and then either
 * opens the CDK web view or reports success.
 */
package com.zenmelin.android.channels.OverseaGlobal.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles the login-verify reply. It shows a limit dialog, opens the CDK web view, or reports
 * success or failure, and clears SollaFenDataCollector.isExecuteLogin on every path that finishes
 * the login.
 */
public class SollaFen_OverseaGlobal_LoginVerify extends SollaFenLoginVerify{
	
	private String errorCode;
	private String message;
	
	private LTTip mLTTip;
	
	private Context mContext;

	public SollaFen_OverseaGlobal_LoginVerify(Context context, String userID, OnCompleteListener onCompleteListener) {
		super(context, userID, onCompleteListener);
		mContext = context;
	}
	
	/** 开始请求 */
	@Override
	public void start(HashMap<String, String> joinParameters) {
		super.start(joinParameters);
	}
	
	/** 返回结果 */
	@Override
	protected boolean Response(String response) {
		
		Logs.i("SollaFenSDKLog", "LoginCheckResult  data== " + response);
		
		// Default message, used only when the reply is empty, because any parsed reply overwrites
		// it with errorDesc.
		message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");

		if (LTSDKUtils.isEmpty(response)) {
			mOnCompleteListener.onComplete_Fail(-1, message);
			SollaFenDataCollector.isExecuteLogin = false;
			return false;
		}

		try {
			JSONObject reply = new JSONObject(response);
			String status = reply.getString("status");
			errorCode = reply.getString("errorCode");
			message = reply.getString("errorDesc");

			if ("1".equals(status)) {
				
				JSONObject data = reply.getJSONObject("data");

				// getJSONObject throws if "data" or "limit" is missing, so a success status
				// without them ends in the catch with code 13.
				JSONObject limitObj = data.getJSONObject("limit");
				
				String isLimit = limitObj.getString("isLimit");
				String limitDesc = limitObj.getString("limitDesc");
				
				if("1".equals(isLimit) ){
					
					mLTTip = new LTTip(mContext, true, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), null, limitDesc, new LTTip.OnTipClickListener() {
						
						@Override
						public void onClickConfirm() {
							// Closing the dialog and clearing isExecuteLogin happen only here. The
							// cancel handler is empty, and the early return below skips the reset
							// at the end of the method.
							mLTTip.cancel();
							
							SollaFenDataCollector.isExecuteLogin = false;
							
							mOnCompleteListener.onComplete_Fail(13, response);
						}
						
						@Override
						public void onClickCancel() {
						}
					});
					mLTTip.show();
					
					// Returns before the listener is called, so the login stays in progress until
					// the user confirms the dialog.
					return false;

				}else{
					// 写入信息
					SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(reply);
					SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
					
					//暂时补充用户信息;(补充空的用户名)
					data.put("userName", "");
					
					// A limit state of 3 opens the CDK prompt page instead of calling the
					// listener, so onComplete_Success is not called on this path.
					if(SollaFenDataCollector.getInstance().getUserInfo().getUserLoginIsLimit()==3){//存在未登录完成的cdk认证状态
						LTAccountLoginWebview.getInstance(mContext).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
					}else{
						mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), response);
					}
				}
			} else {
				// Any status other than "1" is reported as code 13 with the raw reply, and the
				// server's errorCode is not passed on.
				mOnCompleteListener.onComplete_Fail(13, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog", "LoginCheckResult, e == " + e);
			mOnCompleteListener.onComplete_Fail(13, response);
		}
		
		// Reached after success, after the CDK web view is opened, after a failure status and
		// after a parse exception, but not on the limit-dialog path.
		SollaFenDataCollector.isExecuteLogin = false;
		return true;
	}

	private String isStringNull(String string) {
		if (string == null) {
			string = "";
		}
		return string;
	}
}
