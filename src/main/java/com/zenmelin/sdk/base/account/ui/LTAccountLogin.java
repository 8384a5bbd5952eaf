package com.zenmelin.sdk.base.account.ui;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNet;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetCreateRandomDeviceId;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLogin;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.account.net.SollaFenLoginByAccessToken;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native SDK logins without a page: a new guest, and the silent login of the last stored user
 * (guest by device id, access token, or name + password). A silent login shows the
 * "logging you in" dialog, whose switch button drops it for the login page. A failed login opens
 * the login page with the error, where the player can log in another way; a blocked account's
 * login (code 10, after its limit dialog) fails to the game.
 */
public class LTAccountLogin {

    private static final String TAG = "SollaFenSDKLog";

    private Activity mActivity;
    private LTAccountAutoLoginLoadDIalog mLoadDialog;
    /**
     * The player left the silent login for the login page; its result is dropped.
     */
    private boolean isCancel = false;
    /**
     * Stored user being logged in silently (null for a new guest).
     */
    private LTUserInfo mStoredUser;

    public LTAccountLogin(Activity activity) {
        mActivity = activity;
    }

    /**
     * A new guest on this device: the device's random id is created first when there is none.
     */
    public void Login_Tourist() {
        Logs.i(TAG, "LTAccountLogin Login_Tourist");
        // A new guest has no stored user, so onLoginSuccess carries no stored fields over.
        mStoredUser = null;
        String deviceId = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mActivity);
        if (!LTSDKUtils.isEmpty(deviceId)) {
            // An existing id is reused, so the device keeps logging in as the same guest account.
            loginQuick(deviceId);
            return;
        }
        // No load dialog is shown for a new guest. A failure to create the id takes the normal
        // fail path, which opens the login page.
        new SollaFenAccountNetCreateRandomDeviceId(mActivity, new SollaFenAccountNet.Account_Net_callback() {
            @Override
            public void Success(String randomDeviceId, JSONObject parms) {
                // the first stored id is the device's id
                loginQuick(SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mActivity));
            }

            @Override
            public void Fail(int errorCode, String errorMessage) {
                onLoginFail(errorCode, errorMessage);
            }
        }).CreateRandomDeviceId();
    }

    /**
     * Silent login of the stored guest userId with its device id.
     */
    public void Login_TouristAuth(String userId) {
        Logs.i(TAG, "LTAccountLogin Login_TouristAuth userId = " + userId);
        // The stored record may be missing or hold no id; the device's current id is then used.
        mStoredUser = LTUserInfoDatabase.getUserInfo_id(mActivity, userId);
        String deviceId = null;
        if (mStoredUser != null) {
            deviceId = mStoredUser.getUserRandomDeviceId();
        }
        // If this also gives "", the empty id is sent, and the user centre's failure opens the
        // login page.
        if (LTSDKUtils.isEmpty(deviceId)) {
            deviceId = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mActivity);
        }
        showLoadDialog(LTRhelperUtil.getString(mActivity, "sollafen_dialog_loading_tip_tourist"));
        loginQuick(deviceId);
    }

    /**
     * Silent login of a stored token user (access-token or hidden third-party login).
     */
    public void Login_AutoLogin_accessToken(String userName, String password, LTUserInfo userInfo) {
        Logs.i(TAG, "LTAccountLogin Login_AutoLogin_accessToken");
        mStoredUser = userInfo;
        showLoadDialog(showName(userName, userInfo));
        // userInfo must not be null here. Only its stored token is sent, and password is not used.
        new SollaFenLoginByAccessToken(mActivity, mNetCallback).LoginByAccessToken(userInfo.getUserLoginToken());
    }

    /**
     * Silent login of a stored account with its name (phone, email or user name) and password.
     */
    public void Login_AutoLogin(String userName, String password, LTUserInfo userInfo) {
        Logs.i(TAG, "LTAccountLogin Login_AutoLogin userName = " + userName);
        mStoredUser = userInfo;
        showLoadDialog(showName(userName, userInfo));
        // isWeb false: a blocking limit shows its dialog first and then fails with code 10.
        new SollaFenAccountNetLogin(mActivity, mNetCallback).Login(userName, password, false);
    }

    private void loginQuick(String deviceId) {
        new SollaFenAccountNetLoginQuick(mActivity, mNetCallback).Login_Quick(deviceId);
    }

    /**
     * Shared by every login of this object. mStoredUser and isCancel belong to the latest call.
     */
    private final SollaFenAccountNet.Account_Net_callback mNetCallback = new SollaFenAccountNet.Account_Net_callback() {
        @Override
        public void Success(String sessionid, JSONObject parms) {
            onLoginSuccess(parms);
        }

        @Override
        public void Fail(int errorCode, String errorMessage) {
            onLoginFail(errorCode, errorMessage);
        }
    };

    private void onLoginSuccess(JSONObject userData) {
        // The dialog is closed first, even for a dropped result, so it never stays on screen.
        stopLoadDialog();
        // isCancel is only ever set, never cleared. After the switch button, this object drops
        // every later result, so a new login needs a new LTAccountLogin.
        if (isCancel) {
            Logs.i(TAG, "LTAccountLogin success after the player left the silent login, dropped");
            return;
        }
        LTUserInfo user = SollaFenDataCollector.getInstance().getUserInfo();
        // Keep what only the device knows about the stored user.
        if (mStoredUser != null) {
            // The user-centre reply holds no password; the stored one is kept for the next silent
            // login.
            if (LTSDKUtils.isEmpty(user.getUserPwd())) {
                user.setUserPwd(mStoredUser.getUserPwd());
            }
            if (LTSDKUtils.isEmpty(user.getUserRandomDeviceId())) {
                user.setUserRandomDeviceId(mStoredUser.getUserRandomDeviceId());
            }
            // 0 is taken as "not set by the reply", so the stored third-party login type is kept.
            if (user.getUserLoginOtherType() == 0) {
                user.setUserLoginOtherType(mStoredUser.getUserLoginOtherType());
            }
        }
        user.setUserLoginFlag(0);
        // A null reply body is passed on as "".
        LTAccount.LoginSuccess(false, userData != null ? userData.toString() : "");
    }

    private void onLoginFail(int errorCode, String errorMessage) {
        stopLoadDialog();
        // The global loading indicator is also stopped, in case the caller or a page started it.
        LTLoading.stop_Loading();
        if (isCancel) {
            return;
        }
        if (errorCode == 10) {
            // The account is blocked (limit "1"): its dialog has been confirmed; the login fails.
            LTAccount.LoginFail(false, errorCode, errorMessage);
            return;
        }
        Logs.i(TAG, "LTAccountLogin fail code = " + errorCode + " msg = " + errorMessage + ", opening the login page");
        JSONObject loginResultData = new JSONObject();
        try {
            // The page receives these in pageInit and shows the error. Status "0" marks the login
            // as failed.
            loginResultData.put("errorCode", String.valueOf(errorCode));
            loginResultData.put("errorDesc", LTSDKUtils.getNotNull(errorMessage));
            loginResultData.put("status", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
        // false: the result is reported as a login, not as a switch.
        LTAccountLoginWebview.getInstance(mActivity).show_webview_login(
                SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl(), loginResultData, false);
    }

    private String showName(String userName, LTUserInfo userInfo) {
        if (!LTSDKUtils.isEmpty(userName)) {
            return userName;
        }
        // The nick is used when no name is given, so userInfo must not be null then. getNotNull
        // keeps null out of the dialog.
        return LTSDKUtils.getNotNull(userInfo.getUserNick());
    }

    private void showLoadDialog(String name) {
        // The global loading indicator is hidden so only this dialog is shown.
        LTLoading.stop_Loading();
        mLoadDialog = new LTAccountAutoLoginLoadDIalog(mActivity, new LTAccountAutoLoginLoadDIalog.onClickSwittchBtn_callback() {
            @Override
            public void onClick() {
                // The player wants another account: the running login is dropped.
                isCancel = true;
                // The running request is not stopped; its reply is dropped through isCancel.
                stopLoadDialog();
                LTLoading.stop_Loading();
                SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
                LTAccountLoginWebview.getInstance(mActivity).show_webview_login(
                        SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl());
            }
        });
        mLoadDialog.show(name);
    }

    private void stopLoadDialog() {
        if (mLoadDialog != null) {
            mLoadDialog.stop_Loading();
            // Nulled so that a second stop does nothing.
            mLoadDialog = null;
        }
    }
}
