package com.zenmelin.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * SQL调用操作源类
 */
public class LTStatisticsSqlLite {

	public static final String LOGTAG = "sollafen_Statistics_db";
	private Context dk_context = null;
	/**
	 * Set by the Open methods and cleared by CloseDB; every data method assumes an Open call came
	 * first and throws NullPointerException otherwise (some catch it and log).
	 */
	private SQLiteDatabase dk_sqllitedatabase = null;
	private LTStatisticsDataBaseHelper dk_databasehelper = null;
	/**
	 * Used only by OpenDBFromSD; it must be set before that call for old tables to be dropped.
	 */
	private String[] dk_droptable_name = null;
	private File file_path = null;
	private File file_db = null;

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public LTStatisticsSqlLite(Context context) {
		dk_context = context;
	}

	/**
	 * 打开/建立可写数据库
	 * @param name 数据库名称
	 * @param version 数据库版本
	 * @param info 建表语句
	 */
	public void OpenWriteDB(String name, int version, String[][] info){
		dk_databasehelper = new LTStatisticsDataBaseHelper(dk_context, name, null, version, info);
		// Table creation and upgrade follow the helper's own rules, not the drop-and-create code
		// in OpenDBFromSD.
		dk_sqllitedatabase = dk_databasehelper.getWritableDatabase();
	}

	/**
	 * 打开数据库，只是查询
	 * @param name 数据库名称
	 * @param version 数据库版本
	 * @param info 建表语句
	 */
	public void OpenReadDB(String name, int version, String[][] info){
		dk_databasehelper = new LTStatisticsDataBaseHelper(dk_context, name, null, version, info);
		dk_sqllitedatabase = dk_databasehelper.getReadableDatabase();
	}

	/**
	 * 从SD上打开/建立一个DB
	 * @param path SD路径
	 * @param name 数据库名称
	 * @param version 数据库版本
	 * @param info 建表语句
	 */
	public void OpenDBFromSD(String path, String name, int version, String[][] info){
		try{
			// path is appended with no separator, so it must start with "/" and end with "/" for
			// name to become a file inside it.
			String db_path = Environment.getExternalStorageDirectory().toString() + path;	//SD卡路径
			file_path = new File(db_path);
			Logs.i("LTStatisticsLog", "path + db_name   ==   " + db_path + name);
			file_db = new File(db_path + name);
			if(!file_path.exists()){
				file_path.mkdirs();	//创建目录
			}
			if(!file_db.exists()){
				try{
					file_db.createNewFile();	//创建数据库文件
				} catch (IOException e){
					e.printStackTrace();
					Logs.e("LTStatisticsLog", "CreateNewFile is Error");
				}
			}

			//打开/创建数据库
			dk_sqllitedatabase = SQLiteDatabase.openOrCreateDatabase(file_db, null);
			int oldversion = dk_sqllitedatabase.getVersion();	//查询数据库版本
			Logs.i("LTStatisticsLog", "oldversion  ==  " + oldversion);
			boolean isUpdate = false;
			// A new file has version 0, so any nonzero version causes the create step on first
			// open.
			if(oldversion != version){ //版本不同就要改库
				isUpdate = true;
				if(dk_droptable_name != null){//删除老表
					for(int k = 0 ; k < dk_droptable_name.length ; k++)
						dk_sqllitedatabase.execSQL("drop table if exists " + dk_droptable_name[k]);
				}
			}
			if(info != null && dk_sqllitedatabase != null){
				if(isUpdate == true){
					// The version is stored before the tables are made; a failed create is only
					// logged and will not be tried again on the next open.
					dk_sqllitedatabase.setVersion(version);
					for(int i = 0 ; i < info.length ; i++){
						try{
							// Plain "create table" fails if the table exists, for example after a
							// version change that did not drop it; that error is logged and
							// skipped.
							dk_sqllitedatabase.execSQL("create table "+info[i][0]+" ("+info[i][1]+");");	//创建新的表
							Logs.i("LTStatisticsLog", "create table["+i+"] is OK");
						} catch (SQLException e){
							Logs.e("LTStatisticsLog", "create table["+i+"] is Fail, e == " + e);
						}
					}
				}
			}
		} catch(Exception e){
			// Any failure leaves dk_sqllitedatabase as it was, possibly null or open without
			// tables.
			Logs.e("LTStatisticsLog", "openOrCreateDatabase is Error, e == " + e);
		}
	}

	/**
	 * 设置需要删除的表的名字
	 * @param name 表名数组
	 */
	public void setDropTableName(String[] name){
		dk_droptable_name = name;
	}

	/**
	 * 关闭
	 */
	public void CloseDB() {
		if(dk_sqllitedatabase != null){
			if(dk_sqllitedatabase.isOpen()){
				dk_sqllitedatabase.close();
			}
			// The field is cleared even if close was skipped, so CloseDB can be called twice.
			dk_sqllitedatabase = null;
		}
		if (dk_databasehelper != null) {
			dk_databasehelper.close();
			dk_databasehelper = null;
		}
	}

	/**
	 * 查询方法
	 * @param table 表
	 * @param columns 要从表里取出哪些列,ORACLE里面是select里的字段
	 * @param selection 条件，相当于where子句
	 * @param selectionArgs 如果上面的条件是带？，自动适配？
	 * @param groupBy 分组列罗列
	 * @param having 如果分组，分组的条件。
	 * @param orderBy 排序列罗列
	 * @param limit 影响行数
	 * @return Cursor查询数据信息
	 */
	public Cursor QueryDB(String table, String[] columns, String selection,String[] selectionArgs, String groupBy, String having,String orderBy, String limit){
		Cursor cursor = null;
		try{
			cursor = dk_sqllitedatabase.query(table,columns,selection,selectionArgs,groupBy,having,orderBy,limit);
		} catch(Exception e){
			cursor = null;
			Logs.e("LTStatisticsLog", "QueryDB is fail, e == " + e);
		}
		return cursor;
	}

	/**
	 * 执行原始SQL查询
	 * @param sql 查询语句
	 * @return 查询结果，失败返回null
	 */
	public Cursor RawQueryDB(String sql){
		Cursor cursor = null;
		try{
			cursor = dk_sqllitedatabase.rawQuery(sql, null);
		} catch(Exception e){
			cursor = null;
			Logs.e("LTStatisticsLog", "RawQueryDB is fail, e == " + e);
		}
		return cursor;
	}

	/**
	 * 增加数据库表里的数据
	 * @param cv 要插入的数据
	 * @param table 添加到哪个表
	 * @return 新行的ID，失败返回-1
	 */
	public long AddDatatoDB(ContentValues cv, String table){
		long id = -1;
		// The single insert runs in a transaction; endTransaction in finally runs on every path,
		// including the early return.
		dk_sqllitedatabase.beginTransaction();
		try{
			id = dk_sqllitedatabase.insert(table, null, cv);
			dk_sqllitedatabase.setTransactionSuccessful();
			// insert returns -1 on a constraint error rather than throwing; the transaction is
			// still marked successful.
			if(id == -1){
				Logs.e("LTStatisticsLog", "Add data is fail,id == " + id);
			}
		} catch (Exception e){
			Logs.e("LTStatisticsLog", "Exception, e == " + e);
			return -1;
		} finally{
			dk_sqllitedatabase.endTransaction();
		}

		return id;
	}

	/**
	 * 增加数据库里的的多个数据
	 * @param list 一组值
	 * @param table 添加到哪个表
	 * @return 是否全部添加成功
	 */
	public boolean AddDatastoDB(List<ContentValues> list, String table){
		boolean loop = false;
		dk_sqllitedatabase.beginTransaction();
		try{
			int Datasum = list.size();
			for(int i = 0 ; i < Datasum ; i++){
				long id = dk_sqllitedatabase.insert(table, null, list.get(i));
				if(id < 0){
					// Returning before setTransactionSuccessful makes the finally block roll back
					// every row inserted so far. An empty list commits and returns true.
					return false;	//有一条失败则不提交事务
				}
			}
			loop = true;
			dk_sqllitedatabase.setTransactionSuccessful();
		} catch (Exception e){
			Logs.e("LTStatisticsLog", "Exception, e == " + e);
			loop = false;
		} finally{
			dk_sqllitedatabase.endTransaction();
		}
		return loop;
	}

	/**
	 * 删除数据，偷懒的自函，直接传整条执行语句
	 * @param str 要执行的语句
	 * @return	是否删除成功
	 */
	public boolean DeleteDataFromDB(String str){
		try {
			dk_sqllitedatabase.execSQL(str);
			return true;
		} catch (Exception e) {
			Logs.e("LTStatisticsLog", "DeleteDataFromDB, Exception e == " + e);
			return false;
		}
	}

	/**
	 * 删除数据库里的数据
	 * @param table	要删除的表
	 * @param key 数据库字段
	 * @param value 数据库数值
	 * @return 返回是否删除成功标志
	 */
	public boolean DeleteDataFromDB(String table,String key,String value){
		try{
			// The value is bound as an argument, not built into the SQL. The result is false when
			// no row matched, not only on error.
			int rows = dk_sqllitedatabase.delete(table,key + "=?",new String[] { value });
			if (rows > 0) {
				return true;
			} else {
				return false;
			}
		} catch(Exception e){
			Logs.e("LTStatisticsLog", "DeleteDataFromDB is fail,Exception e == " + e);
			return false;
		}
	}

	/**
	 * 删除数据表里的数据，关键值是多个
	 * @param table	要删除的表
	 * @param key 数据库字段
	 * @param value 数据库数值，一般指关键字数值
	 * @return 返回是否删除成功标志
	 */
	public boolean DeleteDataFromDB(String table,String key,String[] value){
		try{
			// Each value is bound to its own placeholder, so rows matching any of them are deleted.
			StringBuilder args = new StringBuilder();
			for(int i = 0 ; i < value.length ; i++)
				args.append(i == 0 ? "?" : ",?");
			int rows = dk_sqllitedatabase.delete(table, key + " in (" + args + ")", value);
			if (rows > 0){
				return true;
			} else{
				return false;
			}
		} catch(Exception e){
			Logs.e("LTStatisticsLog", "DeleteDataFromDB is fail, Exception e == " + e);
			return false;
		}
	}

	/**
	 * 更新数据库里的数据
	 * @param table	要更新的表
	 * @param key 数据库字段
	 * @param value key的值
	 * @param cv 字段值
	 * @return 返回是否更新成功标志
	 */
	public boolean UpdateDataFromDB(String table,String key,String value,ContentValues cv){
		try{
			// Returns false both when no row matched and when the update failed.
			int rows = dk_sqllitedatabase.update(table, cv, key + "=?", new String[] { value });
			if (rows > 0){
				return true;
			} else{
				return false;
			}
		} catch(Exception e){
			Logs.e("LTStatisticsLog", "UpdateDataFromDB is fail, Exception e == " + e);
			return false;
		}
	}

	/**
	 * 查询DB名字
	 * @return 数据库名称列表
	 */
	public String[] GetDBName(){
		String[] databaseList = dk_context.databaseList();
		for(int i = 0 ; i < databaseList.length ; i++)
			Logs.i("LTStatisticsLog", "DBName = " + databaseList[i]);
		return databaseList;
	}

	/**
	 * 修改DB名字
	 * @param oldDBname 原名称
	 * @param newDBname 新名称
	 * @return 是否修改成功
	 */
	public boolean ReNameDB(String oldDBname,String newDBname){
		File oldDB = dk_context.getDatabasePath(oldDBname);
		Logs.i("LTStatisticsLog", "oldDBname AbsolutePath ===  " + oldDB.getAbsolutePath());
		File newDB = dk_context.getDatabasePath(newDBname);
		Logs.i("LTStatisticsLog", "newDBname AbsolutePath ===  " + newDB.getAbsolutePath());
		boolean isok = oldDB.renameTo(newDB);
		if(isok){
			Logs.i("LTStatisticsLog", "ReNameDB is OK");
		} else{
			Logs.i("LTStatisticsLog", "ReNameDB is Fail");
		}
		return isok;
	}

	/**
	 * 备份数据库
	 * @param oldDBname 原数据库名称
	 * @param newDBname 备份数据库名称
	 * @return 是否备份成功
	 */
	public boolean BackUpDB(String oldDBname,String newDBname){

		File old = dk_context.getDatabasePath(oldDBname);
		String newDB_path = dk_context.getDatabasePath(newDBname).getAbsolutePath();
		try {
			// On an exception the streams opened so far are not closed. A read of 0 bytes also
			// stops the copy.
			FileInputStream in = new FileInputStream(old);
			FileOutputStream os = new FileOutputStream(newDB_path);
			BufferedOutputStream bufferedOut = new BufferedOutputStream(os);
			byte[] read = new byte[128];
			int len;
			while((len = in.read(read)) > 0){
				bufferedOut.write(read, 0, len);
			}
			bufferedOut.close();
			os.close();
			in.close();
		} catch (Exception e) {
			Logs.e("LTStatisticsLog", "BackUpDB is Fail, e == " + e);
			return false;
		}
		return true;
	}
	/******************偷懒的时候就用这个*****************/
	/**
	 * 执行SQL
	 * @param str SQL语句
	 */
	public void OperateSQL(String str){
		dk_sqllitedatabase.execSQL(str);
	}
	/**
	 * 删除表
	 * @param str 表名
	 */
	public boolean DeleteTable(String str){
		try
		{
			dk_sqllitedatabase.execSQL("drop table if exists " + str);
			return true;
		} catch(Exception e){
			Logs.e("LTStatisticsLog", "DeleteTable is fail, e == " + e);
			return false;
		}
	}
	/**
	 * 删除DB
	 * @param str 数据库名
	 */
	public boolean DeleteDB(String str){
		boolean isok = false;
		try
		{
			isok = dk_context.deleteDatabase(str);
			if(isok){
				Logs.i("LTStatisticsLog", "DeleteDB is OK,name == " + str);
			} else{
				Logs.i("LTStatisticsLog", "DeleteDB is fail,name == " + str);
			}
		} catch(Exception e){
			Logs.e("LTStatisticsLog", "DeleteDB is fail, e == " + e);
		}
		return isok;
	}
	/**
	 * 从SD卡删除DB
	 * @param str DB路径
	 */
	public boolean DeleteDBFromSD(String str){
		if(str == null){
			Logs.e("LTStatisticsLog", "DeleteDBFromSD is fail,name == " + str);
			return false;
		}
		boolean isok = true;
		File file = new File(str);
		// A missing file counts as deleted and returns true.
		if(file.exists()){
			isok = file.delete();
		}
		if(isok){
			Logs.i("LTStatisticsLog", "DeleteDBFromSD is OK,name == " + str);
		} else{
			Logs.i("LTStatisticsLog", "DeleteDBFromSD is fail,name == " + str);
		}
		return isok;
	}
}
