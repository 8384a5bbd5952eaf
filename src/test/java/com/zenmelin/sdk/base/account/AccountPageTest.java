/*
 * Covers logging in on the account page when no automatic login happens. Ann is stored with flag 1
 * and a password the backend no longer accepts, so the launch shows LTAccountLoginWebview at the
 * overridden login URL. Her login from the page is refused and the game hears nothing. Bob then
 * registers on the page, is logged in and stored with his password. After a logout, the page logs
 * him in again from his stored row.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    @Test
    public void aLoggedOutUserLogsInOnTheAccountPage() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        String loginPage = BackendStandIn.BASE + "/pages/ucenter/login";
        // Overriding this init value gives the page a known URL to compare against.
        backend.initOverrides.put("accountSwittchLoginUrl", loginPage);
        // ann logged out last time; her password has changed since
        JSONObject ann = backend.newUser("common", "", "").put("userName", "ann").put("password", "new-pw");
        // The stored password "old-pw" differs from the backend's "new-pw", so a login from this
        // row must be refused.
        PagePlay.stored(ann, "commonLogin", 1, "old-pw");

        GameActivity game = SdkRun.launch();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);
        assertEquals(loginPage, PagePlay.url(page));

        // the page logs ann in with her stored password: the user centre's refusal goes back to the page
        JSONObject answer = new JSONObject(PagePlay.call(page, "invokeSdkUserLogin", new JSONObject().put("userId", ann.getString("userId")).toString()));
        assertEquals("1004", new JSONObject(answer.getString("data")).getString("errorCode"));
        // A refused login sends nothing to the game.
        assertFalse(SdkRun.heard("login"));

        // the player registers a new account on the page and is logged in with it
        JSONObject bob = PagePlay.registerAndLogIn(page, "bob", "pw-bob");
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 10));
        assertTrue(SdkRun.heard("login 4 uid=" + bob.getString("userId") + " "));
        LTUserInfo stored = LTUserInfoDatabase.getUserInfo_id(game, bob.getString("userId"));
        assertEquals("pw-bob", stored.getUserPwd());
        assertTrue(SollaFenSDK.getInstance(game).isAutomLogin());
        assertFalse(SollaFenSDK.getInstance(game).SollaFenCheckUserisgGuest());

        // bob logs out; the login page logs him in from his stored row and reports the user centre's user data
        SollaFenSDK.getInstance(game).SollaFenSDKLogout();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("logout"), 10));
        PagePlay.pastTapGuard();
        SollaFenSDK.getInstance(game).SollaFenSDKShowLoginView();
        page = PagePlay.shown(LTAccountLoginWebview.class);
        // Marks the callback count, so get(logins) below is the first line heard after this point.
        int logins = GameActivity.callbacks.size();
        // Empty data means there is no user to log in, and the page is told "false".
        assertEquals("with no user there is no login", "false", PagePlay.call(page, "invokeSdkLoginSuccess", ""));
        answer = new JSONObject(PagePlay.call(page, "invokeSdkUserLogin", new JSONObject().put("userId", bob.getString("userId")).toString()));
        // The nested "data" object of the user centre's answer is handed back as the login-success
        // payload.
        PagePlay.call(page, "invokeSdkLoginSuccess", new JSONObject(answer.getString("data")).getJSONObject("data").toString());
        assertTrue(SdkRun.runUntil(() -> GameActivity.callbacks.size() > logins, 10));
        assertTrue(GameActivity.callbacks.get(logins).startsWith("login 4 uid=" + bob.getString("userId") + " "));
        // Logging in from the stored row leaves its stored password unchanged.
        assertEquals("pw-bob", LTUserInfoDatabase.getUserInfo_id(game, bob.getString("userId")).getUserPwd());
    }
}
