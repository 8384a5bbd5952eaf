/*
 * Fetches, caches and shows the login and activity notices, and runs the SDK-launched login notice
 * that sits in front of login or account switching. Each public show call goes through
 * startServiceConnection. It stores a pending open, then runs it at once when the notice URL is
 * already cached, or else asks SollaFenNativeNoticeNet for data. The network callback updates the
 * cached URLs and Exist/Non_Exist statuses and then runs the pending open. openNotice checks the
 * status and shows a SollaFenNativeNoticeView, which is given mSDKNoticeListener to log the close
 * and forward it to the game's listener or resume the login flow.
 */
package com.zenmelin.sdk.base.nativeNotice;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFenNativeNoticeManage {

	/**
	 * Notice page URLs from the last fetch that read them; a non-empty one lets
	 * startServiceConnection open the notice without going to the network.
	 */
	private String loginNoticePageUrl;
	private String activityNoticePageUrl;
	private String loginNoticePopupVersion;
	/**
	 * Popup rule from the server; it is 0 by default, and any value other than 1 makes
	 * isOpenLoginNotice return true.
	 */
	private int loginNoticePopupType = 0;
	private SollaFenNativeNoticeView mSollaFenNativeNoticeView;

	/**
	 * Unknown until a fetch succeeds, then Exist or Non_Exist; a failed fetch leaves the statuses
	 * as they were.
	 */
	public static final int Notice_Status_Unknown = 0;		//未知
	public static final int Notice_Status_Exist = 1;		//存在
	public static final int Notice_Status_Non_Exist = 2;	//不存在

	/**
	 * Values that ISPromptPostFlow is compared with when the SDK-launched notice (type 0) closes,
	 * to resume login or account switching.
	 */
	public static final int PromptPostFlow_Login = 1;
	public static final int PromptPostFlow_SwitchLogin = 2;
	public static boolean ISPromptstart = false;		
	public static int ISPromptPostFlow;

	private int loginNoticeStatus = Notice_Status_Unknown;		//登录公告状态
	private int activityNoticeStatus = Notice_Status_Unknown;	//游戏公告状态

	/**
	 * The open asked for last, run once (by the request itself, or by the fetch it started) and
	 * then dropped, so a later fetch opens no notice of an earlier request.
	 */
	private Runnable executeOnSuccess;

	private static SollaFenNativeNoticeManage instance;
	public static SollaFenNativeNoticeManage getInstance(){
		if (instance == null){
			synchronized (SollaFenNativeNoticeManage.class) {
				if (instance == null) {
					instance = new SollaFenNativeNoticeManage();
				}
			}
		}
		return instance;
	}

	/**
	 * Opens the SDK-launched login notice (type 0), whose close or skip continues the flow chosen
	 * by ISPromptPostFlow.
	 */
	public void showAutomaticNotice(){
		ISPromptstart = true;
		startServiceConnection(0);
		
	}

	public int getloginNoticePopupType(){
		return loginNoticePopupType;
	}
	public void setLoginNoticePopupType(int Type){
		loginNoticePopupType = Type;		
	}

	public String getLoginNoticePopupVersion(){
		return loginNoticePopupVersion;
	}
	public void setLoginNoticePopupVersion(String Version){		
		loginNoticePopupVersion = Version;
	}
	

	public void showNotice(){
		// Until data has been fetched the status is Unknown, so the data is fetched before the
		// notice is opened.
		if (loginNoticeStatus == Notice_Status_Non_Exist){
			if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
				SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKNoLoginNotice();//无登录公告
			}
			return;
		}
		// Unknown and Exist both go on; with Unknown, the open that follows the fetch still checks
		// the fetched status.
		startServiceConnection(1);
	}

	/**
	 * Same path as showNotice but for the activity notice, answering SollaFenSDKNoActivityNotice
	 * once a fetch has found none.
	 */
	public void showGameNotice(){
		if (activityNoticeStatus == Notice_Status_Non_Exist){
			if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
				SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKNoActivityNotice();//无游戏公告
			}
			return;
		}
		startServiceConnection(2);
	}

	// type: 0 = SDK popup login notice, 1 = login notice, 2 = activity notice
	private void startServiceConnection(final int type){
		// Run on both success and failure of the fetch.
		executeOnSuccess = new Runnable() {
			@Override
			public void run() {
				executeOnSuccess = null;
				openNotice(type);
			}
		};
		Logs.i("SollaFenSDKLog", "startServiceConnection type = "+type+" loginNoticePageUrl = "+loginNoticePageUrl);
		// Types 0 and 1 share the login URL, so a fetch for either fills it for the other. The
		// fetch is skipped whenever the URL is already cached, even when it came from an older
		// response.
		if (type == 1 || type == 0){
			if (!LTSDKUtils.isEmpty(loginNoticePageUrl)){

				executeOnSuccess.run();
			}else {
				getNoticeNetData("login");
			}
		}else{
			if (!LTSDKUtils.isEmpty(activityNoticePageUrl)){
				executeOnSuccess.run();
			}else {
				getNoticeNetData("activity");
			}
		}

	}

	/**
	 * Checks the status for the type before showing anything. Each failed check answers the game's
	 * listener or, for type 0, resumes the login flow, and then returns.
	 */
	private void openNotice(int type){
		Logs.i("SollaFenSDKLog", " SollaFenNativeNoticeManage openNotice type = "+type+" activityNoticeStatus = "+activityNoticeStatus+" loginNoticeStatus = "+loginNoticeStatus);
		if(type == 1){
			if (loginNoticeStatus != Notice_Status_Exist){//登录公告已关闭
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKNoLoginNotice();
				}
				return;
			}
		}else if(type == 2){
			if (activityNoticeStatus != Notice_Status_Exist){//游戏公告已关闭
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKNoActivityNotice();
				}
				return;
			}
		}else if(type == 0){
			//判断公告是否需要弹出
			if (loginNoticeStatus != Notice_Status_Exist){
				// Calling the close handler directly makes a skipped SDK notice behave as if it
				// had been shown and closed, so login or switching still goes on.
				mSDKNoticeListener.NoticeClose(type,"");
				return;
			}else {
				if (!isOpenLoginNotice()){
					mSDKNoticeListener.NoticeClose(type,"");
					return;
				}

			}
		}

		// Each open shows the loading indicator and builds a new view, replacing the one held in
		// mSollaFenNativeNoticeView.
		LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_loading"),false);
		mSollaFenNativeNoticeView = new SollaFenNativeNoticeView(SollaFenDataCollector.getInstance().getmActivity());
		Logs.i("SollaFenSDKLog", "openNotice type = "+type);
		if (type == 1){
			Logs.i("SollaFenSDKLog", "openNotice loginNoticePageUrl = "+loginNoticePageUrl);
			if (loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)){
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKLoginNoticeStart();
				}
				mSollaFenNativeNoticeView.show(type,loginNoticePageUrl,mSDKNoticeListener);
			}
		}else if (type == 0){
			Logs.i("SollaFenSDKLog", "openNotice loginNoticePageUrl = "+loginNoticePageUrl);
			if (loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)){
				mSollaFenNativeNoticeView.show(type,loginNoticePageUrl,mSDKNoticeListener);
				// Saving the shown version lets isOpenLoginNotice skip this same version next time
				// when popup type is 1.
				LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sp_loginNotice_version_Key", loginNoticePopupVersion);
			}
		}else {
			Logs.i("SollaFenSDKLog", "openNotice activityNoticePageUrl = "+activityNoticePageUrl);
			if (activityNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(activityNoticePageUrl)){
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKActivityNoticeStart();
				}
				mSollaFenNativeNoticeView.show(type,activityNoticePageUrl,mSDKNoticeListener);
			}
		}
	}

	/**
	 * 公告关闭事件监听
	 */
	private SollaFenNativeNoticeView.SDKNoticeListener mSDKNoticeListener = new SollaFenNativeNoticeView.SDKNoticeListener() {
		// Close handler given to every view. It logs event 4012 for all types, forwards type 1 and
		// 2 closes to the game's listener, and resumes login or switching for type 0.
		@Override
		public void NoticeClose(int Type,String data) {
			HashMap<String,Object> ParamsMap = new HashMap<>();
			SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).
					SollaFenSDKSendGameInfoLog("4012",
							"sdkclient_LOGIN_NOTICE_CLOSE",ParamsMap);
			if (Type == 1){
				Logs.i("SollaFenSDKLog", "游戏登录公告展示类型 用户主动触发 关闭");
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKLoginNoticeClose();
				}
			}else if(Type == 0){
				Logs.fi("SollaFenSDKLog", "游戏登录公告展示类型 SDK弹出 关闭 ActivateCodeSwitch = "+SollaFenDataCollector.getInstance().getNetInitData().getActivateCodeSwitch());
				// When ISPromptPostFlow holds neither constant, as with its default 0, the close
				// ends here with no login call.
				if (ISPromptPostFlow == PromptPostFlow_Login){
					LTAccountEntry.getInstance().LTAccountLogin();
				}else if (ISPromptPostFlow == PromptPostFlow_SwitchLogin){
					LTAccountEntry.getInstance().LTAccountSwitchAccount();
				}
			}
			else if (Type == 2){
				Logs.i("SollaFenSDKLog", "游戏公告展示类型. data = "+data);
				if (SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener() != null){
					SollaFenDataCollector.getInstance().getSollaFenSDKNoticeListener().SollaFenSDKActivityNoticeClose(data);
				}
			}
		}
	};

	
	/**
	 * Logs event 4010 and shows loading before the request; both network callbacks stop the
	 * loading and run any pending open.
	 */
	public void getNoticeNetData(String type){
		HashMap<String,Object> ParamsMap = new HashMap<>();
		SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).
				SollaFenSDKSendGameInfoLog("4010",
						"sdkclient_GETLOGIN_NOTICE_START",ParamsMap);
		LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_loading"),false);
		mSollaFenNativeNoticeNet.sendGetNotice(type);
	}

	//网络回调
	private SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback mSollaFenNativeNoticeNet_Net_callback = new SollaFenNativeNoticeNet.SollaFenNativeNoticeNet_Net_callback() {
		@Override
		public void Fail(int code, String strError) {
			LTLoading.stop_Loading();
			HashMap<String, Object> paramMap = new HashMap<>();
			paramMap.put("detail", "code:"+code+" Response:"+strError);
			SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).
					SollaFenSDKSendGameInfoLog("40081",
							"sdkclient_GETLOGIN_NOTICE_FAIL", paramMap);
			Logs.i("SollaFenSDKLog", "GetData mSollaFenNativeNoticeNet_Net_callback  Fail code = "+code);
			// Statuses stay as before, so on a first failed fetch they are still Unknown: types 1
			// and 2 then report no notice, and type 0 goes straight on to login.
			if (executeOnSuccess != null){
				executeOnSuccess.run();
			}
		}

		@Override
		public void Success(JSONObject data) {
			Logs.i("SollaFenSDKLog", "GetData mSollaFenNativeNoticeNet_Net_callback  Success data = "+data.toString());
			LTLoading.stop_Loading();
			HashMap<String, Object> paramMap = new HashMap<>();
			SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).
					SollaFenSDKSendGameInfoLog("4008",
							"sdkclient_GETLOGIN_NOTICE_SUCCES", paramMap);
			boolean loginBoolean = false;
			boolean activityBoolean = false;
			// Both kinds are read from every response, so a login fetch also refreshes the
			// activity status and URL.
			try {
				loginBoolean = data.getBoolean("loginNoticeStatus");
				activityBoolean = data.getBoolean("activityNoticeStatus");
				loginNoticePageUrl = data.getString("loginNoticePageUrl");
				activityNoticePageUrl = data.getString("activityNoticePageUrl");

				// loginNoticePopupType arrives as a string; an empty one keeps the current type.
				if (data.has("loginNoticePopupType")){
					if(!LTSDKUtils.isEmpty(data.getString("loginNoticePopupType"))){
						loginNoticePopupType = Integer.parseInt(data.getString("loginNoticePopupType"));
					}
				}
				if (data.has("loginNoticePopupVersion")){
					loginNoticePopupVersion = data.getString("loginNoticePopupVersion");
				}

			} catch (JSONException e) {
				// A missing key ends the reads at that point. Any flag not yet read stays false,
				// so its kind becomes Non_Exist below, and any URL not yet read keeps its old
				// value.
				e.printStackTrace();
			}
			//是否存在登录公告
			if (loginBoolean){
				loginNoticeStatus = Notice_Status_Exist;
			}else {
				loginNoticeStatus = Notice_Status_Non_Exist;
			}

			//是否存在游戏公告
			if (activityBoolean){
				activityNoticeStatus = Notice_Status_Exist;
			}else {
				activityNoticeStatus = Notice_Status_Non_Exist;
			}

			//公告信息维护
			if(LTSDKUtils.isEmpty(loginNoticePageUrl)){
				// An Exist flag with an empty URL is downgraded, since there is no page to show.
				loginNoticeStatus = Notice_Status_Non_Exist;
			}
			if(LTSDKUtils.isEmpty(activityNoticePageUrl)){
				activityNoticeStatus = Notice_Status_Non_Exist;
			}
			// The pending open runs only after both statuses are set, so openNotice sees this
			// response's values.
			if (executeOnSuccess != null){
				executeOnSuccess.run();
			}
			Logs.i("SollaFenSDKLog", "GetData mSollaFenNativeNoticeNet_Net_callback  Success loginNoticeStatus = "+loginNoticeStatus
					+" activityNoticeStatus ="+activityNoticeStatus+" loginNoticePageUrl = "+loginNoticePageUrl+" activityNoticePageUrl = "+activityNoticePageUrl
					+" loginNoticePopupType="+loginNoticePopupType+" loginNoticePopupVersion="+loginNoticePopupVersion);
		}
	};
	/**
	 * Instance fields initialize in textual order, so this must stay below the callback field or
	 * it would receive null; the activity is read once, when the singleton is created.
	 */
	private SollaFenNativeNoticeNet mSollaFenNativeNoticeNet = new SollaFenNativeNoticeNet(SollaFenDataCollector.getInstance().getmActivity(),mSollaFenNativeNoticeNet_Net_callback);
	
	public int getLoginNoticeStatus(){
		return loginNoticeStatus;
	}
	
	public int getctivityNoticeStatus(){
		return activityNoticeStatus;
	}

	// popup type 1 opens the notice only when its version differs from the last shown one
	public boolean isOpenLoginNotice(){
		// With popup type 1, a stored version "3" and a server version "3", the strings are equal
		// and the result is false, so the notice is skipped; a server version "4" gives true.
		// Nothing stored reads as "0". Any other popup type gives true.
		return loginNoticePopupType == 1?!((String)LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(),"sp_loginNotice_version_Key","0")).equals(loginNoticePopupVersion):true;

	}

}
