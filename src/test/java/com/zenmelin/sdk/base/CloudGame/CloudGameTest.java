/*
 * Checks that the host value given to SollaFenSDKResetConfigLogin goes out as a header on later
 * requests. It also checks that the re-login reaches the game and that SollaFenSDKCloudGameExit
 * tells the game to exit. GameActivity.callbacks is cleared after the first login, so the second
 * "login 4" can only come from the reset.
 */
package com.zenmelin.sdk.base.CloudGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.jswebview.WebViewTest;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CloudGameTest {

    @Test
    public void theHostsValueGoesWithEveryLaterRequestItsLoginReachesTheGameAndItsExitToo() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        GameActivity.callbacks.clear();
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);

        // past the SDK's 1.5 s guard against repeated logins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        sdk.SollaFenSDKResetConfigLogin("cloudDeviceId", "host-42", null);
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        sdk.SollaFenSDKOpenWebview(BackendStandIn.BASE + "/pages/cloud");
        LTSpecifyingWebView page = WebViewTest.opened(LTSpecifyingWebView.class);
        // The page opened after the reset must load with a cloudDeviceId header of "host-42".
        assertEquals("host-42", shadowOf(page.mWebView).getLastAdditionalHttpHeaders().get("cloudDeviceId"));

        sdk.SollaFenSDKCloudGameExit();
        // The exit call must reach the game's callbacks as "exit" within 5 s.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("exit"), 5));
    }
}
