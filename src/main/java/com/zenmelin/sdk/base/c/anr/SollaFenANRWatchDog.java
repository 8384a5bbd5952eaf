package com.zenmelin.sdk.base.c.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Watches the main thread: every timeout it posts a tick to the main looper and, when the tick has
 * not run by the next check, reports the stall once to the ANRListener with a SollaFenANRError
 * holding the main thread's stack. The next tick that runs re-arms the report. A daemon thread,
 * so it never keeps the process alive.
 */
public class SollaFenANRWatchDog extends Thread {

    private static final String TAG = "ltCrashHandler";

    public interface ANRListener {
        void onAppNotResponding(SollaFenANRError error);
    }

    private static final ANRListener DEFAULT_LISTENER = new ANRListener() {
        @Override
        public void onAppNotResponding(SollaFenANRError error) {
            Logs.e(TAG, "ANR: " + error.getMessage());
        }
    };

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final int mTimeoutInterval;

    private ANRListener mAnrListener = DEFAULT_LISTENER;
    private boolean mIgnoreDebugger = false;
    private boolean mReportMainThreadOnly = false;

    /**
     * Milliseconds added since the last tick was posted; 0 means the tick has run. Volatile
     * because the main thread resets it.
     */
    private volatile long mTick = 0;
    private volatile boolean mReported = false;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            mTick = 0;
            mReported = false;
        }
    };

    /**
     * @param timeoutInterval stall time in milliseconds after which an ANR is reported
     */
    public SollaFenANRWatchDog(int timeoutInterval) {
        // The name marks the thread in the stack dumps of New().
        super("|SollaFen-ANR-WatchDog|");
        mTimeoutInterval = timeoutInterval;
        setDaemon(true);
    }

    /**
     * A null listener brings back the default one, which only logs.
     */
    public void setANRListener(ANRListener listener) {
        mAnrListener = listener != null ? listener : DEFAULT_LISTENER;
    }

    /**
     * When true, stalls are reported even while a debugger is attached (breakpoints stop the main
     * thread too); by default they are not.
     */
    public void setIgnoreDebugger(boolean ignoreDebugger) {
        mIgnoreDebugger = ignoreDebugger;
    }

    /**
     * Reports carry only the main thread's stack, not the other threads'.
     */
    public SollaFenANRWatchDog setReportMainThreadOnly() {
        mReportMainThreadOnly = true;
        return this;
    }

    @Override
    public void run() {
        // Read once. It must be positive, because Thread.sleep throws IllegalArgumentException for
        // a negative value.
        long interval = mTimeoutInterval;
        while (!isInterrupted()) {
            // A tick is posted only after the previous one ran, so a stalled looper does not queue
            // more. During a stall mTick grows 5000, 10000, ... for a 5000 ms interval, and the
            // first report carries 5000.
            boolean needPost = mTick == 0;
            mTick += interval;
            if (needPost) {
                mUiHandler.post(mTicker);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // interrupt() is the way to stop the watchdog. This covers an interrupt during
                // sleep; the loop condition covers one between sleeps.
                Logs.i(TAG, "ANR watchdog interrupted");
                return;
            }

            if (mTick != 0 && !mReported) {
                // The stall is marked reported, so it is not reported later either until the main
                // thread runs a tick again.
                if (!mIgnoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    Logs.i(TAG, "ANR detected but ignored because a debugger is attached");
                    mReported = true;
                    continue;
                }
                SollaFenANRError error = mReportMainThreadOnly
                        ? SollaFenANRError.NewMainOnly(mTick)
                        : SollaFenANRError.New(mTick);
                // Called on the watchdog thread, not on the main thread.
                mAnrListener.onAppNotResponding(error);
                mReported = true;
            }
        }
    }
}
