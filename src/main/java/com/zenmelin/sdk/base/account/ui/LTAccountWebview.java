/*
 * Registers JavaScript-bridge handlers on the inherited mWebView so that the account page can read
 * locally saved users, change them and start logins. Each handler decodes the page's data with
 * LTSDKUtils.WebViewDataDeCode, works on the user info held by the SollaFenDataCollector singleton
 * or on records in LTUserInfoDatabase, and replies through its CallBackFunction with a string
 * encoded by WebViewDataEnCode. The login handler builds three network helpers for each request
 * and points their result callbacks at that request's bridge callback. It then picks one helper
 * from the stored user's type and login type. Third-party login and bind requests go to
 * LTChannelsManage or LTLoginCheck, and the first string those listeners report is passed back to
 * the page.
 */
package com.zenmelin.sdk.base.account.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNet;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetCreateRandomDeviceId;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLogin;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.net.SollaFenLoginByAccessToken;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.share.LTLoginCheck;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号API
 */
@SuppressLint("NewApi")
public class LTAccountWebview extends LTJsWebviewBase {
	
	/**
	 * Each of these three fields is replaced on every invokeSdkUserLogin request that carries a
	 * user id, so a later request overwrites the helpers of an earlier one.
	 */
	protected SollaFenAccountNetLoginQuick mAccount_Net_Quick;
	protected SollaFenAccountNetLogin mAccount_Net_Login;
	protected SollaFenLoginByAccessToken mSollaFenLoginByAccessToken;
	
	/**
	 * Uses the platform's translucent, title-less fullscreen theme when no style is given, and
	 * sets no close callback.
	 */
	public LTAccountWebview(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	/**
	 * Passes the caller's style and the close callback straight to the base class.
	 */
	public LTAccountWebview(Context context, int defStyle,ZenmeLin_Webview_Base_Close_callback webcallback) {
		super(context, defStyle, webcallback);
	}

	/**
	 * Same translucent fullscreen theme as the one-argument constructor, but with a close callback
	 * attached.
	 */
	public LTAccountWebview(Context context,ZenmeLin_Webview_Base_Close_callback webcallback) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,webcallback);
	}

	/**
	 * Caller-chosen style and no close callback.
	 */
	public LTAccountWebview(Context context, int defStyle) {
		super(context, defStyle);
	}
	
	public void setWebview_Base_Close_callback(ZenmeLin_Webview_Base_Close_callback close_callback) {
		super.setWebview_Base_Close_callback(close_callback);
	}
	
	/**
	 * Shorthand for pages that need no extra JSON data: the data argument passed on is null.
	 */
	public void show_webview(String url) {

		show_webview(url, null);
		
	}

	
	/**
	 * The base class gets the url and data first, and only then are the thirteen handlers below
	 * registered on mWebView. Each later call to show_webview registers the whole set again under
	 * the same names.
	 */
	public void show_webview(String url,JSONObject data) {
		super.show_webview(url,data);
	    Logs.i("SollaFenSDKLog", "show_webview url = " + url);
		
	    invokeSdkGetFastLoginDeviceId();
	    invokeSdkGetLoginedUsers();
	    invokeSdkDelUser();
	    invokeSdkUserModifyNickNameNotify();
	    invokeSdkUserModifyPasswordNotify();
	    invokeSdkUserBindNotify();
	    invokeSdkUserUpgradeNotify();
	    invokeSdkUserLogin();
	    invokeSdkUserUnBindNotify();
		invokeSdkRegisterNotify();
		invokeSdkUnreadMessageStatus();
		invokeSdkThirdLogin();
		invokeSdkBindThirdUser();
	}

	/**
	 * Sets the float manager's feedback flag from the page's unread-message status and refreshes
	 * the float view, so the float view matches what the page reports.
	 */
	protected void invokeSdkUnreadMessageStatus() {
		Logs.i("SollaFenSDKLog", " invokeSdkUnreadMessageStatus");
		mWebView.registerHandler("invokeSdkUnreadMessageStatus", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				data = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i("SollaFenSDKLog", " invokeSdkUnreadMessageStatus "+" start "+"data =  "+data);
				try {
                    JSONObject data_json = new JSONObject(data);
                    // The value is discarded, but getString throws JSONException when messageType
                    // is absent, so a payload without that key takes the exception path and the
                    // flag stays as it was.
                    data_json.getString("messageType");
                    int status = data_json.getInt("status");
                    // Any positive status turns the flag on; for example status 3 gives true,
                    // while 0 or -1 gives false. refresh() runs in both branches, so the view is
                    // redrawn even when the flag did not change.
                    if (status > 0) {
                        SollaFenFloatManager.getInstance().mFeedBack = true;
                        SollaFenFloatManager.getInstance().refresh();
                    }else {
                    	SollaFenFloatManager.getInstance().mFeedBack = false;
                    	SollaFenFloatManager.getInstance().refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sent when the payload is not valid JSON or lacks messageType or an integer
                    // status.
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});	
	}
	
	/**
	 * Applies an account-upgrade message from the page. If userId matches the current user, the
	 * singleton is changed and saved. Otherwise the stored record with that id is loaded, changed
	 * and saved, and an id with no stored record is ignored. In both branches the user type
	 * becomes 0, so the next invokeSdkUserLogin for that id takes the credential or access-token
	 * path rather than the quick-login path.
	 */
	public void invokeSdkUserUpgradeNotify(){	
		mWebView.registerHandler("invokeSdkUserUpgradeNotify", new BridgeHandler() {
			
			@Override
			public void handler(String arg0, CallBackFunction function) {
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
				Logs.i("SollaFenSDKLog", " invokeSdkUserUpgradeNotify "+" start "+"arg0 =  "+arg0+" ,uid = "+SollaFenDataCollector.getInstance().getUserInfo().getUserID());
		
				try {
				    JSONObject data = new JSONObject(arg0);
				    Logs.i("SollaFenSDKLog", " invokeSdkUserUpgradeNotify "+" ,uid = "+data.getString("userId"));
					// The null check stops a missing current user id from matching; a payload
					// without userId throws here, is caught below, and nothing is changed.
					if (SollaFenDataCollector.getInstance().getUserInfo().getUserID()!=null&&SollaFenDataCollector.getInstance().getUserInfo().getUserID().equals(data.getString("userId"))) {
						
					// 当前的账号升级	
							//userName
			                if(data.has("userName")){
			                	String userName = data.getString("userName");
				                SollaFenDataCollector.getInstance().getUserInfo().setUserName(userName);
			                }
			                // An empty password in the payload leaves the stored password as it
			                // was. Only a non-empty value replaces it.
			                if(data.has("password")&& (!LTSDKUtils.isEmpty(data.getString("password")))){
				                SollaFenDataCollector.getInstance().getUserInfo().setUserPwd(data.getString("password"));
			                }
			                if(data.has("loginType")){
				                String loginType = data.getString("loginType");
				                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginType(loginType);
			                }
			                if(data.has("originalUserType")){
				                SollaFenDataCollector.getInstance().getUserInfo().setOriginalUserType(data.getString("originalUserType"));
			                }
			                if(data.has("currentUserType")){
				                SollaFenDataCollector.getInstance().getUserInfo().setCurrentUserType(data.getString("currentUserType"));
			                }
			                if(data.has("email")){
				                SollaFenDataCollector.getInstance().getUserInfo().setUserEmail(data.getString("email"));
			                }
		                    // A missing key and an explicit JSON null both reset the bound channel
		                    // list to an empty array. A message that omits bindChannelIds
		                    // therefore clears any earlier bindings instead of keeping them.
		                    if(data.has("bindChannelIds")){
		                		if(!data.isNull("bindChannelIds"))
		                		{
		                			JSONArray mbindChannel = data.getJSONArray("bindChannelIds");
		                			SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(mbindChannel);
		                		}else{
		                			JSONArray mbindChannel = new JSONArray();
		                			SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(mbindChannel);
		                		}
		                	}else{
		                		JSONArray mbindChannel = new JSONArray();
		                		SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(mbindChannel);
		                	}
								
	                         // Type 0 is the value invokeSdkUserLogin checks for its credential
	                         // and access-token branch. Saving right after keeps the database
	                         // record the same as the in-memory user.
	                         SollaFenDataCollector.getInstance().getUserInfo().setUserType(0);
				             LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),
									SollaFenDataCollector.getInstance().getUserInfo());
				             
						}else{// 非当前的账号升级
							// This branch handles an upgrade of a saved account that is not the
							// one currently logged in on the device.
							String userid = data.getString("userId");
							Logs.i("SollaFenSDKLog", " invokeSdkUserUpgradeNotify "+" ,uid = "+userid);
							if(userid != null){
								// Changes go to a copy loaded from the database, not to the
								// singleton, so the current session's user info is left untouched.
								LTUserInfo mUserInfo = LTUserInfoDatabase.getUserInfo_id(SollaFenDataCollector.getInstance().getmActivity(), userid);
								if(mUserInfo != null){
									//userName
					                if(data.has("userName")){
					                	String userName = data.getString("userName");
						                mUserInfo.setUserName(userName);
					                }
					                //password
					                if(data.has("password")&& (!LTSDKUtils.isEmpty(data.getString("password")))){
						                mUserInfo.setUserPwd(data.getString("password"));
					                }
					                if(data.has("loginType")){
						                mUserInfo.setUserLoginType(data.getString("loginType"));
					                }
					                if(data.has("originalUserType")){
						                mUserInfo.setOriginalUserType(data.getString("originalUserType"));
					                }
					                if(data.has("currentUserType")){
						                mUserInfo.setCurrentUserType(data.getString("currentUserType"));
					                }
					                if(data.has("email")){
						                mUserInfo.setUserEmail(data.getString("email"));
					                }
					                // Same rule as above: an absent or null bindChannelIds leaves
					                // this record with an empty list.
					                if(data.has("bindChannelIds")){
						                if(!data.isNull("bindChannelIds"))
						                {
						                	JSONArray mbindChannel = data.getJSONArray("bindChannelIds");
						                	mUserInfo.setUserBindPlatformId(mbindChannel);
						                }else{
						                	JSONArray mbindChannel = new JSONArray();
						                	mUserInfo.setUserBindPlatformId(mbindChannel);
						                }
					                }else{
					                	JSONArray mbindChannel = new JSONArray();
					                	mUserInfo.setUserBindPlatformId(mbindChannel);
					                }
					                // Called on this stored-record path only, after loginType and
					                // the other fields have been updated, so it works from the new
					                // values.
					                mUserInfo.setUserOtherLoginType();
					                mUserInfo.setUserType(0);
									LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(), mUserInfo);		
								}
							}

						}
			
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
				// The page is answered with true even when parsing failed or no record matched.
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});	
		
		}
	
	/**
	 * Records a phone and email binding for the current user only; messages for other ids are
	 * acknowledged but change nothing.
	 */
	public void invokeSdkUserBindNotify(){
		
		mWebView.registerHandler("invokeSdkUserBindNotify", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction function) {
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
				Logs.i("SollaFenSDKLog", " invokeSdkUserBindNotify "+" start ");
    
				try {
				    JSONObject data = new JSONObject(arg0);
					
					//当前设备登录的账号
					if (SollaFenDataCollector.getInstance().getUserInfo().getUserID()!=null&&SollaFenDataCollector.getInstance().getUserInfo().getUserID().equals(data.getString("userId"))) {
						
						// Both bindPhone and bindEmail are read with getString, so a payload
						// missing either one throws before the save and the database is not
						// updated.
						SollaFenDataCollector.getInstance().getUserInfo().setUserPhone(data.getString("bindPhone"));		
						SollaFenDataCollector.getInstance().getUserInfo().setUserEmail(data.getString("bindEmail"));
						LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),
								SollaFenDataCollector.getInstance().getUserInfo());
						
					}
			
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
				
				// Sent whether or not the binding was applied.
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
		
	}

	/**
	 * Stores a changed password for the current user only. Saved records of other accounts keep
	 * their old password until they are upgraded or logged in again.
	 */
	public void invokeSdkUserModifyPasswordNotify(){
		mWebView.registerHandler("invokeSdkUserModifyPasswordNotify", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction function) {
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
    
				try {
				    JSONObject data = new JSONObject(arg0);
					
					//当前设备登录的账号
					if (SollaFenDataCollector.getInstance().getUserInfo().getUserID()!=null&&SollaFenDataCollector.getInstance().getUserInfo().getUserID().equals(data.getString("userId"))) {
					
							SollaFenDataCollector.getInstance().getUserInfo().setUserPwd(data.getString("password"));							
							LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),
						    SollaFenDataCollector.getInstance().getUserInfo());
						
					}
			
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	/**
	 * Stores a changed nickname for the current user and saves it. Payloads for other ids are
	 * acknowledged with true and ignored.
	 */
	public void invokeSdkUserModifyNickNameNotify(){
		Logs.i("SollaFenSDKLog"," invokeSdkUserModifyNickNameNotify start");
		mWebView.registerHandler("invokeSdkUserModifyNickNameNotify", new BridgeHandler() {

			@Override
			public void handler(String arg0, CallBackFunction callBackFunction) {
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
    
				try {
					JSONObject jsonData = new JSONObject(arg0);            
                   
                    if (SollaFenDataCollector.getInstance().getUserInfo().getUserID()!=null&&SollaFenDataCollector.getInstance().getUserInfo().getUserID().equals(jsonData.getString("userId"))) {	
							SollaFenDataCollector.getInstance().getUserInfo().setUserNick(jsonData.getString("nickName"));
							LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),
							SollaFenDataCollector.getInstance().getUserInfo());							
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				Logs.i("SollaFenSDKLog"," invokeSdkUserModifyNickNameNotify end "+" onCallBack");
				callBackFunction.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));

				}
		});
	}
	
	/**
	 * Returns every saved user as a JSON array, each entry built by JSpraseToBaseInfo. The
	 * incoming data is ignored.
	 */
	public void invokeSdkGetLoginedUsers(){

		mWebView.registerHandler("invokeSdkGetLoginedUsers", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction echo) {
				// Requests from a page that isOwnPage rejects get no reply at all, so the page's
				// callback never fires.
				if (!isOwnPage(mWebView.getUrl())) return;
				//获取数据
	            List<LTUserInfo> user_info_list = LTUserInfoDatabase.getUserInfoList(SollaFenDataCollector.getInstance().getmActivity(),false,false);
	            JSONArray user_info_List_data = new JSONArray();
				// With no saved users the loop adds nothing and the page receives an encoded "[]".
				for (LTUserInfo mUserInfo : user_info_list) {
					user_info_List_data.put(JSpraseToBaseInfo(mUserInfo));
				}
	            
				Logs.i("SollaFenSDKLog", "invokeSdkGetLoginedUsers = "+user_info_List_data.toString());
	            echo.onCallBack(LTSDKUtils.WebViewDataEnCode(user_info_List_data.toString()));
			}
		});
	 
	}
	
	/**
	 * Gives the page the device id used for quick login. It reuses the stored random id when there
	 * is one; otherwise it asks the server for one, and the reply is sent only after that request
	 * finishes.
	 */
	public void invokeSdkGetFastLoginDeviceId(){

		Logs.i("SollaFenSDKLog", "invokeSdkGetFastLoginDeviceId registerHandler = ");
		 mWebView.registerHandler("invokeSdkGetFastLoginDeviceId", new BridgeHandler() {

			@Override
			public void handler(String url, final CallBackFunction function) {
				// As with the user list, a page that isOwnPage rejects gets no reply.
				if (!isOwnPage(mWebView.getUrl())) return;
				Logs.i("SollaFenSDKLog", "invokeSdkGetFastLoginDeviceId url = ");

				    String device_id = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(SollaFenDataCollector.getInstance().getmActivity());
					// Only an empty stored id starts the network request. A non-empty one is
					// returned at once in the else branch.
					if (LTSDKUtils.isEmpty(device_id)) {

						SollaFenAccountNetCreateRandomDeviceId mAccountNetCreateRandomDeviceId = new SollaFenAccountNetCreateRandomDeviceId(SollaFenDataCollector.getInstance().getmActivity(), new SollaFenAccountNet.Account_Net_callback() {
							
							@Override
							public void Success(String data, JSONObject error_data) {

								JSONObject user_info_List_data = new JSONObject();
					            try { 
					            	user_info_List_data.put("deviceId", data);
								} catch (JSONException e) {
									e.printStackTrace();
								}
					            // The reply has the form {"deviceId": data}, built from whatever
					            // string the create request returned.
					            function.onCallBack(LTSDKUtils.WebViewDataEnCode(user_info_List_data.toString()));
							}
							
							@Override
							public void Fail(int error, String error_data) {

								JSONObject user_info_List_data = new JSONObject();
					            try { 
					            	// On failure the page still gets a well-formed object, with
					            	// deviceId set to the empty string, so it can test for an
					            	// empty value instead of waiting forever.
					            	user_info_List_data.put("deviceId", "");
								} catch (JSONException e) {
									e.printStackTrace();
								}
					            function.onCallBack(LTSDKUtils.WebViewDataEnCode(user_info_List_data.toString()));	
							}
						});
						mAccountNetCreateRandomDeviceId.CreateRandomDeviceId();
				     }else {
				    	 JSONObject user_info_List_data = new JSONObject();
				            try { 
				            	user_info_List_data.put("deviceId", device_id);
							} catch (JSONException e) {
								e.printStackTrace();
							}
				            function.onCallBack(LTSDKUtils.WebViewDataEnCode(user_info_List_data.toString()));
					}

				  }
				 });
		
	}
	
    /**
     * Logs first, then leaves the actual closing to the base class.
     */
    @Override
	 public void closeDialog() {
    	Logs.i("SollaFenSDKLog", " LTAccountWebview "+" closeDialog ");
    	super.closeDialog();
	}
    
    /**
     * Calls the base closeDialog directly, so the closeDialog override above and any override in a
     * subclass are skipped on this path.
     */
    protected void close_LoginWeb() {
    	Logs.i("SollaFenSDKLog", " LTAccountWebview "+" close_LoginWeb ");
    	super.closeDialog();
	}
	
	/**
	 * Deletes the saved user whose userId the page sends.
	 */
	public void invokeSdkDelUser(){
		mWebView.registerHandler("invokeSdkDelUser", new BridgeHandler() {
			
			@Override
			public void handler(String arg0, CallBackFunction function) {
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
				Logs.i("SollaFenSDKLog", " invokeSdkDelUser "+" arg0= "+"  "+arg0);
				// An empty payload is answered with the plain string true, not passed through
				// WebViewDataEnCode like the other replies, and nothing is deleted.
				if (LTSDKUtils.isEmpty(arg0)) {
					function.onCallBack("true");
				} else {
				try {
					JSONObject userData;
					userData = new JSONObject(arg0);
					        Logs.i("SollaFenSDKLog", " userData =   "+userData.getString("userId"));
							// A payload without userId throws before the delete, and the page
							// still receives the encoded true below.
							LTUserInfoDatabase.deleteforid(SollaFenDataCollector.getInstance().getmActivity(), userData.getString("userId"));
				} catch (JSONException e) {
					e.printStackTrace();
					Logs.i("SollaFenSDKLog", " invokeSdkDelUser "+" e = "+"  "+e.toString());
				}				
					function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
				}
		  }
		});
	 } 
	
	 /**
	  * Clears the current user's phone or email binding when the page reports an unbinding. Any
	  * unBindType other than "phone" or "email" changes nothing.
	  */
	 protected void invokeSdkUserUnBindNotify() {

	        mWebView.registerHandler("invokeSdkUserUnBindNotify", new BridgeHandler() {

	  			@Override
	  			public void handler(String arg0,
	  					CallBackFunction function) {
		  			  arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
		  			  try {
				    	  JSONObject userData;
				    	  userData = new JSONObject(arg0);
				          String userId = userData.getString("userId");
				          String unBindType = userData.getString("unBindType");
					      // If the current user id is null, equals returns false and nothing is
					      // cleared.
					      if (userId.equals(SollaFenDataCollector
							.getInstance().getUserInfo().getUserID())) {
					          if("phone".equals(unBindType)){
					        	  SollaFenDataCollector
						          .getInstance().getUserInfo()
						          .setUserPhone("");
						          LTUserInfoDatabase.save(
								  SollaFenDataCollector.getInstance()
									 	.getmActivity(),
								  SollaFenDataCollector
										.getInstance()
										.getUserInfo());
					          }else if("email".equals(unBindType)){
					        	  SollaFenDataCollector
						          .getInstance().getUserInfo()
						          .setUserEmail("");
						          LTUserInfoDatabase.save(
								  SollaFenDataCollector.getInstance()
									 	.getmActivity(),
								  SollaFenDataCollector
										.getInstance()
										.getUserInfo());
					        	  
					          }
					     }
				         // This reply sits inside the try block, so it is sent only when the
				         // payload parses and has both userId and unBindType.
				         function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			         } catch (JSONException e) {
				          e.printStackTrace();
			          }
	  			}
	        });
	 }

	
	 /**
	  * Logs in again as a saved user chosen by userId. Every early exit replies
	  * {"status":"1","data":""}: an empty raw payload, a missing userId, or an id with no stored
	  * record. Otherwise it wires three network helpers to this request's callback and starts
	  * exactly one of them. Network failures reply with a nested error object, and completed
	  * responses reply through the Data_Response callbacks.
	  */
	 protected void invokeSdkUserLogin(){
		  mWebView.registerHandler("invokeSdkUserLogin", new BridgeHandler() {

			@Override
			public void handler(String arg0,CallBackFunction function) {

				// 空判断针对未解码的原始数据
				String rawData = arg0;
				arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
				
				Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" arg0 =   "+arg0);
				if (LTSDKUtils.isEmpty(rawData)) {
					JSONObject Json_error = new JSONObject();
			          try {
							Json_error.put("status","1");
							Json_error.put("data","");
							function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error.toString()));
				      } catch (JSONException e) {
						e.printStackTrace();
				   }
				} else {
					Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" arg0 111=   ");
					String userid  = null;
					// Any parse failure leaves userid null, which the isEmpty check below treats
					// the same as a missing id.
					try {
						JSONObject userData;		
						userData = new JSONObject(arg0);
						userid = userData.getString("userId");
					} catch (JSONException e) {
						e.printStackTrace();
						
					}catch (Exception e) {
						e.printStackTrace();
					}
					Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" userid 111=   "+userid);
					if(LTSDKUtils.isEmpty(userid)){
						JSONObject Json_error = new JSONObject();
				          try {
								Json_error.put("status","1");
								Json_error.put("data","");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error.toString()));
					      } catch (JSONException e) {
							e.printStackTrace();
					   }
					}else{				
						Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" SollaFenAccount_Net_Login 111=   ");
						// The Success callbacks of all three helpers only log. The page's answer
						// on success comes from the Data_Response callbacks registered further
						// down.
						mAccount_Net_Login = new SollaFenAccountNetLogin(SollaFenDataCollector.getInstance().getmActivity(), new SollaFenAccountNet.Account_Net_callback() {
					
						@Override
						public void Success(String data, JSONObject error_data) {

							Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" mAccount_Net_Login Success ");
						}
					
						@Override
						public void Fail(int error, String error_data) {
									
							Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" SollaFenAccount_Net_Login Fail"+" code = "+error+" msg = "+error_data);
							// Failure replies nest one object inside another, for example
							// {"status":"0","data":{"errorCode":401,"errorDesc":"msg","status":"0","data":{}}}.
							// The page gets the error code and text on the inner object.
							JSONObject Json_error_data = new JSONObject();
							JSONObject Json_error = new JSONObject();
					          try {
										Json_error.put("errorCode",error);
										Json_error.put("errorDesc",error_data);
										Json_error.put("status","0");
										Json_error.put("data",new JSONObject());
										Json_error_data.put("status","0");
			                            Json_error_data.put("data",Json_error);
			                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error_data.toString()));
						      } catch (JSONException e) {
								e.printStackTrace();
						   }
				          }
				      });
				
		        	 // This helper is used only for type 1 (quick-login) users, and it fails with
		        	 // the same nested error form as the other two.
		        	 mAccount_Net_Quick = new SollaFenAccountNetLoginQuick(SollaFenDataCollector.getInstance().getmActivity(), new SollaFenAccountNet.Account_Net_callback() {
						
						public void Success(String data, JSONObject error_data) {
										
							Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" mAccount_Net_Quick Success ");	
						}
						
						public void Fail(int error, String error_data) {
											
							Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" SollaFenAccount_Net_Quick Fail="+"   code == "+error+"  msg == "+error_data);
							JSONObject Json_error_data = new JSONObject();
						    JSONObject Json_error = new JSONObject();
					          try {
										Json_error.put("errorCode",error);
										Json_error.put("errorDesc",error_data);
										Json_error.put("status","0");
										Json_error.put("data",new JSONObject());
										Json_error_data.put("status","0");
			                            Json_error_data.put("data",Json_error);
			                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error_data.toString()));
						      } catch (JSONException e) {
								e.printStackTrace();
						   }	    
				          }
				      });
			
		        // This helper handles token logins. It is used for type 0 users with an
		        // access-token-style login type and for every type other than 0 or 1.
		        mSollaFenLoginByAccessToken = new SollaFenLoginByAccessToken(SollaFenDataCollector.getInstance().getmActivity(), new SollaFenAccountNet.Account_Net_callback() {
					
		        	@Override
					public void Fail(int error, String error_data) {
						
		        		Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" mSollaFenLoginByAccessToken Fail="+"   code == "+error+"  msg == "+error_data);
		        		JSONObject Json_error_data = new JSONObject();
					    JSONObject Json_error = new JSONObject();
				          try {
									Json_error.put("errorCode",error);
									Json_error.put("errorDesc",error_data);
									Json_error.put("status","0");
									Json_error.put("data",new JSONObject());
									Json_error_data.put("status","0");
		                            Json_error_data.put("data",Json_error);
		                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error_data.toString()));
					      } catch (JSONException e) {
							e.printStackTrace();
					   }	    
						
					}
					
					
					@Override
					public void Success(String data, JSONObject error_data) {
		
		        		Logs.i("SollaFenSDKLog", " invokeSdkUserLogin "+" mSollaFenLoginByAccessToken Success ");	
						
					}
		      });
		        
		        // An empty response string is reported as {"status":"1","data":""}. A non-empty
		        // string is wrapped as {"status":"0","data":<string>}. The two other Data_Response
		        // callbacks below apply the same rule.
		        mAccount_Net_Quick.setLoginNetCallback(new SollaFenAccountNetLoginQuick.Login_Quick_Net_callback() {
					
					@Override
					public void Data_Response(String errer_data) {
						 
						 JSONObject dataJson = new JSONObject();
				            try {
								if (LTSDKUtils.isEmpty(errer_data)) {
									dataJson.put("status","1");
									dataJson.put("data","");
									
								} else {
									dataJson.put("status","0");
									dataJson.put("data", errer_data);	
								}

								function.onCallBack(LTSDKUtils.WebViewDataEnCode(dataJson.toString()));	
								Logs.i("SollaFenSDKLog", " invokeSdkUserLogin t_Quick dataJson  =  "+dataJson.toString());
				            } catch (JSONException e) {
								e.printStackTrace();
							}	
					}
				});
		        
		        // All three response callbacks must be set before the login call below, because
		        // any of them may answer the page once the request completes.
		        mAccount_Net_Login.setLoginNetCallback(new SollaFenAccountNetLogin.Login_Net_callback() {
					
					@Override
					public void Data_Response(String errer_data) {
						JSONObject dataJson = new JSONObject(); 
				           try {
				        	   if (LTSDKUtils.isEmpty(errer_data)) {
				        		    dataJson.put("status","1");
									dataJson.put("data","");
				        	   }else {
				        		    dataJson.put("status","0");
					                dataJson.put("data", errer_data);		
				        	  }
				        	                        
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(dataJson.toString()));	
                            Logs.i("SollaFenSDKLog", " invokeSdkUserLogin dataJson  =  "+dataJson.toString());
					       } catch (JSONException e) {
						      e.printStackTrace();
					     }	
						
					}
				});
		        
		        mSollaFenLoginByAccessToken.setLoginByAccessCallback(new SollaFenLoginByAccessToken.SollaFenLoginByAccessToken_callback() {
					
					@Override
					public void Data_Response(String errer_data) {
						   JSONObject dataJson = new JSONObject(); 
				           try {
				        	   if (LTSDKUtils.isEmpty(errer_data)) {
				        		    dataJson.put("status","1");
									dataJson.put("data","");
				        	   }else {
				        		    dataJson.put("status","0");
					                dataJson.put("data", errer_data);		
				        	   }
				        	                         
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(dataJson.toString()));	
                            Logs.i("SollaFenSDKLog", " invokeSdkUserLogin mSollaFenLoginByAccessToken dataJson  =  "+dataJson.toString());
					       } catch (JSONException e) {
						      e.printStackTrace();
					     }	
					}
				});
		        
				  //取数据
				  LTUserInfo mUserInfo = LTUserInfoDatabase.getUserInfo_id(SollaFenDataCollector.getInstance().getmActivity(), userid);
				  Logs.i("SollaFenSDKLog", " invokeSdkUserLogin mUserInfo  =  "+mUserInfo);
				  if (mUserInfo==null) {
					  JSONObject Json_error = new JSONObject();
					   try {
							Json_error.put("status","1");
							Json_error.put("data","");
							function.onCallBack(LTSDKUtils.WebViewDataEnCode(Json_error.toString()));
				       } catch (JSONException e) {
						e.printStackTrace();
				     } 
				     return;
			     }	

				  // Type 1 users log in with the random device id stored on their record, the same
				  // kind of id invokeSdkGetFastLoginDeviceId hands to the page.
				  if (mUserInfo.getUserType()==1) {

					   mAccount_Net_Quick.Login_Quick(mUserInfo.getUserRandomDeviceId());
					  
				   }else if (mUserInfo.getUserType()==0) {// 普通账号自动登陆
					   
					    Logs.i("SollaFenSDKLog", "  mUserInfo = "+mUserInfo);
					    Logs.i("SollaFenSDKLog", "  mUserInfo.getCurrentUserType() = "+mUserInfo.getCurrentUserType()+" logintype = "+mUserInfo.getUserLoginType());	
					    // These prefixes are tested before the plain "phone" check, because
					    // "phoneVerifyCodeLogin" and "phoneVerifyCodeRegister" also start with
					    // "phone". Tested in the other order, they would be sent to the password
					    // login.
					    if (mUserInfo.getUserLoginType().startsWith("accessToken")||mUserInfo.getUserLoginType().startsWith("thirdHidden")|| mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeLogin")||mUserInfo.getUserLoginType().startsWith("phoneVerifyCodeRegister")){	
					    	
					    	Logs.fi("SollaFenSDKLog", "  SollaFenLoginByAccessToken mUserInfo thirdHidden getUserLoginToken LoginByAccessToken");
					    	Logs.i("SollaFenSDKLog", "  SollaFenLoginByAccessToken mUserInfo thirdHidden getUserLoginToken");
					    	mSollaFenLoginByAccessToken.LoginByAccessToken(mUserInfo.getUserLoginToken());	
					  
						}else if (mUserInfo.getUserLoginType().startsWith("phone")) {
							// For example, loginType "phoneLogin" matches here and logs in with
							// the stored phone number and password. "emailLogin" goes to the next
							// branch, and any other value logs in with the user name.
							mAccount_Net_Login.Login(mUserInfo.getUserPhone(), mUserInfo.getUserPwd(),true);
						}
						else if (mUserInfo.getUserLoginType().startsWith("email")) {
							mAccount_Net_Login.Login(mUserInfo.getUserEmail(), mUserInfo.getUserPwd(),true);
				        }else {
							mAccount_Net_Login.Login(mUserInfo.getUserName(), mUserInfo.getUserPwd(),true);
				        }
				
				   }else {// 第三方自动登陆
					    Logs.fi("SollaFenSDKLog", "  SollaFenLoginByAccessToken mUserInfo else getUserLoginToken LoginByAccessToken ");
				    	Logs.i("SollaFenSDKLog", "  SollaFenLoginByAccessToken mUserInfo else getUserLoginToken");
				    	mSollaFenLoginByAccessToken.LoginByAccessToken(mUserInfo.getUserLoginToken());
				
				     }   
				 }
				
               }
			}
	       });

	 }

	 /**
	  * Copies a register or login result from the page into the current user, sets the user type,
	  * saves the user and sends one statistics event. A missing loginType throws before anything
	  * is changed, and the page still receives true.
	  */
	 protected void invokeSdkRegisterNotify(){
		  
		   mWebView.registerHandler("invokeSdkRegisterNotify", new BridgeHandler() {

				@Override
				public void handler(String arg0, CallBackFunction function) {
					arg0 = LTSDKUtils.WebViewDataDeCode(arg0);
					Logs.i("SollaFenSDKLog", " invokeSdkRegisterNotify "+" arg0= "+"  "+arg0);
					try {
						JSONObject LTUserBaseInfo_info = new JSONObject(arg0);
						String loginType = LTUserBaseInfo_info.getString("loginType");
						SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Web(LTUserBaseInfo_info);			
						
						// The mapping feeds invokeSdkUserLogin. "speedy" becomes type 1 (quick
						// login); "common", "phone" and "email" become type 0 (credential or token
						// login); any other value becomes type 2 (token login).
						if(SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("speedy")){
							SollaFenDataCollector.getInstance().getUserInfo().setUserType(1);
						}else if(SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("common")
								|| SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("phone")
								|| SollaFenDataCollector.getInstance().getUserInfo().getCurrentUserType().equals("email")
								){
							SollaFenDataCollector.getInstance().getUserInfo().setUserType(0);
						}else{
							SollaFenDataCollector.getInstance().getUserInfo().setUserType(2);
						}

						String channelsID = SollaFenDataCollector.getInstance().getSDKChannelsID();
						if(! LTSDKUtils.isEmpty(channelsID)){
							// Only these three exact channel ids set the login flag to 1. Any
							// other non-empty id, or an empty one, leaves the flag as it was.
							if(channelsID.equals("10521") || channelsID.equals("10522") || channelsID.equals("10523")){
								SollaFenDataCollector.getInstance().getUserInfo().setUserLoginFlag(1);
							}
						}
						// The save happens before the statistics call, so the record is stored
						// even if sending the event fails.
						LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),
								SollaFenDataCollector.getInstance().getUserInfo());

						// The event is chosen by the suffix. For example "phoneVerifyCodeRegister"
						// ends with "Register" and sends a register event; "phoneLogin" or a value
						// ending in "accessToken" sends a login event; any other suffix sends
						// nothing.
						if (loginType.endsWith("Register")) {
							LTStatisticsEntry.getInstance().sendAccountRegister();
						}else if (loginType.endsWith("Login")||loginType.endsWith("accessToken")) {
							LTStatisticsEntry.getInstance().sendAccountLogin();
						}	

					} catch (org.json.JSONException e) {
						e.printStackTrace();
					}
					function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
					}
			});
		}
	 
	 /**
	  * Builds the JSON view of one user that the page receives, for example from
	  * invokeSdkGetLoginedUsers. Because org.json's put with a null value removes the key, a null
	  * getter result leaves that key out of the object.
	  */
	 public static JSONObject JSpraseToBaseInfo(LTUserInfo info) {
			
			JSONObject objec_base = new JSONObject();
			try {
				// info must not be null: toString is called on it before any field is read.
				Logs.i("SollaFenSDKLog", "JSpraseToBaseInfo_info:"+info.toString());
				objec_base.put("userId", info.getUserID());
				objec_base.put("userIdV1", info.getUserID_V1());
				objec_base.put("userIdV2", info.getUserID_V2());
				// Unlike the other fields, userVersion comes from the SDK's network init data, so
				// every user in a list gets the same value.
				objec_base.put("userVersion", SollaFenDataCollector.getInstance().getNetInitData().getUserVersion());
				objec_base.put("userName", info.getUserName());
				objec_base.put("userPlatformId", info.getUserPlatformID());
				objec_base.put("nickName", info.getUserNick());
				
				objec_base.put("loginType", info.getUserLoginType());
				objec_base.put("bindPhone", info.getUserPhone());
				// bindEmail and email both carry the same stored email address.
				objec_base.put("bindEmail", info.getUserEmail());
				objec_base.put("email", info.getUserEmail());
				objec_base.put("bindTokenId", info.getUserToken());
				objec_base.put("needBindPhone", info.getUserBindPhoneisNeed());
				objec_base.put("isLimit", info.getUserLoginIsLimit());
				objec_base.put("limitDesc", info.getUserLoginLimitDesc());
				objec_base.put("loginTime", info.getUserLoginTime());
				objec_base.put("deviceId", info.getUserRandomDeviceId());
				objec_base.put("returnJson",info.getUserReturnJson());
				// getNotNull is applied to these two type fields only, not to the other getter
				// results.
				objec_base.put("originalUserType",LTSDKUtils.getNotNull(info.getOriginalUserType()));
				objec_base.put("currentUserType",LTSDKUtils.getNotNull(info.getCurrentUserType()));
				objec_base.put("identityAuthStatus",info.getUserIdentity());
				objec_base.put("identityAuthIdNum",info.getUserIdentityIdNum());
				objec_base.put("identityAuthRealName",info.getUserIdentityRealName());
				objec_base.put("loginForceBindUIShowSwitch",info.getSpeedyLoginforceBindUIShowSwitch());
				objec_base.put("bindChannelIds",info.getUserBindPlatformId());
				// A stored third-party type string is passed through as it is. Only when it is
				// empty is a tag derived from the numeric other-login type.
				if(LTSDKUtils.isEmpty(info.getUserThirdType())){
					// Codes 1 to 7 map to the same tag strings that invokeSdkThirdLogin accepts.
					// For example, 4 gives "FBLogin"; any other code, including 0, gives an empty
					// string.
					if(info.getUserLoginOtherType()==3){
					    objec_base.put("thirdType", "GoogleLogin");
			    	}else if(info.getUserLoginOtherType()==4){
					    objec_base.put("thirdType", "FBLogin");
			    	}else if(info.getUserLoginOtherType()==5){
					    objec_base.put("thirdType", "appleLogin");
			    	}else if(info.getUserLoginOtherType()==6){
					    objec_base.put("thirdType", "TwitterLogin");
			    	}else if(info.getUserLoginOtherType()==1){
					    objec_base.put("thirdType", "QQ");
			    	}else if(info.getUserLoginOtherType()==2){
					    objec_base.put("thirdType", "Wechat");
			    	}else if(info.getUserLoginOtherType()==7){
					    objec_base.put("thirdType", "Weibo");
			    	}else{
						objec_base.put("thirdType", "");
					}
				}else{
					objec_base.put("thirdType", info.getUserThirdType());
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The object is returned even after a JSONException, and then holds only the keys
			// written before the failure.
			return objec_base;
		}

    /**
     * Starts a third-party login. The decoded payload is a bare tag string, not JSON, and is
     * compared exactly, including case.
     */
    protected void invokeSdkThirdLogin(){
	    mWebView.registerHandler("invokeSdkThirdLogin", new BridgeHandler() {
				@Override
				public void handler(String data, final CallBackFunction function) {
					data = LTSDKUtils.WebViewDataDeCode(data);
					Logs.i("SollaFenSDKLog", " invokeSdkThirdLogin"+"...data="+data);
					// The four overseas tags go to the channel manager with the same action name
					// as the tag, and its listener's first string becomes the reply.
					if("GoogleLogin".equals(data)){
						LTChannelsManage.getInstance().Channel_Extend("GoogleLogin",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE 调用谷歌登录");
								// data[0] is read without a length check, so the listener must
								// report at least one string.
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("FBLogin".equals(data)){
						LTChannelsManage.getInstance().Channel_Extend("FBLogin",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK 调用FB登录");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("appleLogin".equals(data)){
						LTChannelsManage.getInstance().Channel_Extend("appleLogin",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign 调用苹果登录");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("TwitterLogin".equals(data)){
						LTChannelsManage.getInstance().Channel_Extend("TwitterLogin",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_TwitterSign 调用twitter登录");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("QQ".equals(data)){
						// These three tags go to LTLoginCheck with a numeric code each instead of
						// a channel action name, and the reply is built from data[0] in the same
						// way.
						Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_QQ");
						LTLoginCheck.getInstance().ThirdLogin(1001, new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_QQ"+"...extendListener..."+data[0]);
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("Wechat".equals(data)){
						Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_WECHAT");
						LTLoginCheck.getInstance().ThirdLogin(1002, new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_WECHAT"+"...extendListener..."+data[0]);
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("Weibo".equals(data)){
						Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_WEIBO");
						LTLoginCheck.getInstance().ThirdLogin(1003, new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_THIRD_LOGIN_WEIBO"+"...extendListener..."+data[0]);
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else {
						// Any tag not listed above, including an empty payload, is answered with
						// false and starts no login.
						function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
					}	
				}
			});
		}
		
    /**
     * Binds a third-party account to the user. The payload is JSON whose type uses the same tags
     * as invokeSdkThirdLogin, and each tag is sent to the channel manager as a matching bind
     * action.
     */
    public void invokeSdkBindThirdUser(){
		mWebView.registerHandler("invokeSdkBindThirdUser", new BridgeHandler() {
				
				@Override
				public void handler(String data, final CallBackFunction function) {
					data = LTSDKUtils.WebViewDataDeCode(data);
					Logs.i("SollaFenSDKLog", " invokeSdkBindThirdUser data："+data);
					// If parsing fails before type is read, type stays empty, which falls through
					// to the false reply.
					String type="";
					try {
						JSONObject jsb = new JSONObject(data);
						type = jsb.getString("type");
						jsb.getString("userId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The login tag is turned into a bind action name. For example "GoogleLogin"
					// becomes "GoogleBind" and "FBLogin" becomes "FBBind".
					if("GoogleLogin".equals(type)){
						LTChannelsManage.getInstance().Channel_Extend("GoogleBind",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_BIND_GOOGLE 调用谷歌绑定");
								// As with logins, the listener's first string is passed back to
								// the page unchanged except for encoding.
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("FBLogin".equals(type)){
						LTChannelsManage.getInstance().Channel_Extend("FBBind",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_BIND_FACEBOOK 调用FB绑定");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("appleLogin".equals(type)){
						LTChannelsManage.getInstance().Channel_Extend("appleBind",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_BIND_AppleSign 调用苹果绑定");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else if("TwitterLogin".equals(type)){
						LTChannelsManage.getInstance().Channel_Extend("TwitterBind",null,new SollaFenExtendListener() {
							
							@Override
							public void extendListener(String state, String... data) {
								Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_BIND_TwitterSign 调用twitter绑定");
								function.onCallBack(LTSDKUtils.WebViewDataEnCode(data[0]));
							}
						});
					}else{
						function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
					}	
				}
			});
		}
}
