/* Stand-in for ironSource's IronSourceError (not available here): only the members this SDK calls. */
package com.ironsource.mediationsdk.logger;

/**
 * Why an offer wall call failed.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IronSourceError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
