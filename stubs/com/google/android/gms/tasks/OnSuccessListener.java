/* Stand-in for Google Play services' OnSuccessListener (not available here): only the members this SDK calls. */
package com.google.android.gms.tasks;

/** Gets the result of a {@link Task} that succeeded. */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
