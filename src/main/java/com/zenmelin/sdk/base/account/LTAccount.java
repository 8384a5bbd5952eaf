package com.zenmelin.sdk.base.account;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountAutoLoginFloatFrame;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.List;

/**
 * SDK account actions used by the channel (switch, user centre, logout, bind before pay) and the
 * common end of every SDK login: LoginSuccess / LoginFail.
 * <p>
 * Account pages live on the user-centre H5 host (netInit userCoreUrl) under the paths of
 * SollaFenConstant; the login/switch page comes from netInit accountSwittchLoginUrl.
 */
public class LTAccount {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * True when the next login runs silently: the last user is stored with login flag 0.
     */
    public static boolean isAutomLogin() {
        // The first stored user counts as the last one. An empty list returns false, so the login
        // page opens.
        List<LTUserInfo> users = LTUserInfoDatabase.getUserInfoList(SollaFenDataCollector.getInstance().getmActivity(), false, false);
        return users.size() > 0 && users.get(0).getUserLoginFlag() == 0;
    }

    /**
     * Opens the login/switch page; its login is reported as a switch.
     */
    public static void SwitchAccount(Activity activity) {
        Logs.i(TAG, "LTAccount SwitchAccount");
        // Login type 1 and the final true both mark the login this page completes as a switch.
        SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
        LTAccountLoginWebview.getInstance(activity).show_webview_login(
                SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl(), null, true);
    }

    /**
     * Opens the user centre (user-centre H5 host + /ucenter/menu).
     */
    public static void UserCenter(Activity activity) {
        Logs.i(TAG, "LTAccount UserCenter");
        new LTAccountWebview(activity).show_webview(getPageUrl(SollaFenConstant.UcenterMennu));
    }

    /**
     * The float button's user-centre entry.
     */
    public static void UserCenter_Menu(Context context) {
        Logs.i(TAG, "LTAccount UserCenter_Menu");
        new LTAccountWebview(context).show_webview(getPageUrl(SollaFenConstant.UcenterMennu));
    }

    /**
     * Logs the current user out: the stored user gets login flag 1 (the next login opens the
     * login page instead of logging in silently), the heartbeat and float button stop, and the
     * game gets LogoutSuccess.
     */
    public static void logout() {
        Logs.i(TAG, "LTAccount logout");
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        LTUserInfo user = SollaFenDataCollector.getInstance().getUserInfo();
        // Only a user with an id is looked up. The flag is set on the stored copy, because that
        // copy is what isAutomLogin reads next time.
        if (user != null && !LTSDKUtils.isEmpty(user.getUserID())) {
            LTUserInfo stored = LTUserInfoDatabase.getUserInfo_id(activity, user.getUserID());
            if (stored != null) {
                stored.setUserLoginFlag(1);
                LTUserInfoDatabase.save(activity, stored);
            }
        }
        // The heartbeat may not exist yet; logout goes on without it.
        if (SollaFenDataCollector.getInstance().getLTAccountHeartBeat() != null) {
            SollaFenDataCollector.getInstance().getLTAccountHeartBeat().stopHeartbeat();
        }
        // The stored flag is written first because the user id comes from the in-memory user that
        // is cleared here.
        SollaFenDataCollector.getInstance().clearCurrentUserInfo();
        // Resets the role login type, so the next account starts with no role logged in.
        SollaFenDataCollector.getInstance().setGameRoleLoginType(0);
        SollaFenFloatManager.getInstance().gone();
        // The game is told last, after all local state has been reset.
        SollaFenUnionCallBack.LogoutSuccess();
    }

    /**
     * True for a formal account, false for a guest (user type 1).
     */
    public static boolean checkUserType() {
        // Every type other than 1 counts as formal, unknown values included. A current user must
        // be held.
        return SollaFenDataCollector.getInstance().getUserInfo().getUserType() != 1;
    }

    /**
     * Opens the page a payment waits for: account upgrade for a guest, identity authentication
     * for a formal account. closeCallback runs when the page closes.
     */
    public static void BindAccount_PAY(Context context, LTJsWebviewBase.ZenmeLin_Webview_Base_Close_callback closeCallback) {
        String url;
        // A guest gets the upgrade page on the user-centre host. A formal account gets the netInit
        // identity address as given, without getPageUrl.
        if (!checkUserType()) {
            url = getPageUrl(SollaFenConstant.PayUpgradeUrl);
        } else {
            url = SollaFenDataCollector.getInstance().getNetInitData().getIdentityAuthUrl();
        }
        Logs.i(TAG, "LTAccount BindAccount_PAY url = " + url);
        new LTAccountWebview(context, closeCallback).show_webview(url);
    }

    /**
     * Common end of a successful SDK login or switch. The current user info must already hold
     * the user. userJson is the user data handed to the game.
     */
    public static void LoginSuccess(boolean isSwitch, String userJson) {
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        LTUserInfo user = SollaFenDataCollector.getInstance().getUserInfo();
        Logs.i(TAG, "LTAccount LoginSuccess isSwitch = " + isSwitch + " userId = " + user.getUserID());
        // Cleared before any early return below, so a new login can start even while the CDK page
        // is open.
        SollaFenDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        // A user without an id is not stored, but the login still goes on.
        if (!LTSDKUtils.isEmpty(user.getUserID())) {
            LTUserInfoDatabase.save(activity, user);
        }
        SollaFenDataCollector.getInstance().setmRenturnLoginUserInfo(userJson);
        if (isSwitch) {
            // the roles reported before belong to the previous account
            SollaFenDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
            SollaFenDataCollector.getInstance().setGameRoleLoginType(0);
        }
        // The heartbeat starts even for an account that still needs its activation code.
        if (SollaFenDataCollector.getInstance().getLTAccountHeartBeat() != null) {
            SollaFenDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        }

        // An account that still has to enter its activation code goes to the CDK page first;
        // invokeSdkActivateNotify reports the login when the code is accepted.
        if (user.getUserLoginIsLimit() == SollaFenConstant.LOGIN_USER_LIMIT_CDK) {
            // 3 marks a first login and 4 a switch, so the login reported after activation is of
            // the right kind.
            LTPromptWebview.ISPromptPostFlow = isSwitch ? 4 : 3;
            LTAccountLoginWebview.getInstance(activity).show_webview_login(
                    SollaFenDataCollector.getInstance().getNetInitData().getCdkPromptUrl(), null, isSwitch);
            // On this path the game gets no login callback at all until activation succeeds.
            return;
        }

        // The welcome banner is optional. If it fails to show, the login must still be reported,
        // so the exception is only logged.
        try {
            LTAccountAutoLoginFloatFrame.getInstance().Show();
        } catch (Exception e) {
            Logs.i(TAG, "LTAccount welcome banner e = " + e);
        }
        // The token the game receives is the netInit session id, not a value taken from userJson.
        String sessionId = SollaFenDataCollector.getInstance().getNetInitData().getSessionId();
        if (isSwitch) {
            SollaFenUnionCallBack.SwitchingLoginSuccess(sessionId, userJson);
        } else {
            SollaFenUnionCallBack.LoginSuccess(sessionId, userJson);
        }
    }

    /**
     * Common end of a failed SDK login or switch.
     */
    public static void LoginFail(boolean isSwitch, int code, String msg) {
        Logs.i(TAG, "LTAccount LoginFail isSwitch = " + isSwitch + " code = " + code + " msg = " + msg);
        // Cleared before reporting, so the game can retry the login from inside its fail callback.
        SollaFenDataCollector.isExecuteLogin = false;
        LTLoading.stop_Loading();
        if (isSwitch) {
            SollaFenUnionCallBack.SwitchingLoginFail(code, msg);
        } else {
            SollaFenUnionCallBack.LoginFail(code, msg);
        }
    }

    /**
     * Address of an account page on the user-centre H5 host.
     */
    public static String getPageUrl(String path) {
        // Host and path are joined as they are, with no separator added between them.
        return LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getUserCoreUrl()) + path;
    }
}
