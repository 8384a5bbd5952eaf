/* Stand-in for Firebase's InstanceIdResult (not available here): only the members this SDK calls. */
package com.google.firebase.iid;

/** The app install's push token, as {@link FirebaseInstanceId#getInstanceId()} gives it. */
public class InstanceIdResult {

    private final String mToken;

    InstanceIdResult(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
