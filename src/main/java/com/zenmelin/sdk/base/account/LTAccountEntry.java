package com.zenmelin.sdk.base.account;

import android.app.Activity;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * Entry of the account functions called by SollaFenSDK, the pages, the notices and the float
 * view. Login and switch go to the loaded channel (its Login / SwitchAccount); without a channel
 * the SDK login page is used.
 * <p>
 * A login or switch asked for before the network init, the update check and the prompt page are
 * through waits: it is marked in SollaFenDataCollector.isExecuteLogin and
 * LTPromptWebview.ISPromptPostFlow and run again by SollaFenDataCollector.showPromptWebview or
 * when the prompt page closes.
 */
public class LTAccountEntry {

    private static final String TAG = "SollaFenSDKLog";

    private static LTAccountEntry mInstance;

    /**
     * Created on first use and kept for the process. LTPromptWebview calls back into this same
     * instance when the prompt page closes.
     */
    public static LTAccountEntry getInstance() {
        if (mInstance == null) {
            mInstance = new LTAccountEntry();
        }
        return mInstance;
    }

    /**
     * True when a login can start now. Without a network the login fails at once (code 9). When
     * the network init has not succeeded yet it is started with initFlag, the caller returns, and
     * the login runs from the init's success (SollaFenDataCollector InitCallbackSuccess).
     */
    public boolean checkLogin(int initFlag) {
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        if (!LTPhoneState.getInstance().NetworkIsAvailable(activity)) {
            Logs.i(TAG, "LTAccountEntry checkLogin no network");
            LTToast.makeText(activity, LTRhelperUtil.getString(activity, "sollafen_tip_opennetwork"), Toast.LENGTH_SHORT);
            SollaFenUnionCallBack.LoginFail(9, LTRhelperUtil.getString(activity, "sollafen_LoginFail_Login_Error"));
            return false;
        }
        // An empty session id means the network init has not succeeded yet. Every user-centre
        // request sends this id.
        if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getSessionId())) {
            Logs.i(TAG, "LTAccountEntry checkLogin network init not done, starting it, flag = " + initFlag);
            SollaFenDataCollector.getInstance().initLTNet();
            SollaFenDataCollector.getInstance().getLTInitNet().startInit(initFlag);
            return false;
        }
        return true;
    }

    public void LTAccountLogin() {
        Logs.i(TAG, "LTAccountEntry LTAccountLogin");
        // When this returns true, the login has been parked as flow 1 and is run again later.
        // Returning here keeps the login page from opening under the prompt.
        if (waitForPrompt(1)) {
            return;
        }
        // the login runs now; nothing is left for the prompt to start
        LTPromptWebview.ISPromptPostFlow = 0;
        SollaFenDataCollector.isExecuteLogin = true;
        // Login() returns false when no channel takes the login; the SDK's own page is then
        // opened.
        if (!LTChannelsManage.getInstance().Login()) {
            // no channel loaded: the SDK's own login page
            SollaFenDataCollector.getInstance().setCurrentUserLoginType(1);
            LTAccountLoginWebview.getInstance(SollaFenDataCollector.getInstance().getmActivity()).show_webview_login(
                    SollaFenDataCollector.getInstance().getNetInitData().getAccountSwittchLoginUrl());
        }
    }

    /**
     * Keeps the role the game reports. A role login (type 1) allows payments and goes to the
     * channel.
     */
    public void LTAccountSetGameInfo(int type, LTRoleInfo info) {
        Logs.i(TAG, "LTAccountEntry LTAccountSetGameInfo type = " + type);
        SollaFenDataCollector.getInstance().setRoleInfo(info);
        // Other role types leave the stored role login type as it was.
        if (type == SollaFenConstant.GAME_ROLE_TYPE_LOGIN) {
            SollaFenDataCollector.getInstance().setGameRoleLoginType(type);
        }
        // info must not be null: its fields are read here, after setRoleInfo has already stored
        // it.
        LTChannelsManage.getInstance().SendRoleInfo(type, info.getPlayerid(), info.getRoleName(), info.getRolelevel());
    }

    public void LTAccountLogout() {
        Logs.i(TAG, "LTAccountEntry LTAccountLogout");
        // checkChanne is true when a channel is loaded. Logout then goes to the channel only.
        if (LTChannelsManage.getInstance().checkChanne()) {
            LTChannelsManage.getInstance().logout();
        } else {
            LTAccount.logout();
        }
    }

    public void LTAccountSwitchAccount() {
        Logs.i(TAG, "LTAccountEntry LTAccountSwitchAccount");
        if (waitForPrompt(2)) {
            return;
        }
        LTPromptWebview.ISPromptPostFlow = 0;
        // SwitchAccount returns "zenmelin" when the channel leaves the switch to the SDK.
        if ("zenmelin".equals(LTChannelsManage.getInstance().SwitchAccount())) {
            LTAccount.SwitchAccount(SollaFenDataCollector.getInstance().getmActivity());
        }
    }

    public void LTAccountGoCenter() {
        Logs.i(TAG, "LTAccountEntry LTAccountGoCenter");
        if (LTChannelsManage.getInstance().checkChanne()) {
            LTChannelsManage.getInstance().Goto_UserCenter();
        } else {
            LTAccount.UserCenter(SollaFenDataCollector.getInstance().getmActivity());
        }
    }

    public void LTFloatViewFunction() {
        Logs.i(TAG, "LTAccountEntry LTFloatViewFunction");
        // The flag follows the requested visibility and is set before show, as it is before gone
        // below.
        SollaFenDataCollector.SDK_FLOATVIEW_MODE = true;
        SollaFenFloatManager.getInstance().show();
    }

    public void LTCloseFloatViewFunction() {
        Logs.i(TAG, "LTAccountEntry LTCloseFloatViewFunction");
        SollaFenDataCollector.SDK_FLOATVIEW_MODE = false;
        SollaFenFloatManager.getInstance().gone();
    }

    /**
     * True when flow (1 login, 2 switch) has to wait: the update check after the network init has
     * not finished, or the prompt page is due or open. The prompt page is shown here when it is
     * due and not shown yet.
     */
    private boolean waitForPrompt(int flow) {
        // Once the prompt phase is over, no flow waits again until a new prompt page is shown,
        // because show_webview sets ISPromptOver back to false.
        if (LTPromptWebview.ISPromptOver) {
            return false;
        }
        SollaFenDataCollector collector = SollaFenDataCollector.getInstance();
        // Before the base init it is not known whether a prompt is due. The flow is parked, and
        // the init's success runs it.
        if (!collector.isBaseNetInitSuccess) {
            Logs.i(TAG, "LTAccountEntry waits for the init, flow = " + flow);
            SollaFenDataCollector.isExecuteLogin = true;
            LTPromptWebview.ISPromptPostFlow = flow;
            return true;
        }
        // ISPromptstart alone means the page is already open: only the flow is recorded and no
        // second page is opened.
        if (LTPromptWebview.ISPromptstart || collector.checkOpenPrompt()) {
            Logs.i(TAG, "LTAccountEntry waits for the prompt page, flow = " + flow);
            SollaFenDataCollector.isExecuteLogin = true;
            LTPromptWebview.ISPromptPostFlow = flow;
            if (!LTPromptWebview.ISPromptstart) {
                new LTPromptWebview(collector.getmActivity()).show_webview(collector.getNetInitData().getAccountPromptUrl());
            }
            // The loading indicator is hidden so it does not stay over the prompt page.
            LTLoading.stop_Loading();
            return true;
        }
        // Nothing to prompt: the phase is marked over, so later calls skip all these checks.
        LTPromptWebview.ISPromptOver = true;
        return false;
    }
}
