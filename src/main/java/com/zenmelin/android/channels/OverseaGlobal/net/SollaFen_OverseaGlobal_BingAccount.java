/*
 * Binds a third-party platform account to the signed-in user by posting a JSON request to the
 * user-centre URL, then updates the shared user info when the reply succeeds. start reads the URL
 * and session values from the SollaFenDataCollector singleton, builds the body with requestData
 * and passes it to startTask, and Response parses the reply and reports through
 * OnCompleteListener. mUserPlatformId carries the platform ID from start to Response, so a second
 * start before the reply arrives replaces the ID that Response stores.
 */
package com.zenmelin.android.channels.OverseaGlobal.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFen_OverseaGlobal_BingAccount extends LTNetBase{
	
	/**
	 * Callback for the bind result: success gets the current session ID and the raw reply, and
	 * failure gets a numeric code and a message or the raw reply.
	 */
	public interface OnCompleteListener {

		void onComplete_Success(String session, String result);
		void onComplete_Fail(int errorcode, String error);
	}
	
	private String errorCode;
	private String message;
	
	private LTTip mLTTip;
	
	protected OnCompleteListener mOnCompleteListener;
	private Context mContext;
	
	/**
	 * Leaves mContext and mOnCompleteListener null, so start and Response need an instance built
	 * with the two-argument constructor.
	 */
	protected SollaFen_OverseaGlobal_BingAccount(Context context) {
		super(context);
	}
	public SollaFen_OverseaGlobal_BingAccount(Context context, OnCompleteListener onCompleteListener){
		super(context);
		mContext = context;
		mOnCompleteListener = onCompleteListener;
	}
	
	private String mUserPlatformId;
	
	/**
	 * Reports failure through the listener without sending anything: code -2 when no user-centre
	 * URL is configured, and code 14 when requestData returns null.
	 */
	public void start(String userPlatformId, String userType, HashMap<String, String> joinParameters) {
		
		String url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
		
		// Stored before the URL check so that Response can write the same ID into the user info
		// once the bind succeeds.
		mUserPlatformId = userPlatformId;
		
		if (LTSDKUtils.isEmpty(url)) {
			String error = LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error");
			mOnCompleteListener.onComplete_Fail(-2, error);
			return;
		}
		
		
		String postParams = this.requestData(userPlatformId, userType, joinParameters);

		if (LTSDKUtils.isEmpty(postParams)) {
			String error = LTRhelperUtil.getString(mContext, "sollafen_tip_paramserror");
			mOnCompleteListener.onComplete_Fail(14, error);
			return;
		}

		startTask(url, postParams);
	}

	/**
	 * Builds the request body, with joinParameters nested under "sdkParams" and the current user
	 * ID sent as "originalUserId". It returns null if a JSONException is thrown, which start turns
	 * into error 14. A null map throws NullPointerException at the loop, and the JSONException
	 * catch does not handle that.
	 */
	private String requestData(String userPlatformId, String userType, HashMap<String, String> joinParameters) {

		String userinfo = null;

		try {
			JSONObject cjson_params = new JSONObject();
			JSONObject cjson_joinParameters = new JSONObject();
			cjson_params.put("service", "palm.platform.ucenter.BindThirdUserServer");
			cjson_params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
			cjson_params.put("userPlatformId", userPlatformId);
            for(String key : joinParameters.keySet()) {
                cjson_joinParameters.put(key, joinParameters.get(key));
            }
			cjson_params.put("sdkParams", cjson_joinParameters);
			cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
			cjson_params.put("userType", userType);
			cjson_params.put("originalUserId", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
			Logs.i("SollaFenSDKLog", " LoginCheck  cjson_params.toString() = " + cjson_params.toString());
			userinfo = cjson_params.toString();

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return userinfo;

	}
	
	@Override
	protected boolean Response(String data) {
		
		Logs.i("SollaFenSDKLog", "_BingAccount  data== " + data);
		
		// On an empty reply the message passed on is the field value, which is null until some
		// earlier reply on this instance has set errorDesc.
		if (LTSDKUtils.isEmpty(data)) {
			mOnCompleteListener.onComplete_Fail(-1, message);
			return false;
		}

		try {
			JSONObject reply = new JSONObject(data);
			String status = reply.getString("status");
			errorCode = reply.getString("errorCode");
			message = reply.getString("errorDesc");

			// Only a status of exactly "1" counts as success, and every other value takes the
			// failure branch.
			if ("1".equals(status)) {
				
				// 写入信息
				SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(reply);
				SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
				SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
				Logs.i("SollaFenSDKLog", " Response getUserInfo1 : " + SollaFenDataCollector.getInstance().getUserInfo().toString());
				
				
				// Set after praseToBaseInfo_Server, so these two values are kept whatever the
				// parse wrote to the same fields.
				SollaFenDataCollector.getInstance().getUserInfo().setUserPlatformID(mUserPlatformId);
				SollaFenDataCollector.getInstance().getUserInfo().setUserLoginType("thirdHiddenLogin");
				Logs.i("SollaFenSDKLog", " Response getUserInfo2 : " + SollaFenDataCollector.getInstance().getUserInfo().toString());

				mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), data);

			} else {
				
				// The server's errorCode must parse as an int. A non-numeric value such as "E01"
				// throws, and the catch below reports it as code 13.
				mOnCompleteListener.onComplete_Fail(Integer.parseInt(errorCode), data);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logs.i("SollaFenSDKLog", "BingAccount, e == " + e);
			mOnCompleteListener.onComplete_Fail(13, data);
		}

		// Returns true whenever a non-empty reply was handled, even if the listener was given a
		// failure.
		return true;
	}
}
