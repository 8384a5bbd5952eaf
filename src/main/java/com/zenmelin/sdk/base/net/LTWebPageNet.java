package com.zenmelin.sdk.base.net;

import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP request made for a web page (JS invokeSdkHttpRequest): the page gives the url, the method,
 * the body and its own headers; the plain reply text goes back to the page. Nothing is encrypted
 * and no SDK header is added.
 */
public class LTWebPageNet extends LTNetBase {

    private static final String TAG = "SollaFenSDKLog";
    private static final int TIMEOUT = 30000;

    private WebPageNet_Net_callback mCallback;
    private String mMethod;
    private JSONObject mHeaders;

    public LTWebPageNet(Activity activity, WebPageNet_Net_callback callback) {
        super(activity);
        mCallback = callback;
    }

    /**
     * method is "GET" or "POST" (any case; empty means GET). For GET a non-empty data is added to
     * the url as its query. The reply body, or null on any failure, goes to the callback on the
     * main thread.
     */
    public void startTask(String url, String method, String data, JSONObject headers) {
        // Any case is accepted: "post" becomes "POST". Other verbs are passed to setRequestMethod
        // as they are.
        mMethod = (method == null || method.length() == 0) ? "GET" : method.toUpperCase();
        mHeaders = headers;
        String target = url;
        if ("GET".equals(mMethod) && data != null && data.length() > 0) {
            // The data is appended as given, so the page must encode it. For example, "a?x=1" with
            // "y=2" gives "a?x=1&y=2". The body is then cleared so GET sends none.
            target = url + (url.contains("?") ? "&" : "?") + data;
            data = null;
        }
        // Goes through the base startTask, which sets Url to the target and calls Response on the
        // main thread.
        startTask(target, data);
    }

    @Override
    protected String call(String data) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(mMethod);
            if (mHeaders != null) {
                Iterator<String> keys = mHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are read with optString, so non-string header values are sent in
                    // their string form.
                    conn.setRequestProperty(key, mHeaders.optString(key));
                }
            }
            // A body is written only for non-GET methods with data, encoded as UTF-8.
            if (data != null && !"GET".equals(mMethod)) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(data.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            Logs.i(TAG, "LTWebPageNet " + mMethod + " " + Url + " code = " + code);
            // Any status outside 200–299 yields null, and the error body is not read.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads until end of stream, in 4096-byte chunks.
            while ((len = in.read(buffer)) > -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Logs.e(TAG, "LTWebPageNet call e = " + e);
            return null;
        } finally {
            // Runs on every path, including failures and non-2xx replies.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected boolean Response(String data) {
        if (mCallback != null) {
            mCallback.Response(data);
        }
        // The page's callback gets null on failure, and the return value mirrors that.
        return data != null;
    }

    public interface WebPageNet_Net_callback {
        void Response(String data);
    }
}
