package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the SDK's server requests. startTask runs call() on a worker thread and hands its
 * result to Response() on the main thread, so Response may show dialogs.
 * <p>
 * The default call() posts the request data as it is to Url with the common headers through
 * LTHttpGoHttp. Billing requests override call() with their random-key DES form.
 */
public class LTNetBase {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * One shared pool for every request; threads are created on demand and end when idle.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Address of the running request, set by startTask before call() runs.
     */
    protected String Url;

    protected Context mContext;

    /**
     * Bound to the main looper whichever thread builds the request, so Response always runs on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LTNetBase(Context context) {
        mContext = context;
    }

    /**
     * Sends data to url off the main thread; the reply (null on failure) goes to Response on the
     * main thread.
     */
    protected void startTask(String url, final String data) {
        // Set before the task is submitted, so call() on the worker reads this address. A second
        // startTask on the same instance replaces it.
        Url = url;
        Logs.i(TAG, "LTNetBase startTask url = " + url);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String res = null;
                // An exception in call() becomes a null result, and Response still runs exactly
                // once for this startTask.
                try {
                    res = call(data);
                } catch (Exception e) {
                    Logs.e(TAG, "LTNetBase call e = " + e);
                }
                final String result = res;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Response(result);
                    }
                });
            }
        });
    }

    /**
     * Runs on the worker thread. Returns the reply, or null when the request failed.
     */
    protected String call(String data) {
        String res = new LTHttpGoHttp(mContext).Get_HttpString(Url, data, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
        Logs.i(TAG, "LTNetBase call res = " + res);
        return res;
    }

    /**
     * Runs on the main thread with call()'s result. Subclasses parse it; the return value tells
     * whether the reply was accepted.
     */
    protected boolean Response(String data) {
        // The default accepts any non-null reply, including an empty string.
        return data != null;
    }
}
