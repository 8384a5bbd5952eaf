package com.zenmelin.sdk.base.statistics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.net.URLEncoder;

/**
 * Sends one statistics packet to the statistics server (LTStatisticsData.getStatisticsUrl(), first
 * the ltgame.cfg initStatisticsUrl, then the "url" of each reply). The body is the form field
 * jsonStr holding the packet JSON (URL-encoded), with the SDK's common headers. The request runs
 * on its own thread; the listener is called on the main thread.
 */
public class LTStatisticsHttp {

	private Activity mActivity;
	private OnCompleteListener mListener;
	/**
	 * Bound to the main looper, so the listener runs on the main thread whichever thread sent the
	 * packet.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public interface OnCompleteListener {
		/**
		 * @param res      the server's reply text, or null when the server did not answer
		 * @param dataFlag the row ids of the stored logs in the packet, as given to sendLogs
		 */
		void onComplete_Success(String res, String[] dataFlag);

		/** Not called: a packet that gets no answer comes back to onComplete_Success with its rows. */
		void onComplete_Fail(int errorCode, String errorMessage);
	}

	public LTStatisticsHttp(Activity activity, OnCompleteListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * @param request  the packet JSON (LTStatisticsData.createStatisticsRequestPacket)
	 * @param dataFlag the row ids of the stored logs it carries, handed back on success
	 */
	public void sendLogs(final String request, final String[] dataFlag) {
		// Read for each packet, so a new "url" from a reply applies from the next packet on.
		final String url = LTStatisticsData.getStatisticsUrl();
		if (LTSDKUtils.isEmpty(url)) {
			Logs.e("LTStatisticsLog", "sendLogs no statistics url");
			// Posted like a real reply, so the listener is always called on the main thread and
			// never before sendLogs returns.
			postReply(null, dataFlag);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res = null;
				try {
					// Form body, UTF-8 URL-encoded; for example {"a":1} becomes
					// jsonStr=%7B%22a%22%3A1%7D.
					String body = "jsonStr=" + URLEncoder.encode(request, "UTF-8");
					Logs.i("LTStatisticsLog", "sendLogs url = " + url + " request = " + request);
					LTHttpGoHttp http = new LTHttpGoHttp(mActivity);
					res = http.Get_HttpString(url, body, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
				} catch (Exception e) {
					Logs.e("LTStatisticsLog", "sendLogs e = " + e);
				}
				Logs.i("LTStatisticsLog", "sendLogs response = " + res);
				// An empty reply is passed on as null, the same as no answer.
				postReply(LTSDKUtils.isEmpty(res) ? null : res, dataFlag);
			}
		}).start();
	}

	/**
	 * Hands the reply and this packet's rows to the listener on the main thread. No answer (no URL,
	 * no connection, an empty reply) is a null reply, whose rows the mode puts back to be sent again.
	 */
	private void postReply(final String response, final String[] dataFlag) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// With no listener the reply and its rows are dropped.
				if (mListener != null) {
					mListener.onComplete_Success(response, dataFlag);
				}
			}
		});
	}
}
