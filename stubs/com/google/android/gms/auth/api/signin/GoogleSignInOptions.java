/* Stand-in for Google Sign-In's GoogleSignInOptions (not available here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.games.Games;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** What a sign-in asks for: the scopes the signed-in account is granted, and the server client id. */
public class GoogleSignInOptions {

    /** Scope of the account's id. */
    private static final String SCOPE_OPENID = "openid";
    /** Scope of the account's name and photo. */
    private static final String SCOPE_PROFILE = "profile";
    /** Scope of the account's email address. */
    private static final String SCOPE_EMAIL = "email";

    /** Plain sign-in: id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, SCOPE_OPENID, SCOPE_PROFILE);
    /** Sign-in for Play Games: the games-lite scope. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(null, Games.SCOPE_GAMES_LITE);

    private final Set<String> mScopes;
    private final String mServerClientId;

    private GoogleSignInOptions(String serverClientId, String... scopes) {
        this.mServerClientId = serverClientId;
        Set<String> set = new LinkedHashSet<String>();
        Collections.addAll(set, scopes);
        this.mScopes = Collections.unmodifiableSet(set);
    }

    /** The scopes a sign-in with these options grants. */
    Set<String> getScopes() {
        return mScopes;
    }

    @Override
    public String toString() {
        return "GoogleSignInOptions{scopes=" + mScopes + ", serverClientId=" + mServerClientId + "}";
    }

    public static final class Builder {
        private final Set<String> mScopes = new LinkedHashSet<String>();
        private String mServerClientId;

        /** Starts from {@code options} (e.g. {@link #DEFAULT_SIGN_IN}). */
        public Builder(GoogleSignInOptions options) {
            mScopes.addAll(options.mScopes);
            mServerClientId = options.mServerClientId;
        }

        /** Asks for an id token for the server {@code serverClientId}. */
        public Builder requestIdToken(String serverClientId) {
            mScopes.add(SCOPE_OPENID);
            mServerClientId = serverClientId;
            return this;
        }

        /** Asks for a server auth code for the server {@code serverClientId}. */
        public Builder requestServerAuthCode(String serverClientId) {
            // Only the client id is stored. Unlike the real builder, nothing marks that an auth
            // code was requested.
            mServerClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            mScopes.add(SCOPE_EMAIL);
            return this;
        }

        public Builder requestId() {
            mScopes.add(SCOPE_OPENID);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mServerClientId, mScopes.toArray(new String[0]));
        }
    }
}
