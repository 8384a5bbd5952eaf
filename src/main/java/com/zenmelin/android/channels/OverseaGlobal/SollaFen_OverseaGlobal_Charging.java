/*
 * Bridges the game-facing channel interface to Google sign-in, Facebook login and Google payment
 * helpers, and to the shared login/bind verification requests. Init builds the three helpers and
 * attaches listeners, login and bind flows start through Channel_Extend, and each helper's answer
 * goes through a listener into either a server login verification or an account bind request.
 * Those results are turned into a status/data/reset JSON string for the extend listener that the
 * last Channel_Extend call stored. Activity results are routed back only to the helper whose "in
 * progress" flag is set. Shared user and charge state is read from and written to the
 * SollaFenDataCollector singleton.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import android.content.Intent;
import android.content.res.Configuration;

import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.android.channels.FBLoginLibrary.SollaFen_FBLogin_Charging;
import com.zenmelin.android.channels.FBLoginLibrary.LTFBOnCompleteListener;
import com.zenmelin.android.channels.GoogleLibrary.SollaFen_GoogleLogin_Charging;
import com.zenmelin.android.channels.GoogleLibrary.SollaFen_GooleLogin_Listener;
import com.zenmelin.android.channels.GooglePayLibrary.SollaFenGooglePaymentListener;
import com.zenmelin.android.channels.GooglePayLibrary.SollaFen_GooglePay_Charging;
import com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt.SollaFen_UserAgreement_WebviewDialog;
import com.zenmelin.android.channels.OverseaGlobal.account.SollaFen_OverseaGlobal_LTAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.SollaFen_OverseaGlobal_BingAccount;
import com.zenmelin.android.channels.OverseaGlobal.net.SollaFen_OverseaGlobal_LoginVerify;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overseas channel implementation: every public entry point here is called by the base channel
 * framework, and results go back through SollaFenUnionCallBack or the stored extend listener.
 */
public class SollaFen_OverseaGlobal_Charging extends LTChannelsBaseInterface
{
    public static final String SOLLAFEN_UbiPrivacy_METADATA_MARKETING = "sollafen_ubiprivacy_marketing"; // 广告隐私策略
    public static final String SOLLAFEN_UbiPrivacy_METADATA_PERSONALIZED = "sollafen_ubiprivacy_personalized"; // 个性化隐私策略

    /**
     * Platform IDs passed as userPlatformID to the verify and bind requests, and later compared
     * with the stored user info's platform ID to choose the login-other-type value (Google gives
     * 3, Facebook gives 4).
     */
    private static final String userPlatformIdGoogle = "0494";
    private static final String userPlatformIdFacebook = "0231";

    // Google支付接口类
    private SollaFen_GooglePay_Charging mSollaFen_GooglePay_Charging;
    /**
     * Maps the payment helper's result code onto the three union callbacks: success also sends
     * analytics events, the listed failure and cancel codes report PaymentFail with that code, and
     * any other code counts as an order created.
     */
    private SollaFenGooglePaymentListener mSollaFenGooglePaymentListener = new SollaFenGooglePaymentListener() {
        @Override
        public void SollaFenSDKPayCallBack(int code, String propId, String orderId) {
            if (SollaFenUnionCallBack.CODE_PAY_SUCCESS == code) {
                SollaFenUnionCallBack.PaymentSuccess();
                sendPaymentSuccessLog(code,propId,orderId);
            } else if (SollaFenUnionCallBack.CODE_PAY_FAIL == code || SollaFenUnionCallBack.CODE_PAY_CANCEL == code || -4 == code || 103 == code) {
                SollaFenUnionCallBack.PaymentFail(code);
            } else {
                SollaFenUnionCallBack.PaymentOrderSuccess();
            }
        }
    };

    /**
     * Product ID read from "google_product_id" by Analysis_ChargrInfo; Pay sends whatever value
     * was parsed last, so Analysis_ChargrInfo must succeed before Pay.
     */
    private String SKU; // 支付参数
    /**
     * Set by GooglePay and cleared by the first onActivityResult that follows, so the payment
     * helper gets at most one activity result per payment started.
     */
    private boolean isGooglePaying = false; // 正在支付

    private SollaFen_UserAgreement_WebviewDialog mSollaFen_UserAgreement_WebviewDialog; // 用户协议的类
    public static final String SOLLAFEN_SP_USERPRIVACCY_LITS = "userAgreementPrivacy";

    // Google登录接口类
    private SollaFen_GoogleLogin_Charging mGoogleLogin_Charging;
    /**
     * Set when a Google login, bind or GLoginMethodName spread call starts; onActivityResult
     * forwards to the Google helper only while it is true and clears it first.
     */
    private boolean isGoogleLogining = false; // 正在Google登录
    /**
     * Last Google account received; GoogleLoginVerify falls back to this value when called with a
     * null account.
     */
    private GoogleSignInAccount mGoogleSignInAccount; // Googlesdk登录所返回的用户信息

    /**
     * Listener for the login flow (not binding): success leads to a login verification with
     * buildAccount false, failure and cancel are reported as login failures with codes 10 and 11.
     */
    private SollaFen_GooleLogin_Listener mSollaFen_GooleLogin_Listener = new SollaFen_GooleLogin_Listener() {
        @Override
        public void onLoginSuccess(GoogleSignInAccount account) {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener onLoginSuccess googleSignInAccount ");
            Logs.i("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener onLoginSuccess googleSignInAccount id =" + account.getId());
            // isNativeLoginVerify starts true and nothing in this class assigns it, so as written
            // the account is always verified here; the other branch only signals "GoogleLogin"
            // with "0" to the extend listener when one is set.
            if (isNativeLoginVerify) {
                GoogleLoginVerify(false,account);
            } else {
                if (mSollaFenExtendListener != null) {
                    mSollaFenExtendListener.extendListener("GoogleLogin","0");
                } else {
                    GoogleLoginVerify(false,account);
                }
            }
        }
        @Override
        public void onLoginFaile() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener  onLoginFaile ");
            // Code 10 makes UnionCallBackLoginFail send reset "4" with the localized login-failed
            // text as data.
            UnionCallBackLoginFail(10,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_dialog_login_login_fail"));
        }

        public void onLoginCancel() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener  onLoginCancel ");
            // Code 11 makes UnionCallBackLoginFail send reset "1" with the localized cancel text
            // as data.
            UnionCallBackLoginFail(11,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_LoginFail_Login_Cancel"));
        }

        @Override
        public void onLogoutSuccess() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener  onLogoutSuccess ");
            // A Google sign-out reported through this listener is passed straight to the game as a
            // logout.
            SollaFenUnionCallBack.LogoutSuccess();
        }

        @Override
        public void onRevokeAccessSuccess() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleLogin_Listener  onRevokeAccessSuccess ");
        }
    };

    // Facebook登录接口类
    private SollaFen_FBLogin_Charging mSollaFen_FBLogin_Charging;
    private boolean isFBLogining = false; // 正在Facebook登录
    /**
     * Facebook counterpart of the Google login listener: a completed token goes to FacebookVerify
     * with buildAccount false, cancel maps to code 11 and error to code 10.
     */
    private LTFBOnCompleteListener mLTFBOnCompleteListener = new LTFBOnCompleteListener() {
        @Override
        public void onCompleted(AccessToken accessToken) {
            Logs.fi("SollaFenSDKLog"," mLTFBOnCompleteListener onCompleted ");// 登录完成
            Logs.fi("SollaFenSDKLog"," mLTFBOnCompleteListener onCompleted accessToken = " + accessToken.toString());
            if (isNativeLoginVerify) {
                FacebookVerify(false,accessToken);
            } else {
                if (mSollaFenExtendListener != null) {
                    mSollaFenExtendListener.extendListener("FBLogin","0");
                } else {
                    FacebookVerify(false,accessToken);
                }
            }
        }

        @Override
        public void onCancel() {
            Logs.fi("SollaFenSDKLog"," mLTFBOnCompleteListener onCancel ");
            UnionCallBackLoginFail(11,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_LoginFail_Login_Cancel"));
        }

        @Override
        public void onError(FacebookException e) {
            Logs.fi("SollaFenSDKLog"," mLTFBOnCompleteListener onError e = " + e.toString());
            UnionCallBackLoginFail(10,LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_dialog_login_login_fail"));
        }
    };

    /**
     * Receives the server login-verification result; both branches drop the verifier reference so
     * that the next login creates a fresh one.
     */
    private SollaFenLoginVerify.OnCompleteListener mOnCompleteListener = new SollaFenLoginVerify.OnCompleteListener() {
        @Override
        public void onComplete_Success(String message1, String message2) {
            mSollaFen_OverseaGlobal_AccountVerify = null;
            // Only message2 reaches the game as the "data" field; the session ID comes from the
            // init data, not from this response.
            UnionCallBackLoginSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),message2);
        }

        @Override
        public void onComplete_Fail(int failCode, String message) {
            mSollaFen_OverseaGlobal_AccountVerify = null;
            UnionCallBackLoginFail(failCode,message);
        }
    };// LoginVerify回调监听
    /**
     * Holds the verifier that is in flight so it stays reachable until its callback; set in
     * loginVerify and cleared in both callback branches.
     */
    private SollaFen_OverseaGlobal_LoginVerify mSollaFen_OverseaGlobal_AccountVerify; // 登录验证类
    private boolean isNativeLoginVerify = true; // 是否启用默认的Verify处理

    /**
     * Same shape as the login listener but for binding: success calls GoogleLoginVerify with
     * buildAccount true, and failures go to UnionCallBackBindFail with empty data.
     */
    private SollaFen_GooleLogin_Listener mSollaFen_GooleBind_Listener = new SollaFen_GooleLogin_Listener() {
        @Override
        public void onLoginSuccess(GoogleSignInAccount account) {
            Logs.i("SollaFenSDKLog"," mSollaFen_GooleBind_Listener onLoginSuccess googleSignInAccount id =" + account.getId());
            if (isNativeLoginVerify) {
                GoogleLoginVerify(true,account);
            } else {
                if (mSollaFenExtendListener != null) {
                    mSollaFenExtendListener.extendListener("GoogleLogin","0");
                } else {
                    GoogleLoginVerify(true,account);
                }
            }
        }
        @Override
        public void onLoginFaile() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleBind_Listener  onLoginFaile ");
            UnionCallBackBindFail(10, "");
        }

        public void onLoginCancel() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleBind_Listener  onLoginCancel ");
            UnionCallBackBindFail(11, "");
        }

        @Override
        public void onLogoutSuccess() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleBind_Listener  onLogoutSuccess ");
            SollaFenUnionCallBack.LogoutSuccess();
        }

        @Override
        public void onRevokeAccessSuccess() {
            Logs.fi("SollaFenSDKLog"," mSollaFen_GooleBind_Listener  onRevokeAccessSuccess ");
        }
    };

    /**
     * Facebook bind listener: a completed token is sent to FacebookVerify with buildAccount true;
     * cancel and error report bind failure codes 11 and 10.
     */
    private LTFBOnCompleteListener mLTFBBindOnCompleteListener = new LTFBOnCompleteListener() {
        @Override
        public void onCompleted(AccessToken accessToken) {
            Logs.fi("SollaFenSDKLog"," mLTFBBindOnCompleteListener onCompleted accessToken = " + accessToken.toString());
            if (isNativeLoginVerify) {
                FacebookVerify(true,accessToken);
            } else {
                if (mSollaFenExtendListener != null) {
                    mSollaFenExtendListener.extendListener("FBLogin","0");
                } else {
                    FacebookVerify(true,accessToken);
                }
            }
        }

        @Override
        public void onCancel() {
            Logs.fi("SollaFenSDKLog"," mLTFBBindOnCompleteListener onCancel ");
            UnionCallBackBindFail(11, "");
        }

        @Override
        public void onError(FacebookException e) {
            Logs.fi("SollaFenSDKLog"," mLTFBBindOnCompleteListener onError e = " + e.toString());
            UnionCallBackBindFail(10, "");
        }
    };
    /**
     * Runs after the bind request finishes: on success it records the newly bound platform in the
     * shared user info, saves it, and reports a bind success; on failure it only forwards the code
     * and message.
     */
    private SollaFen_OverseaGlobal_BingAccount.OnCompleteListener BindOnCompleteListener =new SollaFen_OverseaGlobal_BingAccount.OnCompleteListener() {
        @Override
        public void onComplete_Success(String message1, String message2) {
            mBindAccount = null;
            Logs.i("SollaFenSDKLog"," SollaFen_OverseaJP_BingAccount.OnCompleteListener1   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
            // The stored bind list may be null for a user with no binding yet, so an empty array
            // is started instead of skipping the update.
            JSONArray mJSONArray = SollaFenDataCollector.getInstance().getUserInfo().getUserBindPlatformId();
            if (mJSONArray == null) {
                mJSONArray = new JSONArray();
            }
            // The platform ID checked here is whatever the bind request left in the shared user
            // info; if it is neither Google nor Facebook, the bind list and other-type stay
            // unchanged but the user is still saved and success is still reported.
            if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
                mJSONArray.put(userPlatformIdGoogle);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(mJSONArray);
            } else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook)) {
                SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
                mJSONArray.put(userPlatformIdFacebook);
                SollaFenDataCollector.getInstance().getUserInfo().setUserBindPlatformId(mJSONArray);
            }
            // After any successful bind the user type is set to 0 before the user info is saved,
            // so the saved record reflects the bound state.
            SollaFenDataCollector.getInstance().getUserInfo().setUserType(0);
            LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(), SollaFenDataCollector.getInstance().getUserInfo());
            Logs.i("SollaFenSDKLog"," SollaFen_OverseaJP_BingAccount.OnCompleteListener2   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
            UnionCallBackBindSuccess(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),message2);
        }

        @Override
        public void onComplete_Fail(int failCode, String message) {
            mBindAccount = null;
            UnionCallBackBindFail(failCode,message);
        }
    };// 绑定回调监听
    /**
     * Bind request in flight; created by BindVerify and cleared in both callback branches.
     */
    private SollaFen_OverseaGlobal_BingAccount mBindAccount;

    // 初始化(异步，初始化成功后回调InitSuccess）
    @Override
    public void Init() {
        // Each helper gets its listener right after Init; the Google and Facebook login listeners
        // set here are the login ones, and the bind flows swap in their own listeners before
        // starting.
        mGoogleLogin_Charging = new SollaFen_GoogleLogin_Charging();
        mGoogleLogin_Charging.Init();
        mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleLogin_Listener);

        mSollaFen_FBLogin_Charging = new SollaFen_FBLogin_Charging(SollaFenDataCollector.getInstance().getmActivity());
        mSollaFen_FBLogin_Charging.Init();
        mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);
        mSollaFen_GooglePay_Charging = new SollaFen_GooglePay_Charging();
        mSollaFen_GooglePay_Charging.Init();
        mSollaFen_GooglePay_Charging.setPaymentListener(mSollaFenGooglePaymentListener);

        // 模拟初始化过程
        new Timer().schedule(new TimerTask() {
            public void run() {
                SollaFenDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        SollaFenUnionCallBack.InitSuccess();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Builds analytics events from the charge info after a successful payment: the "other" price
     * and currency are preferred, and the regular ones are used only when they are empty.
     */
    private void sendPaymentSuccessLog(int code, String propId, String orderId) {
        String strprice = SollaFenDataCollector.getInstance().getChargeInfo().getOtherPrice();
        if (LTSDKUtils.isEmpty(strprice)) {
            strprice = SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyPrice();
        }
        Logs.fi("SollaFenSDKLog"," sendPaymentSuccessLog price  = " + strprice);
        // The chosen price string must parse as a float; for example "4.99" gives 4.99f, which is
        // put in the purchase event as a Float.
        float price = Float.parseFloat(strprice);
        String currencyType = SollaFenDataCollector.getInstance().getChargeInfo().getOthercCurrencyType();
        if (LTSDKUtils.isEmpty(currencyType)) {
            currencyType = SollaFenDataCollector.getInstance().getChargeInfo().getCurrencyType();
        }
        // Payment count 0 sends an extra firstPurchase event and 1 sends secondPurchase; any other
        // count sends only the general purchase event below, which is sent in every case.
        if (SollaFenDataCollector.getInstance().getChargeInfo().getPaymentNum() == 0) {
            HashMap<String, Object> eventValuesfirstPurchase = new HashMap<String, Object>();
            eventValuesfirstPurchase.put("userId",SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            eventValuesfirstPurchase.put("orderId",orderId);
            SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("firstPurchase", eventValuesfirstPurchase);
        } else if (SollaFenDataCollector.getInstance().getChargeInfo().getPaymentNum() == 1) {
            HashMap<String, Object> eventValuesSecondPurchase = new HashMap<String, Object>();
            eventValuesSecondPurchase.put("userId",SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            eventValuesSecondPurchase.put("orderId",orderId);
            SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("secondPurchase",eventValuesSecondPurchase);
        }

        // The general purchase event carries price, user ID, order ID, currency and the charge
        // info's prop ID; the propId passed in by the payment listener is not used here.
        HashMap<String, Object> eventValuesPurchase = new HashMap<String, Object>();
        eventValuesPurchase.put("price",price);
        eventValuesPurchase.put("userId",SollaFenDataCollector.getInstance().getUserInfo().getUserID());
        eventValuesPurchase.put("orderId",orderId);
        eventValuesPurchase.put("currency",currencyType);
        eventValuesPurchase.put("contentId",SollaFenDataCollector.getInstance().getChargeInfo().getPropId());
        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendAnalyticsInfoLog("purchase", eventValuesPurchase);
    }

    // 支付
    @Override
    public boolean Pay()
    {
        // Shows a non-cancelable loading view and starts the payment with the stored SKU; it
        // returns true even when the payment helper is null and nothing starts.
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_pay_success_prompt_tencent"),false);
        GooglePay(SKU);
        return true;
    }

    // 登录
    @Override
    public boolean Login()
    {
        // Starts the account login flow on the current activity after showing a non-cancelable
        // loading view; the result reaches the game through the account flow, not through this
        // return value.
        Logs.fi("SollaFenSDKLog"," Login start");
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_tip_loading"),false);
        SollaFen_OverseaGlobal_LTAccount.Login(SollaFenDataCollector.getInstance().getmActivity());
        return true;
    }

    // 切换账号
    @Override
    public void SwitchAccount()
    {
        Logs.i("SollaFenSDKLog"," SwitchAccount  start");
        // Account switching is handled by the shared LTAccount code, so this channel adds nothing
        // of its own.
        LTAccount.SwitchAccount(SollaFenDataCollector.getInstance().getmActivity());
    }

    @Override
    public boolean isSwitchAccountEnable() {
        return true;
    }

    // 用户中心
    @Override
    public void Goto_UserCenter() {
        Logs.fi("SollaFenSDKLog", "  Goto_UserCenter start ");
        LTAccount.UserCenter(SollaFenDataCollector.getInstance().getmActivity());
    }

    @Override
    public boolean isUserCenterEnable() {
        return true;
    }

    // 登出
    @Override
    public void logout()
    {
        Logs.i("SollaFenSDKLog"," logout  start");
        LTAccount.logout();
    }

    @Override
    public boolean isLogoutEnable() {
        return true;
    }

    // 打开浮层
    @Override
    public void ShowFloatFrame() {
        // Floating frame is not supported by this channel; both open and close do nothing.
        ;
    }

    // 关闭浮层
    @Override
    public void CloseFloatFrame() {
        ;
    }

    // 解析参数
    @Override
    public boolean Analysis_ChargrInfo(JSONObject jsonObject)
    {
        // Only "google_product_id" is read from the charge JSON; other fields are ignored.
        Logs.i("SollaFenSDKLog","Analysis_ChargrInfo  jsonObject = " + jsonObject);
        try {
            // A missing or non-string key makes getString throw, which returns false and leaves
            // the previous SKU untouched.
            SKU = jsonObject.getString("google_product_id");
        } catch (JSONException e) {
            e.printStackTrace();
            return  false;
        }
        return true;
    }

    @Override
    public void onStart() {
        // Lifecycle events go to the payment and Facebook helpers only; the Google login helper
        // receives only activity results. The null checks cover calls that arrive before Init.
        if (mSollaFen_GooglePay_Charging != null)
            mSollaFen_GooglePay_Charging.onStart();
        if (mSollaFen_FBLogin_Charging != null)
            mSollaFen_FBLogin_Charging.onStart();
    }

    @Override
    public void onRestart() {
        if (mSollaFen_GooglePay_Charging != null)
            mSollaFen_GooglePay_Charging.onRestart();
        if (mSollaFen_FBLogin_Charging != null)
            mSollaFen_FBLogin_Charging.onRestart();
    }

    @Override
    public void onResume() {
        if (mSollaFen_GooglePay_Charging != null)
            mSollaFen_GooglePay_Charging.onResume();
        if (mSollaFen_FBLogin_Charging != null)
            mSollaFen_FBLogin_Charging.onResume();
    }

    @Override
    public void onPause() {
        if (mSollaFen_GooglePay_Charging != null)
            mSollaFen_GooglePay_Charging.onPause();
        if (mSollaFen_FBLogin_Charging != null)
            mSollaFen_FBLogin_Charging.onPause();
    }

    @Override
    public void onStop() {
        if (mSollaFen_GooglePay_Charging != null)
            mSollaFen_GooglePay_Charging.onStop();
        if (mSollaFen_FBLogin_Charging != null)
            mSollaFen_FBLogin_Charging.onStop();
    }

    @Override
    public void Destroyed() {
        // Nothing is released here; the helpers and listeners stay attached to this object.
        ;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       // Configuration changes are forwarded to the same two helpers as the lifecycle events, with
       // the same null guards.
       if (mSollaFen_GooglePay_Charging !=null)
           mSollaFen_GooglePay_Charging.onConfigurationChanged(newConfig);
       if (mSollaFen_FBLogin_Charging != null)
           mSollaFen_FBLogin_Charging.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean openUserAgreement() {
        Logs.fi("SollaFenSDKLog"," openUserAgreement start ");
        // 调用原生的隐私页面
        mSollaFen_UserAgreement_WebviewDialog = new SollaFen_UserAgreement_WebviewDialog(SollaFenDataCollector.getInstance().getmActivity());
        mSollaFen_UserAgreement_WebviewDialog.show_webview(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards an activity result to each flow whose flag is set, clearing the flag first, so
        // a result is delivered at most once per started flow; the checks are independent, so if
        // two flags are set, both helpers receive the same result.
        Logs.fi("SollaFenSDKLog"," onActivityResult requestCode =" + requestCode + ",resultCode = " + resultCode +",data = " + data);
        if (mGoogleLogin_Charging !=null && isGoogleLogining) {
            isGoogleLogining = false;
            mGoogleLogin_Charging.onActivityResult( requestCode,  resultCode, data);
        }
        if (mSollaFen_FBLogin_Charging !=null &&isFBLogining) {
            isFBLogining = false;
            mSollaFen_FBLogin_Charging.onActivityResult( requestCode,  resultCode, data);
        }
        if (mSollaFen_GooglePay_Charging !=null && isGooglePaying) {
            isGooglePaying = false;
            mSollaFen_GooglePay_Charging.onActivityResultPay( requestCode,  resultCode, data);
        }
    }

    private SollaFenExtendListener mSollaFenExtendListener; // 当部分功能采用其他SDK的登录或者支付时候，采用扩展函数去回调支付登录结果

    /**
     * Entry point for the login and bind flows: it stores the caller's listener, which every
     * UnionCallBack* method here later uses for the JSON result, then starts the matching flow.
     */
    @Override
    public String Channel_Extend(String funName, HashMap<String, Object> parametersMap, SollaFenExtendListener mSollaFenExtendListener) {
        Logs.i("SollaFenSDKLog"," Channel_Extend funName =" + funName);
        // The stored listener is replaced on each call, so results of an earlier flow that finish
        // later are delivered to the newest listener.
        this.mSollaFenExtendListener = mSollaFenExtendListener;
        // Names are matched exactly; an unknown funName starts nothing, and the method returns
        // null in every case.
        if (funName.equals("GoogleLogin")) {
            GoogleLogin();
        } else if (funName.equals("FBLogin")) {
            FBLogin();
        } else if (funName.equals("GoogleBind")) {
            GoogleBind();
        } else if (funName.equals("FBBind")) {
            FBBind();
        }
        return null;
    }

    @Override
    public String Channel_Extend(String... args) {
        // Only the text before the first underscore selects the target; for example
        // "GLoginMethodName_silent" gives "GLoginMethodName", while any other prefix goes to the
        // payment helper.
        String target = args[0].split("_")[0];
        if (!LTSDKUtils.isEmpty(target) && target.equals("GLoginMethodName")) {
            // the silent games sign-in it may start answers through onActivityResult
            isGoogleLogining = true;
            mGoogleLogin_Charging.Channel_Spreads(args);
        } else if (mSollaFen_GooglePay_Charging != null) {
            // Init makes the payment helper; before it (the pre-init agreement page's
            // "LT_Extend_PrivacyData") there is none to tell.
            mSollaFen_GooglePay_Charging.Channel_Spreads(args);
        }
        return null;
    }

    private static final String SOLLAFEN_funName_SetUBIDnaID = "SollaFen_setUbiDnaId";
    /**
     * The login listener is set again on each call because GoogleBind may have left the bind
     * listener on the same helper.
     */
    private void GoogleLogin() {
        if (mGoogleLogin_Charging != null){
            isGoogleLogining = true;
            mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleLogin_Listener);
            mGoogleLogin_Charging.Login();
        }
    }
    /**
     * Restores the login listener before starting, since FBBind may have swapped in the bind
     * listener on the shared Facebook helper.
     */
    private void FBLogin() {
        if (mSollaFen_FBLogin_Charging != null){
            isFBLogining = true;
            mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBOnCompleteListener);
            mSollaFen_FBLogin_Charging.Login();
        }
    }

    /**
     * Uses the same sign-in call as GoogleLogin; only the listener differs, which sends the
     * account to GoogleLoginVerify with buildAccount true.
     */
    private void GoogleBind() {
        if (mGoogleLogin_Charging != null){
            isGoogleLogining = true;
            mGoogleLogin_Charging.setGooleLoginListener(mSollaFen_GooleBind_Listener);
            mGoogleLogin_Charging.Login();
        }
    }

    /**
     * Same Facebook login call as FBLogin; the bind listener makes the token go to a bind request
     * instead of a login verification.
     */
    private void FBBind(){
        if (mSollaFen_FBLogin_Charging != null){
            isFBLogining = true;
            mSollaFen_FBLogin_Charging.setFBOnCompleteListener(mLTFBBindOnCompleteListener);
            mSollaFen_FBLogin_Charging.Login();
        }
    }

    /**
     * Sets the paying flag before calling Pay so that the activity result from the purchase screen
     * is routed to onActivityResultPay.
     */
    private void GooglePay(String sku) {
        if (mSollaFen_GooglePay_Charging != null){
            isGooglePaying = true;
            mSollaFen_GooglePay_Charging.Pay(sku);
        }
    }


    // facebook的登录回调，并取得相应的参数;
    private void FacebookVerify(boolean buildAccount, AccessToken accessToken) {
        // Gathers the Facebook user ID and token, plus the current profile's name when one is
        // loaded, and sends them to either the bind or the login request under the Facebook
        // platform ID.
        Profile profile = null; // 用户信息
        profile = Profile.getCurrentProfile();
        String uid = accessToken.getUserId();
        String accesstoken = accessToken.getToken();
        HashMap<String, String> parametersMap=new HashMap<>();
        parametersMap.put("Uid", uid);
        parametersMap.put("accessToken", accesstoken);
        // A profile may not be loaded yet right after login, so NickName is left out of the map
        // instead of being sent as null.
        if (profile != null) {
            parametersMap.put("NickName", profile.getName());
        }
        if (buildAccount) {
            BindVerify(userPlatformIdFacebook, parametersMap);
        } else {
            loginVerify(userPlatformIdFacebook, parametersMap);
        }
    }


    /**
     * Shows the check-in-progress loading view and starts a new bind request; the loading view is
     * closed by UnionCallBackBindSuccess or UnionCallBackBindFail.
     */
    private void BindVerify(String userPlatformID, HashMap<String, String> parametersMap) {
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_net_logincheck_loading"),false);
        mBindAccount = new SollaFen_OverseaGlobal_BingAccount(
                SollaFenDataCollector.getInstance().getmActivity(),
                BindOnCompleteListener);
        mBindAccount.start(userPlatformID, "2", parametersMap);
    }

    // GOOGLE Account Verify ，刷新
    private void GoogleLoginVerify(boolean buildAccount, GoogleSignInAccount account) {
        // With a null account the stored account from an earlier sign-in is used again, so a call
        // with null requires that a sign-in has already succeeded.
        if (account != null) {
            mGoogleSignInAccount = account;
        }
        // The getters other than getPhotoUrl are put into the map as returned, so an absent token,
        // email or name is stored as a null value.
        HashMap<String, String> parametersMap=new HashMap<>();
        parametersMap.put("idToken", mGoogleSignInAccount.getIdToken());
        parametersMap.put("Email", mGoogleSignInAccount.getEmail());
        parametersMap.put("DisplayName", mGoogleSignInAccount.getDisplayName());
        parametersMap.put("Id", mGoogleSignInAccount.getId());

        parametersMap.put("FamilyName", mGoogleSignInAccount.getFamilyName());
        parametersMap.put("GivenName", mGoogleSignInAccount.getGivenName());
        parametersMap.put("ServerAuthCode", mGoogleSignInAccount.getServerAuthCode());

        // A missing photo URL is sent as an empty string rather than left out, unlike NickName in
        // FacebookVerify.
        if (mGoogleSignInAccount.getPhotoUrl() != null) {
            parametersMap.put("PhotoUrl", mGoogleSignInAccount.getPhotoUrl().toString());
        } else {
            parametersMap.put("PhotoUrl", "");
        }

        if (buildAccount) {
            BindVerify(userPlatformIdGoogle, parametersMap);
        } else {
            loginVerify(userPlatformIdGoogle, parametersMap);
        }
    }

    /**
     * Marks the user as logged in (flag 1), sets the login-other-type from the stored platform ID
     * (Google 3, Facebook 4, "0493" 5, any other ID unchanged), then saves the user info.
     */
    @Override
    public void LoginVerifySuccess(){
        Logs.i("SollaFenSDKLog"," LoginVerifySuccess");
        SollaFenDataCollector.getInstance().getUserInfo().setUserLoginFlag(1);
        if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdGoogle)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(3);
        } else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals(userPlatformIdFacebook)) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(4);
        } else if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID()) && SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID().equals("0493")) {
            SollaFenDataCollector.getInstance().getUserInfo().setUserLoginOtherType(5);
        }
        LTUserInfoDatabase.save(SollaFenDataCollector.getInstance().getmActivity(),SollaFenDataCollector.getInstance().getUserInfo());
        Logs.i("SollaFenSDKLog"," SollaFenLoginVerify.OnCompleteListener   userinfo = " + SollaFenDataCollector.getInstance().getUserInfo().toString());
    }



    /**
     * Shows the check-in-progress loading view and starts server verification for the given
     * platform; mOnCompleteListener receives the result and closes the view through the
     * UnionCallBack methods.
     */
    private void loginVerify(String userPlatformID, HashMap<String, String> parametersMap) {
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_net_logincheck_loading"),false);
        mSollaFen_OverseaGlobal_AccountVerify = new SollaFen_OverseaGlobal_LoginVerify(SollaFenDataCollector.getInstance().getmActivity(), userPlatformID, mOnCompleteListener);
        mSollaFen_OverseaGlobal_AccountVerify.start(parametersMap);
    }

    /**
     * Turns a login failure into the status/data/reset JSON sent to the game's extend listener.
     */
    private void UnionCallBackLoginFail(int failCode, String data) {
        JSONObject mJSONObject = new JSONObject();
        // 回调登录失败
        try {
            // Codes -2, -1 and 14 send reset 2, which shows an account-error prompt. 11, a cancel,
            // sends reset 1, back to login. 10, a failed Google/Facebook sign-in, sends reset 4.
            // 13 sends status 0 with reset 3, which shows the account as invalid. Any other code
            // sends an empty JSON object.
            if (failCode == -2
                    || failCode == -1
                    || failCode == 14) {
                mJSONObject.put("status", "1"); // 账号异常
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "2");
            } else if (failCode == 11) {
                mJSONObject.put("status", "1"); //登录失败
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "1"); // 0直接进入游戏,1返回登录界面,2弹出账号异常提示再进入登录界面,3弹出账号失效进入登录界面
            } else if (failCode == 10) {
                mJSONObject.put("status", "1"); // 第三方登录失败
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "4");
            } else if (failCode == 13) {
                mJSONObject.put("status", "0"); // 登录失败
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "3");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading view is closed on every failure path, even when no extend listener is set
        // and the JSON is dropped.
        LTLoading.stop_Loading();
        if (mSollaFenExtendListener != null) {
            mSollaFenExtendListener.extendListener("", mJSONObject.toString());
        }
    }

    /**
     * Sends status "0" and reset "0" with the verify response as data; the sessionID argument is
     * not put into the JSON.
     */
    private void UnionCallBackLoginSuccess(String sessionID, String data) {
        // 登录成功
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("status", "0");
            mJSONObject.put("data", data);
            mJSONObject.put("reset", "0"); // 0直接进入游戏,1返回登录界面,2弹出账号异常提示再进入登录界面,3弹出账号失效进入登录界面
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog", " loginDataJson :" + mJSONObject.toString());
        // Without a stored extend listener the result is not delivered anywhere, but the loading
        // view is still closed above.
        if (mSollaFenExtendListener != null) {
            mSollaFenExtendListener.extendListener("", mJSONObject.toString());
        }

    }

    /**
     * Bind failure mapping: 11 gives status "1" with reset "1"; 10, -2 or 14 give status "1" with
     * reset "3"; any other code, for example 20, gives status "0" with reset "3".
     */
    private void UnionCallBackBindFail(int failCode,String data) {
        JSONObject mJSONObject = new JSONObject();
        // 绑定回调登录失败
        try {
            if (failCode == 11) {
                mJSONObject.put("status", "1"); // 取消
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "1");
            } else if (failCode == 10 || failCode == -2 || failCode == 14){
                mJSONObject.put("status", "1"); // 失败
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "3");
            } else {
                mJSONObject.put("status", "0"); // 绑定失败(其他账号已经绑定)
                mJSONObject.put("data", data);
                mJSONObject.put("reset", "3");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loading is stopped before either listener is told, so the game never receives a result
        // while the loading view is still shown.
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog"," UnionCallBackBindFail loginDataJson " +mJSONObject.toString());
        if (mSollaFenExtendListener != null) {
            mSollaFenExtendListener.extendListener("", mJSONObject.toString());
        }
        // the game's bind listener hears the failure as it hears a success
        SollaFenUnionCallBack.AccountBindListener(false, failCode, data);
    }

    /**
     * Sends status "0" and reset "0" to the extend listener, then tells the game's bind listener
     * of success with code 0 and the session ID from init data in place of data.
     */
    private void UnionCallBackBindSuccess(String sessionID,String data) {
        // 绑定成功
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("status", "0");
            mJSONObject.put("data", data);
            mJSONObject.put("reset", "0"); // 0直接进入游戏,1返回登录界面,2弹出账号异常提示再进入登录界面,3弹出账号失效进入登录界面
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTLoading.stop_Loading();
        Logs.fi("SollaFenSDKLog"," UnionCallBackBindSuccess loginDataJson " + mJSONObject.toString());
        if (mSollaFenExtendListener != null) {
            mSollaFenExtendListener.extendListener("", mJSONObject.toString());
        }
        Logs.fi("SollaFenSDKLog"," UnionCallBackBindSuccess mSollaFenAccountBindListener.SollaFenBindSuccess");

        SollaFenUnionCallBack.AccountBindListener(true,0,sessionID);
    }


}
