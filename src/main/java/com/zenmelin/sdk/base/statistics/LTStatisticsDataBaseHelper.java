package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Opens one statistics database and creates its tables from the table list it is given.
 * Each entry of info is {table name, column definitions}, for example
 * {"LOGS_Info_Table", "DK_ID integer primary key autoincrement,logid text,logvalue text"}.
 */
public class LTStatisticsDataBaseHelper extends SQLiteOpenHelper {

	private String[][] mTableInfo;

	public LTStatisticsDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String[][] info) {
		super(context, name, factory, version);
		mTableInfo = info;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With no table list no table is created, and the database opens empty.
		if (mTableInfo == null) {
			return;
		}
		for (int i = 0; i < mTableInfo.length; i++) {
			// Name and definition are pasted into the SQL as given, so each must be valid SQL. For
			// example: create table if not exists LOGS_Info_Table (DK_ID integer primary key
			// autoincrement,...);
			db.execSQL("create table if not exists " + mTableInfo[i][0] + " (" + mTableInfo[i][1] + ");");
			Logs.i("LTStatisticsLog", "create table " + mTableInfo[i][0] + " is OK");
		}
	}

	/**
	 * A new version replaces the tables: stored rows of the old layout are dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logs.i("LTStatisticsLog", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
		if (mTableInfo != null) {
			for (int i = 0; i < mTableInfo.length; i++) {
				// Only tables in the list are dropped. Others remain in the file.
				db.execSQL("drop table if exists " + mTableInfo[i][0]);
			}
		}
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade drops and recreates the tables like an upgrade, instead of
		// SQLiteOpenHelper's default exception.
		onUpgrade(db, oldVersion, newVersion);
	}
}
