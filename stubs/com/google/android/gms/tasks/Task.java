/* Stand-in for Google Play services' Task (not available here): only the members this SDK calls. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an asynchronous call: a result or an exception. The stand-ins make their tasks
 * finished ({@link Tasks}); listeners are called on the main thread, after the call that added
 * them returns.
 */
public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    Task(TResult result, Exception exception) {
        this.mResult = result;
        this.mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    /** The result; throws (wrapping the task's exception) if the task failed. */
    public TResult getResult() {
        if (mException != null) {
            // A plain RuntimeException here; the real Task throws RuntimeExecutionException.
            throw new RuntimeException(mException);
        }
        return mResult;
    }

    /** The result; throws the task's exception itself if it is a {@code exceptionType}. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        return getResult();
    }

    /** The exception the task failed with, or null if it succeeded. */
    public Exception getException() {
        return mException;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** As {@link #addOnCompleteListener(OnCompleteListener)}; the Activity only scopes the listener. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The Activity is ignored here; the real Task drops the listener when that Activity stops.
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(mResult);
                }
            }
        });
        return this;
    }
}
