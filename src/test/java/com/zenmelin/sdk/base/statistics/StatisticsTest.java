/*
 * Drives the SDK's statistics path from start to backend: the backend is started, the game is
 * launched until login reports code 4, then a role, special attributes and a game log are set and
 * sent. The assertions read what the backend received through the Statistics object's logIds and
 * packets, and read the SQLite table through LTStatisticsDBOption. The packetWith and logOf
 * helpers search the received packets in arrival order and are also used by other tests in this
 * package. Each wait goes through SdkRun.runUntil, because sends only happen while the main looper
 * is run.
 */
package com.zenmelin.sdk.base.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.BackendStandIn;
import standin.Statistics;

/** The SDK's own event log: game and automatic rows are stored in SQLite, sent, and leave the table. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void gameAndAutomaticLogsReachTheBackendWithRoleAndSpecialAttributes() throws Exception {
        Statistics stats = Statistics.of(BackendStandIn.start());
        GameActivity game = SdkRun.launch();
        // GameActivity records callbacks as "name code msg", so this waits up to 30 seconds for a
        // login callback with code 4 before any SDK call is made.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);

        LTRoleInfo role = new LTRoleInfo();
        // The role is sent with send type "0"; the last step sends it again with a null type.
        role.setSendtype("0");
        role.setPlayerid("r7");
        role.setRoleName("Hero");
        role.setServerid("s2");
        sdk.SollaFenSDKRoleInfo(role);
        HashMap<String, String> attr = new HashMap<>();
        attr.put("vip", "3");
        sdk.SollaFenSDKSetSpecAttr(attr);
        HashMap<String, Object> values = new HashMap<>();
        values.put("level", 12);
        // The value level=12 is checked below inside the log's "val" object, next to the roleId
        // and uid the SDK adds.
        sdk.SollaFenSDKSendGameInfoLog("5002", "game-level", values);
        // Polled rather than asserted at once, since the log reaches the backend only after the
        // looper has run.
        assertTrue(SdkRun.runUntil(() -> stats.logIds().contains("5002"), 10));

        // the automatic rows of this start: launch, init start, update start, login start, register
        for (String id : new String[]{"0", "3001", "3003", "3004", "2"}) {
            // The message carries the whole list of received ids, so a failure shows which
            // automatic rows did arrive.
            assertTrue("log " + id + " in " + stats.logIds(), stats.logIds().contains(id));
        }
        // packetWith throws AssertionError if no packet holds 5002, so the lookups below never see
        // null.
        JSONObject packet = packetWith("5002", stats);
        JSONObject log = logOf("5002", packet);
        assertEquals(12, log.getJSONObject("val").getInt("level"));
        assertEquals("r7", log.getJSONObject("val").getString("roleId"));
        assertEquals(SollaFenDataCollector.getInstance().getUserInfo().getUserID(), log.getJSONObject("val").getString("uid"));
        assertEquals("Hero", packet.getJSONObject("role").getString("roleName"));
        // specAttr travels as a string holding JSON, so it is parsed a second time to read "vip".
        assertEquals("3", new JSONObject(packet.getString("specAttr")).getString("vip"));

        // every sent row has left the table, and the heartbeat started with the first good reply
        assertTrue(SdkRun.runUntil(() -> LTStatisticsDBOption.queryStatisticsInfo(game, "0") == null
                && LTStatisticsDBOption.queryStatisticsInfo(game, "1") == null, 10));
        assertTrue(SdkRun.runUntil(() -> stats.logIds().contains("1"), 10));
        // The heartbeat (log id "1") is looked up in its own packet and must carry the same id
        // that GetUserRandomDeviceId gives for this Activity.
        assertEquals("the heartbeat carries the device id", SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(game),
                packetWith("1", stats).getJSONObject("device").getString("deviceUniqueId"));

        sdk.SollaFenSDKCleanSpecAttr();
        sdk.SollaFenSDKSendGameInfoLog("5003", "game-quest", new HashMap<>());
        assertTrue(SdkRun.runUntil(() -> stats.logIds().contains("5003"), 10));
        // After cleaning, specAttr is still present but empty; getString would throw if the key
        // were missing.
        assertEquals("", packetWith("5003", stats).getString("specAttr"));

        // a role sent without a send type counts as type 0
        role.setSendtype(null);
        role.setRoleName("Hero II");
        sdk.SollaFenSDKRoleInfo(role);
        // The new name reaching the collector shows that a role with a null send type was
        // accepted.
        assertEquals("Hero II", SollaFenDataCollector.getInstance().getRoleInfo().getRoleName());
    }

    /**
     * Returns the first packet, in arrival order, whose logs hold the id; with none it fails the
     * test instead of returning null.
     */
    static JSONObject packetWith(String id, Statistics stats) throws Exception {
        for (JSONObject packet : stats.packets) {
            if (logOf(id, packet) != null) return packet;
        }
        throw new AssertionError("no packet with log " + id);
    }

    /**
     * Linear scan of the packet's "logs" array; returns null when no entry has this id, and
     * getString throws JSONException if an entry lacks "id".
     */
    static JSONObject logOf(String id, JSONObject packet) throws Exception {
        for (int i = 0; i < packet.getJSONArray("logs").length(); i++) {
            JSONObject log = packet.getJSONArray("logs").getJSONObject(i);
            if (id.equals(log.getString("id"))) return log;
        }
        return null;
    }
}
