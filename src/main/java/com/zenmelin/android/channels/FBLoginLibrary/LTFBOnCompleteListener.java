package com.zenmelin.android.channels.FBLoginLibrary;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

/**
 * Outcome of a Facebook login started by SollaFen_FBLogin_Charging.
 */
public interface LTFBOnCompleteListener {

    /** Logged in; the token goes on to the SDK's own verification. */
    void onCompleted(AccessToken accessToken);

    /**
     * The player backed out of the Facebook login, so no token is given.
     */
    void onCancel();

    void onError(FacebookException e);
}
