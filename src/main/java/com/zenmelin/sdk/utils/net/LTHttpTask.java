package com.zenmelin.sdk.utils.net;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.util.HashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A request for {@link LTThreadPoolManage}: run() sends it once; when no reply comes it goes to the
 * manager's delay queue and is tried again after the delay, up to getRetryMaxCount() retries.
 * The reply (null after the last failed try) goes to {@link #onResult(String)}.
 */
public class LTHttpTask implements Delayed, Runnable {

    private static final String TAG = "SollaFenSDKLog";

    private final Context mContext;
    private final String mUrl;
    private final String mData;
    private final HashMap<String, String> mHeader;
    private final int mRetryMaxCount;
    private int mRetryCount = 0;
    /** When the task may run again, in System.currentTimeMillis() terms. */
    private long mRunAt = 0;

    /**
     * @param data          the POST body ("" for a GET)
     * @param retryMaxCount how many retries after the first failure
     */
    public LTHttpTask(Context context, String url, String data, HashMap<String, String> header, int retryMaxCount) {
        mContext = context;
        mUrl = url;
        mData = data;
        mHeader = header;
        mRetryMaxCount = retryMaxCount;
    }

    @Override
    public void run() {
        // Always a POST through the plain client with no retries of its own. Retrying is left to
        // the manager's delay queue.
        String res = new LTHttpGoHttp(mContext).Get_HttpString(mUrl, mData, false, true, mHeader, 0);
        // The count is compared here but not raised; it changes only through setRetryCount.
        if (res == null && mRetryCount < mRetryMaxCount) {
            Logs.i(TAG, "LTHttpTask " + mUrl + " failed, retry " + (mRetryCount + 1) + "/" + mRetryMaxCount);
            // Returning here keeps onResult to a single call, made only when the task stops
            // retrying.
            LTThreadPoolManage.getInstance().addDelayTask(this);
            return;
        }
        onResult(res);
    }

    /** Gets the reply, or null when every try failed. Subclasses override it to use the reply. */
    protected void onResult(String res) {
        Logs.i(TAG, "LTHttpTask " + mUrl + " result = " + res);
    }

    /** Sets the wait before the next run, counted from now. */
    public void setDelayTime(long delayMillis) {
        // mRunAt holds an absolute time. Its default of 0 makes getDelay negative, so a task never
        // set is due at once.
        mRunAt = System.currentTimeMillis() + delayMillis;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public int getRetryMaxCount() {
        return mRetryMaxCount;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Negative once the time has passed. Example: after setDelayTime(5000), getDelay(SECONDS)
        // gives about 5.
        return unit.convert(mRunAt - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // Earliest due first, the order a delay queue needs.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
