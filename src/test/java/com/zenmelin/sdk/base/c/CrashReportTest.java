/*
 * Crashes a worker thread and checks that the SDK writes a crash report, uploads it where
 * Statistics sees it, and leaves no crash files. CrashRun supplies Android's part: mounted
 * external storage, and a default handler that records the throwable that would end the process.
 * CrashResendTest reuses CrashRun.
 */
package com.zenmelin.sdk.base.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;
import standin.Statistics;

/** An uncaught exception on a thread: the crash report is written, uploaded and deleted after the 200. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void anUncaughtExceptionIsUploadedAndItsFilesDeleted() throws Exception {
        // Android's part: storage is mounted, and its runtime's handler ends the crashed process
        List<Throwable> ended = CrashRun.androidDevice();
        // Statistics records each crash upload the backend receives.
        Statistics stats = Statistics.of(BackendStandIn.start());
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));

        CrashRun.crashAThread("boom in a worker");
        // Both must happen: the upload, and the exception reaching the handler set before launch,
        // which shows the SDK passed it on.
        assertTrue(SdkRun.runUntil(() -> stats.crashUploads.size() == 1 && ended.size() == 1, 20));
        JSONObject upload = stats.crashUploads.get(0);
        JSONObject log = upload.getJSONObject("report").getJSONArray("logs").getJSONObject(0);
        assertEquals("sdk-crash", log.getString("key"));
        assertEquals("boom in a worker", log.getJSONObject("val").getString("message"));
        assertTrue(log.getJSONObject("val").getString("detail").contains("java.lang.IllegalStateException"));
        // The first entry must look like native-1234.log, with only digits between "native-" and
        // ".log".
        assertTrue(upload.toString(), upload.getJSONArray("entries").getString(0).matches("native-\\d+\\.log"));
        assertTrue(CrashRun.leftFiles(game).toString(), CrashRun.leftFiles(game).isEmpty());
    }

    /** The device and the crash, as Android and a game thread make them. */
    static final class CrashRun {

        /**
         * Called before launch, so this handler is already the default when the SDK starts.
         */
        static List<Throwable> androidDevice() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            List<Throwable> ended = new CopyOnWriteArrayList<>();
            // Records the exception instead of ending the process, so the test can go on.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ended.add(e));
            return ended;
        }

        static void crashAThread(String message) {
            new Thread(() -> {
                throw new IllegalStateException(message);
            }, "game-worker").start();
        }

        /** The crash files in (or beside) the SDK's native log directory. */
        static List<String> leftFiles(GameActivity game) {
            // Collects files whose names start with nativeLogFile beside this directory, plus
            // every entry inside it. After a full upload both are empty.
            File dir = game.getExternalFilesDir("nativeLogFile");
            List<String> left = new java.util.ArrayList<>();
            for (File f : dir.getParentFile().listFiles()) {
                if (f.isFile() && f.getName().startsWith("nativeLogFile")) left.add(f.getName());
            }
            for (File f : dir.listFiles()) left.add(f.getName());
            return left;
        }
    }
}
