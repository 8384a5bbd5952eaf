/*
 * Sends statistics log entries over HTTP and keeps the ones that fail in a local SQLite table, so
 * that they can be sent again later. SendLog starts a new thread for each entry. That thread
 * builds a JSON payload from the collector's user, role and phone data, sends it with a
 * CRC32-based id to the statistics host, and passes the entry to SaveLOG when the reply is not a
 * JSON object with code 200. ReSendLogs reads every saved row on its own thread, sends each one
 * again, and deletes each row the server accepts. Both paths use LTStatisticsSqlLite with the same
 * database name, version and table schema, which is the only state they share.
 */
package com.zenmelin.sdk.base.statistics;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计备份日志源类
 * 功    能：统计日志的发送和失败保存和续发操作
 *
 */
public class LTStatisticsSendBackupsLogs {

	/**
	 * Used for HTTP requests, for reading the app name and for opening the resend database.
	 */
	private Context mContext = null;

	private String mHost;	//请求的主机地址
	private static final String path = "/logmonitor/sdk/stat/ac";	//请求的路径

	// 计算 CRC32 校验码时附加的字符串
	private static final String CRC32_TAG = "IT is a good day to play.";

	// 数据库信息部分
	private static final String LOGS_DB_Name = "LOGS_Info_v1.db";	//数据库名称
	/**
	 * SaveLOG and ReSendLogs both pass these constants to OpenWriteDB, so they work on the same
	 * file and table.
	 */
	private static final int LOGS_DB_Version = 1;					//数据库版本
	private static final String LOGS_DB_Table_Name = "LOGS_Info_Table";	//表名称

	// 表的字段
	private static final String[] LOGS_DB_Field =
		{
			"DK_ID",	//自增ID
			"logid",	//日志方法ID
			"logvalue"	//日志数据
		};

	// 数据库和表的建表语句
	private static final String[][] LOGS_DB_Info =
		{
			{LOGS_DB_Table_Name,
				LOGS_DB_Field[0] + " integer primary key autoincrement," +				//(自增)ID
				LOGS_DB_Field[1] + " text," +											//log方法ID
				LOGS_DB_Field[2] + " text"												//log方法数据
			}
		};

	/**
	 * 发送日志源类构造方法
	 * Constructor
	 * @param context 上下文对象
	 */
	@SuppressLint("DefaultLocale") public LTStatisticsSendBackupsLogs(Context context){
		mContext = context;
		// Any path in the configured URL is dropped here, and the fixed path is appended when a
		// request is built.
		String ret = SollaFenDataCollector.getInstance().getNetInitData().getStatisticsUrl();	//获得网关初始化中的 url
		if(ret != null){
			// The prefix test ignores case, but the stored host is rebuilt with a lowercase scheme
			// literal.
			if(ret.toLowerCase().startsWith("http://")){	//转小写判断头部字符串是否是 http://
				String temp = ret.substring(7);		//去掉协议头
				int b = temp.indexOf("/");			//判断是否有"/"
				int c;
				// Example: for the remainder "h/x", indexOf returns 1 and the host is "h". A
				// result of -1 (no slash) or 0 (leading slash) keeps the whole remainder.
				if(b <= 0){
					c = temp.length();				//PS:大于0才算有
				} else{
					c = b;
				}
				String host = temp.substring(0, c);	//获得 url 中的主机
				mHost = "http://" + host;
			} else if(ret.toLowerCase().startsWith("https://")){
				String temp = ret.substring(8);
				int b = temp.indexOf("/");
				int c;
				if(b <= 0){
					c = temp.length();
				} else{
					c = b;
				}
				String host = temp.substring(0, c);
				mHost = "https://" + host;
			}
		}
	}

	/**
	 * 发送log方法，发送失败时保存到数据库
	 * @param logID log 的方法 ID
	 * @param logValue log 的方法数据
	 */
	public void SendLog(final String logID,final String logValue){
		// With the switch at "0", nothing is sent and nothing is saved for later.
		if ("0".equals(SollaFenDataCollector.getInstance().getNetInitData().getLogSwitch())) {
			Logs.i("LTStatisticsLog", "sendlog return");
			return;
		}else {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The URL and all fields are read on the worker thread when it runs, not when
					// SendLog is called, so they reflect the state at that later moment: the host
					// too, as a sender made before the init reply has none.
					String url = new LTStatisticsSendBackupsLogs(mContext).mHost + path;	//组合成完整地址
					Logs.i("LTStatisticsLog", "url = " + url);

					final String logid = logID;															//获得logID
					// The service id goes into the query string as its own parameter, not into the
					// JSON payload.
					final String serviceId = SollaFenDataCollector.getInstance().getLocalInitData().getServiceId();		//获得serviceId
					//拼接LogStr(单键值对logStr)
					final JSONObject myJobData = new JSONObject();
					try{
						// 查询应用名称
						String versionName="";
						try {
							versionName = LTSDKUtils.getAppName(mContext);
						} catch (Exception e) {
							e.printStackTrace();
						}
						myJobData.put("logtime", LTSDKUtils.getTimeDate());
						myJobData.put("appName", versionName);	// 应用名称
						// Null values become "" because JSONObject.put with a null value removes
						// the key, and each key should still be present.
						myJobData.put("PhoneMac", isStringNull(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
                        myJobData.put("userId", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
						myJobData.put("useridV1", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1()));
						myJobData.put("useridV2", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2()));
						myJobData.put("roleId", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleId()));
						myJobData.put("roleName", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
						myJobData.put("logValue", isStringNull(logValue));                         	//logValue(写入数据)
					} catch(JSONException e1){
						e1.printStackTrace();
					}

					// 拼接Http请求，req = depart=androidDebug&logid=...&serviceId=...&id=...&logStr=...
					String logStr = myJobData.toString();
					Logs.i("LTStatisticsLog", "logStr = <" + logStr + ">");
					// Only logStr is URL-encoded. If encoding throws, req stays null and the
					// request is still attempted.
					String req = null;
					// The id depends only on logStr. The stored row keeps that same string, so
					// ReSendLogs later computes the same id for it.
					String id = getId(logStr);	//对logstr进行crc32编码生成id
					try {
						req = "depart=androidDebug"
								+"&logid="+logid
								+"&serviceId="+serviceId
								+"&id="+id
								+"&logStr="+ URLEncoder.encode(logStr, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					Logs.i("LTStatisticsLog", "req = <"+req+">");

					//发送日志并获得返回的log或null
					LTHttpGoHttp http = new LTHttpGoHttp(mContext);
					String response = http.Get_HttpString(url, req, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
					Logs.i("LTStatisticsLog", "response = <" + response + ">");

					//解析失败或者没日志则视为没发送到服务器
					boolean isok = false;
					if(response != null){
						try {
							JSONObject jObject = new JSONObject(response);
							if(jObject.getInt("code") == 200){			//code:返回状态吗(成功为200)
								isok = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					//日志发送失败则保存该条日志
					if(!isok){
						//将日志id和值保存
						ContentValues values = new ContentValues();
						values.put(LOGS_DB_Field[1], logid);					//第一个是日志ID
						// The full JSON string is stored rather than the raw logValue, so a resend
						// carries the original logtime and user fields.
						values.put(LOGS_DB_Field[2], logStr);		//第二个是日志数据
						SaveLOG(SollaFenDataCollector.getInstance().getmActivity(), values);
					}
				}
			});
			thread.start();
		}
		return;

	}

	/**
	 * 日志备份续发方法
	 */
	public void ReSendLogs(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				LTStatisticsSqlLite dk_sqlite = new LTStatisticsSqlLite(mContext);
				try{
					// Opens the database that SaveLOG writes to. Rows are read as they exist when
					// this runs.
					dk_sqlite.OpenWriteDB(LOGS_DB_Name, LOGS_DB_Version, LOGS_DB_Info);
					Cursor cursor = dk_sqlite.QueryDB(LOGS_DB_Table_Name, null, null, null, null, null, null, null);
					if(cursor != null){
						int count = cursor.getCount();
						cursor.moveToFirst();
						for(int i = 0 ; i < count ; i++){
							Map<String, String> map = new HashMap<String, String>();
							for(int j = 0 ; j < LOGS_DB_Field.length ; j++){
								// DK_ID is read as well because it is the key used to delete the
								// row after a successful send.
								String value = cursor.getString(cursor.getColumnIndex(LOGS_DB_Field[j]));
								map.put(LOGS_DB_Field[j], value);
							}

							// Uses this instance's mHost, which the constructor set.
							String url = mHost + path;//组合成完整地址
							Logs.i("LTStatisticsLog", "url = " + url);

							final String logid = map.get("logid");										//获得logID
							final String serviceId = SollaFenDataCollector.getInstance().getLocalInitData().getServiceId();		//获得serviceId
							String logStr = map.get("logvalue");	//写入数据
							Logs.i("LTStatisticsLog", "logStr = <" + logStr + ">");
							// 拼接Http请求，req = depart=androidDebug&logid=...&serviceId=...&id=...&logStr=...
							String id = getId(logStr);	//对logstr进行crc32编码生成id
							// An exception anywhere in the loop, including from encoding, ends the
							// remaining rows and jumps to the outer catch, which closes the
							// database.
							String req = "depart=androidDebug" +"&logid="+logid+"&serviceId="+serviceId+"&id="+id+"&logStr="+ URLEncoder.encode(logStr, "UTF-8");
							Logs.i("LTStatisticsLog", "req = <"+req+">");
							LTHttpGoHttp http = new LTHttpGoHttp(mContext);
							String response = http.Get_HttpString(url, req, false, true, SollaFenDataCollector.getInstance().getNetHeader(), 0);
							Logs.i("LTStatisticsLog", "response = <"+response+">");
							if(response != null){	//有接收到返回
								try {
									JSONObject jObject = new JSONObject(response);
									// Rows that are not acknowledged stay in the table for a later
									// call.
									if(jObject.getInt("code") == 200){	//code:返回状态
										//发送成功从SQL里删除
										boolean isok = dk_sqlite.DeleteDataFromDB(LOGS_DB_Table_Name, LOGS_DB_Field[0], map.get(LOGS_DB_Field[0]));
										Logs.i("LTStatisticsLog", "ReSendLogs, delete data, isok = "+isok);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// Waits one second between requests.
							Thread.sleep(1000);
							cursor.moveToNext();
						}
						cursor.close();
					}
					dk_sqlite.CloseDB();
				} catch(Exception e){
					e.printStackTrace();
					dk_sqlite.CloseDB();
				}
			}
		});
		thread.start();
		return;
	}

	/**
	 * 对内容进行 CRC32 编码，校验码
	 * @param string 要计算校验码的内容
	 * @return 校验码的十进制字符串
	 */
	private String getId(String string){
		// Appending the fixed tag means the id is the CRC32 of logStr plus the tag. The result is
		// a decimal string between 0 and 4294967295, and getBytes uses the platform default
		// charset.
		String string2 = string + CRC32_TAG;
		CRC32 crc32 = new CRC32();
		crc32.update(string2.getBytes());
		long b = crc32.getValue();
		return ""+b;
	}
	/**
	 * 保存日志 ID 和内容
	 * @param context 上下文对象
	 * @param values 日志 ID 和内容
	 */
	private void SaveLOG(Context context,ContentValues values){
		LTStatisticsSqlLite dk_sqlite = new LTStatisticsSqlLite(context);
		try{
			dk_sqlite.OpenWriteDB(LOGS_DB_Name, LOGS_DB_Version, LOGS_DB_Info);
			// Each failed entry becomes one row with a new auto-increment DK_ID. Duplicate entries
			// are stored as separate rows.
			dk_sqlite.AddDatatoDB(values,LOGS_DB_Table_Name);
			dk_sqlite.CloseDB();
		} catch(Exception e){
			e.printStackTrace();
			dk_sqlite.CloseDB();
		}
		return;
	}
	/**
	 * 字符串为空时返回空字符串
	 * @param str 要判断的字符串
	 * @return 非空的字符串
	 */
	private String isStringNull(String str){
		if(str == null){
			str = "";
		}
		return str;
	}
}
