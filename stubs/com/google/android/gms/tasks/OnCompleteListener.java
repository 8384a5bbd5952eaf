/* Stand-in for Google Play services' OnCompleteListener (not available here): only the members this SDK calls. */
package com.google.android.gms.tasks;

/** Hears that a {@link Task} finished, whether it succeeded or failed. */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
