/*
 * Reads and writes one table of a statistics database whose name, table, field list, open info and
 * version are fixed when the object is built. Each public method hands off to a private method.
 * That method creates a new LTStatisticsSqlLite, opens the database, runs one operation, and
 * closes it again, so no connection is kept between calls. Failures are printed and not thrown,
 * and callers then get 0, null or nothing changed. GetData filters rows in Java by the last entry
 * of DB_Field and returns them as string arrays in field order.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class LTStatisticsDB {

	/**
	 * 数据库名称
	 */
	private String  DB_Name     = "";
	/**
	 * 表名称
	 */
	private String  Table_Name  = "";
	/**
	 * 字段集合
	 */
	private String[]  DB_Field  = null;
	/**
	 * 字段信息集合
	 */
	private String[][]  DB_Info = null;
	/**
	 * 数据库版本
	 */
	private int     DB_Version  = 0;
	
	public LTStatisticsDB(String db_name,String table_name,String[] db_field,String[][] db_info,int version){
		DB_Name     = db_name;
		Table_Name  = table_name;
		DB_Field    = db_field;
		DB_Info     = db_info;
		DB_Version  = version;		
	}
	
	/**
	 * 添加数据操作
	 * @param context
	 * @param data
	 */
	public long AddData(Context context,ContentValues data){
		
		return AddDataToPhone(context, data);
		
	}
	
	/**
	 * 本地数据添加操作
	 * @param context
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private long AddDataToPhone(Context context,ContentValues data){
		
		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		// Stays 0 when opening or inserting throws; otherwise it holds whatever AddDatatoDB
		// returns.
		long  id = 0;

		try {

			dbhelper.OpenWriteDB(DB_Name, DB_Version, DB_Info);
			id=dbhelper.AddDatatoDB(data, Table_Name);
			dbhelper.CloseDB();

		} catch (Exception e) {
			e.printStackTrace();
			// CloseDB is called on both the success path and the failure path.
			dbhelper.CloseDB();
		}

		return id;

	}	
	
	/**
	 * 数据获取操作，返回最后一个字段等于param的所有记录
	 * @param context
	 * @param param
	 */
	public String[][] GetData(Context context,String param){

		String[][] output=null;
		ArrayList<HashMap<String, String>> data=new ArrayList<HashMap<String,String>>();
		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		try {

			dbhelper.OpenReadDB(DB_Name, DB_Version, DB_Info);
			// Every argument after the table name is null, so the whole table is read and matching
			// happens in the loop below.
			Cursor cursor=dbhelper.QueryDB(Table_Name, null, null, null, null, null, null, null);

			if (cursor!=null) {

				int count=cursor.getCount();

				// The cursor is moved to the first row once, then advanced at the end of each
				// pass, so the loop visits exactly count rows.
				cursor.moveToFirst();

				for (int i = 0; i < count; i++) {

					// If the last-field column holds NULL, equals is called on null and throws;
					// the catch below ends the scan, and rows matched before that point are still
					// returned. Example: last-field values "a", "b", "a" with param "a" collect
					// two rows.
					if (cursor.getString(cursor.getColumnIndex(DB_Field[DB_Field.length-1])).equals(param)) {

						HashMap<String, String> subdata=new HashMap<String, String>();

						for (int j = 0; j < DB_Field.length; j++) {		
							String str=cursor.getString(cursor.getColumnIndex(DB_Field[j]));
							subdata.put(DB_Field[j], str);
						}

						data.add(subdata);

					}
					
					cursor.moveToNext();

				}

				cursor.close();
			}

		} catch (Exception e) { 
			e.printStackTrace();
		}

		// Placed after the try so the database is closed whether or not the query threw.
		dbhelper.CloseDB();

		// With no match the result stays null rather than an empty array, so callers must check
		// for null.
		if (data.size()>0) {
			output=new String[data.size()][DB_Field.length];
			for (int i = 0; i < data.size(); i++) {
				HashMap<String, String> map=data.get(i);
				String[] str=new String[DB_Field.length];
				for (int j = 0; j < str.length; j++) {
					str[j]=map.get(DB_Field[j]);			
				}
				output[i]=str;
			}
		}

		return output;

	}
	
	/**
	 * 更新数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param field1
	 * @param param1
	 */
	public void UpdateData(Context context,String field,String param,String field1,String param1){
		
		UpdateDataToPhone(context, field, param, field1, param1);
		
	}
	
	/**
	 * 更新本地存储数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param field1
	 * @param param1
	 */
	@SuppressWarnings("deprecation")
	private void UpdateDataToPhone(Context context,String field,String param,String field1,String param1){

		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		try {

			dbhelper.OpenWriteDB(DB_Name, DB_Version, DB_Info);
			// Only the values are escaped; the table name and both field names are inserted as
			// given. Example: param1 "it's" and param "k1" build update T set f1='it''s' where
			// f='k1'.
			dbhelper.OperateSQL("update "+Table_Name+" set "+field1+"="+"'"+escapeSql(param1)+"'"+" where "+field+"="+"'"+escapeSql(param)+"'");
			dbhelper.CloseDB();

		} catch (Exception e) {
			e.printStackTrace();
			dbhelper.CloseDB();
		}

	}
	
	/**
	 * 更新数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param field1
	 * @param param1
	 */
	public void UpdateDataMore(Context context,String field,String[] param,String field1,String param1){
		
		UpdateDataToPhoneMore(context, field, param, field1, param1);
		
	}

	/**
	 * 更新本地存储数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param field1
	 * @param param1
	 */
	@SuppressWarnings("deprecation")
	private void UpdateDataToPhoneMore(Context context,String field,String[] param,String field1,String param1){

		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		try {

			dbhelper.OpenWriteDB(DB_Name, DB_Version, DB_Info);
			
			// Runs one update per value on the same open connection. An empty array opens and
			// closes the database without writing, and an exception on one value skips the values
			// after it.
			for (String value : param) {
				
				dbhelper.OperateSQL("update "+Table_Name+" set "+field1+"="+"'"+escapeSql(param1)+"'"+" where "+field+"="+"'"+escapeSql(value)+"'");
				
			}
			dbhelper.CloseDB();

		} catch (Exception e) {
			e.printStackTrace();
			dbhelper.CloseDB();
		}

	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value){
		// String.valueOf turns null into the text "null", so a null value matches or stores that
		// literal text, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 更新数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param data
	 */
	public void UpdateDataMore(Context context,String field,String param,ContentValues data){
		
		UpdateDataMoreToPhone(context, field, param, data);
		
	}

	/**
	 * 更新本地存储数据操作
	 * @param context
	 * @param field
	 * @param param
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private void UpdateDataMoreToPhone(Context context,String field,String param,ContentValues data){

		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		try {

			dbhelper.OpenWriteDB(DB_Name, DB_Version, DB_Info);
			
			// The match column, the value and the new column values are all passed to
			// UpdateDataFromDB, which does the work.
			dbhelper.UpdateDataFromDB(Table_Name, field, param, data);

			dbhelper.CloseDB();

		} catch (Exception e) {
			e.printStackTrace();
			dbhelper.CloseDB();
		}

	}
	
	/**
	 * 删除数据操作
	 * @param context
	 * @param field
	 * @param param
	 */
	@SuppressWarnings("deprecation")
	public void DeleteData(Context context,String field,String[] param){
		
		DeleteDataToPhone(context, field, param);
		
	}
	
	/**
	 * 本地删除数据操作
	 * @param context
	 * @param field
	 * @param param
	 */
	private void DeleteDataToPhone(Context context,String field,String[] param){

		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		try {

			dbhelper.OpenWriteDB(DB_Name, DB_Version, DB_Info);

			// One delete is issued for each value. A null array throws inside the try, so it is
			// caught and the database is closed.
			for (String value : param) {
				
				dbhelper.DeleteDataFromDB(Table_Name, field, value);
				
			}
			
			dbhelper.CloseDB();

		} catch (Exception e) {
			e.printStackTrace();
			dbhelper.CloseDB();
		}

	}
	
	/**
	 * 删除数据库操作
	 * @param context
	 */
	public boolean DeleteDB(Context context){
		
		return DeleteDBFromPhone(context);
		
	}
	
	/**
	 * 本地删除数据库操作
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private boolean DeleteDBFromPhone(Context context){

		LTStatisticsSqlLite  dbhelper  = new LTStatisticsSqlLite(context);
		
		// The database is not opened first, and nothing here catches exceptions, unlike the other
		// operations; the helper's result is returned unchanged.
		return dbhelper.DeleteDB(DB_Name);

	}		

}
