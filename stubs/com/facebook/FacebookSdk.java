/* Stand-in for the Facebook SDK's FacebookSdk (not available here): only the members this SDK calls. */
package com.facebook;

/**
 * Facebook SDK facts.
 */
public final class FacebookSdk {
    /** Version of this stand-in, not of any Facebook SDK release. */
    private static final String SDK_VERSION = "stand-in";

    private FacebookSdk() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
