/*
 * Stand-in for the JsBridge library's BridgeWebView (not available here): a small working
 * replacement. Native handlers are registered by name; the page calls them, and native code calls
 * the page's handlers, with answers going back through CallBackFunction.
 */
package com.zenmelin.utils.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge between the page's script and native handlers.
 *
 * <p>Page to native: the page calls {@code WebViewJavascriptBridge.callHandler(name, data, cb)};
 * the script hands this to the interface {@value #JS_INTERFACE_NAME} ({@code send(name, data,
 * callbackId)}), which runs {@link #dispatch} on the main thread; the handler's answer goes back
 * to the page's {@code cb}. Native to page: {@link #callHandler} runs the page's handler
 * registered with {@code WebViewJavascriptBridge.registerHandler(name, fn)}; the page's answer
 * comes back through {@code respond(callbackId, data)} to {@link #deliverResponse}.
 *
 * <p>The page-side object {@code window.WebViewJavascriptBridge} is set up by the first message
 * native code sends (the SDK's pages get "pageInit" once loaded), which also fires the document
 * event {@code WebViewJavascriptBridgeReady} so the page can register its handlers.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /** Name under which the native side is exposed to the page's script. */
    public static final String JS_INTERFACE_NAME = "ZenmelinJsBridge";

    /** Page-side bridge (defined once per page) followed by the delivery of one message. */
    private static final String JS_DELIVER_PREFIX = "(function(msg){"
            + "var b=window.WebViewJavascriptBridge;"
            + "if(!b){"
            + "var handlers={},callbacks={},seq=0,nat=window." + JS_INTERFACE_NAME + ";"
            + "b=window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='js_cb_'+(++seq);callbacks[id]=cb;}"
            + "nat.send(name,data==null?'':String(data),id);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb){cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];"
            + "if(h){h(m.data,function(r){if(m.callbackId){nat.respond(m.callbackId,r==null?'':String(r));}});}"
            + "}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);"
            + "}"
            + "b._handleMessageFromNative(msg);"
            + "})(";
    private static final String JS_DELIVER_SUFFIX = ");";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
    /** Native callbacks waiting for the page's answer, by callback id. */
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<String, CallBackFunction>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mCallbackSeq = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new PageChannel(), JS_INTERFACE_NAME);
    }

    /**
     * Registers a native handler the page can call by name; a later registration under the same
     * name replaces the earlier one.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler {@code handlerName} with {@code data}; the page's answer is given to
     * {@code callback} (which may be null when no answer is wanted).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            synchronized (mResponseCallbacks) {
                callbackId = "native_cb_" + (++mCallbackSeq);
                mResponseCallbacks.put(callbackId, callback);
            }
        }
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? "" : data);
            message.put("callbackId", callbackId);
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + handlerName + " message not built: " + e);
            return;
        }
        sendToPage(message);
    }

    /**
     * Delivers one call from the page: runs the native handler registered as {@code handlerName}
     * with the page's {@code data}; its answer goes to {@code function}. This is what the page's
     * script reaches through the bridge, and how a host without a script engine plays a page's
     * call.
     */
    public void dispatch(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "dispatch: no handler registered as " + handlerName);
            return;
        }
        Log.i(TAG, "dispatch " + handlerName);
        handler.handler(data, function);
    }

    /**
     * Delivers the page's answer to an earlier {@link #callHandler}: the callback kept under
     * {@code callbackId} (ids are "native_cb_1", "native_cb_2", ... in call order) gets {@code data}.
     */
    public void deliverResponse(String callbackId, String data) {
        CallBackFunction callback;
        synchronized (mResponseCallbacks) {
            callback = mResponseCallbacks.remove(callbackId);
        }
        if (callback == null) {
            Log.w(TAG, "deliverResponse: no native callback waiting as " + callbackId);
            return;
        }
        callback.onCallBack(data);
    }

    /** Runs the page-side delivery of {@code message}, on the main thread. */
    private void sendToPage(JSONObject message) {
        final String script = JS_DELIVER_PREFIX + message.toString() + JS_DELIVER_SUFFIX;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** The object the page's script sees as {@value #JS_INTERFACE_NAME}; it is called off the main thread. */
    final class PageChannel {

        /** The page calls native handler {@code handlerName}; an empty {@code callbackId} wants no answer. */
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (callbackId == null || callbackId.length() == 0) {
                                return;
                            }
                            JSONObject response = new JSONObject();
                            try {
                                response.put("responseId", callbackId);
                                response.put("responseData", responseData == null ? "" : responseData);
                            } catch (JSONException e) {
                                Log.w(TAG, "answer to " + handlerName + " not built: " + e);
                                return;
                            }
                            sendToPage(response);
                        }
                    });
                }
            });
        }

        /** The page answers native call {@code callbackId}. */
        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverResponse(callbackId, data);
                }
            });
        }
    }
}
