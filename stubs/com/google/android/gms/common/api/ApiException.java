/* Stand-in for Google Play services' ApiException (not available here): only the members this SDK calls. */
package com.google.android.gms.common.api;

/** A Google call failed with a {@link Status}. */
public class ApiException extends Exception {

    private final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }

    public Status getStatus() {
        return mStatus;
    }
}
