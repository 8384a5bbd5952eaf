/*
 * Stores ann as a commonLogin account with flag 0 and her current password, then launches. The
 * program must log her in without any page. The game hears her user id, the collector records the
 * login type commonLogin, no LTAccountLoginWebview is created and auto-login stays on.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class AutoLoginTest {

    @Test
    public void aLaterStartLogsTheStoredAccountInSilently() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        JSONObject ann = backend.newUser("common", "", "").put("userName", "ann").put("password", "pw-ann");
        PagePlay.stored(ann, "commonLogin", 0, "pw-ann");

        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 30));
        assertTrue(SdkRun.heard("login 4 uid=" + ann.getString("userId") + " "));
        assertEquals("commonLogin", SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType());
        // Null means no login page was made at any point during the silent login.
        assertNull(PagePlay.newest(LTAccountLoginWebview.class));
        assertTrue(SollaFenSDK.getInstance(game).isAutomLogin());
    }
}
