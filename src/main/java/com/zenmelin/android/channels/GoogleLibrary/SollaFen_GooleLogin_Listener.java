package com.zenmelin.android.channels.GoogleLibrary;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Outcome of the Google Sign-In calls of SollaFen_GoogleLogin_Charging.
 */
public interface SollaFen_GooleLogin_Listener {

    void onLoginSuccess(GoogleSignInAccount account);

    /**
     * Sign-in did not succeed; no account or reason is passed.
     */
    void onLoginFaile();

    void onLogoutSuccess();

    void onRevokeAccessSuccess();
}
