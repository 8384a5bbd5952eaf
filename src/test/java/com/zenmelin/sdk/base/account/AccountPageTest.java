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
        backend.initOverrides.put("accountSwittchLoginUrl", loginPage);
        // ann logged out last time; her password has changed since
        JSONObject ann = backend.newUser("common", "", "").put("userName", "ann").put("password", "new-pw");
        PagePlay.stored(ann, "commonLogin", 1, "old-pw");

        GameActivity game = SdkRun.launch();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);
        assertEquals(loginPage, PagePlay.url(page));

        // the page logs ann in with her stored password: the user centre's refusal goes back to the page
        JSONObject answer = new JSONObject(PagePlay.call(page, "invokeSdkUserLogin", new JSONObject().put("userId", ann.getString("userId")).toString()));
        assertEquals("1004", new JSONObject(answer.getString("data")).getString("errorCode"));
        assertFalse(SdkRun.heard("login"));

        // the player registers a new account on the page and is logged in with it
        JSONObject bob = PagePlay.registerAndLogIn(page, "bob", "pw-bob");
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 10));
        assertTrue(SdkRun.heard("login 4 uid=" + bob.getString("userId") + " "));
        LTUserInfo stored = LTUserInfoDatabase.getUserInfo_id(game, bob.getString("userId"));
        assertEquals("pw-bob", stored.getUserPwd());
        assertTrue(SollaFenSDK.getInstance(game).isAutomLogin());
        assertFalse(SollaFenSDK.getInstance(game).SollaFenCheckUserisgGuest());
    }
}
