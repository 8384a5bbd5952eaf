/* Stand-in for Google Play services' Status (not available here): only the members this SDK calls. */
package com.google.android.gms.common.api;

/** The outcome of a Google call: a status code (0 = success) and a message. */
public class Status {

    /** Status code of success. */
    public static final int SUCCESS = 0;

    private final int mStatusCode;
    private final String mStatusMessage;

    public Status(int statusCode, String statusMessage) {
        this.mStatusCode = statusCode;
        this.mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public boolean isSuccess() {
        // Only 0 counts as success here; the real Status also takes negative codes as success.
        return mStatusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + mStatusCode + ", statusMessage=" + mStatusMessage + "}";
    }
}
