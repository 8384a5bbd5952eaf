/* Stand-in for MoPub's SdkInitializationListener (not available here): only the members this SDK calls. */
package com.mopub.common;

/**
 * Called on the main thread once MoPub is initialised.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
