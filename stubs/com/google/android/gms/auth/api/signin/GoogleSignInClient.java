/* Stand-in for Google Sign-In's GoogleSignInClient (not available here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Signs in with one set of {@link GoogleSignInOptions}, and signs out. */
public class GoogleSignInClient {

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.mOptions = options;
    }

    /**
     * The Intent of the sign-in screen, to start for a result. The result Intent goes to
     * {@link GoogleSignIn#getSignedInAccountFromIntent}; the sign-in it answers grants these
     * options' scopes.
     */
    public Intent getSignInIntent() {
        GoogleSignIn.startSignIn(mOptions);
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Signs the last signed-in account out. */
    public Task<Void> signOut() {
        // The task is done at once; the real one completes asynchronously.
        GoogleSignIn.signOut(false);
        return Tasks.forResult(null);
    }

    /** Signs the last signed-in account out and takes back the scopes it was granted. */
    public Task<Void> revokeAccess() {
        GoogleSignIn.signOut(true);
        return Tasks.forResult(null);
    }
}
