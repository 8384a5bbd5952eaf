/*
 * Picks how to sign in at start-up from the user list stored on the device. If no user is stored,
 * it clears the official-login flag and signs in as a new tourist. Otherwise it uses only the
 * first entry. A login flag of 0 sets login type 0 and starts a silent login. Any other flag sets
 * login type 1 and opens the account-switch web page named in the network init data. Every login
 * object is built on the collector's current activity; the context parameter is used only for the
 * web page.
 */
package com.zenmelin.android.channels.OverseaGlobal.account;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLogin;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.List;

public class SollaFen_OverseaGlobal_LTAccount {
    public static void Login(Context context){
        List<LTUserInfo> mUserList = LTUserInfoDatabase.getUserInfoList(SollaFenDataCollector.getInstance().getmActivity(), false, false);
        Logs.i("SollaFenSDKLog", " mUserList.size = " + mUserList.size());
        if (mUserList.size()>0) {
            // Only the first stored entry is used, so the list's order decides which account is
            // logged in.
            LTUserInfo mUserInfo = mUserList.get(0);
            Logs.i("SollaFenSDKLog", " mUserList.getUserLoginFlag = " + mUserInfo.getUserLoginFlag());
            if (mUserInfo.getUserLoginFlag() == 0) {
                LTAccountLogin mLTAccountLogin = new LTAccountLogin(SollaFenDataCollector.getInstance().getmActivity());
                SollaFenDataCollector.getInstance().setCurrentUserLoginType(0);

                // User type 1 re-authenticates as a tourist by user id alone; all other types go
                // through a password or token auto-login.
                if (mUserInfo.getUserType() == 1) {
                    mLTAccountLogin.Login_TouristAuth(mUserInfo.getUserID());
                } else {
                    // A login type that starts with accessToken, or is exactly thirdHiddenLogin,
                    // is rewritten to accessTokenLogin on the entry before the token login; for
                    // example thirdHiddenLogin becomes accessTokenLogin.
                    if (mUserInfo.getUserLoginType().startsWith("accessToken") || mUserInfo.getUserLoginType().equals("thirdHiddenLogin")) {
                         mUserInfo.setUserLoginType("accessTokenLogin");
                         mLTAccountLogin.Login_AutoLogin_accessToken(mUserInfo.getUserName(), mUserInfo.getUserPwd(), mUserInfo);
                    }else if (mUserInfo.getCurrentUserType().equals("phone")){
                        mLTAccountLogin.Login_AutoLogin(mUserInfo.getUserPhone(), mUserInfo.getUserPwd(), mUserInfo);
                    }else if (mUserInfo.getCurrentUserType().equals("email")){
                        mLTAccountLogin.Login_AutoLogin(mUserInfo.getUserEmail(), mUserInfo.getUserPwd(), mUserInfo);
                    } else{
                        mLTAccountLogin.Login_AutoLogin(mUserInfo.getUserName(), mUserInfo.getUserPwd(), mUserInfo);
                    }
                }
            } else {
                SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
                // The URL is read from the collector's network init data at call time.
                LTAccountLoginWebview.getInstance(context).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl());
            }
        } else {
            // With no stored user, the flag is cleared before the tourist login starts.
            SollaFenDataCollector.getInstance().setZenmeLinOfficialLogin(false);
            LTAccountLogin mLTAccountLogin = new LTAccountLogin(SollaFenDataCollector.getInstance().getmActivity());
            mLTAccountLogin.Login_Tourist();
        }
    }
}
