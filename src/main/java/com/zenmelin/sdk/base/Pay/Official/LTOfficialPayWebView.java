/*
 * Hosts the payment web page in a translucent full-screen dialog and bridges it to native payment
 * code. show_webview loads the page and registers three JavaScript handlers: one returns the
 * current order details, one starts a native payment, and one reports the page's payment result.
 * Pay decrypts the page's order data and picks a payment handler from its driver ID. It then calls
 * that handler directly or loads it by reflection. On failure it closes the dialog, shows a toast
 * and reports a failure code. The driver ID is kept so onActivityResultPay can route activity
 * results to the handler Pay created.
 */
package com.zenmelin.sdk.base.Pay.Official;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LTOfficialPayWebView extends LTJsWebviewBase 
{	
	
	/**
	 * Pay tests the driver ID against these with contains, in the order of its if-chain, so the
	 * first match decides the route.
	 */
	public static final String DRIVERID_ALIPAY_SDK = "2103910000140134";	// 支付宝sdk
	public static final String DRIVERID_SMS = "2104310001110000";			// sms 计费点
	public static final String DRIVERID_WXPAY = "2105440000140000";			// 微信SDK
	public static final String DRIVERID_WXPAY_H5 = "2105440001120000";		// 微信H5支付
	public static final String DRIVERID_QQPAY_H5 = "2105440003120000";		// QQ钱包 H5 支付
	public static final String DRIVERID_JDPAY = "2110980000120000";			// 京东支付
	public static final String DRIVERID_TWDGD = "2108680000140000";			// 台湾电信支付
	public static final String DRIVERID_UPAY = "2108820000140000";			// 银联支付
	public static final String DRIVERID_Google = "2103390000140123";			// google应用内购
	public static final String DRIVERID_NEWALIPAY_SDK = "2103910005140000";	// 支付宝新接口sdk

	
	private static final String Tag = "SollaFenSDKLog";
	/**
	 * Guards Pay: it is set before dispatch, so a second call while it is true returns at once
	 * with no callback or toast.
	 */
	private boolean IsCharging;
	private boolean IsThirdPay;
	private Context mContext;
	private LTOfficialPayWXpayH5 mLTOfficialPayWXpayH5;
	private LTOfficialPayQQPay mLTOfficialPayQQPay;
	
	/**
	 * Driver ID of the last parsed order; onActivityResultPay reads it to choose where to forward
	 * activity results.
	 */
	private String did;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Logs.i(Tag, "LTOfficialPayWebView is oncreate!!!");
       
    }
	
	protected LTOfficialPayWebView(Context context_) 
	{
		super(context_,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		mContext = context_;
		IsCharging = false;
		IsThirdPay = false;
	}	
	
	@Override
	public void show_webview(String url)
	{
		show_webview(url, null);
	}

	@Override
	public void show_webview(String url, JSONObject pararms)
	{
		// The bridge handlers are registered after the base show_webview call, each under the name
		// the page uses to invoke it.
		super.show_webview(url,pararms);

		invokeSdkGetOrderInfo();
		invokeSdkOpenNativePay();
		invokeSdkPayResult();
	}
	
	private void Pay(String jsondata){
		if(IsCharging)
		{
			Logs.i(Tag, "Charging.......return.......");
			return;
		}
		Logs.i(Tag, "Charging.......");
		IsCharging = true;
		boolean error = false;
		int code = 0;
		String message = LTRhelperUtil.getString(mContext, "sollafen_tip_gw_chargfail");

		// With null input, data stays empty, so the JSON parse below also throws and the catch
		// reports 106 again.
		String data = "";

		if(jsondata != null) {
			data = LTSDKUtils.DecryptByDESFromKey(jsondata);
		} else {
			code = 106;
			message = LTRhelperUtil.getString(mContext, "sollafen_tip_prasecharginfoerror");
			error = true;
		}

		try {
			// The decrypted text must be an object with a data object and a driverid string;
			// either missing throws JSONException and gives code 106.
			JSONObject jsonObject = new JSONObject(data);
			JSONObject itempObject = jsonObject.getJSONObject("data");
			did = jsonObject.getString("driverid");

			Logs.i(Tag, "Charging.......did  === "+did);

			if(itempObject != null && did != null) {
				Class clazz;
				Method method;
				String CLASSITEM = "";
				if (did.contains(DRIVERID_ALIPAY_SDK)) {        // 支付宝
					CLASSITEM = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayAlipaySDK";
				} else if (did.contains(DRIVERID_SMS)) {        // 短信
					// Drivers left with an empty class name fall through: nothing is dispatched
					// and no error is raised.
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_WXPAY)) {        // 微信SDK
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_JDPAY)) {        // 京东支付
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_TWDGD)) {        // 台湾电信支付
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_UPAY)) {        // 银联支付
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_Google)) {        // google应用内购
					CLASSITEM = "";
				} else if (did.contains(DRIVERID_WXPAY_H5)) {        // 微信H5支付
					// For WeChat H5, one channel ID uses a reflected class; every other channel
					// uses LTOfficialPayWXpayH5 directly and keeps it for onActivityResultPay.
					if(SollaFenDataCollector.getInstance().getSDKChannelsID().equals("10533")){
						CLASSITEM = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayWXpayH5Cloud";
					}else{
						mLTOfficialPayWXpayH5 = new LTOfficialPayWXpayH5();
						mLTOfficialPayWXpayH5.Pay(itempObject,this);
					}
				} else if (did.contains(DRIVERID_QQPAY_H5)) {        // QQ钱包 H5 支付
					mLTOfficialPayQQPay = new LTOfficialPayQQPay();
					mLTOfficialPayQQPay.Pay(itempObject,this);
				}else if(did.contains(DRIVERID_NEWALIPAY_SDK)){    // 支付宝新接口sdk
					CLASSITEM = "com.zenmelin.sdk.base.Pay.Official.chargtype.LTOfficialPayNewAlipaySDK";
				}
				// Reflected handlers need a no-argument constructor and a declared Pay(JSONObject,
				// LTOfficialPayWebView) method. A missing class or method maps to 107. Other
				// reflection failures map to -4 with the default charge-fail message.
				if(!LTSDKUtils.isEmpty(CLASSITEM)) {
					clazz = Class.forName(CLASSITEM);
					method = clazz.getDeclaredMethod("Pay", JSONObject.class, LTOfficialPayWebView.class);
					method.invoke(clazz.newInstance(), itempObject, this);
				}
				// Set whenever data and driverid are present, whether or not a handler actually
				// ran.
				IsThirdPay = true;
			}else{
				code = 106;
				message = LTRhelperUtil.getString(mContext, "sollafen_tip_prasecharginfoerror");
				error = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);

			code = 106;
			message = LTRhelperUtil.getString(mContext, "sollafen_tip_prasecharginfoerror");
			error = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);

			code = 107;
			message = LTRhelperUtil.getString(mContext, "sollafen_tip_gw_chargtype_disable");
			error = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);

			code = 107;
			message = LTRhelperUtil.getString(mContext, "sollafen_tip_gw_chargtype_disable");
			error = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
			code = -4;
			error = true;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
			code = -4;
			error = true;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
			code = -4;
			error = true;
		} catch (InstantiationException e) {
			e.printStackTrace();
			Logs.e(Tag, "LTOfficialPayWebView, Pay :: e == " + e);
			code = -4;
			error = true;
		}
		
		// Only error paths close the dialog here; on success the chosen handler carries the
		// payment on.
		if(error == true){
			this.closeDialog();
			LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
			SollaFenUnionCallBack.PaymentFail(code);
		}
	}
	
	/**
	 * Maps the page's payResult: "1" reports failure 103, "0" reports success, and anything else,
	 * including a missing field or unparsable data, calls PaymentOrderSuccess.
	 */
	private void SendResult(String data){
		Logs.i(Tag, "SendResult == " + data);


		JSONObject payInfo;
		String payResult = null;

		try {
			payInfo = new JSONObject(data);
			payResult = payInfo.getString("payResult");
		} catch (JSONException e) {
			e.printStackTrace();
			payResult = null;
		}

		if(payResult != null && payResult.equals("1")){
			SollaFenUnionCallBack.PaymentFail(103);
		}else if(payResult != null && payResult.equals("0")){
			SollaFenUnionCallBack.PaymentSuccess();
		}else{
			SollaFenUnionCallBack.PaymentOrderSuccess();
		}
	}

	public void invokeSdkOpenNativePay() {
		mWebView.registerHandler("invokeSdkOpenNativePay", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				String jsondata = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i(Tag, "invokeSdkOpenNativePayinvokeSdkOpenNativePay");
				Pay(jsondata);
				// The page gets an encoded true as soon as Pay returns, whatever the outcome of
				// Pay.
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}

	public void invokeSdkGetOrderInfo() {
		mWebView.registerHandler("invokeSdkGetOrderInfo", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Fields come from the collector's current charge info; if a put throws, the JSON
				// built so far is still returned to the page.
				JSONObject js = new JSONObject();
				try {
					js.put("orderId",SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
					js.put("goodsName",SollaFenDataCollector.getInstance().getChargeInfo().getPropName());
					js.put("cost", SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyPrice());
					js.put("goodsId", SollaFenDataCollector.getInstance().getChargeInfo().getPropId());
					js.put("currency", SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyType());
					js.put("propCount", SollaFenDataCollector.getInstance().getChargeInfo().getPropCount());

					Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo getCombinePrice == " + SollaFenDataCollector.getInstance().getChargeInfo().getCombinePrice());
					Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo PayOrder == " + js.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					Logs.i(Tag, "LTOfficialPayWebView, invokeSdkGetOrderInfo  :: e == " + e);

				}
				function.onCallBack(LTSDKUtils.WebViewDataEnCode(js.toString()));
			}
		});
	}

	public void invokeSdkPayResult() {
		mWebView.registerHandler("invokeSdkPayResult", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				String jsondata = LTSDKUtils.WebViewDataDeCode(data);
				Logs.i(Tag, "  invokeSdkPayResult  = " + jsondata);
				SendResult(jsondata);
				// As with the native pay handler, the page is answered with true whatever
				// SendResult reported.
				function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
			}
		});
	}	
	
	@Override
	public void closeDialog() 
	{
		super.closeDialog();
	}	
	
	@Override
	protected void closeBtnOnClick() 
	{
		super.closeBtnOnClick();
		// Closing the page with its button reports PaymentOrderSuccess rather than a failure code.
		SollaFenUnionCallBack.PaymentOrderSuccess();
	}			

	/**
	 * Forwards results only to the WeChat H5 or QQ wallet handler that Pay created for the current
	 * driver ID; JD pay and all other drivers receive nothing here.
	 */
	public void onActivityResultPay(int requestCode, int resultCode,Intent data){
		if(did != null && did.contains(DRIVERID_WXPAY_H5)){
			if(mLTOfficialPayWXpayH5 != null){
				mLTOfficialPayWXpayH5.onActivityResult(requestCode, resultCode, data);
			}
		}else if(did != null && did.contains(DRIVERID_QQPAY_H5)){
			if(mLTOfficialPayQQPay != null){
				mLTOfficialPayQQPay.onActivityResult(requestCode, resultCode, data);
			}
		}else if(did != null && did.contains(DRIVERID_JDPAY)) {
			
		}		
	}
	
}
