/* Stand-in for the Facebook SDK's LoginResult (not available here): only the members this SDK calls. */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: the new access token.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
