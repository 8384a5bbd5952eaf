/*
 * Drives the SDK's login from a user row stored beforehand in SQLite. Each case checks which
 * callback the game hears and which login type the SDK records. PagePlay.stored() replaces every
 * user row with one built from a backend user, and pastTapGuard() lets the repeated-tap guard
 * pass. Then next() or blockedLogin() starts the login and returns the first new entry of
 * GameActivity.callbacks. All cases share one backend, one launched game and the sdk field, so
 * they run in order inside a single test and later cases use users created or logged in earlier.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Set at the start of the test. account() and the cases read it, so the helpers work only
     * after that.
     */
    private BackendStandIn backend;
    private SollaFenSDK sdk;

    /** The game logs in with only this user stored; what it hears. */
    private String loginWithStored(JSONObject user, String loginType, int flag, String password) {
        // Replaces all stored rows with this one user. Returns the first callback heard after
        // ShowLoginView, or null if none came within PagePlay.next's 20 s.
        PagePlay.stored(user, loginType, flag, password);
        return PagePlay.next(sdk::SollaFenSDKShowLoginView);
    }

    private String servedAs() {
        // The login type the SDK recorded for the user it served, which can differ from the stored
        // one: a thirdHiddenLogin row is served as accessTokenLogin.
        return SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
    }

    private JSONObject account(String name, String password) throws Exception {
        // A common backend user, given its name and password by putting them into the JSON object
        // the backend returned.
        return backend.newUser("common", "", "").put("userName", name).put("password", password);
    }

    private String blockedLogin(JSONObject user, String loginType, String limitDesc) {
        // The stored row has login flag 0 and an empty password, so the only path is the
        // stored-user login that the limit then stops.
        PagePlay.stored(user, loginType, 0, "");
        // Counted before the login starts, so the first callback this login causes sits at index
        // before.
        int before = GameActivity.callbacks.size();
        PagePlay.pastTapGuard();
        sdk.SollaFenSDKShowLoginView();
        // Waits up to 15 s for the tip whose text is limitDesc, then taps its confirm button; the
        // callback is read only after that.
        PagePlay.confirm(PagePlay.tip(limitDesc));
        SdkRun.runUntil(() -> GameActivity.callbacks.size() > before, 5);
        // Returns null when nothing was heard within 5 s, which makes the caller's assertEquals
        // fail.
        return GameActivity.callbacks.size() > before ? GameActivity.callbacks.get(before) : null;
    }

    @Test
    public void theStoredUserPicksTheLoginAndErrorsAndLimitsEndAsTheRulesSay() throws Exception {
        backend = BackendStandIn.start();
        String loginPage = BackendStandIn.BASE + "/pages/ucenter/login";
        // The init reply carries this switch-login address, so the cases can check that the login
        // page loads it.
        backend.initOverrides.put("accountSwittchLoginUrl", loginPage);
        GameActivity game = SdkRun.launch();
        sdk = SollaFenSDK.getInstance(game);
        // Launch inits the SDK and logs a guest in by itself. Code 4 is the success the cases
        // expect, 11 a cancelled login and 10 a blocked one.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        JSONObject guest = backend.findUser("currentUserType", "speedy");

        // a stored guest logs in again by its device id
        assertEquals("login 4 uid=" + guest.getString("userId") + " token="
                + SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), PagePlay.next(sdk::SollaFenSDKShowLoginView));
        assertEquals("speedyLogin", servedAs());

        // a token user, and a hidden third-party user, by the stored access token
        JSONObject tokenUser = account("tom", "pw-tom");
        backend.loggedIn(tokenUser, "commonLogin");
        assertTrue(loginWithStored(tokenUser, "accessTokenLogin", 0, "").startsWith("login 4 uid=" + tokenUser.getString("userId") + " "));
        assertEquals("accessTokenLogin", servedAs());
        JSONObject thirdUser = backend.newUser("third", "player", "");
        backend.loggedIn(thirdUser, "thirdHiddenLogin");
        assertTrue(loginWithStored(thirdUser, "thirdHiddenLogin", 0, "").startsWith("login 4 uid=" + thirdUser.getString("userId") + " "));
        assertEquals("accessTokenLogin", servedAs());

        // phone, email and name accounts by that name and the stored password
        JSONObject phoneUser = account("pat", "pw-pat").put("bindPhone", "13800000001").put("currentUserType", "phone");
        assertTrue(loginWithStored(phoneUser, "phoneLogin", 0, "pw-pat").startsWith("login 4 uid=" + phoneUser.getString("userId") + " "));
        assertEquals("phoneLogin", servedAs());
        JSONObject emailUser = account("eve", "pw-eve").put("bindEmail", "eve@example.org").put("currentUserType", "email");
        assertTrue(loginWithStored(emailUser, "emailLogin", 0, "pw-eve").startsWith("login 4 uid=" + emailUser.getString("userId") + " "));
        assertEquals("emailLogin", servedAs());
        JSONObject nameUser = account("ned", "pw-ned");
        assertTrue(loginWithStored(nameUser, "commonLogin", 0, "pw-ned").startsWith("login 4 uid=" + nameUser.getString("userId") + " "));
        assertEquals("commonLogin", servedAs());

        // a logged-out user (login flag 1) gets the login page; closing it cancels the login (11)
        PagePlay.stored(nameUser, "commonLogin", 1, "pw-ned");
        int heard = GameActivity.callbacks.size();
        PagePlay.pastTapGuard();
        sdk.SollaFenSDKShowLoginView();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);
        assertEquals(loginPage, PagePlay.url(page));
        // No callback yet, because the page waits for the player.
        assertEquals(heard, GameActivity.callbacks.size());
        PagePlay.close(page);
        assertTrue(SdkRun.runUntil(() -> GameActivity.callbacks.size() > heard, 5));
        assertTrue(GameActivity.callbacks.get(heard).startsWith("login 11 "));

        // the server refuses the stored password: the login page opens instead, with no result yet
        nameUser.put("password", "changed");
        PagePlay.stored(nameUser, "commonLogin", 0, "pw-ned");
        int before = GameActivity.callbacks.size();
        PagePlay.pastTapGuard();
        sdk.SollaFenSDKShowLoginView();
        PagePlay.close(PagePlay.shown(LTAccountLoginWebview.class));
        assertTrue(SdkRun.runUntil(() -> GameActivity.callbacks.size() > before, 5));
        assertTrue(GameActivity.callbacks.get(before).startsWith("login 11 "));

        // a blocked account, by device id or by token: the limit's dialog, then the game hears the failure
        backend.limitLogin(guest.getString("userId"), "1", "guest blocked");
        assertEquals("login 10 guest blocked", blockedLogin(guest, "speedyLogin", "guest blocked"));
        backend.limitLogin(tokenUser.getString("userId"), "1", "token blocked");
        backend.loggedIn(tokenUser, "commonLogin");
        assertEquals("login 10 token blocked", blockedLogin(tokenUser, "accessTokenLogin", "token blocked"));

        // a notice limit shows its dialog and the login goes on
        backend.limitLogin(guest.getString("userId"), "2", "play time notice");
        PagePlay.stored(guest, "speedyLogin", 0, "");
        String noticed = PagePlay.next(sdk::SollaFenSDKShowLoginView);
        assertTrue(noticed.startsWith("login 4 uid=" + guest.getString("userId") + " "));
        PagePlay.tip("play time notice");
    }
}
