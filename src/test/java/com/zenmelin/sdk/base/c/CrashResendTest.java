/*
 * Crashes a thread while the backend is down, so the report stays on disk. Then it starts the
 * backend and waits for the check that runs after init to send the report and delete its files.
 */
package com.zenmelin.sdk.base.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendStandIn;
import standin.Statistics;

/** A crash report the receiver did not take is kept, and sent by the check that runs a minute after init. */
@RunWith(RobolectricTestRunner.class)
public class CrashResendTest {

    @Test
    public void aCrashReportLeftBehindIsSentAMinuteAfterInit() throws Exception {
        List<Throwable> ended = CrashReportTest.CrashRun.androidDevice();
        // With the backend stopped, the upload cannot succeed and the crash files are kept.
        BackendStandIn.stop();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        CrashReportTest.CrashRun.crashAThread("boom while offline");
        assertTrue(SdkRun.runUntil(() -> ended.size() == 1, 20));
        // Two files remain, counted by leftFiles in and beside the native log directory.
        assertEquals(2, CrashReportTest.CrashRun.leftFiles(game).size());

        Statistics stats = Statistics.of(BackendStandIn.start());
        // 75 s covers the check that runs a minute after init.
        assertTrue(SdkRun.runUntil(() -> stats.crashUploads.size() == 1, 75));
        JSONObject log = stats.crashUploads.get(0).getJSONObject("report").getJSONArray("logs").getJSONObject(0);
        assertEquals("boom while offline", log.getJSONObject("val").getString("message"));
        assertTrue(SdkRun.runUntil(() -> CrashReportTest.CrashRun.leftFiles(game).isEmpty(), 10));
    }
}
