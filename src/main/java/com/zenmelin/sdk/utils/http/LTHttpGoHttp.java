package com.zenmelin.sdk.utils.http;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to the SDK's servers and gives back the reply body as text.
 * Callers run it on a worker thread.
 */
public class LTHttpGoHttp {

    private static final String TAG = "SollaFenSDKLog";

    private final Context mContext;

    public LTHttpGoHttp(Context context) {
        mContext = context;
    }

    /**
     * Sends data to url and reads the reply.
     *
     * @param url         the address
     * @param data        the body; empty or null sends a GET without a body
     * @param isSSLSocket true sends an https url through {@link LTHttpSSLClientProxy} (raw SSL socket);
     *                    false uses {@link LTHttpClient} (HttpURLConnection)
     * @param isPost      true posts a non-empty data; false sends data as the query of a GET
     * @param header      request headers (null values are left out); a POST without "Content-Type"
     *                    is sent as a form
     * @param retry       how many more times to try after a failed attempt (0 = one attempt)
     * @return the reply body (UTF-8), or null when every attempt failed or the reply was empty
     */
    public String Get_HttpString(String url, String data, boolean isSSLSocket, boolean isPost,
                                 HashMap<String, String> header, int retry) {
        // A null or empty data never adds a query and never sends a body, whatever isPost says.
        boolean hasBody = data != null && data.length() > 0;
        String target = url;
        if (hasBody && !isPost) {
            target = url + (url.contains("?") ? "&" : "?") + data;
        }
        // retry + 1 attempts in all; a negative retry makes none and returns null.
        for (int attempt = 0; attempt <= retry; attempt++) {
            // A fresh client for each attempt. The https check reads url, not target, and ignores
            // case.
            LTHttpClient client = (isSSLSocket && url.toLowerCase().startsWith("https://"))
                    ? new LTHttpSSLClientProxy(mContext) : new LTHttpClient();
            try {
                client.update(target);
                boolean hasContentType = false;
                if (header != null) {
                    for (Map.Entry<String, String> e : header.entrySet()) {
                        if (e.getKey() == null || e.getValue() == null) {
                            continue;
                        }
                        // The match ignores case, so a caller's "content-type" also stops the form
                        // default below.
                        if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                            hasContentType = true;
                        }
                        client.setHeader(e.getKey(), e.getValue());
                    }
                }
                if (hasBody && isPost) {
                    if (!hasContentType) {
                        client.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    client.setPostValue(data.getBytes(StandardCharsets.UTF_8));
                } else {
                    client.SetGet();
                }
                byte[] body = client.call();
                String res = body == null ? null : new String(body, StandardCharsets.UTF_8);
                Logs.i(TAG, "LTHttpGoHttp " + url + " res = " + res);
                // Any reply without an exception ends the loop, even a null body, so only
                // exceptions lead to another attempt.
                return res;
            } catch (Exception e) {
                Logs.e(TAG, "LTHttpGoHttp " + url + " attempt " + (attempt + 1) + " failed, e = " + e);
            } finally {
                // Runs before the return and before the next attempt, so every client is closed.
                client.isClose();
            }
        }
        return null;
    }
}
