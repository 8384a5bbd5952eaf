/* Stand-in for Google Sign-In's GoogleSignInAccount (not available here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A signed-in Google account. Tests make one with the values the sign-in should answer and put
 * it in with {@link GoogleSignIn#setSignedInAccount}; a sign-in grants it the scopes it asked for.
 */
public class GoogleSignInAccount {

    private final String mId;
    private final String mIdToken;
    private final String mEmail;
    private final String mDisplayName;
    private final String mGivenName;
    private final String mFamilyName;
    private final String mServerAuthCode;
    private final Uri mPhotoUrl;
    private final Set<String> mGrantedScopes = Collections.synchronizedSet(new LinkedHashSet<String>());

    /**
     * Public here for tests; Play services has no public constructor.
     */
    public GoogleSignInAccount(String id, String idToken, String email, String displayName,
                               String givenName, String familyName, String serverAuthCode, Uri photoUrl) {
        this.mId = id;
        this.mIdToken = idToken;
        this.mEmail = email;
        this.mDisplayName = displayName;
        this.mGivenName = givenName;
        this.mFamilyName = familyName;
        this.mServerAuthCode = serverAuthCode;
        this.mPhotoUrl = photoUrl;
    }

    /** The device account of this Google account, or null when its email is not known. */
    public Account getAccount() {
        if (mEmail == null || mEmail.length() == 0) {
            return null;
        }
        return new Account(mEmail, "com.google");
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getFamilyName() {
        return mFamilyName;
    }

    public String getServerAuthCode() {
        return mServerAuthCode;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    /** The scopes sign-ins have granted this account. */
    Set<String> getGrantedScopes() {
        return mGrantedScopes;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + mId + ", email=" + mEmail + ", displayName=" + mDisplayName
                + ", grantedScopes=" + mGrantedScopes + "}";
    }
}
