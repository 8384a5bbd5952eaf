package com.zenmelin.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * The statistics log table. Each row is one log waiting to be sent:
 * DK_ID (row id), logid, logkey, logvalue (JSON text) and state, where state "0" means stored
 * and "1" means in a request that has not been answered yet. Rows are deleted once the server
 * has accepted them; a failed send puts them back to "0".
 */
public class LTStatisticsDBOption {

	/**
	 * Raising DB_Version runs onUpgrade, which drops the table and every log not yet sent.
	 */
	private static final String DB_Name = "LTStatistics_Info_v1.db";
	private static final int DB_Version = 1;
	private static final String DB_Table_Name = "LTStatistics_Info_Table";

	/**
	 * Query results come back in this column order: [0] row id, [1] log id, [2] log key,
	 * [3] log value, [4] state. The state must stay last, because LTStatisticsDB filters on the
	 * last column.
	 */
	private static final String[] DB_Field = {
			"DK_ID",
			"logid",
			"logkey",
			"logvalue",
			"state"
	};

	/**
	 * Built from DB_Field so the column names match the queries. The autoincrement row id is the
	 * key that the update and delete calls use.
	 */
	private static final String[][] DB_Info = {
			{DB_Table_Name,
					DB_Field[0] + " integer primary key autoincrement," +
					DB_Field[1] + " text," +
					DB_Field[2] + " text," +
					DB_Field[3] + " text," +
					DB_Field[4] + " text"
			}
	};

	/**
	 * A new helper object is made on every call; nothing is cached here.
	 */
	private static LTStatisticsDB getDB() {
		return new LTStatisticsDB(DB_Name, DB_Table_Name, DB_Field, DB_Info, DB_Version);
	}

	/**
	 * Stores one log.
	 *
	 * @param state "0" for a log waiting to be sent
	 */
	public static void addStatisticsInfo(String logId, String logKey, String logValue, String state, Context context) {
		// Without a context the log is lost, not queued for later.
		if (context == null) {
			Logs.e("LTStatisticsLog", "addStatisticsInfo no context, log dropped, logId = " + logId);
			return;
		}
		ContentValues values = new ContentValues();
		// DK_ID is left out so that SQLite assigns the row id.
		values.put(DB_Field[1], logId);
		values.put(DB_Field[2], logKey);
		values.put(DB_Field[3], logValue);
		values.put(DB_Field[4], state);
		long id = getDB().AddData(context, values);
		Logs.i("LTStatisticsLog", "addStatisticsInfo logId = " + logId + " logKey = " + logKey + " rowId = " + id);
	}

	/**
	 * Sets the state of the rows with the given row ids.
	 */
	public static void updataStatisticsInfoMore(Context context, String[] ids, String state) {
		// With a null context or id list nothing changes.
		if (context == null || ids == null) {
			return;
		}
		getDB().UpdateDataMore(context, DB_Field[0], ids, DB_Field[4], state);
	}

	/**
	 * Deletes the rows with the given row ids.
	 */
	public static void deleteStatisticsInfoMore(Context context, String[] ids) {
		if (context == null || ids == null) {
			return;
		}
		getDB().DeleteData(context, DB_Field[0], ids);
	}

	/**
	 * Returns the rows in the given state, oldest first, as {row id, log id, log key, log value,
	 * state}; null when there are none.
	 */
	public static String[][] queryStatisticsInfo(Context context, String state) {
		if (context == null) {
			return null;
		}
		return getDB().GetData(context, state);
	}
}
