/* Stand-in for MoPub's MoPubLog (not available here): only the members this SDK calls. */
package com.mopub.common.logging;

/**
 * MoPub logging; only its levels are used.
 */
public final class MoPubLog {

    /**
     * How much MoPub logs.
     */
    public enum LogLevel {
        DEBUG
    }

    private MoPubLog() {
    }
}
