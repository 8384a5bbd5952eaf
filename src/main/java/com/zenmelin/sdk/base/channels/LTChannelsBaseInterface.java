package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.net.Uri;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of every channel plug-in. LTChannelsManage loads the channel named by the channels Info
 * class and calls it through this type.
 * <p>
 * The lifecycle hooks and the channel actions (login, pay, user centre, float frame, share, role
 * report, pre-download) do nothing here and report "not handled" (false/null); a channel overrides
 * what it supports. Some answers have a default the SDK relies on: Exit() false lets the SDK show
 * its own exit dialog, Channel_EnableMusic() true keeps the game's music on, checkUserisgGuest()
 * tells from the logged-in SDK user, bindAccount() opens the user centre where the player binds
 * an account, the push switch keeps the value last set, and an extend call no channel handles is
 * answered to the game's extend listener with an empty result.
 */
public class LTChannelsBaseInterface extends SollaFenInterfaceClass {

    protected static final String TAG = "SollaFenSDKLog";

    /**
     * Not stored anywhere: each new instance starts with push on.
     */
    private boolean mPushStatus = true;

    public void Init() {
    }

    public boolean Login() {
        // getClass() gives the concrete channel, so the log names the channel that lacks the
        // action.
        Logs.i(TAG, getClass().getSimpleName() + " Login not supported");
        return false;
    }

    public boolean Pay() {
        Logs.i(TAG, getClass().getSimpleName() + " Pay not supported");
        return false;
    }

    public void logout() {
    }

    public void SwitchAccount() {
    }

    public void Goto_UserCenter() {
    }

    /**
     * False: the channel offers no user centre, account switch or logout of its own.
     */
    public boolean isUserCenterEnable() {
        return false;
    }

    public boolean isSwitchAccountEnable() {
        return false;
    }

    public boolean isLogoutEnable() {
        return false;
    }

    public void ShowFloatFrame() {
    }

    public void CloseFloatFrame() {
    }

    /**
     * Takes the channel part of an order (channelData); false when the channel cannot pay it.
     */
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        // Nothing is read from the object here, so a null or empty order gives false as well.
        return false;
    }

    public void LoginVerifySuccess() {
    }

    public boolean openUserAgreement() {
        return false;
    }

    /**
     * False: the channel has no exit dialog of its own, so the SDK shows its one.
     */
    public boolean Exit() {
        return false;
    }

    public void Action_Pause() {
    }

    public void sendRoleInfo(int type, String role_id, String role_name, String level) {
    }

    public void GoSnsShare(int iDilogType, String title, String text, String picAddr, String states) {
    }

    /**
     * Internal extend call (third-party login and bind from the account pages).
     */
    public String Channel_Extend(String funName, HashMap<String, Object> parametersMap, SollaFenExtendListener listener) {
        // Unlike the other two overloads, this one leaves the passed listener uncalled.
        Logs.i(TAG, getClass().getSimpleName() + " Channel_Extend " + funName + " not supported");
        return null;
    }

    /**
     * Game extend call; data[0] names the function. Not handled here, so the game's extend
     * listener gets the name with an empty result.
     */
    public String Channel_Extend(String... data) {
        Logs.i(TAG, getClass().getSimpleName() + " Channel_Extend not supported");
        SollaFenExtendListener listener = SollaFenDataCollector.getInstance().getSollaFenExtendListener();
        // A null or empty data array carries no function name, so the listener is not answered.
        if (listener != null && data != null && data.length > 0) {
            listener.extendListener(data[0], "");
        }
        return null;
    }

    /**
     * Extend call with a map (e.g. the logo screen's onNewIntent). Not handled here; when data[0]
     * is a function name the game's extend listener gets it with an empty result.
     */
    public String Channel_Extend(HashMap<String, Object> hashMap, Object... data) {
        Logs.i(TAG, getClass().getSimpleName() + " Channel_Extend(map) not supported");
        SollaFenExtendListener listener = SollaFenDataCollector.getInstance().getSollaFenExtendListener();
        // Only a String in data[0] counts as a function name; any other value gets no answer.
        if (listener != null && data != null && data.length > 0 && data[0] instanceof String) {
            listener.extendListener((String) data[0], "");
        }
        return null;
    }

    public void Channel_ReplaceOrder() {
    }

    /**
     * True: the channel does not ask the game to mute its music.
     */
    public boolean Channel_EnableMusic() {
        return true;
    }

    /**
     * False: the channel has nothing to do at this point, so the SDK goes on by itself (e.g. shows
     * its own logos) and the callback is not called.
     */
    public boolean ChannelsDispatcher(Activity activity, HashMap<String, Object> hashMap, LTDispatcherCallBack callBack) {
        // The callback is not used here.
        return false;
    }

    /**
     * True when the logged-in SDK user is a guest (user type 1).
     */
    public boolean checkUserisgGuest() {
        // No user info, i.e. nobody logged in, counts as not a guest.
        return SollaFenDataCollector.getInstance().getUserInfo() != null
                && SollaFenDataCollector.getInstance().getUserInfo().getUserType() == 1;
    }

    /**
     * Keeps the listener for the bind result and opens the user centre, where the player binds the
     * account; the page's bind success reaches the listener.
     */
    public void bindAccount(SollaFenAccountBindListener listener) {
        // Kept before the page opens, so a bind there finds the listener. Goto_UserCenter is empty
        // in this class, so only a channel's override opens the page.
        SollaFenDataCollector.getInstance().setmSollaFenAccountBindListener(listener);
        Goto_UserCenter();
    }

    public void setPushStatus(boolean isOpen) {
        mPushStatus = isOpen;
    }

    public boolean getPushStatus() {
        return mPushStatus;
    }

    /**
     * Tells the channel the result the SDK gave the game (flag = which call).
     */
    public void callBackGame(int flag, boolean isSuccess) {
    }

    /**
     * False: the pre-download methods below stay empty and report nothing.
     */
    public boolean getPreDownloadIsSupport() {
        return false;
    }

    public void getPreDownloadQueryList(String fileName, String fileMd5) {
    }

    public void openPreDownloadInputStream_begin(Uri fileUri) {
    }

    public void openPreDownloadInputStream_end() {
    }

    public void submitPreDownloadUpdateResult(int resultSuccess, String localErrorMsg) {
    }
}
