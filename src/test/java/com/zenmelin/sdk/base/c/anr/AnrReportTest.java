package com.zenmelin.sdk.base.c.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.FileObserver;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.BackendStandIn;
import standin.Statistics;

/** The main thread blocked past the watchdog's limit: when Android writes its traces, the ANR report is written and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AnrReportTest {

    @Test
    public void aBlockedMainThreadIsReportedAsAnAnr() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Statistics stats = Statistics.of(BackendStandIn.start());
        GameActivity game = SdkRun.launch();
        // The observer must exist before the stall, since it is used further down.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1") && SollaFenAnrHandler.getInstance().mObserver != null, 30));

        // the game blocks its main thread until the SDK's watchdog sees the stall
        for (long end = System.currentTimeMillis() + 15000; SollaFenANRError.getAnrErrorMsg() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNotNull(SollaFenANRError.getAnrErrorMsg());

        // Android writes its ANR traces file: the SDK's observer hears it closed, on a thread of its own
        FileObserver observer = SollaFenAnrHandler.getInstance().mObserver;
        // Played on a new thread, as Android's file observer events do not come on the main
        // thread.
        new Thread(() -> observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt")).start();
        assertTrue(SdkRun.runUntil(() -> stats.crashUploads.size() == 1, 30));
        JSONObject log = stats.crashUploads.get(0).getJSONObject("report").getJSONArray("logs").getJSONObject(0);
        assertEquals("sdk-no-response", log.getString("key"));
        assertEquals("sollafen_AndroidANR", log.getJSONObject("val").getString("code"));
        // The detail holds the blocked main thread's stack, which passes through this test method.
        assertTrue(log.getJSONObject("val").getString("detail").contains("aBlockedMainThreadIsReportedAsAnAnr"));
        File dir = game.getExternalFilesDir("anrLogFile");
        // After the upload, the ANR files are deleted.
        assertTrue(SdkRun.runUntil(() -> dir.list().length == 0, 10));
    }
}
