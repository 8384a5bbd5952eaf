/* Stand-in for the Facebook SDK's LoginManager (not available here): only the members this SDK calls. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Facebook login. There is no Facebook here: a login succeeds only with the account a test has
 * put in with {@link #setAccount}; without one the user "cancels". As with the real login screen,
 * the result is handed to the calling activity's onActivityResult (request code 64206), which the
 * app forwards to the CallbackManager the callback was registered with.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    /** Request code of the login screen's result. */
    private static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager sInstance;
    private static AccessToken sAccountToken;
    private static Profile sAccountProfile;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * Test hook: the Facebook account the user signs in with from now on, and its public profile
     * (the profile may be null: the graph then knows only the user id). A null token means the
     * user cancels every login.
     */
    public static synchronized void setAccount(AccessToken token, Profile profile) {
        sAccountToken = token;
        sAccountProfile = profile;
    }

    public static synchronized AccessToken getAccountToken() {
        return sAccountToken;
    }

    public static synchronized Profile getAccountProfile() {
        return sAccountProfile;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                AccessToken token = getAccountToken();
                if (resultCode == Activity.RESULT_OK && token != null) {
                    AccessToken.setCurrentAccessToken(token);
                    Log.i(TAG, "login succeeded: " + token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    Log.i(TAG, "login cancelled");
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The result is delivered at once, with no login screen shown, unlike the real
        // LoginManager.
        int resultCode = getAccountToken() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Log.i(TAG, "logInWithReadPermissions " + permissions + " -> resultCode " + resultCode);
        CallbackManager.deliverActivityResult(activity, LOGIN_REQUEST_CODE, resultCode, new Intent());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
