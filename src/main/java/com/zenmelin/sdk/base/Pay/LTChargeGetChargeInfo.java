/*
 * Builds and sends the billing-server requests for charge info, the prop list and gift exchange,
 * then hands the parsed reply to a GetChargeInfo_Listener. Each public start_ method stores the
 * listener and calls its start(). If the billing URL is empty it shows a toast, reports (-1, -2)
 * and sends nothing; otherwise it builds a JSON body with a ReqData_ builder and passes it to
 * startTask. Every builder joins an "options" object to the "common" header from ReqData_head,
 * which also records currentFlag. call encrypts the body, sends it and decrypts the reply.
 * Response parses that reply and sends it either to the listener or to a tip dialog.
 */
package com.zenmelin.sdk.base.Pay;

import android.content.Context;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTChargeGetChargeInfo extends LTNetBase{

	/**
	 * Callback pair: start() fires before any URL check or network work. GetChargeInfo_Res
	 * receives the status, the result code, the description and the reply's options object, or -1
	 * with -1 or -2 and null when nothing usable came back.
	 */
	public interface GetChargeInfo_Listener{

		public abstract void start();
		
		public abstract void GetChargeInfo_Res(int status,int result ,String desc,JSONObject option);
		
	};
	
	/**
	 * Billing endpoint built once in the constructor; each start_ method checks it for emptiness
	 * before sending.
	 */
	private String GetBilling_Url;
	
	private Context mContext;
	
	/**
	 * Kind of the last request built, written by ReqData_head; Response reads it to choose what
	 * confirming the tip dialog does.
	 */
	private int currentFlag;
	
	/**
	 * Request kind selectors; ReqData_head turns each one into its interfaceId string.
	 */
	private static final int net_flag_GiftExchange = 2;
	
	private static final int net_flag_getcharge = 0;
	
	private static final int net_flag_getproplist = 1;
	
	private LTPropInfo mPropInfo;
	
	private LTUserInfo mUserInfo;
	
	private LTRoleInfo mRoleInfo;
	
	private String Gameurl, ExtendParams;
	
	private GetChargeInfo_Listener mListener;
	
	/**
	 * User and role info are read once here, and every later request body takes its fields from
	 * these references.
	 */
	public LTChargeGetChargeInfo(Context context) {
		super(context);
		
		mContext = context;
		GetBilling_Url = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl() + "/gameClient/main.do";
		mUserInfo = SollaFenDataCollector.getInstance().getUserInfo();
		
		mRoleInfo = SollaFenDataCollector.getInstance().getRoleInfo();
	}
	
	/**
	 * The prop is looked up by id in the collector; for an unknown id mPropInfo is null, so
	 * ReqData_getChargeInfo returns null as the request data.
	 */
	public void start_getChargeInfo(String propid, String ExtendParams, String Gameurl, GetChargeInfo_Listener mListener) {
		mPropInfo = SollaFenDataCollector.getInstance().getLTPropInfo(propid);
		
		this.ExtendParams = ExtendParams;
		this.Gameurl = Gameurl;
		this.mListener = mListener;
		if (this.mListener != null)
			this.mListener.start();
		
		// With no billing URL: toast, report status -1 with result -2, and stop before any
		// request.
		if (LTSDKUtils.isEmpty(GetBilling_Url)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext,"sollafen_tip_payurlerror"), Toast.LENGTH_SHORT);
			this.mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_getChargeInfo(net_flag_getcharge));
	}
	
	/**
	 * Same flow as start_getChargeInfo, but the order details come from the arguments instead of
	 * the stored prop info; mPropInfo is still looked up, though the new builder does not read it.
	 */
	public void start_getChargeInfo_new(String propid, String propname, String propcount, String chargeCash, String currencyType, String ExtendParams, String Gameurl, String virtualCoinUnit, String virtualCoin, GetChargeInfo_Listener mListener, String Snid, String S2SUrl) {
		mPropInfo = SollaFenDataCollector.getInstance().getLTPropInfo(propid);
		
		this.ExtendParams = ExtendParams;
		this.Gameurl = Gameurl;
		this.mListener = mListener;
		if (this.mListener != null)
			this.mListener.start();
		
		if (LTSDKUtils.isEmpty(GetBilling_Url)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext,"sollafen_tip_payurlerror"), Toast.LENGTH_SHORT);
			this.mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		
		startTask(GetBilling_Url, ReqData_getChargeInfo_new(net_flag_getcharge, propid, propname, propcount, chargeCash, currencyType, virtualCoinUnit, virtualCoin, Snid, S2SUrl));
	}
	
	private String ReqData_getChargeInfo_new(int flag, String propid, String propname, String propcount, String chargeCash, String currencyType, String virtualCoinUnit, String virtualCoin, String Snid, String S2SUrl) {
		JSONObject jsReq = new JSONObject();
		JSONObject jsOptions = new JSONObject();
		try {
			// chargeCash and currencyType are put as given, and a null value leaves the key out of
			// the JSON object.
			jsOptions.put("chargeCash", chargeCash);
			jsOptions.put("currencyType", currencyType);
			jsOptions.put("propId", isStringNull(propid));
			// isStringNull_2 sends "-1" when the coin fields are null or empty.
			jsOptions.put("virtualCoinUnit", isStringNull_2(virtualCoinUnit));
			jsOptions.put("virtualCoin", isStringNull_2(virtualCoin));
			
			// A count other than "1" is prefixed to the name, e.g. count "3" and name "Gem" give
			// "3Gem"; count "1" keeps "Gem".
			if (!"1".equals(propcount))
				propname = propcount + propname;
			jsOptions.put("propName", isStringNull(propname));
			
			jsOptions.put("propCount", isStringNull(propcount));
			
			jsOptions.put("sdkVersion", isStringNull(SollaFenConstant.SDKVER));
			jsOptions.put("userId", isStringNull(mUserInfo.getUserID()));
			jsOptions.put("userIdV1", isStringNull(mUserInfo.getUserID_V1()));
			jsOptions.put("userIdV2", isStringNull(mUserInfo.getUserID_V2()));
			jsOptions.put("userVersion", isStringNull(SollaFenDataCollector.getInstance().getNetInitData().getUserVersion()));
			jsOptions.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			jsOptions.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			jsOptions.put("gameType", isStringNull("1"));
			jsOptions.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			jsOptions.put("gameClientVersion", isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
			jsOptions.put("extendParams", isStringNull(ExtendParams));
			jsOptions.put("deliverUrl", isStringNull(Gameurl));
			
			//渠道字段
			JSONObject jsChaParms = new JSONObject();
			jsChaParms.put("age", isStringNull(mUserInfo.getUserAge()));
			jsChaParms.put("isAdult", isStringNull(mUserInfo.getUserisAdult()));
			jsChaParms.put("identityId", isStringNull(mUserInfo.getIdentityId()));
			jsOptions.put("channelInfo", jsChaParms);
			
			// Both parts go through LTSDKUtils.StringTransformation and are joined with "|", e.g.
			// "snid|url".
			jsOptions.put("netGameExtendInfo", LTSDKUtils.StringTransformation(Snid) + "|" + LTSDKUtils.StringTransformation(S2SUrl));
			
			// Building the header here also sets currentFlag, so each request records its kind as
			// its body is built.
			jsReq.put("common", ReqData_head(flag));
			jsReq.put("options", jsOptions);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i("SollaFenSDKLog", "ReqData_getChargeInfo()");
		return jsReq.toString();
	}
	
	public void start_getPropList(GetChargeInfo_Listener mListener) {
		
		this.mListener = mListener;
		if (this.mListener != null)
			this.mListener.start();
		
		if (LTSDKUtils.isEmpty(GetBilling_Url)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext,"sollafen_tip_payurlerror"), Toast.LENGTH_SHORT);
			this.mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_getPropList(net_flag_getproplist));
	}
	
	private JSONObject ReqData_head(int flag) {
		// Stored for Response, which may run after this method returns.
		this.currentFlag = flag;
		JSONObject common = new JSONObject();
		try {
			JSONObject device = new JSONObject();
			// A flag matching none of the three constants would leave interfaceId out.
			switch (currentFlag) {
				case net_flag_GiftExchange: {
					common.put("interfaceId", "0008");
				}
					break;
				case net_flag_getcharge: {
					common.put("interfaceId", "0002");
				}
					break;
				case net_flag_getproplist: {
					common.put("interfaceId", "0001");
				}
					break;
				
			}
			
			common.put("tokenId", isStringNull(mUserInfo.getUserToken()));
			common.put("sessionId", isStringNull(SollaFenDataCollector.getInstance().getNetInitData().getSessionId()));
			common.put("serviceId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId()));
			common.put("channelId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getChannelId()));
			common.put("deviceGroupId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
			common.put("localeId", isStringNull(SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));
			device.put("mac", isStringNull(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
			// idfa and deviceUniqueId are always sent as empty strings.
			device.put("idfa", "");
			device.put("deviceUniqueId", "");
			device.put("phoneNum", isStringNull(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));
			common.put("device", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return common;
	}
	
	private String ReqData_getChargeInfo(int flag) {
		// An unknown prop yields null as the request data instead of a JSON string.
		if (mPropInfo == null)
			return null;
		JSONObject jsReq = new JSONObject();
		JSONObject jsOptions = new JSONObject();
		try {
			jsOptions.put("packId", isStringNull(mPropInfo.getPackId()));
			jsOptions.put("propId", isStringNull(mPropInfo.getPropId()));
			jsOptions.put("sdkVersion", isStringNull(SollaFenConstant.SDKVER));
			jsOptions.put("userId", isStringNull(mUserInfo.getUserID()));
			jsOptions.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			jsOptions.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			jsOptions.put("gameType", isStringNull("1"));
			jsOptions.put("gameServerName", isStringNull(mRoleInfo.getServername()));
			jsOptions.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			jsOptions.put("gameClientVersion", isStringNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
			jsOptions.put("extendParams", isStringNull(ExtendParams));
			jsOptions.put("deliverUrl", isStringNull(Gameurl));
			
			jsReq.put("common", ReqData_head(flag));
			jsReq.put("options", jsOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i("SollaFenSDKLog", "ReqData_getChargeInfo()");
		return jsReq.toString();
	}
	
	/**
	 * The prop list request carries only the common header and an empty options object.
	 */
	private String ReqData_getPropList(int flag) {
		
		JSONObject jsReq = new JSONObject();
		JSONObject jsOptions = new JSONObject();
		try {
			jsReq.put("common", ReqData_head(flag));
			jsReq.put("options", jsOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i("SollaFenSDKLog", "ReqData_getPropList()");
		return jsReq.toString();
	}
	
	public void start_GiftExchange(GetChargeInfo_Listener mListener, String gamecode, String deliverUrl, String extendParams) {
		
		this.mListener = mListener;
		if (this.mListener != null)
			this.mListener.start();
		
		if (LTSDKUtils.isEmpty(GetBilling_Url)) {
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext,"sollafen_tip_payurlerror"), Toast.LENGTH_SHORT);
			this.mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_GiftExchange(net_flag_GiftExchange, gamecode, deliverUrl, extendParams));
	}
	
	private String ReqData_GiftExchange(int flag, String gamecode, String deliverUrl, String extendParams) {
		JSONObject jsReq = new JSONObject();
		JSONObject jsOptions = new JSONObject();
		try {
			// gamecode is put as given, so a null code leaves the key out.
			jsOptions.put("gamecode", gamecode);
			jsOptions.put("userId", isStringNull(mUserInfo.getUserID()));
			jsOptions.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			jsOptions.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			jsOptions.put("roleLevel", isStringNull(mRoleInfo.getRolelevel()));
			jsOptions.put("roleVipLevel", isStringNull(mRoleInfo.getViplevel()));
			jsOptions.put("gameServerName", isStringNull(mRoleInfo.getServername()));
			jsOptions.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			jsOptions.put("deliverUrl", isStringNull(deliverUrl));
			jsOptions.put("extendParams", isStringNull(extendParams));
			jsReq.put("common", ReqData_head(flag));
			jsReq.put("options", jsOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i("SollaFenSDKLog", "ReqData_GiftExchange()");
		return jsReq.toString();
	}
	
	/**
	 * Overrides LTNetBase.call: encrypts the request string, sends it to the inherited Url, and
	 * returns the decrypted reply, or null when the reply is null or any step throws.
	 */
	@Override
	protected String call(String data) {
		
		String res = null;
		try {
			LTHttpGoHttp req = new LTHttpGoHttp(mContext);
			
			Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  data");
			// A new key is made for every request; the body is encrypted with it, and the key
			// itself is encrypted with the default key and sent as dk.
			String skey = LTSDKUtils.CreateSecretKey();
			String dataEn = LTSDKUtils.EncryptByDESFromStringKey(data, skey);
			String dk = LTSDKUtils.EncryptByDESFromdefKey(skey);
			Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  dataEn");
			res = req.Get_HttpString(Url, "jsonStr=" + dataEn + "&dk=" + dk, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
			// The reply is decrypted with the same per-request key that encrypted the body.
			if (res != null)
				res = LTSDKUtils.DecryptByDESFromStringKey(res, skey);
			
			Logs.i("SollaFenSDKLog", "GetData DecryptByDESFromStringKey  res = " + res);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return res;
	}
	
	/**
	 * Overrides LTNetBase.Response: a missing reply reports (-1, -1) and returns false; status 1
	 * with reset 26000 shows a tip dialog; any other reply goes to the listener.
	 */
	@Override
	protected boolean Response(String rsp) {
		JSONObject jsRes = null;
		int ret = -1, desret = -1;
		String desc = "";
		
		// The == "" check compares references, so only null or that same string instance take this
		// branch.
		if (rsp == null || rsp == "") {
			this.mListener.GetChargeInfo_Res(-1, -1, "", null);
			return false;
		}
		
		try {
			// "common" is read before "options"; if either is missing, the exception leaves ret,
			// desret and desc at -1, -1 and "", and the listener gets those values.
			JSONObject jsres = new JSONObject(rsp);
			JSONObject jsCommon = jsres.getJSONObject("common");
			jsRes = jsres.getJSONObject("options");
			ret = jsCommon.getInt("status");
			desret = jsCommon.getInt("reset");
			desc = jsCommon.getString("desc");
			// Status 1 with reset 26000 shows the server's desc in a dialog; the listener is not
			// called until the user confirms.
			if (ret == 1 && desret == 26000) {
				new LTTip(mContext, true, LTRhelperUtil.getString(mContext,"sollafen_tip_backgame"), "", desc, new LTTip.OnTipClickListener() {
					
					@Override
					public void onClickConfirm() {
						// For a charge request confirming reports payment failure -4 through
						// SollaFenUnionCallBack; for other kinds the listener gets (-1, -1).
						if (currentFlag == net_flag_getcharge)
							SollaFenUnionCallBack.PaymentFail(-4);
						else if (mListener != null)
							mListener.GetChargeInfo_Res(-1, -1, "", null);
					}
					
					@Override
					public void onClickCancel() {
						
					}
				}).show();
				return true;
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		if (mListener != null)
			mListener.GetChargeInfo_Res(ret, desret, desc, jsRes);
		
		return true;
	}
	
	/**
	 * Turns null into "" so that every such field is still sent as a key.
	 */
	private String isStringNull(String str) {
		if (str == null)
			return "";
		return str;
	}
	
	/**
	 * Returns the string when it is non-empty, otherwise "-1".
	 */
	private String isStringNull_2(String str) {
		if (!LTSDKUtils.isEmpty(str))
			return str;
		return "-1";
	}
}
