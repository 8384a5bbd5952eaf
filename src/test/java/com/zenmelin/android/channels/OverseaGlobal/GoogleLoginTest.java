/*
 * Logs in with Google through the account switch login page and provides signIn, which
 * BindAccountTest also uses. signIn dispatches a page handler and takes the sign-in screen the SDK
 * started on the game. It then delivers resultCode through the Robolectric activity shadow and
 * waits up to 15 s for the page's answer. The test stores a guest and sets the login page URL as
 * the Facebook test does. It then checks a cancelled sign-in, a verified one that yields the
 * backend user holding the Google id, and that login reaching the game.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.PagePlay;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    /** The page starts a Google sign-in; the sign-in screen ends with resultCode; the page's answer. */
    static JSONObject signIn(GameActivity game, android.app.Dialog page, String handler, String data, int resultCode) throws Exception {
        // The page answers through a callback, possibly after further looper work, so runUntil
        // polls the reference.
        AtomicReference<String> answer = new AtomicReference<>();
        PagePlay.web(page).dispatch(handler, data, answer::set);
        // The dispatch must already have started the sign-in screen for result; otherwise screen
        // is null and the next line throws.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, screen.intent.getAction());
        // Android hands the screen's result to the game, which forwards it to the SDK
        shadowOf(game).receiveResult(screen.intent, resultCode, new Intent());
        assertTrue(SdkRun.runUntil(() -> answer.get() != null, 15));
        return new JSONObject(answer.get());
    }

    @Test
    public void theLoginPageLogsInWithGoogle() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        backend.initOverrides.put("accountSwittchLoginUrl", BackendStandIn.BASE + "/pages/ucenter/login");
        PagePlay.stored(backend.newUser("speedy", "guest", "rd-old"), "speedyLogin", 1, "");
        GameActivity game = SdkRun.launch();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);

        // the player backs out of the sign-in: the page gets its reset code, the game nothing
        GoogleSignIn.setSignedInAccount(null);
        JSONObject cancelled = signIn(game, page, "invokeSdkThirdLogin", "GoogleLogin", Activity.RESULT_CANCELED);
        // A cancelled sign-in answers reset "4" and sends no login to the game.
        assertEquals("4", cancelled.getString("reset"));
        assertFalse(SdkRun.heard("login"));

        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-42", "id-token-42", "gina@example.org", "Gina G",
                "Gina", "G", "auth-42", null));
        JSONObject verified = signIn(game, page, "invokeSdkThirdLogin", "GoogleLogin", Activity.RESULT_OK);
        assertEquals("0", verified.getString("reset"));
        JSONObject gina = backend.findUser("third_0494", "g-42");
        // The verified answer nests the backend's response as a JSON string under data, and that
        // response's own data object holds the userId.
        assertEquals(gina.getString("userId"), new JSONObject(verified.getString("data")).getJSONObject("data").getString("userId"));

        PagePlay.call(page, "invokeSdkLoginSuccess", "");
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 10));
        assertTrue(SdkRun.heard("login 4 uid=" + gina.getString("userId") + " "));
        // Google logins record other type 3 and take the account's display name as the nick.
        assertEquals(3, SollaFenDataCollector.getInstance().getUserInfo().getUserLoginOtherType());
        assertEquals("Gina G", SollaFenDataCollector.getInstance().getUserInfo().getUserNick());
    }
}
