/* Stand-in for the Facebook SDK's internal Utility (not available here): only the members this SDK calls. */
package com.facebook.internal;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The graph "me" request: answers, on the main thread, the public profile of the account that
 * owns the token (the account a test put into LoginManager), or a failure for an unknown token.
 */
public final class Utility {

    /**
     * Receives the graph answer.
     */
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    private Utility() {
    }

    public static void getGraphMeRequestWithCacheAsync(final String accessToken, final GraphMeRequestWithCacheCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken account = LoginManager.getAccountToken();
                if (account == null || accessToken == null || !accessToken.equals(account.getToken())) {
                    callback.onFailure(new FacebookException("Invalid access token"));
                    return;
                }
                try {
                    callback.onSuccess(meOf(account, LoginManager.getAccountProfile()));
                } catch (JSONException e) {
                    callback.onFailure(new FacebookException(e.getMessage()));
                }
            }
        });
    }

    private static JSONObject meOf(AccessToken account, Profile profile) throws JSONException {
        JSONObject me = new JSONObject();
        me.put("id", account.getUserId());
        if (profile != null) {
            me.putOpt("first_name", profile.getFirstName());
            me.putOpt("middle_name", profile.getMiddleName());
            me.putOpt("last_name", profile.getLastName());
            me.putOpt("name", profile.getName());
            if (profile.getLinkUri() != null) {
                me.put("link", profile.getLinkUri().toString());
            }
        }
        return me;
    }
}
