/* Stand-in for Tapjoy's TJError (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Why a placement request failed.
 */
public class TJError {
    public int code;
    public String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
