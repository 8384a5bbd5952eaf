package com.zenmelin.sdk.base.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

import standin.BackendStandIn;
import standin.Statistics;

/** The statistics server's reply rules what is sent next; with the server down the rows wait. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

    @Test
    public void validLogsPagesizeAndPeriodFromTheReplyAndRowsKeptWhileTheServerIsDown() throws Exception {
        Statistics stats = Statistics.of(BackendStandIn.start());
        // Set before launch so the very first reply already carries these rules.
        stats.pagesize = 2;
        stats.period = 1;
        // Only 9001 is listed, so the 5013 log below is never sent.
        stats.validLogs = Collections.singletonList("9001");
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);

        // validLogs: an id the reply leaves out is dropped, a listed one is sent
        sdk.SollaFenSDKSendGameInfoLog("5013", "game-shop", new HashMap<>());
        sdk.SollaFenSDKSendGameInfoLog("9001", "game-boss", new HashMap<>());
        assertTrue(SdkRun.runUntil(() -> stats.logIds().contains("9001"), 10));
        assertFalse(stats.logIds().contains("5013"));
        // period: heartbeats every second since the first good reply
        assertTrue(SdkRun.runUntil(() -> Collections.frequency(stats.logIds(), "1") >= 3, 10));

        // with the server down the rows stay in the table, waiting
        BackendStandIn.stop();
        for (int i = 0; i < 3; i++) sdk.SollaFenSDKSendGameInfoLog("9001", "game-boss", new HashMap<>());
        // All three new rows stay in state "0", and none moves to "1", while nothing answers.
        assertTrue(SdkRun.runUntil(() -> rows(game, "0") == 3 && rows(game, "1") == 0, 10));

        // and go, two a packet, at the next send once it answers
        Statistics back = Statistics.of(BackendStandIn.start());
        back.validLogs = Collections.singletonList("9001");
        assertTrue(SdkRun.runUntil(() -> Collections.frequency(back.logIds(), "9001") == 3
                && rows(game, "0") == 0 && rows(game, "1") == 0, 10));
        for (JSONObject packet : back.packets) {
            // Every packet to the restarted backend holds at most two logs, so three rows go as
            // two and one.
            assertTrue(packet.toString(), packet.getJSONArray("logs").length() <= 2);
        }
    }

    private static int rows(GameActivity game, String state) {
        String[][] rows = LTStatisticsDBOption.queryStatisticsInfo(game, state);
        // Null means no rows in that state.
        return rows == null ? 0 : rows.length;
    }
}
