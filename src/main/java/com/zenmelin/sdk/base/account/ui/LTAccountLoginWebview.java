package com.zenmelin.sdk.base.account.ui;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK account login page (login/switch page, CDK page, account pages opened by the
 * heartbeat). Besides the account handlers of LTAccountWebview it takes the page's end of the
 * login: invokeSdkLoginSuccess reports the login (or switch) to the game, invokeSdkLoginFinished
 * closes the page after a login that is already reported. Closing a login page any other way
 * reports the login as cancelled (code 11).
 */
public class LTAccountLoginWebview extends LTAccountWebview {

    private static LTAccountLoginWebview mInstance;

    /**
     * Opened for a login: closing the page without a login fails it.
     */
    private boolean isLoginPage = false;
    /**
     * The login is an account switch.
     */
    private boolean isSwitch = false;
    /**
     * The login has been reported (or handed to the activation-code flow).
     */
    private boolean isLoginDone = false;
    /**
     * Opened for the activation code of a login that succeeded (ISPromptPostFlow 3 or 4).
     */
    private boolean isActivatePage = false;

    /**
     * Returns the open page, or a new one when none is open (a closed page cannot be shown
     * again, its web view is destroyed on close).
     */
    public static LTAccountLoginWebview getInstance(Context context) {
        if (mInstance == null || !mInstance.isWebviewBaseOpen) {
            mInstance = new LTAccountLoginWebview(context);
        }
        return mInstance;
    }

    private LTAccountLoginWebview(Context context) {
        super(context);
        // Only an Activity context is kept as mActivity.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Opens url as the login page.
     */
    public void show_webview_login(String url) {
        show_webview_login(url, null, false);
    }

    /**
     * Opens url as the login page. loginResultData goes to the page in pageInit (e.g. the error
     * of a failed automatic login); isSwitchLogin makes the result a switch-account result.
     */
    public void show_webview_login(String url, JSONObject loginResultData, boolean isSwitchLogin) {
        Logs.i("SollaFenSDKLog", "LTAccountLoginWebview show_webview_login url = " + url + " isSwitch = " + isSwitchLogin);
        // A page that is already open keeps its kind when it loads the next step of the same login.
        if (!isLoginPage) {
            isSwitch = isSwitchLogin;
        }
        isLoginPage = true;
        // Every open starts a new login, so a report made on an earlier open does not stop the
        // cancel on close.
        isLoginDone = false;
        // Read when the page opens: flows 3 and 4 have to be set before the activation-code page
        // is shown.
        isActivatePage = LTPromptWebview.ISPromptPostFlow == 3 || LTPromptWebview.ISPromptPostFlow == 4;
        // Stays true while a login page is open and is cleared by closeDialog.
        SollaFenDataCollector.getInstance().isOpenloginWebView = true;
        show_webview(url, loginResultData);
    }

    @Override
    public void show_webview(String url, JSONObject data) {
        super.show_webview(url, data);
        // The login handlers are registered on every show, alongside the handlers of the base
        // page.
        invokeSdkLoginSuccess();
        invokeSdkLoginFinished();
    }

    /**
     * Page → SDK: the login succeeded. data is the user the page logged in (the same form as
     * invokeSdkRegisterNotify); when it names another user than the current one it is taken as
     * the current user.
     */
    protected void invokeSdkLoginSuccess() {
        mWebView.registerHandler("invokeSdkLoginSuccess", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction function) {
                // Page data arrives encoded and replies go back through WebViewDataEnCode.
                String data = LTSDKUtils.WebViewDataDeCode(arg0);
                Logs.i("SollaFenSDKLog", " invokeSdkLoginSuccess data = " + data);
                String userJson = data;
                try {
                    JSONObject user = new JSONObject(data);
                    String userId = user.optString("userId");
                    // With no userId or the same user, the current user info is kept and the
                    // page's data is reported unchanged.
                    if (!LTSDKUtils.isEmpty(userId) && !userId.equals(SollaFenDataCollector.getInstance().getUserInfo().getUserID())) {
                        if (LTSDKUtils.isEmpty(user.optString("password"))) {
                            // The user-centre reply holds no password: the one stored for this user
                            // stays for the next silent login (never the previous user's).
                            LTUserInfo stored = LTUserInfoDatabase.getUserInfo_id(SollaFenDataCollector.getInstance().getmActivity(), userId);
                            // With no stored record this is null, so the previous user's password
                            // is not carried over.
                            SollaFenDataCollector.getInstance().getUserInfo().setUserPwd(stored != null ? stored.getUserPwd() : null);
                        }
                        // saved by LTAccount.LoginSuccess below
                        SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Web(user);
                    }
                } catch (JSONException e) {
                    // No user in the data: the current user (set by the login request) is the one
                    // logged in.
                    userJson = JSpraseToBaseInfo(SollaFenDataCollector.getInstance().getUserInfo()).toString();
                }
                // With no user in the data and none current there is no login to report.
                boolean noUser = LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserID());
                // "false" tells the page that no login was taken. The page stays open and nothing
                // is reported.
                function.onCallBack(LTSDKUtils.WebViewDataEnCode(noUser ? "false" : "true"));
                if (noUser) {
                    return;
                }
                // A third-party login lets the channel record its platform (login type, flag).
                if (!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getUserInfo().getUserPlatformID())) {
                    // Only a user with a platform id counts as a third-party login for the
                    // channel.
                    LTChannelsManage.getInstance().LoginVerifySuccess();
                }
                boolean switchLogin = isSwitch;
                // Set before closeDialog so that closing does not report a cancel (code 11). The
                // success is reported only after the page is closed.
                isLoginDone = true;
                closeDialog();
                LTAccount.LoginSuccess(switchLogin, userJson);
            }
        });
    }

    /**
     * Page → SDK: the page is done (its login was already reported, e.g. by the activation-code
     * step); it is closed without a result.
     */
    protected void invokeSdkLoginFinished() {
        mWebView.registerHandler("invokeSdkLoginFinished", new BridgeHandler() {
            @Override
            public void handler(String arg0, CallBackFunction function) {
                Logs.i("SollaFenSDKLog", " invokeSdkLoginFinished ");
                function.onCallBack(LTSDKUtils.WebViewDataEnCode("true"));
                // Set before closeDialog so that this close does not report a cancel.
                isLoginDone = true;
                closeDialog();
            }
        });
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // Cleared for every page, including pages not opened as login pages.
        SollaFenDataCollector.getInstance().isOpenloginWebView = false;
        // Pages opened without show_webview_login (CDK, heartbeat pages) report nothing on close.
        if (!isLoginPage) {
            return;
        }
        // Reset first, so a second close of the same page reports nothing.
        isLoginPage = false;
        if (isActivatePage) {
            // invokeSdkActivateNotify reports the login and resets ISPromptPostFlow; a page closed
            // before that leaves the login unfinished.
            if (LTPromptWebview.ISPromptPostFlow != 3 && LTPromptWebview.ISPromptPostFlow != 4) {
                return;
            }
            // The activation flow is still pending at close: it is cleared and the login is
            // reported as cancelled below.
            LTPromptWebview.ISPromptPostFlow = 0;
        } else if (isLoginDone) {
            return;
        }
        Logs.i("SollaFenSDKLog", "LTAccountLoginWebview closed without login, isSwitch = " + isSwitch);
        // The cancel is reported as a switch or a login, matching how the page was opened.
        LTAccount.LoginFail(isSwitch, 11, LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_LoginFail_Login_Cancel"));
    }
}
