/* Stand-in for the Facebook SDK's AccessToken (not available here): only the members this SDK calls. */
package com.facebook;

import java.util.Date;

/**
 * A Facebook access token. The current token is set by a successful login (LoginManager) and
 * cleared by logout; a test may also set it directly.
 */
public class AccessToken {
    /**
     * Memory only; the real SDK persists the current token across app restarts.
     */
    private static AccessToken sCurrent;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String applicationId, String userId, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public boolean isExpired() {
        return expires != null && !expires.after(new Date());
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + ", applicationId=" + applicationId + ", expires=" + expires + "}";
    }
}
