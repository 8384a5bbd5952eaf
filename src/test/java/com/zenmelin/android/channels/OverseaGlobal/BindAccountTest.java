/*
 * Binds a guest account through the user centre page and checks both the SDK's bind state and the
 * listener the game registered. After launch and the first login, the test finds the guest in the
 * backend by currentUserType "speedy". SollaFenChannelBindAccount opens LTAccountWebview, and the
 * test then calls its invokeSdkBindThirdUser handler twice. The Google bind goes through
 * GoogleLoginTest.signIn, which answers the sign-in screen, and it leaves the Google id on the
 * guest's backend record. The Facebook bind names an id already held by another backend user, so
 * it is refused and the listener hears code 1010.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.account.PagePlay;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @Test
    public void theGuestBindsGoogleOnTheUserCentreAndARefusedFacebookBindReachesTheGame() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        JSONObject guest = backend.findUser("currentUserType", "speedy");
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        assertFalse(sdk.SollaFenIsCurrentAccounBinded());

        // Copy-on-write so runUntil can read the list while the listener adds to it.
        List<String> binds = new CopyOnWriteArrayList<>();
        sdk.SollaFenChannelBindAccount(new SollaFenAccountBindListener() {
            @Override
            public void SollaFenBindSuccess(int code, String msg) {
                binds.add("success " + code);
            }

            @Override
            public void SollaFenBindFail(int code, String msg) {
                binds.add("fail " + code);
            }
        });
        LTAccountWebview centre = PagePlay.shown(LTAccountWebview.class);
        String bindGoogle = new JSONObject().put("type", "GoogleLogin").put("userId", guest.getString("userId")).toString();

        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-9", "id-token-9", "gus@example.org", "Gus",
                "Gus", "G", "auth-9", null));
        // The page's answer must carry reset "0"; the listener is checked separately, since it may
        // hear success later than the page.
        JSONObject bound = GoogleLoginTest.signIn(game, centre, "invokeSdkBindThirdUser", bindGoogle, Activity.RESULT_OK);
        assertEquals("0", bound.getString("reset"));
        assertTrue(SdkRun.runUntil(() -> binds.contains("success 0"), 5));
        // third_0494 is the backend field the Google bind fills. Once an account is bound, the SDK
        // reports the account as bound and the user as no guest.
        assertEquals("g-9", guest.getString("third_0494"));
        assertTrue(sdk.SollaFenIsCurrentAccounBinded());
        assertFalse(sdk.SollaFenCheckUserisgGuest());

        // this Facebook account belongs to someone else: the page and the game's listener hear the refusal
        backend.newUser("third", "player", "").put("third_0231", "fb-8");
        LoginManager.setAccount(new AccessToken("fb-token-8", "fb-app", "fb-8", new Date(System.currentTimeMillis() + 3600_000L)), null);
        String bindFacebook = new JSONObject().put("type", "FBLogin").put("userId", guest.getString("userId")).toString();
        // No sign-in screen needs answering here. The account set on LoginManager is used as is,
        // so PagePlay.call is enough.
        JSONObject refused = new JSONObject(PagePlay.call(centre, "invokeSdkBindThirdUser", bindFacebook));
        assertEquals("3", refused.getString("reset"));
        assertTrue(SdkRun.runUntil(() -> binds.contains("fail 1010"), 5));
        // The refused bind must leave the guest's record without the Facebook field.
        assertFalse(guest.has("third_0231"));
    }
}
