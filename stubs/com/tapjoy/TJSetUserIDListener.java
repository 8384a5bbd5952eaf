/* Stand-in for Tapjoy's TJSetUserIDListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Answer to Tapjoy.setUserID, on the main thread.
 */
public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}
