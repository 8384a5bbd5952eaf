/* Stand-in for the JsBridge library's BridgeHandler (not available here): a native handler that a page calls by name. */
package com.zenmelin.utils.jsbridge;

/**
 * A native handler registered on a {@link BridgeWebView} under a name. The page calls it with its
 * data; the handler answers the page through the given {@link CallBackFunction}.
 */
public interface BridgeHandler {

    /**
     * @param data     the data the page sent (may be empty)
     * @param function where the handler's answer for the page goes
     */
    void handler(String data, CallBackFunction function);
}
