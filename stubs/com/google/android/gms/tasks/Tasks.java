/* Stand-in for Google Play services' Tasks (not available here): makes the finished Tasks the other stand-ins answer with. */
package com.google.android.gms.tasks;

/** Makes finished {@link Task}s. */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<TResult>(null, e);
    }
}
