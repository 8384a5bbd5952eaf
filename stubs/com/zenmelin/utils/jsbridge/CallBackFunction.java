/* Stand-in for the JsBridge library's CallBackFunction (not available here): carries one answer across the bridge. */
package com.zenmelin.utils.jsbridge;

/**
 * Receives one answer across the bridge: the page's answer to a native call, or (given to a
 * {@link BridgeHandler}) the native answer that goes back to the page.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
