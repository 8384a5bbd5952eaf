package com.zenmelin.sdk.base.statistics;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Entry point of the SDK's own event statistics. Every call goes to one LTStatisticsMode, which
 * stores the logs in SQLite (LTStatisticsDBOption) and sends them through LTStatisticsHttp; the
 * server's reply (validLogs, pagesize, period, type, url) rules what is sent next.
 */
public class LTStatisticsEntry {

	/**
	 * Created once by getInstance and shared by the whole process.
	 */
	private static LTStatisticsEntry instance;

	private Activity mActivity;
	private LTStatisticsMode mStatisticsMode;

	private LTStatisticsEntry() {
	}

	public static LTStatisticsEntry getInstance() {
		if (instance == null) {
			synchronized (LTStatisticsEntry.class) {
				// The second check stops two threads that both saw null from each making an
				// instance; the outer check skips the lock once it exists.
				if (instance == null) {
					instance = new LTStatisticsEntry();
				}
			}
		}
		return instance;
	}

	/**
	 * The mode is created on first use, so logs sent before initStatisticsLog are still routed
	 * (they are held back until the allow-list and the device data exist).
	 */
	private LTStatisticsMode getMode() {
		if (mStatisticsMode == null) {
			mStatisticsMode = new LTStatisticsMode();
		}
		return mStatisticsMode;
	}

	/**
	 * Called at SDK init: stores the launch and init-start logs and sends them, with any logs left
	 * from earlier runs, to the ltgame.cfg initStatisticsUrl.
	 */
	public void initStatisticsLog(Activity activity) {
		Logs.i("LTStatisticsLog", "initStatisticsLog activity = " + activity);
		// Kept so getActivity returns it from now on.
		mActivity = activity;
		getMode().initStatisticsLog(activity);
		// The URL is read from the local init data at this moment, so that data has to be loaded
		// before this call.
		getMode().SendInitStatistics(SollaFenDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
	}

	/**
	 * An SDK event.
	 *
	 * @param logValue a HashMap&lt;String,Object&gt; or a JSONObject of extra fields, or null
	 */
	@SuppressWarnings("unchecked")
	public void sendSdkEventLog(String logId, String logKey, Object logValue) {
		// Any other type, and null, leaves map null, and null is what the mode gets.
		HashMap<String, Object> map = null;
		if (logValue instanceof HashMap) {
			// The caller's own map is handed on here, not a copy.
			map = (HashMap<String, Object>) logValue;
		} else if (logValue instanceof JSONObject) {
			JSONObject json = (JSONObject) logValue;
			map = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// opt keeps each value as the JSON holds it, so a nested JSONObject or JSONArray
				// stays that type and is not turned into a Map.
				map.put(key, json.opt(key));
			}
		}
		getMode().sendSdkEventLog(logId, logKey, map);
	}

	/**
	 * A game event; user and role fields are added to the values.
	 */
	public void sendGameInfoLog(String logId, String logKey, HashMap<String, Object> logValue) {
		getMode().sendGameInfoLog(logId, logKey, logValue);
	}

	/**
	 * Attributes sent with every later packet (as "specAttr").
	 */
	public void setSpecialAttributes(HashMap<String, String> values) {
		getMode().setSpecialAttributes(values);
	}

	public void cleanSpecialAttributes() {
		getMode().cleanSpecialAttributes();
	}

	public void sendAccountRegister() {
		getMode().sendAccountRegister();
	}

	public void sendAccountLogin() {
		getMode().sendAccountLogin();
	}

	/**
	 * Stops the statistics heartbeat; the next good reply after a new init starts a new one.
	 */
	public void destroyStatistics() {
		Logs.i("LTStatisticsLog", "destroyStatistics");
		getMode().stopHeartBeatLog();
		SollaFenDataCollector.getInstance().setLTStatisticsHeartBeat(null);
	}

	/**
	 * The Activity given at init, or null before it.
	 */
	public Context getActivity() {
		return mActivity;
	}
}
