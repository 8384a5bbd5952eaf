/* Stand-in for Google Sign-In's GoogleSignInResult (not available here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** The outcome of a sign-in: its status and, when it succeeded, the account. */
public class GoogleSignInResult {

    private final GoogleSignInAccount mSignInAccount;
    private final Status mStatus;

    public GoogleSignInResult(GoogleSignInAccount signInAccount, Status status) {
        this.mSignInAccount = signInAccount;
        this.mStatus = status;
    }

    /** The signed-in account, or null when the sign-in failed. */
    public GoogleSignInAccount getSignInAccount() {
        return mSignInAccount;
    }

    public Status getStatus() {
        return mStatus;
    }
}
