package com.zenmelin.sdk.base.c.anr;

import android.os.Looper;

import java.util.Map;

/**
 * An "application not responding" report made by SollaFenANRWatchDog: its stack trace is the main
 * thread's stack at the moment the stall was seen. The text of the latest report (message plus
 * the dumped stacks) is kept for the ANR file the SDK writes (getAnrErrorMsg); null until a stall
 * has been seen.
 */
public class SollaFenANRError extends Error {

    /**
     * Volatile: written by the watchdog thread and read by the code that writes the ANR file.
     */
    private static volatile String sAnrErrorMsg;

    private SollaFenANRError(String message, StackTraceElement[] stack) {
        super(message);
        setStackTrace(stack);
    }

    /**
     * The stack comes from the main thread, not from the watchdog that creates the error.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        // Returning without capturing saves the stack walk. The constructor replaces the trace
        // with setStackTrace anyway.
        return this;
    }

    /**
     * Text of the latest ANR seen in this process, or null.
     */
    public static String getAnrErrorMsg() {
        return sAnrErrorMsg;
    }

    /**
     * Report with the main thread's stack only.
     */
    static SollaFenANRError NewMainOnly(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        StackTraceElement[] stack = main.getStackTrace();
        String message = "Application Not Responding for at least " + duration + " ms";
        StringBuilder text = new StringBuilder(message).append('\n');
        appendThread(text, main, stack);
        // Stored before the error is returned, so the listener can already read the text.
        sAnrErrorMsg = text.toString();
        return new SollaFenANRError(message, stack);
    }

    /**
     * Report with the main thread's stack, and the stacks of all other live threads in the text.
     */
    static SollaFenANRError New(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        StackTraceElement[] stack = main.getStackTrace();
        String message = "Application Not Responding for at least " + duration + " ms";
        StringBuilder text = new StringBuilder(message).append('\n');
        appendThread(text, main, stack);
        // The map includes the main thread, which is skipped because it was dumped first. These
        // stacks are taken a moment later than the main one.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() != main) {
                appendThread(text, entry.getKey(), entry.getValue());
            }
        }
        sAnrErrorMsg = text.toString();
        return new SollaFenANRError(message, stack);
    }

    private static void appendThread(StringBuilder text, Thread thread, StackTraceElement[] stack) {
        // Gives e.g. "main" (state = BLOCKED) followed by one "\tat ..." line per frame.
        text.append('"').append(thread.getName()).append("\" (state = ").append(thread.getState()).append(")\n");
        for (StackTraceElement element : stack) {
            text.append("\tat ").append(element).append('\n');
        }
    }
}
