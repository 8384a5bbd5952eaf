package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.Log.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import standin.BackendStandIn;

/** The ids from ltgame.cfg and the snid, the log switch, and the game's locale. */
@RunWith(RobolectricTestRunner.class)
public class InfoGettersTest {

    @Test
    public void idsComeFromTheConfigAndLogsAndLocaleFollowTheGame() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        // These values are the ones in the test's ltgame.cfg.
        assertEquals("1001000131000000000", sdk.getServiceId());
        assertEquals("2001", sdk.getChannelId());
        assertEquals("OverseaGlobal", sdk.getChannelName());
        assertEquals("1", sdk.getLocaleId());
        assertEquals("1", sdk.getDeviceGroupId());
        assertEquals("1", sdk.getOpId());
        // the service id's channel code (after the 8-digit game id) maps to no listed snid
        assertEquals("2001", sdk.getsnId());

        sdk.setLogs(true);
        assertTrue(Logs.isShowLog);
        // The toast is posted rather than shown at once, so the looper runs for a second before it
        // is read.
        SdkRun.runUntil(() -> false, 1);
        assertEquals("Debug log enabled", ShadowToast.getTextOfLatestToast());
        // Reset so the null check below proves that switching logs off shows no toast of its own.
        ShadowToast.reset();
        sdk.setLogs(false);
        assertFalse(Logs.isShowLog);
        SdkRun.runUntil(() -> false, 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        sdk.SollaFenUpdateLocale(Locale.JAPAN);
        assertEquals(Locale.JAPAN, game.getResources().getConfiguration().getLocales().get(0));
        // a null locale leaves the game's one in place, and coming back re-applies it
        sdk.SollaFenUpdateLocale(null);
        // US is set directly on the configuration, so only onResume can bring back the Japanese
        // locale chosen earlier.
        game.getResources().getConfiguration().setLocale(Locale.US);
        sdk.onResume();
        assertEquals(Locale.JAPAN, game.getResources().getConfiguration().getLocales().get(0));
    }
}
