/*
 * Checks that the Application started AppsFlyer with the manifest's key before any test code runs.
 * It also checks that an analytics event sent through the SDK after init never reaches AppsFlyer's
 * logged events, because no analytics channel is set.
 */
package com.zenmelin.sdk.base.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.BackendStandIn;

/** Third-party analytics: AppsFlyer starts with the Application; no analytics channel is packaged. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void appsFlyerStartsWithTheApplicationAndEventsWithoutAChannelGoNowhere() throws Exception {
        // the Application (made before the test) started AppsFlyer with the manifest's key
        assertEquals("sollafenDemoAppsFlyerKey", AppsFlyerLib.getInstance().getDevKey());
        assertTrue(AppsFlyerLib.getInstance().isStarted());

        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        // With getCharging_Base null, no channel exists to pass the level_up event on.
        assertNull(LTAnalyticsChannelsManage.getInstance().getCharging_Base());
        HashMap<String, Object> values = new HashMap<>();
        values.put("level", 5);
        SollaFenSDK.getInstance(game).SollaFenSDKSendAnalyticsInfoLog("level_up", values);
        // The event's values are irrelevant here; only its name is looked for among AppsFlyer's
        // logged events.
        assertFalse(AppsFlyerLib.getInstance().getLoggedEvents().contains("level_up"));
    }
}
