/* Stand-in for the ltcrash (xCrash wrapper) library's SollaFen_XCrash (not available here): only the members this SDK calls. */
package ltcrash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Crash capture. Only Java crashes are caught here: init wraps the current default uncaught
 * exception handler with one that writes a "tombstone_&lt;millis&gt;.java.ltcrash" log into the log
 * directory, tells the Java callback, and (with Java rethrow) hands the crash on to the wrapped
 * handler. No native crash handler is installed, so the native callback is kept but never called.
 * After the maintain delay, old Java and native logs beyond their count limits are deleted.
 */
public final class SollaFen_XCrash {
    private static final String TAG = "SollaFen_XCrash";
    private static final String JAVA_LOG_SUFFIX = ".java.ltcrash";
    private static final String NATIVE_LOG_SUFFIX = ".native.ltcrash";

    private static boolean sInitialized;

    private SollaFen_XCrash() {
    }

    public static synchronized void init(Context context, final InitParameters params) {
        if (sInitialized) {
            Log.i(TAG, "init: already initialised");
            return;
        }
        sInitialized = true;
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(Thread.getDefaultUncaughtExceptionHandler(), params));
        Log.i(TAG, "init: Java crash handler installed, logDir=" + params.logDir + " appVersion=" + params.appVersion
                + "; no native crash handler here (native rethrow=" + params.nativeRethrow
                + ", callback=" + params.nativeCallback + " kept)");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                trimLogs(params.logDir, JAVA_LOG_SUFFIX, params.javaLogCountMax);
                trimLogs(params.logDir, NATIVE_LOG_SUFFIX, params.nativeLogCountMax);
            }
        }, params.logFileMaintainDelayMs);
    }

    /**
     * Deletes the oldest logs with the suffix until at most max are left.
     */
    private static void trimLogs(String logDir, String suffix, int max) {
        if (logDir == null) {
            return;
        }
        File[] logs = new File(logDir).listFiles();
        if (logs == null) {
            return;
        }
        List<File> matching = new ArrayList<>();
        for (File log : logs) {
            if (log.getName().endsWith(suffix)) {
                matching.add(log);
            }
        }
        Collections.sort(matching, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < matching.size() - max; i++) {
            Log.i(TAG, "deleting old crash log " + matching.get(i) + ": " + matching.get(i).delete());
        }
    }

    /**
     * Writes the Java crash log, tells the Java callback and hands the crash on when asked to.
     */
    private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;
        private final InitParameters params;

        JavaCrashHandler(Thread.UncaughtExceptionHandler previous, InitParameters params) {
            this.previous = previous;
            this.params = params;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            long now = System.currentTimeMillis();
            String report = report(thread, ex, now);
            String logPath = null;
            String emergency = null;
            try {
                logPath = write(report, now);
                trimLogs(params.logDir, JAVA_LOG_SUFFIX, params.javaLogCountMax);
            } catch (IOException e) {
                Log.e(TAG, "could not write the crash log", e);
                emergency = report;
            }
            if (params.javaCallback != null) {
                try {
                    params.javaCallback.onCrash(logPath, emergency);
                } catch (Throwable t) {
                    Log.e(TAG, "Java crash callback failed", t);
                }
            }
            // When Java rethrow is off, this stub just returns, so only the crashing thread ends
            // and the process keeps running. xCrash instead finishes the activities and kills the
            // process.
            if (params.javaRethrow && previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }

        private String report(Thread thread, Throwable ex, long now) {
            StringWriter text = new StringWriter();
            PrintWriter out = new PrintWriter(text);
            out.println("Crash type: 'java'");
            out.println("Crash time: " + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(now)));
            out.println("App version: " + params.appVersion);
            out.println("Thread: " + thread.getName());
            out.println();
            ex.printStackTrace(out);
            int dumped = 0;
            for (Map.Entry<Thread, StackTraceElement[]> other : Thread.getAllStackTraces().entrySet()) {
                // A count max of 0, the default, dumps no other thread in this stub, while xCrash
                // reads 0 as no limit.
                if (dumped >= params.javaDumpAllThreadsCountMax) {
                    break;
                }
                if (other.getKey() == thread || !whiteListed(other.getKey().getName())) {
                    continue;
                }
                out.println();
                out.println("Thread: " + other.getKey().getName());
                for (StackTraceElement element : other.getValue()) {
                    out.println("    at " + element);
                }
                dumped++;
            }
            out.flush();
            return text.toString();
        }

        private boolean whiteListed(String threadName) {
            if (params.javaDumpAllThreadsWhiteList == null) {
                return true;
            }
            for (String pattern : params.javaDumpAllThreadsWhiteList) {
                if (threadName.matches(pattern)) {
                    return true;
                }
            }
            return false;
        }

        private String write(String report, long now) throws IOException {
            if (params.logDir == null) {
                throw new IOException("no log directory");
            }
            File dir = new File(params.logDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File log = new File(dir, "tombstone_" + now + JAVA_LOG_SUFFIX);
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write(report.getBytes("UTF-8"));
            }
            return log.getPath();
        }
    }

    /**
     * What init is given: the app version, the Java and native crash settings and the log
     * directory.
     */
    public static class InitParameters {
        String appVersion;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        String[] javaDumpAllThreadsWhiteList;
        int javaDumpAllThreadsCountMax;
        ICrashCallback javaCallback;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        String[] nativeDumpAllThreadsWhiteList;
        int nativeDumpAllThreadsCountMax;
        ICrashCallback nativeCallback;
        String logDir;
        int logFileMaintainDelayMs = 5000;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int countMax) {
            this.javaLogCountMax = countMax;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsWhiteList(String[] whiteList) {
            this.javaDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setJavaDumpAllThreadsCountMax(int countMax) {
            this.javaDumpAllThreadsCountMax = countMax;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            this.nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeLogCountMax(int countMax) {
            this.nativeLogCountMax = countMax;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            this.nativeDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int countMax) {
            this.nativeDumpAllThreadsCountMax = countMax;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            this.logFileMaintainDelayMs = delayMs;
            return this;
        }
    }
}
