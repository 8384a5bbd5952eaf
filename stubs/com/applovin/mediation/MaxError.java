/* Stand-in for AppLovin MAX's MaxError (not available here): only the members this SDK calls. */
package com.applovin.mediation;

/**
 * Why an ad failed to load or to display.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
