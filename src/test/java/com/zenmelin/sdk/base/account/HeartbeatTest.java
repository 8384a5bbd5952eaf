/*
 * Follows the heartbeat that comes after each login. The first beat is found on the guest's
 * backend record under lastHeartbeat and must carry the session id. Each later phase sets a new
 * limit with backend.limitPlay, then logs in again through SollaFenSDKShowLoginView, so the next
 * beat brings that limit. The phases check, in order: the float button's red dot, a notice, the
 * experience-over page, and a tip followed by a logout.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.floatview.SollaFenFloatManager;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void theHeartbeatAfterEachLoginLightsTheRedDotAndActsOnThePlayLimit() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        String experienceOver = BackendStandIn.BASE + "/pages/ucenter/experience-over";
        // Overridden so the experience-over page's URL can be compared below.
        backend.initOverrides.put("experienceOverUrl", experienceOver);
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        JSONObject guest = backend.findUser("currentUserType", "speedy");
        String uid = guest.getString("userId");

        // the first beat, a second after the login, carries the session and the user
        assertTrue(SdkRun.runUntil(() -> guest.has("lastHeartbeat"), 10));
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),
                guest.getJSONObject("lastHeartbeat").getString("sessionId"));

        // unread messages light the float button's red dot
        backend.limitPlay(uid, "0", "", 2);
        assertTrue(PagePlay.next(sdk::SollaFenSDKShowLoginView).startsWith("login 4"));
        assertTrue(SdkRun.runUntil(() -> SollaFenFloatManager.getInstance().mFeedBack, 10));

        // status 4: a notice only
        backend.limitPlay(uid, "4", "rest a while", 0);
        assertTrue(PagePlay.next(sdk::SollaFenSDKShowLoginView).startsWith("login 4"));
        PagePlay.confirm(PagePlay.tip("rest a while"));
        // With a count of 0 in this limit, the red dot is off again.
        assertFalse(SollaFenFloatManager.getInstance().mFeedBack);

        // status 2: the experience-over page
        backend.limitPlay(uid, "2", "trial over", 0);
        assertTrue(PagePlay.next(sdk::SollaFenSDKShowLoginView).startsWith("login 4"));
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);
        assertEquals(experienceOver, PagePlay.url(page));
        PagePlay.close(page);
        // Closing the experience-over page does not log the game out, unlike status 3 below.
        assertFalse(SdkRun.heard("logout"));

        // status 3: a dialog, then the game is logged out
        backend.limitPlay(uid, "3", "time is up", 0);
        assertTrue(PagePlay.next(sdk::SollaFenSDKShowLoginView).startsWith("login 4"));
        PagePlay.confirm(PagePlay.tip("time is up"));
        // The logout follows only after the tip is confirmed.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("logout 0"), 5));
    }
}
