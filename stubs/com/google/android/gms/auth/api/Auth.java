/* Stand-in for Google Play services' Auth (not available here): only the members this SDK calls. */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/** The sign-in API for {@link com.google.android.gms.common.api.GoogleApiClient}. */
public final class Auth {

    /** Name of the sign-in API, for {@code GoogleApiClient.Builder.addApi}. */
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    private Auth() {
    }

    /**
     * In Play services this is a field of interface type, not a class.
     */
    public static final class GoogleSignInApi {

        private GoogleSignInApi() {
        }

        /** The outcome of the sign-in whose result Intent is {@code data} (see {@link GoogleSignIn}). */
        public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                return new GoogleSignInResult(task.getResult(), new Status(Status.SUCCESS, "signed in"));
            }
            return new GoogleSignInResult(null, ((ApiException) task.getException()).getStatus());
        }
    }
}
