/*
 * Starts in-game payments and gift-code redemptions through one shared entry object. A payment
 * call runs guard checks in a fixed order (product fields, network, login, role info, role login
 * type, bind or identity requirement). A failed check ends the call and reports failure through
 * SollaFenUnionCallBack, either at once or when the user closes the dialog or bind page it opens.
 * When every check passes, LTChargeGetChargeInfo requests an order. The reply is parsed into an
 * LTChargeInfo stored on SollaFenDataCollector and then sent either to LTChannelsManage or to
 * LTOfficialPay with the channel data's driver_url. Gift-code redemption uses the same request
 * helper and hands packageId or an error to a caller-supplied listener.
 */
package com.zenmelin.sdk.base.Pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenGiftCodeListener;
import com.zenmelin.sdk.base.Listener.SollaFenGiftExchangeListener;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPay;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 内充值入口
 * 
 * 参数规则见  LTChargeInfo 类
 *
 */
public class LTPayEntry {

	/**
	 * Shared instance, created by the first getInstance call and kept for the life of the process.
	 */
	private static LTPayEntry instance = null;
	/**
	 * Context from the first getInstance call; contexts passed on later calls are ignored. It
	 * backs the toasts, dialogs, resource lookups and request helpers built here.
	 */
	private Context mContext = null;

	private String mRoleId = null;
	private String mRoleName = null;
	/**
	 * Server and level fields start with these defaults until SetRoleInfo replaces them.
	 */
	private String mServerId = "1";
	private String mServerName = "zone one";
	private String mRoleLv = "1";
	private String mRoleVipLv = "1";
	
	/**
	 * Static and public, so it can be set from outside; once LTYYBMNQForIOSPay sets it true, later
	 * checks return at once without reading preferences or the manifest.
	 */
	public static boolean isYYBMNQIOSPay = false;
	
	private LTPayEntry(Context context) {
		mContext = context;
	}
	
	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both passed the outer test from building two instances.
	 */
	public static LTPayEntry getInstance(Context context) {
        if (instance == null)
        {
            synchronized (LTPayEntry.class)
            {
                if (instance == null)
                {
                    instance = new LTPayEntry(context);
                }
            }
        }
        return instance;
    }
	
	/**
	 * 设置游戏角色信息
	 * 
	 * @param RoleId        角色ID
	 * @param RoleName      角色名称
	 * @param RoleLv        角色等级
	 * @param RoleVipLv     角色vip等级
	 * @param ServerId      充值游戏角色的 ServerId
	 * @param ServerName    充值游戏角色的服务器名称
	 */
	public void SetRoleInfo(String RoleId,String RoleName,String RoleLv,String RoleVipLv,String ServerId,String ServerName){
		// All six fields are overwritten as given, so passing null replaces a default with null.
		mRoleId = RoleId;
		mRoleName = RoleName;
		mRoleLv = RoleLv;
		mRoleVipLv = RoleVipLv;
		mServerId = ServerId;
		mServerName = ServerName;
	}
	
	/**
	 * SDK充值入口
	 * 
	 * @param pbid                 商品ID
	 * @param ChannelId            指定唤醒的支付渠道,(该参数为可选项, 传入则在此渠道上支付,否者进入核心SDK支付)
	 * @param currencyID           定义充值时的币种
	 * @param propName             商品名称
	 * @param propCount            商品单价(平台币)
	 * @param propDes              商品描述
	 * @param callBackInfo         回调信息,原样发给回调地址(建议: 回调地址、商品信息、回调信息)
	 * @param VirtualCoinUnit      自定义游戏专属货币
	 * @param VirtualCurrencyCount 自定义游戏专属货币与平台币(RMB等价)的兑换
	 * @param Notifyurl            兼容自有支付的回调地址( 方便兼容透传支付成功失败的数据)
	 * @param RoleLv               角色等级
	 * @param RoleVipLv            角色vip等级
	 */
	public void LTPayFormSdk(final String pbid,String ChannelId,String currencyID,
			                        String propName,String propCount,String propDes,
			                        String callBackInfo,String VirtualCoinUnit, String VirtualCurrencyCount,
			                        String Notifyurl,String RoleLv,String RoleVipLv) {
		Logs.i("SollaFenSDKLog", "LTPayFormSdk propName == "+propName+", propCount == "+propCount);
		
		// Clears any order from an earlier call, so a call that fails a check below leaves no
		// charge info behind.
		SollaFenDataCollector.getInstance().setChargeInfo(null);
		
		// This is the only failure that reports an empty pbid; later failures pass the product id
		// back to the caller.
		if(LTSDKUtils.isEmpty(pbid) || LTSDKUtils.isEmpty(propName)){
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_pbiderror"), Toast.LENGTH_SHORT);
			SollaFenUnionCallBack.PaymentFail(100, "","");
			return;
		}
		
		// 检测网络
		if(!LTPhoneState.getInstance().NetworkIsAvailable(mContext)){
			// Failure is not reported here; OpennetworkTip reports it when the user presses either
			// dialog button. Unlike the other early exits, this one also clears the execute-pay
			// flag.
			OpennetworkTip(pbid);
			SollaFenDataCollector.isIsExecutePay = false;
			return;
		}  
		
		if(!SollaFenDataCollector.getInstance().isLogin()){
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_useriderror"), Toast.LENGTH_SHORT);
			SollaFenUnionCallBack.PaymentFail(100, "",pbid);
			return;
		}
		
		// Role data comes from SollaFenDataCollector, not from the fields set by SetRoleInfo;
		// player id, role name and server id must all be non-empty.
		if(LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getRoleInfo().getPlayerid()) 
				|| LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()) 
				|| LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getRoleInfo().getServerid())){
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_setgameinfoerror"), Toast.LENGTH_SHORT);
			SollaFenUnionCallBack.PaymentFail(100, "",pbid);
			return;
		}
		
		// The role must have been reported with the login type before payment is allowed.
		if(SollaFenDataCollector.getInstance().getGameRoleLoginType() != SollaFenConstant.GAME_ROLE_TYPE_LOGIN ){
			LTToast.makeText(mContext, LTRhelperUtil.getString(mContext, "sollafen_tip_gameinfologin_noset"), Toast.LENGTH_SHORT);
			SollaFenUnionCallBack.PaymentFail(100, "",pbid);
			return;
		}
		
		// 检测是否需要绑定
		if((!LTAccount.checkUserType()
				&& SollaFenDataCollector.getInstance().getNetInitData().getForceTouristBindSwitch().equals("1") && SollaFenDataCollector.getInstance().getNetInitData().getSandBoxSwitch().equals("0"))
				||
				(LTAccount.checkUserType()
				    && SollaFenDataCollector.getInstance().getNetInitData().getPayIdentityAuth() == 1 &&  ("0".equals(SollaFenDataCollector.getInstance().getUserInfo().getUserIdentity()) || "-1".equals(SollaFenDataCollector.getInstance().getUserInfo().getUserIdentity())))
		    ){
			LTAccount.BindAccount_PAY(mContext, new LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback() {
				
				@Override
				public void Close_Webview() {
					SollaFenUnionCallBack.PaymentFail(100, "",pbid);
				}
			});
			return;
		}
		
		// An empty level argument falls back to the level stored on the collector's role info; the
		// VIP level below works the same way.
		if(LTSDKUtils.isEmpty(RoleLv)){
			RoleLv = SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv();
		}
		
		if(LTSDKUtils.isEmpty(RoleVipLv)){
			RoleVipLv = SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv();
		}
		
		LTChargeGetChargeInfo getinfo = new LTChargeGetChargeInfo(mContext);
		
		// Asynchronous request: start() shows a loading view that cannot be cancelled, and
		// GetChargeInfo_Res removes it before it looks at the result.
		getinfo.start_getChargeInfo_new(pbid, propName, propCount, ChannelId, 
				currencyID, Notifyurl, callBackInfo, VirtualCoinUnit,VirtualCurrencyCount,
				new LTChargeGetChargeInfo.GetChargeInfo_Listener() {
					
					@Override
					public void start() {
						LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), 
								LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_pay_prepareing"), false);
					}
					
					@Override
					public void GetChargeInfo_Res(int httpcode, int code, String des, JSONObject data) {
						LTLoading.stop_Loading();
						// Success needs both values: httpcode 0 and code 21000. Anything else goes
						// to the error branch, which passes the server code on.
						if(code == 21000 && httpcode == 0){
							
							// The parser only receives pbid, currency and the reply data, so the
							// caller's name, price, description and virtual-coin values are copied
							// onto the result afterwards.
							SollaFenDataCollector.getInstance().setChargeInfo(LTChargeInfo.praseToChargeInfo(pbid,currencyID,data));
							if(SollaFenDataCollector.getInstance().getChargeInfo() == null){
								Logs.i("SollaFenSDKLog", " 解析支付协议失败");
								LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_prasecharginfoerror"), Toast.LENGTH_SHORT);
								SollaFenUnionCallBack.PaymentFail(100, "", pbid);
								return;
							}else{
								
								SollaFenDataCollector.getInstance().getChargeInfo().setPropName(propName);
								SollaFenDataCollector.getInstance().getChargeInfo().setPropCount(propCount);
								SollaFenDataCollector.getInstance().getChargeInfo().setPropDes(propDes);
								SollaFenDataCollector.getInstance().getChargeInfo().setVirtualCoinUnit(VirtualCoinUnit);
								SollaFenDataCollector.getInstance().getChargeInfo().setVirtualCoin(VirtualCurrencyCount);
								
								// Charge type "1" goes to the channel manager. Because of
								// short-circuiting, LTYYBMNQForIOSPay runs only for other charge
								// types, and it can send those to the channel manager as well.
								if(SollaFenDataCollector.getInstance().getChargeInfo().getChargeType().equals("1") || LTYYBMNQForIOSPay()){// 核心支付
									// Pay is called only when the channel data parses; otherwise
									// the same parse-failure toast and callback are used.
									if (LTChannelsManage.getInstance().Analysis_ChargrInfo(SollaFenDataCollector.getInstance().getChargeInfo().getChannelData())) {
										LTChannelsManage.getInstance().Pay();
									} else {
										Logs.i("SollaFenSDKLog", " 解析支付协议失败");
										LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_prasecharginfoerror"), Toast.LENGTH_SHORT);
										SollaFenUnionCallBack.PaymentFail(100, "", pbid);
									}
									
									
								}else{// 官方支付

									try {
										// The official path needs a driver_url key in the channel
										// data. If it is missing, getString throws JSONException,
										// which is reported as a parse failure with code 100.
										JSONObject ChannelData_JSON = SollaFenDataCollector.getInstance().getChargeInfo().getChannelData();
										String driver_url = ChannelData_JSON.getString("driver_url");
										
										LTOfficialPay.getInstance().startPay(SollaFenDataCollector.getInstance().getmActivity(), driver_url);
										
									} catch (JSONException e) {
										e.printStackTrace();
										Logs.i("SollaFenSDKLog", " 解析支付协议失败");
										LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_prasecharginfoerror"), Toast.LENGTH_SHORT);
										SollaFenUnionCallBack.PaymentFail(100, "", pbid);
									}
								}
							}
						}else{
							Logs.i("SollaFenSDKLog", " 解析支付协议失败");
							// The toast adds the server code and description to the message, and
							// the callback receives that same code instead of 100.
							LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_prasecharginfoerror") + code+" "+des, Toast.LENGTH_SHORT);
							SollaFenUnionCallBack.PaymentFail(code, "", pbid);
						}
						
						// The execute-pay flag is cleared here after the dispatch and error
						// branches.
						SollaFenDataCollector.isIsExecutePay = false;
					}
				},RoleLv,RoleVipLv);
	}
	
	/**
	 * Checks run in this order: the cached static flag wins; a stored channel id of "2001" gives
	 * false; otherwise the manifest meta-data yybmnq_ios_pay_switch is read. Example: meta-data
	 * value 0 is stored as Integer 0, toString gives "0", so the method returns true and caches
	 * the flag; a value of 1 or a missing key gives false.
	 */
	private boolean LTYYBMNQForIOSPay(){
		Logs.i("SollaFenSDKLog", " 应用宝模拟器渠道单独处理");
		if(isYYBMNQIOSPay){
			return true;
		}
		// The preference default is an empty string, so a missing entry never equals "2001" and
		// falls through to the manifest check.
		if("2001".equals((String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "lt_yybmnq_channelid", ""))){
			return false;
		}else{
			
			ApplicationInfo info = null;
			try {
				// If the package lookup fails, info stays null and the switch is treated as off.
				info = SollaFenDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// 没有 meta-data 时按未开启处理
			Object value = (info == null || info.metaData == null) ? null : info.metaData.get("yybmnq_ios_pay_switch");
			
			if(value != null){
				String v = value.toString();
				if(LTSDKUtils.isEmpty(v)){
					return false;
				}else{
					if("0".equals(v)){
						Logs.i("SollaFenSDKLog", " 应用宝模拟器渠道IOS支付");
						isYYBMNQIOSPay = true;
						return true;
					}else{
						return false;
					}
				}
			}else{
				return false;
			}
		}
	}
	
	/**
	 * SDK礼品兑换码兑换入口
	 * @param giftCode 利品兑换码
	 * @param role_id 角色id
	 * @param extendParams 扩展参数,原样回传给监听
	 * @param listener 回调监听
	 */
	public void LTPayExchangeGiftCode(String giftCode,final String role_id,final String extendParams,final SollaFenGiftExchangeListener listener){
		// An empty code fails with 111 before any request is made, and the loading view is never
		// shown.
		if(LTSDKUtils.isEmpty(giftCode)){
			Logs.f("SollaFenSDKLog", " giftCode is null, 请输入正确的兑换码");
			listener.Fail(111);
			return;
		}
		
		LTChargeGetChargeInfo getinfo = new LTChargeGetChargeInfo(mContext);
	
		getinfo.start_GiftExchange(new LTChargeGetChargeInfo.GetChargeInfo_Listener() {
			
			@Override
			public void start() {
				LTLoading.show_Loading(mContext, 
						LTRhelperUtil.getString(mContext, "sollafen_tip_loading"), false);
			}
			
			@Override
			public void GetChargeInfo_Res(int httpcode, int code, String des, JSONObject data) {
				LTLoading.stop_Loading();
				Logs.fi("SollaFenSDKLog", "GetChargeInfo_Res  status:"+httpcode+" code:"+ code+" des:"+des);
				// Success needs httpcode 0 and code 21000 together; a reply without packageId
				// fails with 113, and any other reply passes the server code to Fail.
				if(code == 21000 && httpcode == 0){
					
					try {
						String packageId = data.getString("packageId");
						listener.Success(packageId, extendParams);
					} catch (JSONException e) {
						e.printStackTrace();
						listener.Fail(113);
					}
					
				}else{
					Logs.f("SollaFenSDKLog", " giftCode is null,code = "+code);
					listener.Fail(code);
				}
			}
		}, giftCode, role_id, extendParams);
		
	}
	
	/**
	 * SDK礼品兑换码兑换入口
	 * @param giftCode 利品兑换码
	 * @param role_id 角色id
	 * @param extendParams 扩展参数,原样回传给监听
	 * @param GiftCodelistener 回调监听
	 */
	public void LTPayExchangeGiftCode(String giftCode,final String role_id,final String extendParams,final SollaFenGiftCodeListener GiftCodelistener){
		// Same flow as the overload above, but this listener also receives a message. An empty
		// code gives 21230, a missing packageId gives 21205 (both with resource strings), and a
		// server failure passes its own code and description.
		if(LTSDKUtils.isEmpty(giftCode)){
			Logs.f("SollaFenSDKLog", " giftCode is null, 请输入正确的兑换码");
			GiftCodelistener.GiftCodeFail(21230, LTRhelperUtil.getString(mContext, "sollafen_libao_21230"));
			return;
		}
		
		LTChargeGetChargeInfo getinfo = new LTChargeGetChargeInfo(mContext);
		
		getinfo.start_GiftExchange(new LTChargeGetChargeInfo.GetChargeInfo_Listener() {
			
			@Override
			public void start() {
				LTLoading.show_Loading(mContext, 
						LTRhelperUtil.getString(mContext, "sollafen_tip_loading"), false);
			}
			
			@Override
			public void GetChargeInfo_Res(int httpcode, int code, String des, JSONObject data) {
				LTLoading.stop_Loading();
				if(code == 21000 && httpcode == 0){
					
					try {
						String packageId = data.getString("packageId");
						GiftCodelistener.GiftCodeSuccess(packageId, extendParams);
					} catch (JSONException e) {
						e.printStackTrace();
						GiftCodelistener.GiftCodeFail(21205, LTRhelperUtil.getString(mContext, "sollafen_libao_21205"));
					}
					
				}else{
					Logs.f("SollaFenSDKLog", " giftCode is null,code = "+code+" des: "+des);
					GiftCodelistener.GiftCodeFail(code,des);
				}
			}
		}, giftCode, role_id, extendParams);
	}
	
	/**
	 * 网络提示
	 */
	 private void OpennetworkTip(final String pbid){
			// Both buttons report failure code 100 before doing anything else, so the caller is
			// notified whichever one the user picks.
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("");
			builder.setMessage(LTRhelperUtil.getString(mContext, "sollafen_tip_opennetwork"));
			builder.setPositiveButton(LTRhelperUtil.getString(mContext, "sollafen_dialog_open"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SollaFenUnionCallBack.PaymentFail(100, "", pbid);
					// The settings screen is opened from the collector's activity rather than
					// mContext, with request code 0 and the new-task flag.
					Intent _Intent = new Intent("android.settings.WIRELESS_SETTINGS");
	                   _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	                SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(_Intent, 0);
				}
			});
			builder.setNegativeButton(LTRhelperUtil.getString(mContext, "sollafen_dialog_cancel"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SollaFenUnionCallBack.PaymentFail(100, "", pbid);
				}
			});
			
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Back, menu and search key presses are consumed. Together with
					// setCancelable(false), this leaves the two buttons as the way to close the
					// dialog, so the failure callback runs when it closes.
					if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
			    				|| keyCode == KeyEvent.KEYCODE_SEARCH){
			    			return true;
			    		}else{
			    			return false;
			    		}
				}
			});
			
			builder.setCancelable(false);
			builder.show();
	 }
}
