package com.zenmelin.sdk.base.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.bh.sdk.Interface.SollaFenSDK;
import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Statistics;

/** The pay debug logs go to the log monitor; those it did not take are kept and re-sent at the next init. */
@RunWith(RobolectricTestRunner.class)
public class SendBackupsLogsTest {

    @Test
    public void payDebugLogsTheMonitorMissedAreResentAtTheNextInit() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        backend.initOverrides.put("logSwitch", "1");
        Statistics stats = Statistics.of(backend);
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(LTRoleInfo.LTROLE_SENDTYPE_LOGIN);
        role.setPlayerid("role-7");
        role.setRoleName("Hero");
        role.setServerid("s1");
        // The role is sent before paying, and the re-sent logs are later expected to carry its
        // `roleName` "Hero".
        SollaFenSDK.getInstance(game).SollaFenSDKRoleInfo(role);
        LTProduct gems = new LTProduct();
        gems.setProductId("gem_60");
        gems.setProductName("60 gems");
        gems.setPrice("0.99");
        gems.setCurrencyType("USD");
        gems.setBuyNum("1");
        // the receipt check's debug logs (sent, then the result) reach the monitor at once
        BillingClient.setNextPurchase("gem_60");
        SollaFenSDK.getInstance(game).SollaFenSDKPay(gems);
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("pay 11"), 30));
        assertTrue(SdkRun.runUntil(() -> stats.debugLogs.size() == 2, 10));

        // while the monitor is out of service they are kept, and the next init sends them
        stats.debugLogsDown = true;
        // Cleared so the next `heard("pay 11")` waits for the second pay and is not met by the
        // first pay's entry.
        GameActivity.callbacks.clear();
        BillingClient.setNextPurchase("gem_60");
        SollaFenSDK.getInstance(game).SollaFenSDKPay(gems);
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("pay 11"), 30));
        assertTrue(SdkRun.runUntil(() -> savedLogs(game) == 2, 10));
        stats.debugLogsDown = false;
        SollaFenSDK.getInstance(game).SollaFenSDKInit("1.0.0", game);
        // 4 is the first pay's 2 plus the 2 re-sent at init. The table must also be empty, so the
        // kept rows are removed once sent.
        assertTrue(SdkRun.runUntil(() -> stats.debugLogs.size() == 4 && savedLogs(game) == 0, 20));
        // Indices 2 and 3 are the re-sent logs, because the first pay's two came first.
        for (JSONObject sent : stats.debugLogs.subList(2, 4)) {
            assertEquals("googleplay_sdk_pay", sent.getString("logid"));
            assertTrue(sent.toString(), sent.getJSONObject("logStr").getString("logValue").startsWith("googleplay "));
            assertEquals("Hero", sent.getJSONObject("logStr").getString("roleName"));
        }
    }

    private static long savedLogs(GameActivity game) {
        java.io.File db = game.getDatabasePath("LOGS_Info_v1.db");
        // No database file yet means nothing was kept, so this returns 0 without opening one.
        if (!db.exists()) return 0;
        SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(read, "LOGS_Info_Table");
        } finally {
            read.close();
        }
    }
}
