/*
 * Runs Google Play Billing purchases for the SDK. It connects a BillingClient, looks up one
 * product, launches the purchase flow, then consumes one-time products or acknowledges
 * subscriptions and reports each purchase to the SDK's billing server. Purchases arrive by two
 * routes: the live purchase listener (flag 1, reported to the game) and a query of owned purchases
 * run on connect and before each Pay (flag 0, silent). Both routes store the Purchase in
 * mConsumeMap by token, and server_check builds a signed, DES-encrypted report, saves it locally
 * and posts it through ExecuteTask. Result reads the server reply, deletes the saved record on
 * "OK" or "fail", and calls the game back only for flag 1, while a background thread resends any
 * saved record every two minutes.
 */
package com.zenmelin.android.channels.GooglePayLibrary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Pay.Official.LTOfficialPayWebView;
import com.zenmelin.sdk.base.statistics.LTStatisticsSendBackupsLogs;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;
import com.zenmelin.sdk.utils.secret.LTMD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-payment state (SKU, SKUType, showPrice, SaveResult) lives in instance fields, so a second
 * payment started before the first finishes overwrites the values the first one reads later.
 */
public class SollaFen_GooglePay_Charging {
    private final static  String Log_Tag = "lt_GooglePay";
    /****************************************************
     *******************母包回调码常量******************
     ****************************************************/
    /*支付成功*/
    public final static int IAP_PAYHANDLER_FLAG_SUCCESS					= 0;
    /*支付失败*/
    public final static int IAP_PAYHANDLER_FLAG_FAIL					= 1;
    /*下单成功*/
    public final static int IAP_PAYHANDLER_FLAG_ORDER_SUCCESS			= 2;
    /*取消支付*/
    public final static int IAP_PAYHANDLER_FLAG_USER_CANCEL = 3;
    /******************************结束**********************************/
    private BillingClient mBillingClient;
    /*支付并消耗品*/
    public static final int GOOGLE_CALLBACK_FLAG_PAY					= 1;
    /*补单用不用消耗*/
    public static final int GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT			= 0;
    private static final String TAG = "lt_GooglePay";
    // 应用的支付的公钥
    private static final String App_KEY = "LTGoogleEncodedPublicKey";

    private static final int RC_REQUEST = 10001; // 用于启动支付，的常量
    public static final int SKU_DETAILS_HANDLER_FLAG_SUCCESS			= 0;
    public static final int SKU_DETAILS_HANDLER_FLAG_FAIL				= 1;
    public static final int SKU_DETAILS_LIST_HANDLER_FLAG_SUCCESS		= 2;
    public static final int SKU_DETAILS_LIST_HANDLER_FLAG_FAIL			= 3;
    // 服务数据返回常量
    private static final String App_Url  = "/palmBilling/googlePlayPay/query.do?";
    /**
     * Rebuilt as the billing URL plus App_Url by net_run and server_check; both leave it unchanged
     * when the billing URL is empty.
     */
    private String SYNOK_URL;
    private String SKU;
    /**
     * Holds the string value of BillingClient.SkuType.INAPP by default. Pay(JSONObject) and
     * Analysis_ChargrInfo switch it to SUBS when subscribe_goods is "1". purchasesUpdated applies
     * it to every purchase from the live flow.
     */
    private String SKUType ="inapp";
    /**
     * Last report built by server_check; Result sets it back to null when the server answers "OK".
     */
    private SollaFen_GooglePay_SaveResult 			SaveResult = null;
    private  ExecuteTask  							mTask;
    private Runnable_paydata 						mRunnable_paydata;
    private LTStatisticsSendBackupsLogs 			mSendDebugLogs;
    private SollaFen_GoolePay_GetPropList 			mSollaFen_GoolePay_GetPropList;
    /*****************Google Play****************************************************/
    private boolean ISGooglePlay = true;
    private boolean IsunbindService = true;
    private  String base64EncodedPublicKey = null;
    /*谷歌控制台上默认的商品ID本地保存*/
    private  static final String App_Default_PropID = "LTGooglePay_Default_PropID";
    /*谷歌控制台上默认的商品ID*/
    private  String defaultPropID;

    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    /**
     * Stays at -1 until the first onBillingSetupFinished, which overwrites it with every setup
     * result, OK or not.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    /*谷歌支付消耗列表*/
    private HashMap<String, Purchase> 		mConsumeMap;
    /*******变量************/
    private boolean mIsServiceConnected;
    /**
     * Formatted store price of the product last passed to initiatePurchaseFlow; only flag-1
     * reports carry it.
     */
    private String showPrice;
    /*****************监听器*************************************************************/
    /*主线程*/
    private Handler                         mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * When no listener is registered, the result callbacks fall back to the static
     * SollaFenUnionCallBack methods.
     */
    private SollaFenGooglePaymentListener 	mSollaFenGooglePaymentListener;//支付回调
    /*****************/
    /* types of payments queries.*/
    /*商品并设置商品类型*/
    public static final int START_SERVICE_TYPE_INIT = 1; // Types of payments queries.  通用
    /*inapp 消耗品支付*/
    public static final int START_SERVICE_TYPE_PAY = 2; // Types of payments queries.   只负责消耗
    /*补单查询*/
    public static final int START_SERVICE_TYPE_QUERY_PURCHASES = 3; // Types of payments queries.    补单
    /*游戏内查询商品*/
    public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS = 4; // Types of payments queries.  商店用
    /*SDK 内查询此商品的 SKU*/
    public static final int START_SERVICE_TYPE_QUERYSKU_DETAILS_SDK = 5; // Types of payments queries.
    /*xml搜索商品*/
    public static final int QUERYSKU_DETAILS_TYPE_PAY = 1; // Types of payments queries.
    /*测试查询商品信息并显示*/
    public static final int QUERYSKU_DETAILS_TYPE_QUERYSKU =  2; // Types of payments queries.
    /******************************结束**********************************/

    public void Init() {
        Logs.fi(Log_Tag,"lt_GooglePayInit  start."+"V4.0.0  SDK version "+"1.0.5");
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed here, otherwise appInfo.metaData is not filled and the
            // manifest values below cannot be read.
            appInfo = SollaFenDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(SollaFenDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mSendDebugLogs = new LTStatisticsSendBackupsLogs
                (SollaFenDataCollector.getInstance().getmActivity());
        base64EncodedPublicKey =appInfo.metaData.getString(App_KEY);
        /*设置谷歌控制台默认商品ID*/
        defaultPropID =  appInfo.metaData.getString(App_Default_PropID);
        Logs.i(Log_Tag,"lt_GooglePayinit_Google  defaultPropID = "+defaultPropID);
        init_Google();
    }
    /************ Google Play********************************************** */
    /*
     * Init_Google  初始化谷歌支付并开启监听
     * */
    private void init_Google() {

        Logs.i(Log_Tag,"lt_GooglePayinit_Google  start. 初始化谷歌支付流程");

        // The map is created once and reused if Init runs again, so tokens recorded before a
        // re-init stay available to server_check.
        if(mConsumeMap == null){
            mConsumeMap =  new  HashMap<String, Purchase>();
        }

        //建立连接
        mBillingClient = BillingClient.newBuilder(SollaFenDataCollector.getInstance().getmActivity())
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // Connection setup is asynchronous; the owned-purchase query runs only if setup reports
        // OK, and is not retried here on failure.
        startServiceConnection(START_SERVICE_TYPE_INIT, new Runnable() {
            @Override
            public void run() {
                Logs.i(Log_Tag, "Setup successful. Querying inventory. 查询补单");
                queryPurchases();
            }
        });
		/*启动补单检测*/
        mRunnable_paydata = new Runnable_paydata();
        // The resend thread starts at once, independent of the billing connection, because it only
        // needs the billing URL and the saved record.
        mRunnable_paydata.start();
    }

    // 处理需要连接BillingService的方法
    private void executeServiceRequest(int StartType,Runnable runnable) {
        // mIsServiceConnected turns true only in an OK setup callback and false on disconnect.
        // When false, the runnable waits for a fresh connection attempt and is dropped if that
        // attempt fails, except that the PAY type then reports a failure.
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(StartType,runnable);
        }
    }

    // 开启谷歌服务连接
    public void startServiceConnection(int  StartType, final Runnable executeOnSuccess) {
        Logs.i(Log_Tag, " startServiceConnection  start. 尝试连接谷歌 StartType = "+StartType);
        //调用一个客户启动与Google Play的端侧连接的方法。这是一个异步操作。
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logs.f(Log_Tag, " StartType = "+StartType + "  Setup finished. Response code: " + billingResult.getResponseCode());
                // On OK the product list query is started before the flag is set and before the
                // pending runnable runs.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //内置查询商品信息
                    SollaFen_GooglePay_GetSkuDetails.getInstance().getGscPropList(false,mBillingClient);

                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }else if(StartType == START_SERVICE_TYPE_PAY ){
                    // 谷歌连接失败直接失败

                    iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                }
                // Recorded for every setup outcome, so getBillingClientResponseCode reflects the
                // latest attempt, not only successful ones.
                mBillingClientResponseCode = billingResult.getResponseCode();
            }
            @Override
            public void onBillingServiceDisconnected() {
                Logs.f(Log_Tag," StartType = "+StartType+"onBillingServiceDisconnected() 和谷歌失去连接 ");
                // Only the flag changes; the next executeServiceRequest call starts a new
                // connection.
                mIsServiceConnected = false;
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /*
    注册 SollaFenSDKGooglePaymentListener
    */
    public void  setPaymentListener(SollaFenGooglePaymentListener mListener) {
        this.mSollaFenGooglePaymentListener = mListener;
    }

    /**
     * 转移到支付渠道的页面
     */
    public void transferToGooglePlay() {
        try {
            // Builds a Play Store link for this app's own package; restricting the intent to the
            // Play Store package means devices without it throw, which the catch below logs.
            Uri uri = Uri.parse("market://details?id=" + SollaFenDataCollector.getInstance().getmActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
        } catch (Exception e) {
            Logs.fi(Log_Tag, "transferToGooglePlay e:" + e.getMessage());
        }
    }

    /*
    无界面支付
    */
    public boolean Pay(String skuID){
        // An empty id falls back to the SKU field last set by Pay(JSONObject) or
        // Analysis_ChargrInfo.
        if(LTSDKUtils.isEmpty(skuID)){
            skuID = SKU;
        }
        Logs.i(Log_Tag,"Pay 购买流程 start skuId： "+skuID+" SKUType:"+SKUType);
        //设置支付类型
        SollaFen_GooglePay_GetSkuDetails.getInstance().setSkuType(skuID, SKUType);
        //查询补单
        queryPurchases();
        /*启动补单检测*/
        if(mRunnable_paydata == null){
            mRunnable_paydata = new Runnable_paydata();
        }
        Logs.i(Log_Tag,"查询是否有存储的订单，未发送。 ");
        // start() only sets the run flag once the thread exists, so calling it on every Pay does
        // not create extra threads.
        mRunnable_paydata.start();
        //连接是否成功
        final String finalSkuId = skuID;
        // The product is queried again on each Pay so the purchase flow gets fresh SkuDetails for
        // the current SKUType.
        executeServiceRequest(START_SERVICE_TYPE_PAY,new Runnable() {
            @Override
            public void run() {
                //设置要查询的商品。重新查询这个商品的信息
                ArrayList<String> skuList = new ArrayList<> ();
                skuList.add(finalSkuId);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(SKUType);
                Logs.i(Log_Tag," pay 购买流程 启动查询");
                //setSkusList((strSkuList) 为您要查询的产品ID的List。
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        Logs.i(Log_Tag," Pay billingResult.getResponseCode = "+billingResult.getResponseCode()+
                                " billingResult.getDebugMessage() "+billingResult.getDebugMessage()+
                                " skuDetailsList.size "+((skuDetailsList == null) ? "null" : skuDetailsList.size()));

                        // A null list with an OK code falls to the generic failure branch below,
                        // and an empty list fails inside this branch.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&skuDetailsList!=null) {
                            // Process the result.
                            if(skuDetailsList.size()>0){
                                // Only the first SkuDetails is used; the query names a single
                                // product id.
                                initiatePurchaseFlow(skuDetailsList.get(0));
                            }else {
                                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            // Posted to iapPayHandler, which turns this into
                            // paymentFailCallback(103).
                            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL);
                        } else {
                            // 发送支付失败回调
                            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);

                        }
                    }
                });
            }
        });
        // Returns true in every case; the payment outcome is reported later through the handler
        // and callbacks.
        return true;
    }
    /**
     * 启动 谷歌支付
     * */
    public  void  initiatePurchaseFlow(final SkuDetails skuDetails){
        Logs.i(Log_Tag," initiatePurchaseFlow  start  启动购买  检查是否连接 ");
        // A second connection check, since the purchase flow may start after the connection has
        // dropped.
        executeServiceRequest(START_SERVICE_TYPE_PAY, new Runnable() {
            @Override
            public void run() {
                Logs.i(Log_Tag,"initiatePurchaseFlow 已经检查是否连接，检查完成，购买商品信息 skuDetails = "+skuDetails.toString());
                // 获取参数和支付
                SollaFenDataCollector.getInstance().getChargeInfo().setOthercCurrencyType(skuDetails.getPriceCurrencyCode());
                // Price micros divided by 10000 gives hundredths of the currency unit, truncated:
                // 4,990,000 micros (4.99) becomes "499".
                String strPrice = Long.toString(skuDetails.getPriceAmountMicros() / 10000);
                Logs.fi("SollaFenSDKLog", " initiatePurchaseFlow strPrice:" + strPrice);
                SollaFenDataCollector.getInstance().getChargeInfo().setOtherPrice(strPrice);
                showPrice=skuDetails.getPrice();
                Logs.i(Log_Tag,"SollaFen_GooglePay_HookUtil orderid = "+SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(SollaFenDataCollector.getInstance().getUserInfo().getUserID())
                        .setObfuscatedProfileId(SollaFenDataCollector.getInstance().getChargeInfo().getOrderId())
                        .build();
                //启动计费流。调用此方法以启动对话框并处理用户购买。
                Logs.i(Log_Tag,"即将开始支付 biubiubiubiu... ");
                // The launch result is not checked here; the outcome comes back through
                // mPurchasesUpdatedListener.
                mBillingClient.launchBillingFlow(SollaFenDataCollector.getInstance().getmActivity(), purchaseParams);
            }
        });
    }

    public boolean areSubscriptionsSupported(){
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        String responseMessage = billingResult.getDebugMessage();
        // Logged on every call, including a supported (OK) result, despite the wording.
        Logs.f(Log_Tag,"areSubscriptionsSupported() got an error response: " + responseCode+" mes = "+responseMessage);
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 启动支付
     * @param jData  json 字符串，必须要包含google平台的 SKU。
     * @param mLTOfficialPayWeb 支付界面，不为空时先关闭
     */
    public boolean Pay(JSONObject jData, LTOfficialPayWebView mLTOfficialPayWeb)	{

        try{
            //关闭支付界面
            if(mLTOfficialPayWeb != null){
                // The web payment dialog is closed before Google Pay starts, so only one payment
                // UI is shown.
                mLTOfficialPayWeb.closeDialog();
            }
            // A missing google_product_id throws JSONException, which the catch turns into
            // paymentFailCallback(-4).
            SKU = jData.getString("google_product_id");
            // Only the exact string "1" selects subscriptions; any other value or a missing key
            // selects one-time products.
            if(jData.has("subscribe_goods")){
                String subscribe = jData.getString("subscribe_goods");
                if (subscribe != null && subscribe.equals("1")){
                    SKUType = BillingClient.SkuType.SUBS;
                }else {
                    SKUType = BillingClient.SkuType.INAPP;
                }
            }else {
                SKUType = BillingClient.SkuType.INAPP;
            }
            Pay(SKU);
        }catch(Exception e){
            e.printStackTrace();
            paymentFailCallback(-4);
        }
        // Returns true even after a failure; the failure has already been reported through
        // paymentFailCallback.
        return true;
    }
     /**
     * 查询所有补单
     * */
    public void queryPurchases() {
        Logs.i(Log_Tag,"queryPurchases start. 查询补单开始 ");
        executeServiceRequest(START_SERVICE_TYPE_QUERY_PURCHASES,new Runnable() {
                    @Override
                    public void run() {
                        long time = System.currentTimeMillis();
                        //queryPurchases() 获取之前的购买, 即查询之前的所有订单
                        if(mBillingClient == null ){
                            Logs.fi(Log_Tag, " queryPurchases queryToExecute  mBillingClient == null");
                            return ;
                        }

                        // One-time products are always queried; both listeners route into
                        // onQueryPurchasesFinished tagged with their product type.
                        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,mPurchasesResponseListener);

                        // Subscription purchases are queried only when the device reports the
                        // SUBSCRIPTIONS feature as supported.
                        if (areSubscriptionsSupported()) {
                            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,mPurchasesSubsResponseListener);
                        }
                    }
                }
        );
    }
    /*
     * 补单查询结果回调
     * */
    private PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
            onQueryPurchasesFinished(billingResult,purchases,BillingClient.SkuType.INAPP);
        }
    };
    private PurchasesResponseListener mPurchasesSubsResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
            onQueryPurchasesFinished(billingResult,purchases,BillingClient.SkuType.SUBS);
        }
    };
    /**
     *  补单查询结果，成功后进行补单
     */
    private void onQueryPurchasesFinished(BillingResult billingResult,List<Purchase> purchases,String SkuType) {
        // A failed query ends silently: nothing is reported to the game for the catch-up route.
        if (mBillingClient == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logs.i(Log_Tag,
                    "Billing client was null or result code (" + billingResult.getResponseCode()
                            + ") was bad - quitting");
            return;
        }
        Logs.i(Log_Tag,"Query inventory was successful.  skuType:" +SkuType+" list:"+purchases.size());
        // The result is passed on as OK with the type tag, so each owned purchase is consumed or
        // acknowledged as a catch-up (isSupplement true).
        purchasesUpdated_Supplement(BillingClient.BillingResponseCode.OK, purchases,SkuType);

    }
    /*
     * 支付结果回调
     * */
    //谷歌回调监听
    private PurchasesUpdatedListener    mPurchasesUpdatedListener  = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){
            Logs.fi(Log_Tag," mPurchasesUpdatedListener  getResponseCode = "+billingResult.getResponseCode()+
                    " msg："+billingResult.getDebugMessage());
            // Every live purchase callback, whatever its code, goes to purchasesUpdated.
            purchasesUpdated(billingResult.getResponseCode(), purchases);
        }
    };

    /**
     * 支付成功结果回调
     * */
    //谷歌回调
    public void purchasesUpdated(int resultCode,  List<Purchase> purchases){
        Logs.i(Log_Tag," purchasesUpdated start resultCode = "+resultCode);
        //购买成功后将该订单消耗掉
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            // Purchases here come from the live flow, so each is treated as a payment that the
            // game waits on.
            Logs.i(Log_Tag,  " purchasesUpdated() - BillingClient.BillingResponseCode.OK purchases.size = "+purchases.size());
            /*支付成功*/
              for (Purchase purchase : purchases) {
                  // Uses the SKUType field, the type chosen for the current payment, not a type
                  // looked up per purchase.
                  purchasesConsumeParams(purchase,false,SKUType);
            }
        }else if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logs.i(Log_Tag,  " purchasesUpdated() - user cancelled the purchase flow - USER_CANCELED ");
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_USER_CANCEL);
        } else {
            Logs.i(Log_Tag,  " purchasesUpdated() got unknown resultCode: "+resultCode);
            // Any other code, such as an item already owned or a service error, is reported to the
            // game as failure 102.
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
        }
    }

     /**
      * 补单结果回调
     * */
    public void purchasesUpdated_Supplement(int resultCode, List<Purchase> purchases, String SkuType) {
        Logs.i(Log_Tag," purchasesUpdated_Supplement start resultCode = "+resultCode);
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            Logs.i(Log_Tag,  " purchasesUpdated_Supplement() - BillingClient.BillingResponseCode.OK ");
            //Google Play Console 添加的商品消耗，这里逐个消耗
            Iterator<Purchase> itr = purchases.iterator();
            while (itr.hasNext()) {
                final Purchase purchase = itr.next();
                // Catch-up purchases use the type tag from the query that found them, so
                // subscriptions found by the SUBS query are acknowledged, not consumed.
                purchasesConsumeParams(purchase,true,SkuType);
            }
        }else if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Only logged; the catch-up route reports nothing to the game for non-OK codes.
            Logs.i(Log_Tag,  " purchasesUpdated_Supplement() - user cancelled the purchase flow - USER_CANCELED ");
        }else {
            Logs.i(Log_Tag,  " purchasesUpdated_Supplement() got unknown resultCode: "+resultCode);
        }
    }

    /**
     *商品消耗。只有消耗后，商品才能重复购买。
     * @param  purchase Google 的Purchase 类
     * @param  isSupplement 是否补单检查。补单检查不通知游戏是否已经支付。
     * @param  SkuType 补单是需要提供
     * */
    private void purchasesConsumeParams(Purchase purchase,boolean isSupplement,String SkuType){

        Logs.i(Log_Tag," purchasesConsumeParams start purchase = "+purchase.toString()+"  isSupplement:"+isSupplement);
        // Without a client nothing can be confirmed; only live payments tell the game, catch-ups
        // stay silent.
        if(mBillingClient == null ){
            Logs.i(Log_Tag," purchasesConsumeParams mBillingClient = null " );
            if(!isSupplement){
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
            return;
        }

        // 将新的购买token放入查询队列
        mConsumeMap.put(purchase.getPurchaseToken(),purchase);

        // Consume the purchase async
        //consumeAsync（） 通知服务 用户 已消耗一次性产品或免费已购商品并授予该商品以供重复购买。
        ConsumeParams.Builder builder  = ConsumeParams.newBuilder();
        // The token was stored in mConsumeMap just above, before any async call, so server_check
        // can look the Purchase up when the consume or acknowledge callback returns only the
        // token.
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = builder.build();

        // Only the first product id of the purchase is used for the type lookup.
        final String sku = purchase.getSkus().get(0);

        if(SollaFenDataCollector.getInstance().getChargeInfo() != null){
            // The Google order id is copied onto the current charge info even for catch-up
            // purchases.
            SollaFenDataCollector.getInstance().getChargeInfo().setOtherOrderid(purchase.getOrderId());
        }
        /* 查询商品类型*/
        String googleskuType =  SollaFen_GooglePay_GetSkuDetails.getInstance().getSkuType(sku);
        // googleskuType only feeds the log lines below; the consume-or-acknowledge branch is
        // chosen from the SkuType argument.
        if(LTSDKUtils.isEmpty(googleskuType)){
            googleskuType = SkuType;
        }
        AcknowledgePurchaseParams.Builder acknowledgeBuilder = AcknowledgePurchaseParams.newBuilder();
        acknowledgeBuilder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams acknowledgeParams = acknowledgeBuilder.build();
        /*消耗品*/
        if(!isSupplement){
            Logs.fi(Log_Tag," purchasesConsumeParams mConsumeResponseListener 消耗 "+purchase.getSkus() +" googleskuType:"+googleskuType);
            // Subscriptions are acknowledged rather than consumed; an already acknowledged
            // subscription gets no call here, so server_check is not reached for it on this route.
            if(BillingClient.SkuType.SUBS.equals(SkuType)){
                //订阅型商品确认
                if(!purchase.isAcknowledged()){
                   mBillingClient.acknowledgePurchase(acknowledgeParams, new LTAcknowledgePurchaseResponse(purchase,false));
                }
            }else {
                // One-time products are consumed so they can be bought again; the result comes
                // back in mConsumeResponseListener.
                mBillingClient.consumeAsync(consumeParams, mConsumeResponseListener);
            }
        }else {
            Logs.fi(Log_Tag," purchasesConsumeParams mConsumeResponseListener_Supplement 消耗 "+purchase.getSkus() +" googleskuType:"+googleskuType);
            if(BillingClient.SkuType.SUBS.equals(SkuType)){
                //订阅型商品确认
                if(!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(acknowledgeParams, new LTAcknowledgePurchaseResponse(purchase,true));
                }
            }else {
                // Same consume call, but its listener reports with flag 0, so the server check
                // does not call the game back.
                mBillingClient.consumeAsync(consumeParams, mConsumeResponseListener_Supplement);
            }
        }
    }

    /**
     * Carries the Purchase and the catch-up flag into the acknowledge callback, which receives
     * only a BillingResult.
     */
    class LTAcknowledgePurchaseResponse implements AcknowledgePurchaseResponseListener{
        Purchase  mPurchase;
        boolean   Supplement;

        public LTAcknowledgePurchaseResponse(Purchase purchase,boolean Supplement) {
            this.mPurchase = purchase;
            this.Supplement = Supplement;
        }

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            Logs.i(Log_Tag," mAcknowledgePurchaseResponseListener code:"+billingResult.getResponseCode() +"  DebugMessage: "+billingResult.getDebugMessage()
            );
            Logs.i(Log_Tag," mAcknowledgePurchaseResponseListener purchaseToken:"+mPurchase.getPurchaseToken()+"  Supplement: "+Supplement);

            // The report goes to server_check whatever the acknowledge response code was.
            if(Supplement){
                server_check_Thread(billingResult ,mPurchase.getPurchaseToken()  ,GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
            }else {
                server_check_Thread(billingResult ,mPurchase.getPurchaseToken() ,GOOGLE_CALLBACK_FLAG_PAY);
            }
        }
    }

    /** 商品消耗监听  后台验证及结果回调  **/
    private ConsumeResponseListener     mConsumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Logs.i(Log_Tag," mConsumeResponseListener start purchase = "+billingResult.getResponseCode()+" messg = "+billingResult.getDebugMessage()+" purchaseToken = "+purchaseToken);
            // Only a successful consume moves on to the server report; the token then stays in
            // mConsumeMap.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logs.fi(Log_Tag," mConsumeResponseListener 消耗成功  start");

                server_check_Thread(billingResult , purchaseToken  ,GOOGLE_CALLBACK_FLAG_PAY);
                Logs.fi(Log_Tag," mConsumeResponseListener 消耗成功  end");
            } else {
                Logs.fi(Log_Tag, "  mConsumeResponseListener 消耗失败 ");
                // On failure the token is dropped, so a later server_check for it finds nothing
                // and returns.
                mConsumeMap.remove(purchaseToken);

                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
        }
    };

    /** 补单消耗监听  后台验证及结果回调  支付监听**/
    private ConsumeResponseListener     mConsumeResponseListener_Supplement = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

            Logs.i(Log_Tag," mConsumeResponseListener_Supplement start purchase = "+billingResult.getResponseCode()+" messg = "+billingResult.getDebugMessage()+" purchaseToken = "+purchaseToken);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logs.fi(Log_Tag," mConsumeResponseListener_Supplement 消耗成功 start");
                // Flag 0 makes Result skip the game callback for this purchase.
                server_check_Thread(billingResult , purchaseToken ,GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT);
                Logs.fi(Log_Tag," mConsumeResponseListener_Supplement 消耗成功 end");
            } else {
                Logs.fi(Log_Tag," mConsumeResponseListener_Supplement 消耗失败 ");
                mConsumeMap.remove(purchaseToken);
                // This failure message goes to iapPayHandler and so reaches the game as 102, even
                // though it comes from the catch-up route.
                iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            }
        }
    };

    private void server_check_Thread(final  BillingResult billingResult , final String purchaseToken  , final int flag){
        // Billing callbacks may come on another thread; posting to the main looper lets
        // server_check show the loading dialog and run on the UI thread.
        mMainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        server_check(billingResult ,   purchaseToken  ,  flag);
                    }
                }
        );
    }

    /**
     *  服务器验证
     *  @param flag 1：支付，0：补单检测
     * */
    private void  server_check(BillingResult billingResult ,String purchaseToken , int flag  ){
        Logs.i(Log_Tag,"lt_GooglePay 支付流程 server_check  开启服务器验证  purchaseToken = "+purchaseToken+" flag = "+flag);
        // Looks up the Purchase stored by purchasesConsumeParams; a token removed after a failed
        // consume, or never stored, ends here with no report.
        Purchase mPurchase = mConsumeMap.get(purchaseToken);
        /*获取谷歌服务返回数据*/
        if(mPurchase == null ){
            Logs.i(Log_Tag,"lt_GooglePay 支付流程 server_check  开启服务器验证  purchase = null 没有支付的详细信息 ");
            return ;
        }
        String developerPayloadid = mPurchase.getAccountIdentifiers().getObfuscatedProfileId();
        Logs.i(Log_Tag,"lt_GooglePay 开启服务器验证  developerPayloadid =  "+developerPayloadid);

        if(flag == GOOGLE_CALLBACK_FLAG_PAY){

            // The loading dialog is shown only for live payments; paymentFailCallback,
            // PaymentSuccessCallback and PaymentOrderSuccess close it.
            LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"), false);
            // For live payments an empty payload falls back to the current charge order id;
            // catch-ups keep the empty value.
            if(LTSDKUtils.isEmpty(developerPayloadid)){
                if(SollaFenDataCollector.getInstance().getChargeInfo() != null){
                    developerPayloadid = SollaFenDataCollector.getInstance().getChargeInfo().getOrderId();
                }
            }
        }

        // Fields are joined with "|" and the product list prints in list form, for example
        // "ord7|GPA.9|1|[gem_pack]|null", and the MD5 of this string becomes the sign field.
        String 												SignMd5Str = developerPayloadid + "|"+
                mPurchase.getOrderId() + "|"+mPurchase.getPurchaseState()+ "|"+
                mPurchase.getSkus().toString()+ "|"+"null";
        Logs.i(Log_Tag,"lt_GooglePay 支付流程 server_check  开启服务器验证  SignMd5Str =  "+SignMd5Str);
        String											Sign = LTMD5Utils.Create_MD5(SignMd5Str);
        //保存初始订单信息
        SaveResult  	= new SollaFen_GooglePay_SaveResult();
        // The same fields go into the local record so net_run can resend this report if the
        // request below does not end in "OK" or "fail".
        SaveResult.setGoodid(mPurchase.getSkus().toString());
        SaveResult.setOther_ssid(mPurchase.getOrderId());
        SaveResult.setPurchase_Info(mPurchase.getOriginalJson());
        SaveResult.setPurchase_sign(mPurchase.getSignature());
        SaveResult.setResult(Integer.toString(mPurchase.getPurchaseState()));
        SaveResult.setSign(Sign);
        SaveResult.setssid(developerPayloadid);
        SaveResult.setSynok_url(SYNOK_URL);
        // Price fields default to empty strings; only flag-1 reports with charge info fill them
        // from initiatePurchaseFlow's values.
        SaveResult.setPrice("");
        SaveResult.setCurrency("");
        SaveResult.setShowPrice("");

        if(flag == GOOGLE_CALLBACK_FLAG_PAY && SollaFenDataCollector.getInstance().getChargeInfo() != null){
            SaveResult.setPrice(SollaFenDataCollector.getInstance().getChargeInfo().getOtherPrice());
            SaveResult.setCurrency(SollaFenDataCollector.getInstance().getChargeInfo().getOthercCurrencyType());
            SaveResult.setShowPrice(showPrice);
        }

        if(SaveResult != null ){
            Logs.i(Log_Tag,"lt_GooglePay 支付流程 server_check 保存到本地数据库 SaveResult =  "+SaveResult);
            // Saved before the billing URL check, so the record survives an empty URL and is
            // resent later by net_run.
            SollaFen_GooglePay_SaveResult.save(SollaFenDataCollector.getInstance().getmActivity(), SaveResult);
        }
        if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) {
            Logs.f(Log_Tag,"lt_GooglePay 支付流程 server_check 服务器地址 为null ");
            // An empty billing URL reports failure 102 for both flags, since this message goes
            // through iapPayHandler.
            iapPayHandler.sendEmptyMessage(IAP_PAYHANDLER_FLAG_FAIL);
            return ;
        }
        // The URL is rebuilt on each check from the current billing URL plus the fixed query path.
        this.SYNOK_URL =SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl()+App_Url;

        // Field names match the record net_run sends, so both routes post the same JSON shape.
        JSONObject data = new JSONObject();
        try {
            data.put("ssid", developerPayloadid);
            data.put("result", mPurchase.getPurchaseState());
            data.put("other_ssid", mPurchase.getOrderId());
            data.put("goodid", mPurchase.getSkus().toString());
            data.put("sign", Sign);
            data.put("purchase_Info", mPurchase.getOriginalJson());
            data.put("purchase_sign", mPurchase.getSignature());
            data.put("originalActualCost",SaveResult.getPrice());
            data.put("originalCurrencyType",SaveResult.getCurrency());
            data.put("showPrice",SaveResult.getShowPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 通知服务器验证 //
        Logs.i(Log_Tag,"lt_GooglePay 支付流程 server_check 通知服务器验证 data = "+data.toString());
        // A fresh random key encrypts the JSON; the key itself is encrypted with the default key
        // and sent as dk so the server can recover it.
        String mDefKey = LTSDKUtils.CreateSecretKey();
        String jsonStr  = LTCreateSecret.EncryptByDESFromStringKey(data.toString(),mDefKey);
        String dk = LTSDKUtils.EncryptByDESFromdefKey(mDefKey);
        mTask = new ExecuteTask();
        // Arguments are url, form body, flag, Google order id and SDK order id; GetData receives
        // them in that order and echoes the last three back to Result.
        mTask.execute(SYNOK_URL , "jsonStr="+jsonStr+"&dk=" + dk , String.valueOf(flag) , mPurchase.getOrderId() , developerPayloadid);
    }

    /**
     *  解析充值信息
     * @param jData 游戏提交的信息
     * @return 是否设置成功
     * */
    public boolean Analysis_ChargrInfo(JSONObject jData){
        Logs.i(Log_Tag,"Analysis_ChargrInfo  data = "+jData);
        try{
            // Same parsing as Pay(JSONObject) but without starting a payment; a missing
            // google_product_id returns false and leaves SKUType unchanged.
            SKU = jData.getString("google_product_id");
            if(jData.has("subscribe_goods")){
                String subscribe = jData.getString("subscribe_goods");
                if (subscribe != null && subscribe.equals("1")){
                    SKUType = BillingClient.SkuType.SUBS;
                }else {
                    SKUType = BillingClient.SkuType.INAPP;
                }
            }else {
                SKUType = BillingClient.SkuType.INAPP;
            }
        }catch(JSONException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

/************ Google Play End ********************************************** */

    public void onStart(){
        // These lifecycle hooks only log; the billing client and the resend thread are not touched
        // by them.
        Logs.i(Log_Tag,  " onStart  start ");
    }

    public void onResume() {
        Logs.i(Log_Tag,  " onResume  start ");
    }

    public void onPause() {
        Logs.i(Log_Tag,  " onPause  start ");
    }

    public void onStop() {
        Logs.i(Log_Tag,  " onStop  start ");
    }

    public void onRestart() {
        Logs.i(Log_Tag,  " onRestart  start ");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logs.i(Log_Tag,  " onConfigurationChanged  start ");
    }
	/* 
	 * 游戏releae时调用
	 * */
    public void onDestroy() {
        Logs.i(Log_Tag,  " onDestroy  start ");
    }

    public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
        Logs.i(Log_Tag,  " onActivityResultPay  requestCode = "+requestCode+" resultCode = "+resultCode);
        // Only logs; the Billing Library returns purchases through the listener, not through this
        // result.
        if(data == null || LTSDKUtils.isEmpty(data.toString())){
            Logs.i(Log_Tag,"onActivityResultPay null");
        }
    }
	/*
	 * 
     * Purpose: 应用特定功能
     * Input: @param args 第一个参数为功能名称
     * 		功能根据参数决定
    */      
	public String Channel_Spreads(String... args) {
        // args must hold at least one element, or args[0] throws; unknown names do nothing.
        if(args[0].equals("SkuDetails")){//显示谷歌渠道商品
            getGscPropList();
        }else if (args[0].equals("getPayCurrency")){
            // Prices the default product id read from the manifest in Init, using the current
            // billing client.
            SollaFen_GooglePay_GetSkuDetails.getInstance().getPayCurrency(mBillingClient, getDefSkuInfo());
        }else if(args[0].equals("transferToGooglePlay")){
            transferToGooglePlay();
        }

		// Returns null for every name.
		return null;
	}

    // --------------------------------- 谷歌内部查询 ---------------------------------------
    /*
     * 获取谷歌控制台默认商品ID
     * **/

    private String getDefSkuInfo(){
        return defaultPropID;
    }

    /*
     * 获取商品列表
     * */
    private void getGscPropList() {
        // Passes true where the connection callback passes false, with the same billing client.
        SollaFen_GooglePay_GetSkuDetails.getInstance().getGscPropList(true,mBillingClient);
    }

    public boolean Action_Pause() {
        // Always returns false.
        return false;
    }

    public void Destroyed() {
    }

    // --------------------------------- 支付回调  -----------------------------------------
    Handler iapPayHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message codes are the IAP_PAYHANDLER_FLAG_* constants; this handler maps them onto
            // game callbacks on the main thread.
            if (msg.what == IAP_PAYHANDLER_FLAG_SUCCESS) {
                Logs.i(Log_Tag, "iapPayHandler == 支付成功  启动查询");
                PaymentSuccessCallback();
            } else if (msg.what == IAP_PAYHANDLER_FLAG_FAIL) {
                Logs.i(Log_Tag, "iapPayHandler == 支付失败 ");
                // Code 102 is the generic failure reported to the game.
                paymentFailCallback(102);
            }else if (msg.what == IAP_PAYHANDLER_FLAG_ORDER_SUCCESS){
                Logs.i(Log_Tag, "iapPayHandler == 下单成功 ");
                PaymentOrderSuccess();
            }else if (msg.what == IAP_PAYHANDLER_FLAG_USER_CANCEL) {
                // Code 103 is reported when the user cancels.
                paymentFailCallback(103);
            } else {
                Logs.i(Log_Tag, "iapPayHandler == 支付失败  异常失败 ");
                // Any unrecognized message code is also treated as failure 102.
                paymentFailCallback(102);
            }
        }
    };

    /**
     * One thread is created per instance and loops forever; start and stop only toggle the run
     * flag, which net_run checks on each pass.
     */
    class Runnable_paydata implements Runnable{
        private Thread mThread = null;
        private boolean run = false;

        @Override
        public void run() {
            Logs.i(Log_Tag,"Runnable_paydata run = "+run);
            // The loop never exits; when run is false each pass returns from net_run and sleeps
            // again.
            for(;;){
                try {
                    net_run();
                    // 1000*120 ms means one resend attempt every two minutes at most.
                    Thread.sleep(1000*120);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void start() {
            Logs.i(Log_Tag,"Runnable_paydata start" );
            run = true;
            // The thread is created only on the first start, so repeated calls reuse it.
            if ( mThread == null ) {
                mThread = new Thread(this);/* 此处加载run()方法 */
                mThread.start();
            }
        }

        public void stop() {
            Logs.i(Log_Tag," Runnable_paydata stop" );
            // Stopping only clears the flag; the thread keeps sleeping and checking.
            run = false;
        }

        private void net_run() {
            Logs.i(Log_Tag,"Runnable_paydata net_run  run = "+run);
            if(!run){
                return ;
            }
            SollaFen_GooglePay_SaveResult mSaveResult = null;
            Logs.i(Log_Tag,"Runnable_paydata net_run  url  = "+SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl());
            // 支付服务器地址为空
            if(LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) {
                // Without a billing URL nothing is sent and the flag stays as it is, so the check
                // repeats after the next sleep.
                return ;
            }
            SYNOK_URL = SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl()+App_Url;

            Logs.i(Log_Tag,"Runnable_paydata net_run  SYNOK_URL  = "+SYNOK_URL);
            // Reads a single saved record per pass, so several pending records go out one per
            // cycle.
            mSaveResult = SollaFen_GooglePay_SaveResult.getSaveResult(SollaFenDataCollector.getInstance().getmActivity());

            // A resent record always uses flag 0, so Result never calls the game back for it.
            if(mSaveResult != null ){
                Logs.i(Log_Tag,"Runnable_paydata net_run  SaveResult  != null ");
                JSONObject data = new JSONObject();
                try {
                    data.put("ssid", mSaveResult.getssid());
                    data.put("result", mSaveResult.getResult());
                    data.put("other_ssid", mSaveResult.getOther_ssid());
                    data.put("goodid", mSaveResult.getGoodid());
                    data.put("sign", mSaveResult.getSign());
                    data.put("purchase_Info", mSaveResult.getPurchase_Info());
                    data.put("purchase_sign", mSaveResult.getPurchase_sign());
                    data.put("originalActualCost",mSaveResult.getPrice());
                    data.put("originalCurrencyType",mSaveResult.getCurrency());
                    data.put("showPrice",mSaveResult.getShowPrice());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.i(Log_Tag," Runnable_paydata 发起请求 biu biu biu biu biu biu... ");
                String mDefKey = LTSDKUtils.CreateSecretKey();
                String jsonStr  = LTCreateSecret.EncryptByDESFromStringKey(data.toString(),mDefKey);
                String dk = LTSDKUtils.EncryptByDESFromdefKey(mDefKey);

                mTask = new ExecuteTask();
                mTask.execute(SYNOK_URL , "jsonStr="+jsonStr+"&dk=" + dk , String.valueOf(GOOGLE_CALLBACK_FLAG_PAY_SUPPLEMENT) , mSaveResult.getOther_ssid() , mSaveResult.getssid());
            }else {
                // No saved records are left, so checking pauses until Pay, init or Result calls
                // start again.
                Logs.i(Log_Tag,"Runnable_paydata net_run  SaveResult  === null 没有数据了！ 暂停检查！ ");
              // 停止新任务启动
                mRunnable_paydata.stop();
            }
        }
    }
	
	
	/****************Pay Stub********************************************/
     /********************网络访问**********************************************/
    /**
     * Purpose:  后台线程。参数：服务器地址， 加密后的JSON数据对象。
     * Return : 服务器响应的JSON对象，内置方法为支付结果。
     * 
     * */
    private class ExecuteTask extends AsyncTask<String, Void, String> {
        /**
         * Runs GetData off the main thread; onPostExecute then hands its JSON text to Result on
         * the main thread.
         */
        @Override
        protected String doInBackground(String... params) {
            // params comes from the execute() call: params[0] is the url.
            return GetData(params[0], params[1], params[2],params[3],params[4]); // params[2]:通知类型
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // A cancelled task skips Result, so its saved record stays for the resend thread.
            if (isCancelled()) {
                return;
            }
            Result(result);
        }

        @Override
        protected void onCancelled() {
        }
    }

    private String GetData(String SYNOK_URL,String data,String flag,String ssid,String other_sid){

        // The resend loop is paused while a request is in flight; Result starts it again once the
        // reply is handled.
        mRunnable_paydata.stop();//先停止检查，释放线程
        JSONObject jData = new JSONObject();
        String result = null;
        try {
            SendDebugLogs("googleplay send http orderId ="+((other_sid ==null )?"NULL":other_sid)+", google_orderId = "+((ssid!=null)?ssid:"NULL"));
            Logs.i("SollaFenSDKLog"," data:" + data);
            // Network errors are caught and leave result null, which reaches Result as an empty
            // res.
            result = new LTHttpGoHttp(SollaFenDataCollector.getInstance().getmActivity()).Get_HttpString(SYNOK_URL,data,false,true, SollaFenDataCollector.getInstance().getNetHeader(),0);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        try {
            jData.put("flag",flag);
            jData.put("ssid",ssid );//官方订单
            jData.put("zenmelin_ssid",other_sid);//龙图订单
            // A null reply becomes an empty string, and a reply that is not JSON throws before res
            // is set; in both cases Result fails to read res as an object.
            jData.put("res",(result==null)?"":new JSONObject(result));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    	return jData.toString();
    	
    }
    private void Result(String data){
        Logs.i(Log_Tag," Result json =  "+data);
        // Defaults to "0", so a reply that cannot be parsed is treated like a catch-up and
        // triggers no game callback.
        String 	flag = "0";
        String zenmelin_ssid  = null;
        String ssid = null;
        JSONObject jData = null;
        try {
            JSONObject reply = new JSONObject(data);
            flag = reply.getString("flag");
            ssid = reply.getString("ssid");
            zenmelin_ssid  = reply.getString("zenmelin_ssid");
            // ssid and zenmelin_ssid are read before res, so they are still set when only the res
            // read fails.
            jData =reply.getJSONObject("res");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendDebugLogs("googleplay Result orderId ="+((zenmelin_ssid ==null )?"NULL":zenmelin_ssid)
                +", google_orderId"+((ssid ==null )?"NULL":ssid)
                +", data ="+((jData!=null)?jData.toString():"NULL"));
        //启动补单检测
        mRunnable_paydata.start();
        // Logged after the resend loop has been restarted, so pending records are retried even
        // when this reply is unusable.
        Logs.i(Log_Tag,"Result  data = "+jData);
        // An unreadable reply keeps the saved record for the next resend and fails only a live
        // payment.
        if(jData == null){
            if(flag.equals("1")) {
                paymentFailCallback(102);
            };
            return;
        }
        String  result = null;
        try {
            result = jData.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "OK" means the server accepted the purchase: the record is deleted and, for live
        // payments, the game gets success.
        if(result!= null &&result.equals("OK")){
            SaveResult = null;
            if(flag.equals("1")) {
                // ssid here is the Google order id that server_check passed through GetData.
                SollaFenDataCollector.getInstance().getChargeInfo().setOtherOrderid(ssid);
                PaymentSuccessCallback();
            };
            // The saved record is deleted by Google order id, matching setOther_ssid in
            // server_check.
            SollaFen_GooglePay_SaveResult.delete(SollaFenDataCollector.getInstance().getmActivity(), ssid);
        }else if (result!= null &&result.equals("fail")){
            if(flag.equals("1")) {
                /*支付失败*/
                paymentFailCallback(102);
            }
            // "fail" also deletes the record, so a rejected purchase is not resent.
            SollaFen_GooglePay_SaveResult.delete(SollaFenDataCollector.getInstance().getmActivity(), ssid);
        }else {
            // Any other result keeps the saved record for the resend thread and fails only a live
            // payment.
            if(flag.equals("1")) {
                paymentFailCallback(102);
            }
        }

    }

    /**
     * 填入 支付订单返回状态码
     */
    private void paymentFailCallback(int flag){
        // The loading dialog is closed before any callback so the game's UI is not left blocked.
        LTLoading.stop_Loading();
       // The registered listener gets the code with empty prop and order ids; without one the
       // static union callback is used.
       if(mSollaFenGooglePaymentListener != null){
            mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(flag,"","");
        }else {
                SollaFenUnionCallBack.PaymentFail(flag);
        }
    }

    /**
     * 填入 支付订单返回状态码
     */
    private void PaymentSuccessCallback(){
        LTLoading.stop_Loading();
        // The listener receives the prop id and SDK order id from the current charge info.
        if(mSollaFenGooglePaymentListener != null){
            mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(SollaFenUnionCallBack.CODE_PAY_SUCCESS, SollaFenDataCollector.getInstance().getChargeInfo().getPropId(), SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
        }else {
            SollaFenUnionCallBack.PaymentSuccess();
        }
    }

    /**
     * 埋点提交支付订单返回状态码
     */
    private void PaymentOrderSuccess(){
        LTLoading.stop_Loading();
        if(mSollaFenGooglePaymentListener != null){
            // The order-placed event is reported to the listener as CODE_PAY_UNKNOWN with the
            // current prop id and order id.
            mSollaFenGooglePaymentListener.SollaFenSDKPayCallBack(SollaFenUnionCallBack.CODE_PAY_UNKNOWN, SollaFenDataCollector.getInstance().getChargeInfo().getPropId(), SollaFenDataCollector.getInstance().getChargeInfo().getOrderId());
        }else {
            SollaFenUnionCallBack.PaymentOrderSuccess();
        }
    }

    /**
     * 发送支付调试日志；统计地址为空时只重新创建日志发送器
     * @param strData 日志内容
     */
    private void SendDebugLogs(String strData){
        // Runs on the UI thread because GetData, running on the task's background thread, calls
        // this method.
        SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(SollaFenDataCollector.getInstance().getNetInitData().getStatisticsUrl() == null){
                    mSendDebugLogs = new LTStatisticsSendBackupsLogs
                            (SollaFenDataCollector.getInstance().getmActivity());
                }else {
                    mSendDebugLogs.SendLog("googleplay_sdk_pay", strData);
                }
            }
        });
    }
}
