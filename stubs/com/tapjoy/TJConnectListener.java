/* Stand-in for Tapjoy's TJConnectListener (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * Answer to Tapjoy.connect, on the main thread.
 */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
