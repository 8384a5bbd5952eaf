package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays what the account tests need around the program: the web pages' part (Robolectric's
 * WebView runs no script, so a page's call is played through BridgeWebView.dispatch), the
 * player's taps on the SDK's tip dialogs, and the user rows an earlier run left in SQLite.
 */
public final class PagePlay {

    private PagePlay() {
    }

    /** The newest shown dialog of type that is still on screen, once there is one (10 s at most). */
    public static <T extends Dialog> T shown(Class<T> type) {
        // Fails with the class name if no such dialog shows within 10 s.
        assertTrue("no " + type.getSimpleName() + " on screen", SdkRun.runUntil(() -> newest(type) != null, 10));
        return newest(type);
    }

    public static <T extends Dialog> T newest(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks newest first. isShowing is checked because the list also holds dialogs that have
        // since closed.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    public static BridgeWebView web(Dialog page) {
        // The view id is looked up by name at run time through LTRhelperUtil.
        return page.findViewById(LTRhelperUtil.getIdResIDByName(page.getContext(), "sollafen_ui_webview"));
    }

    /** The address the page loaded. */
    public static String url(Dialog page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    /** Plays the page's call of handler with data; the SDK's answer, or null if none came within 15 s. */
    public static String call(Dialog page, String handler, String data) {
        AtomicReference<String> answer = new AtomicReference<>();
        // The answer may come on another thread, hence the AtomicReference.
        web(page).dispatch(handler, data, answer::set);
        SdkRun.runUntil(() -> answer.get() != null, 15);
        // Null when the SDK gave no answer within 15 s.
        return answer.get();
    }

    /** The page closes itself (invokeSdkCloseWebiew, which answers nothing). */
    public static void close(Dialog page) {
        // The callback does nothing, because this handler sends no answer.
        web(page).dispatch("invokeSdkCloseWebiew", "", answer -> { });
    }

    /** The page's own request to the user centre, made through the SDK (invokeSdkHttpRequest); the reply. */
    public static JSONObject ucenter(Dialog page, JSONObject request) throws Exception {
        // Uses the session id of the current init data, so the request belongs to the running
        // session.
        request.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
        JSONObject http = new JSONObject().put("method", "POST").put("data", request.toString())
                .put("url", SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl());
        // The answer is wrapped twice: the bridge answer is JSON, and its ResponseData string
        // holds the server's JSON reply.
        return new JSONObject(new JSONObject(call(page, "invokeSdkHttpRequest", http.toString())).getString("ResponseData"));
    }

    /** The page registers a new account and logs the player in with it, as the account pages do. */
    public static JSONObject registerAndLogIn(Dialog page, String userName, String password) throws Exception {
        JSONObject reply = ucenter(page, new JSONObject().put("service", "palm.platform.ucenter.register")
                .put("userName", userName).put("password", password));
        // The password is added to the reply's data before it goes to invokeSdkRegisterNotify.
        JSONObject user = reply.getJSONObject("data").put("password", password);
        // Anything but "true", including null after a 15 s timeout, fails the test.
        if (!"true".equals(call(page, "invokeSdkRegisterNotify", user.toString()))) throw new AssertionError("register notify");
        // Its answer is not checked.
        call(page, "invokeSdkLoginSuccess", "");
        return user;
    }

    /** The newest tip dialog on screen that says text. */
    public static LTTip tip(String text) {
        assertTrue("no tip saying " + text, SdkRun.runUntil(() -> findTip(text) != null, 15));
        return findTip(text);
    }

    private static LTTip findTip(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof LTTip && dialogs.get(i).isShowing()) {
                TextView msg = dialogs.get(i).findViewById(LTRhelperUtil.getIdResIDByName(dialogs.get(i).getContext(), "sollafen_tip_msg"));
                // contentEquals, because getText gives a CharSequence, not a String.
                if (text.contentEquals(msg.getText())) return (LTTip) dialogs.get(i);
            }
        }
        return null;
    }

    /** The player taps the tip's confirm button. */
    public static void confirm(LTTip tip) {
        tip.findViewById(LTRhelperUtil.getIdResIDByName(tip.getContext(), "sollafen_tip_confirm_btn")).performClick();
    }

    /** The only user row in SQLite, as an earlier run of the program left it. */
    public static LTUserInfo stored(JSONObject serverUser, String loginType, int loginFlag, String password) {
        // Every existing row is deleted, so the row saved below is the only one.
        for (LTUserInfo old : LTUserInfoDatabase.getUserInfoList(RuntimeEnvironment.getApplication(), false, false)) {
            LTUserInfoDatabase.deleteforid(RuntimeEnvironment.getApplication(), old.getUserID());
        }
        LTUserInfo user = new LTUserInfo();
        // optString gives "" for a missing key, so absent fields are stored as empty strings.
        user.setUserID(serverUser.optString("userId"));
        user.setUserName(serverUser.optString("userName"));
        user.setUserNick(serverUser.optString("nickName"));
        user.setUserPhone(serverUser.optString("bindPhone"));
        user.setUserEmail(serverUser.optString("bindEmail"));
        user.setCurrentUserType(serverUser.optString("currentUserType"));
        user.setOriginalUserType(serverUser.optString("originalUserType"));
        String type = serverUser.optString("currentUserType");
        // speedy maps to 1, third to 2, and any other type to 0.
        user.setUserType("speedy".equals(type) ? 1 : "third".equals(type) ? 2 : 0);
        user.setUserRandomDeviceId(serverUser.optString("deviceId"));
        user.setUserLoginToken(serverUser.optString("accessToken"));
        user.setUserLoginType(loginType);
        user.setUserLoginFlag(loginFlag);
        user.setUserPwd(password);
        user.setUserLoginTime("20200101000000");
        LTUserInfoDatabase.save(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Lets the SDK's 1.5 s guard against repeated login taps pass. */
    public static void pastTapGuard() {
        // Advances the main looper's clock by 2 s, which is more than the 1.5 s guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The next callback the game hears after action runs (null if none within 20 s). */
    public static String next(Runnable action) {
        int before = GameActivity.callbacks.size();
        // The guard is passed before the action, so each call counts as a fresh tap.
        pastTapGuard();
        action.run();
        SdkRun.runUntil(() -> GameActivity.callbacks.size() > before, 20);
        return GameActivity.callbacks.size() > before ? GameActivity.callbacks.get(before) : null;
    }
}
