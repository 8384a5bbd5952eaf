/*
 * Fetches a WeChat H5 payment deep link in two HTTP steps on a background AsyncTask and reports
 * the outcome through Pay_WXpayH5_Net_callback. GetWeichatH5Deeplink checks the URL and starts
 * ExecuteTask. The task runs GetData off the main thread, then hands its result to Response in
 * onPostExecute. GetData loads the caller's page, posts its body with the order ID to the billing
 * server, and decrypts the reply. Both steps share the Url field.
 */
package com.zenmelin.sdk.base.Pay.Official;

import android.content.Context;
import android.os.AsyncTask;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class LTOfficialPayWXpayH5Net 
{
	protected ExecuteTask mTask;
	/**
	 * When set through setNetStop, onPostExecute returns before Response, so neither callback
	 * method is called for a finished request.
	 */
	protected boolean Net_stop = false;
	protected String Url;
	protected String message;	
	protected Context mContext;	
	protected Pay_WXpayH5_Net_callback mCallback;
	
	public interface  Pay_WXpayH5_Net_callback
	{
		public void Success(String data);
		public void Fail(int code,String message);
	}	
	
	public LTOfficialPayWXpayH5Net(Context mContext,Pay_WXpayH5_Net_callback mCallback){
		this.mCallback=mCallback;
		this.mContext = mContext;
	}	
	
	public void setNetStop(boolean _stop){
		Net_stop = _stop;
	}	
	
	/**
	 * Reports code 100 through the callback when Url is null or empty; callers must stop on false
	 * because no request has been made.
	 */
	protected boolean IsUrl(){
		if(Url == null || Url.length() == 0)
		{
			mCallback.Fail(100,LTRhelperUtil.getString(mContext, "sollafen_tip_payurlerror"));
			return false;
		}else{
			return true;
		}
	}	
		
	public void GetWeichatH5Deeplink(String url,String orderId,String Referer){
		Url = url;
		if(!IsUrl()){
			return;
		}
		
		Logs.i("SollaFenSDKLog", " GetWeichatH5Deeplink  Referer = " + Referer);
		mTask = new ExecuteTask();
		mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, orderId,Referer);
	}	
	
	private class ExecuteTask extends AsyncTask<String,Void,String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			return GetData(params[0],params[1]);
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// A cancelled task is treated as having no data, so Response reports failure code 106.
			if(isCancelled()){
				result = null;
			}
			
			if(Net_stop){
				return;
			}	
			
			Response(result);
		}
		
		@Override
		protected void onCancelled()
		{
			
		}
	}
	
	protected boolean Response(String data){
		
		Logs.i("SollaFenSDKLog", " Pay_WXpayH5_Net Response  data = " + data);
		
		// Any empty result, including null from a failed, cancelled or undecryptable request, maps
		// to code 106.
		if(data == null || data.length() <= 0){
			mCallback.Fail(106,LTRhelperUtil.getString(mContext, "sollafen_tip_prasecharginfoerror"));
			return false;
		}else{
			mCallback.Success(data);		
		}
		return true;
	}
	
	private String GetData(String orderId,String Referer){
		
		String data = null;
		String result = null;
		try {
			LTHttpGoHttp mLTGohttp = new LTHttpGoHttp(mContext);
			
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("Content-Type", "text/plain");
			String p_info_ua = SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_ua");

			if(! LTSDKUtils.isEmpty(p_info_ua)) {
				map.put("User-Agent", p_info_ua);
			}
			map.put("Referer", Referer);
			// First request: load the caller's URL with the device user agent, when known, and the
			// given Referer; the body becomes the param value below.
			data = mLTGohttp.Get_HttpString(Url, "", false, true, map, 0);
						
			// Url is reassigned here, so after this step the field holds the billing endpoint
			// rather than the caller's URL.
			Url = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl()+ "/ltbilling/weixinH5/getDeepLink.do";

			Logs.i("SollaFenSDKLog", " wechat this.Url = " + Url);

			JSONObject js = new JSONObject();
			js.put("orderId", orderId);
			// If the first request returned null, URLEncoder.encode throws, the catch below logs
			// it and GetData returns null.
			js.put("param", URLEncoder.encode(data, "UTF-8"));
			String req = js.toString();		
		
			data = mLTGohttp.Get_HttpString(Url, req , false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
			if(data != null){
				// Only the decrypted billing reply reaches Response; a null reply leaves result
				// null.
				result = LTSDKUtils.DecryptByDESFromKey(data);			
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
		
	}
}
