/*
 * Logs in with Facebook through the account switch login page. The init override points
 * accountSwittchLoginUrl at the backend's login page, and the stored guest login makes
 * LTAccountLoginWebview show at launch. The page's invokeSdkThirdLogin handler then runs with
 * whatever LoginManager account was set just before it. A cancelled login only answers the page. A
 * verified one leaves a backend user with third_0231 set, and invokeSdkLoginSuccess passes that
 * user's login on to the game.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.PagePlay;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void theLoginPageLogsInWithFacebook() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        backend.initOverrides.put("accountSwittchLoginUrl", BackendStandIn.BASE + "/pages/ucenter/login");
        PagePlay.stored(backend.newUser("speedy", "guest", "rd-old"), "speedyLogin", 1, "");
        SdkRun.launch();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);

        // the player backs out of Facebook's login: the page gets its reset code, the game nothing
        LoginManager.setAccount(null, null);
        assertEquals("1", new JSONObject(PagePlay.call(page, "invokeSdkThirdLogin", "FBLogin")).getString("reset"));
        // The game must hear nothing yet; a login reaches the game only after
        // invokeSdkLoginSuccess.
        assertFalse(SdkRun.heard("login"));

        LoginManager.setAccount(new AccessToken("fb-token-7", "fb-app", "fb-7", new Date(System.currentTimeMillis() + 3600_000L)),
                new Profile("fb-7", "Finn", null, "F", "Finn F", null));
        JSONObject verified = new JSONObject(PagePlay.call(page, "invokeSdkThirdLogin", "FBLogin"));
        assertEquals("0", verified.getString("reset"));
        JSONObject finn = backend.findUser("third_0231", "fb-7");

        PagePlay.call(page, "invokeSdkLoginSuccess", "");
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 10));
        assertTrue(SdkRun.heard("login 4 uid=" + finn.getString("userId") + " "));
        // This login records other type 4 in the data collector, while the Google test expects 3.
        assertEquals(4, SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType());
    }
}
