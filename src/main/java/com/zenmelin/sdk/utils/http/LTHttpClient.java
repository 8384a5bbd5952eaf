package com.zenmelin.sdk.utils.http;

import android.os.Handler;
import android.os.Message;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP exchange over {@link HttpURLConnection}: set the URL with {@link #update}, optionally the
 * headers, a POST body, a time-out or a proxy, then {@link #call()} for the reply body (or
 * {@link #call(File, Handler)} to save it to a file). GET is the default.
 * {@link LTHttpSSLClientProxy} overrides the same steps for https over a raw SSL socket.
 */
public class LTHttpClient {

    public static final String TAG = "lt_http";

    /** Handler message sent by {@link #call(File, Handler)} when the file is complete; obj = the file. */
    public static final int MSG_DOWNLOAD_FINISH = 2;

    private String mUrl;
    private byte[] mPostValue;
    /**
     * 30 s by default, used for both the connect and the read time-out.
     */
    private int mTimeOut = 30000;
    private Proxy mProxy;
    /**
     * Headers are sent in the order they were added; setting the same key again replaces its
     * value.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private HttpURLConnection mConnection;

    /** Sets the URL of the next request ("&amp;" is read as "&"). */
    public void update(String url) {
        // For example "a=1&amp;b=2" becomes "a=1&b=2".
        mUrl = url.replaceAll("&amp;", "&");
    }

    /** The next request is a POST with this body. */
    public void setPostValue(byte[] postByte) {
        // The body stays set for every later call until SetGet.
        mPostValue = postByte;
    }

    /** The next request is a GET (the default). */
    public void SetGet() {
        mPostValue = null;
    }

    /** Connect and read time-out, in milliseconds. */
    public void SetTimeOut(int timeout) {
        mTimeOut = timeout;
    }

    /** Sends the request through this HTTP proxy. */
    public void setProxy(String proxy, int port) {
        mProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, port));
    }

    /** Adds a request header. */
    public void setHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /** Closes the current connection. */
    public void isClose() {
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }

    private InputStream open() throws IOException {
        Logs.i(TAG, "LTHttpClient " + (mPostValue != null ? "POST " : "GET ") + mUrl);
        URL url = new URL(mUrl);
        // Each call opens a new connection, kept in mConnection so isClose can drop it.
        mConnection = (HttpURLConnection) (mProxy != null ? url.openConnection(mProxy) : url.openConnection());
        mConnection.setConnectTimeout(mTimeOut);
        mConnection.setReadTimeout(mTimeOut);
        mConnection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            // Headers with a null key or value are skipped.
            if (e.getKey() != null && e.getValue() != null) {
                mConnection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (mPostValue != null) {
            // The method has to be set before getOutputStream, which opens the connection.
            mConnection.setRequestMethod("POST");
            mConnection.setDoOutput(true);
            // Sends Content-Length and streams the body without buffering it, so the length must
            // equal the bytes written.
            mConnection.setFixedLengthStreamingMode(mPostValue.length);
            OutputStream os = mConnection.getOutputStream();
            os.write(mPostValue);
            os.flush();
            os.close();
        } else {
            mConnection.setRequestMethod("GET");
        }
        // Sends the request and waits for the status line.
        int code = mConnection.getResponseCode();
        Logs.i(TAG, "LTHttpClient response code = " + code);
        // Any status outside 2xx throws, so the body of an error reply is never read; for example
        // a 404 throws "HTTP 404 from <url>".
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " from " + mUrl);
        }
        return mConnection.getInputStream();
    }

    /**
     * Sends the request and reads the whole reply body.
     *
     * @return the body, or null when it is empty
     * @throws IOException on a network failure or a status other than 2xx
     */
    public byte[] call() throws UnknownHostException, IOException, SocketTimeoutException, Exception {
        InputStream is = null;
        try {
            is = open();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // An empty body gives null, not an empty array.
            return out.size() > 0 ? out.toByteArray() : null;
        } finally {
            if (is != null) {
                is.close();
            }
            // The connection is dropped after every call; the URL, body, headers and time-out stay
            // for the next one.
            isClose();
        }
    }

    /**
     * Sends the request and saves the reply body into file. When handler is not null it gets
     * {@link #MSG_DOWNLOAD_FINISH} once the file is complete.
     */
    public void call(File file, Handler handler) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = open();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; a failure shows up when the file is opened.
                parent.mkdirs();
            }
            // An existing file is overwritten.
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
            fos.flush();
            if (handler != null) {
                // Sent only after the whole body has been written and flushed. On failure no
                // message is sent and the exception goes to the caller.
                handler.sendMessage(Message.obtain(handler, MSG_DOWNLOAD_FINISH, file));
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            isClose();
        }
    }
}
