/*
 * Drives a WeChat H5 payment from the official pay web view. Pay takes a ready deeplink from the
 * channel data, or else asks LTOfficialPayWXpayH5Net to turn mweb_url and Referer into one; that
 * request's callback posts message 0 so payWechat opens the link with startActivityForResult. When
 * the activity returns, onActivityResult waits, shows a querying spinner and runs QuerySSID on a
 * worker thread to ask the billing server whether the order was paid. mHandler then turns the
 * answer into success, failure or a retry prompt. isActivityResult and deeplink are shared by
 * these steps, and the flag is cleared on failure paths so a later result does not start a query.
 */
package com.zenmelin.sdk.base.Pay.Official;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTOfficialPayWXpayH5 {
    /**
     * Rebuilt on every Pay with mPay_WXpayH5_Net_callback, whose results feed deeplink and
     * mHandler.
     */
    private LTOfficialPayWXpayH5Net mLTOfficialPayWXpayH5Net;
    /**
     * Filled either from the channel data's deeplink key or from the deepLink field of the net
     * callback's reply. payWechat reads it.
     */
    private String deeplink;
    private Boolean  isActivityResult=true;//在返回之后，是否继续进行查询
    /**
     * Must be set before closeDialog, which calls it without a null check.
     */
    public LTOfficialPayWebView mLTOfficialPayWebView;

    /**
     * 功能描述:开始进行支付操作
     */
    public void Pay(JSONObject channelData,LTOfficialPayWebView webView) {
        mLTOfficialPayWebView = webView;
        // Re-armed on each Pay so that a failure in an earlier attempt does not block querying for
        // this one.
        isActivityResult = true;
        Logs.i("SollaFenSDKLog", " LTOfficialPayWXpayH5 Pay data =  " + channelData);
        SollaFenDataCollector.getInstance().getChargeInfo().setChannelData(channelData);
        mLTOfficialPayWXpayH5Net = null;
        mLTOfficialPayWXpayH5Net = new LTOfficialPayWXpayH5Net(SollaFenDataCollector.getInstance().getmActivity(), mPay_WXpayH5_Net_callback);
        try {
            if (SollaFenDataCollector.getInstance().getChargeInfo().getChannelData().has("deeplink"))
                deeplink = SollaFenDataCollector.getInstance().getChargeInfo().getChannelData().getString("deeplink");
            if(!LTSDKUtils.isEmpty(deeplink)){
                Logs.i("SollaFenSDKLog", " LTOfficialPayWXpayH5 Pay data payWechat ");
                payWechat();
            }else{
                // getString throws when mweb_url or Referer is absent, which lands in the catch
                // and fails with -4. Values that are present but empty reach the else branch and
                // message 2 instead.
                String mweb_url = SollaFenDataCollector.getInstance().getChargeInfo().getChannelData().getString("mweb_url");
                String Referer = SollaFenDataCollector.getInstance().getChargeInfo().getChannelData().getString("Referer");
                if (!LTSDKUtils.isEmpty(mweb_url)&&!LTSDKUtils.isEmpty(Referer)) {
                    // The spinner stays up across the deeplink request and the WeChat launch;
                    // onActivityResult or message 3 stops it.
                    LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_pay_prepareing"), false);
                    mLTOfficialPayWXpayH5Net.GetWeichatH5Deeplink(mweb_url,SollaFenDataCollector.getInstance().getChargeInfo().getOrderId(),Referer);
                } else {
                    isActivityResult = false;
                    mHandler.sendEmptyMessage(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("SollaFenSDKLog", "Analysis_ChargrInfo, e == " + e);
            LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_prasecharginfoerror"), Toast.LENGTH_SHORT);
            isActivityResult = false;
            // Unlike the other failure paths here, this one also passes an empty string and the
            // prop id from charge info.
            SollaFenUnionCallBack.PaymentFail(-4,"",SollaFenDataCollector.getInstance().getChargeInfo().getPropId());
        }
        // Runs whether or not the launch or the deeplink request has finished, so the web view
        // dialog closes as soon as Pay returns.
        closeDialog();
    }

    /**
     * Receives the results of the mweb_url to deeplink request. Both outcomes go through mHandler,
     * so payWechat and the failure callback run on the handler's thread.
     */
    public LTOfficialPayWXpayH5Net.Pay_WXpayH5_Net_callback mPay_WXpayH5_Net_callback = new LTOfficialPayWXpayH5Net.Pay_WXpayH5_Net_callback() {

        @Override
        public void Success(String obj) {
            try {
                JSONObject result= new JSONObject(obj);
                // The reply key is deepLink with a capital L, unlike the channel data's deeplink.
                // If it is absent, the current deeplink value is kept and payWechat checks it.
                if(result.has("deepLink"))deeplink=result.getString("deepLink");//返回数据
                mHandler.sendEmptyMessage(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void Fail(int code, String reason) {
            // Cleared so that a stray activity result cannot start a query for an order that never
            // reached WeChat.
            isActivityResult = false;
            mHandler.sendEmptyMessage(2);
        }
    };


    /**
     * 功能描述:微信支付调用
     */
    private void payWechat(){
        // The if's body is the whole try/catch, and the else pairs with that if. An empty deeplink
        // fails with code 100, and a launch error fails with -4.
        if (!LTSDKUtils.isEmpty(deeplink))
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            // 21000 must match the check in onActivityResult. If no app handles the URI, the call
            // throws and is reported as WeChat being unavailable.
            SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, 21000);
        } catch (Exception e) {
            e.printStackTrace();
            LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_wechatdisable"), Toast.LENGTH_SHORT);
            isActivityResult = false;
            SollaFenUnionCallBack.PaymentFail(-4);
        } else {
            LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_paydatanull"), Toast.LENGTH_SHORT);
            isActivityResult = false;
            SollaFenUnionCallBack.PaymentFail(100);
        }
    }

    /**
     * 功能描述:当前是否有返回操作
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // resultCode and data are not read; the payment outcome is taken from the server query.
        if (requestCode == 21000 && isActivityResult) {
            isActivityResult = true;
            LTLoading.stop_Loading();
            // Runs off the main thread because QuerySSID blocks on HTTP. It pauses 500 ms, posts
            // the querying spinner to the UI thread, waits 2500 ms more, then queries, about 3 s
            // after the return.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_querying"), false);
                        }
                    });
                    try {
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logs.i("SollaFenSDKLog", "PAY wechat  ActivityResult  QuerySSID ");
                    QuerySSID(SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
                }
            }).start();

        }
    }

    /**
     * 功能描述:发送查询ssid
     */
    private void QuerySSID(String ssid) {
        // Builds a common block naming interface 0003 and the caller, plus an options block with
        // the current order id from charge info.
        JSONObject jsonstr = new JSONObject();//整个参数包含的字段
        JSONObject common = new JSONObject();//公共字段
        JSONObject options = new JSONObject();//业务字段
        try {
            common.put("interfaceId", "0003");
            // pCode joins the service, channel, device group and locale ids as strings with no
            // separator.
            common.put("pCode",
                    LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getLocalInitData().getServiceId() + SollaFenDataCollector.getInstance().getLocalInitData().getChannelId() + SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId()
                            + SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId()));
            common.put("netSource", "1");
            options.put("orderId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getChargeInfo().getOrderId()));
            jsonstr.put("common", common);
            jsonstr.put("options", options);
            Logs.i("msg","query jsonstr == "+jsonstr.toString());
            String mBillingUrl = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl();
            // Falls back to the configured initBillingUrl when net init gave none, then appends
            // the path /webOffical/main.do.
            if (mBillingUrl == null) mBillingUrl = LTSDKUtils.getCfgValue("initBillingUrl");
            String billingPath= "/webOffical/main.do";
            String urlStr = mBillingUrl + billingPath;
            // A fresh key for each query encrypts the body and is itself sent as dk, encrypted
            // with the default key. The reply is decrypted with that same key, so the key stays
            // local to the call.
            String key = LTSDKUtils.CreateSecretKey();
            String jsonStr = LTSDKUtils.EncryptByDESFromStringKey(jsonstr.toString(),key);
            String dk = LTSDKUtils.EncryptByDESFromdefKey(key);
            LTHttpGoHttp LTHttpGoHttp = new LTHttpGoHttp(SollaFenDataCollector.getInstance().getmActivity());
            String data = "jsonStr=" + jsonStr+ "&dk="+dk ;
            String jsonstrResult = LTHttpGoHttp.Get_HttpString(urlStr,data,
                    false, true,SollaFenDataCollector.getInstance().getNetHeader(), 0);
            // A null reply or any exception goes to message 3, the retry prompt, rather than to a
            // failure.
            if (jsonstrResult != null) {
                jsonstrResult=LTSDKUtils.DecryptByDESFromStringKey(jsonstrResult,key);
                Logs.i("msg","result == "+jsonstrResult);
                JSONObject result_jsonstr = new JSONObject(jsonstrResult);
                common = result_jsonstr.getJSONObject("common");
                int status = common.getInt("status");
                int reset = common.getInt("reset");
                options = result_jsonstr.getJSONObject("options");
                int payCode = options.getInt("payCode");
                // Only status 0, reset 21000 and payCode 1 mean paid. For example, status 1 with
                // the others unchanged yields message 2 and failure 102.
                if (status == 0 && reset == 21000 && payCode == 1)  mHandler.sendEmptyMessage(1);
                else mHandler.sendEmptyMessage(2);
            } else mHandler.sendEmptyMessage(3);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Logs.i("SollaFenSDKLog", " LTOfficialPayWXH5Pay Pay handleMessage msg.what = " + msg.what);
            switch (msg.what) {
                // Message 0 comes from the net callback once a deeplink has been fetched.
                case 0:
                    Logs.i("SollaFenSDKLog", " LTOfficialPayQQPay Pay handleMessage  0000 ");
                    payWechat();
                    break;
                case 1://支付成功
                    SollaFenUnionCallBack.PaymentSuccess();
                    break;
                case 2:
                    SollaFenUnionCallBack.PaymentFail(102);
                    break;
                // The query is unfinished, so the spinner is dropped and a tip is shown. Retry
                // re-shows the spinner and re-queries after 3000 ms on a new thread; cancel
                // reports failure 102.
                case 3:
                    LTLoading.stop_Loading();
                    new LTTip(SollaFenDataCollector.getInstance().getmActivity(), false, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_query_retry"), null, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_query"), new LTTip.OnTipClickListener() {
                        @Override
                        public void onClickConfirm() {
                            LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_pay_webchath5_querying"), false);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    QuerySSID(SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
                                }
                            }).start();
                        }

                        @Override
                        public void onClickCancel() {
                            SollaFenUnionCallBack.PaymentFail(102);
                        }
                    }).show();
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Delegates to the web view given to Pay; calling it before Pay throws a NullPointerException.
     */
    public void closeDialog() {
        mLTOfficialPayWebView.closeDialog();
    }
}
