/*
 * Stand-in for Google Sign-In's GoogleSignIn (Google sign-in is not available here): only the
 * members this SDK calls. A sign-in answers the account a test put in with setSignedInAccount,
 * else it fails as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Entry point of Google sign-in. The app starts the Intent of
 * {@link GoogleSignInClient#getSignInIntent()} for a result and hands the result Intent to
 * {@link #getSignedInAccountFromIntent}. The sign-in screen's answer is the account a test put in
 * with {@link #setSignedInAccount}; with none, the sign-in fails (status
 * {@link #SIGN_IN_CANCELLED}).
 */
public final class GoogleSignIn {

    private static final String TAG = "GoogleSignIn";

    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Status code of a sign-in that ended without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    /** The account the sign-in screen answers with (set by tests), or null. */
    private static GoogleSignInAccount sSignInAnswer;
    /** The account of the last successful sign-in, until signed out. */
    private static GoogleSignInAccount sLastSignedIn;
    /** Options of the sign-in screen last started. */
    private static GoogleSignInOptions sPendingOptions;

    private GoogleSignIn() {
    }

    /**
     * Test hook: the account every later sign-in answers with (the player picks it); null makes
     * sign-ins fail as cancelled.
     */
    public static synchronized void setSignedInAccount(GoogleSignInAccount account) {
        sSignInAnswer = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account of the last successful sign-in, or null when none or signed out. */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastSignedIn;
    }

    /** True when {@code account} has been granted all of {@code scopes}. */
    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        // Takes scope names as strings; the real method takes Scope objects.
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /**
     * The outcome of the sign-in whose result Intent is {@code data}: the account put in by a
     * test, granted the scopes the sign-in asked for; else a failed task with an
     * {@link ApiException} of status {@link #SIGN_IN_CANCELLED}.
     */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The Intent is ignored and the answer comes from test state. The real method reads the
        // account from the Intent.
        GoogleSignInOptions options = sPendingOptions;
        sPendingOptions = null;
        if (sSignInAnswer == null) {
            Log.i(TAG, "sign-in: no account was put in, cancelled");
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
        }
        Set<String> scopes = options != null ? options.getScopes() : Collections.<String>emptySet();
        sSignInAnswer.getGrantedScopes().addAll(scopes);
        sLastSignedIn = sSignInAnswer;
        Log.i(TAG, "sign-in: " + sLastSignedIn);
        return Tasks.forResult(sLastSignedIn);
    }

    /** The sign-in screen was started with {@code options}. */
    static synchronized void startSignIn(GoogleSignInOptions options) {
        sPendingOptions = options;
    }

    /** Signs out the last signed-in account; {@code revoke} also takes back its scopes. */
    static synchronized void signOut(boolean revoke) {
        if (revoke && sLastSignedIn != null) {
            sLastSignedIn.getGrantedScopes().clear();
        }
        sLastSignedIn = null;
    }
}
