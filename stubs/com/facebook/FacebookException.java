/* Stand-in for the Facebook SDK's FacebookException (not available here): only the members this SDK calls. */
package com.facebook;

/**
 * A failure reported by a Facebook login, share or graph request.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
