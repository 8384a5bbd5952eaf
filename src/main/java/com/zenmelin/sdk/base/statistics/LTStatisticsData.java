/*
 * Collects statistics logs and wraps them in JSON request packets, together with account, role and
 * device details. Reporting settings are static and shared by every instance: page size, period,
 * type, URL, version, the valid-ID list and the per-ID configs. initValidLogsInfo or a server
 * response from saveServerLogInfo sets them. Each instance first loads stored rows into mDataInfo
 * through getStatisticsLogsInfo. It then calls createStatisticsRequestPacket once per page, which
 * refreshes account and role info and slices one page of logs out of mDataInfo. DetermineLegalLog
 * and DetermineSpecialLogs check a log ID against the valid list and the per-ID configs.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LTStatisticsData {

	/**
	 * Stays null until initValidLogsInfo or a server response with "validLogs" runs; while it is
	 * null, DetermineLegalLog rejects every ID.
	 */
	private static ArrayList<String> validLogsInfo;  // 有效的日志类
	/**
	 * Replaced as a whole by each server response that carries "logConfigs"; DetermineSpecialLogs
	 * searches it by logId.
	 */
	private static LogConfigsInfo [] logConfigsInfo = null;
	private static int mPageSize = 20;  //每次发送统计的数量，默认20条
	private static int mPeriod = 300;  //发送统计的间隔时间，默认300s
	/**
	 * Set from the server's "type" and sent in the packet as a string.
	 */
	private static int mType = 0;
	/**
	 * Sent both as the packet's device "lauchServer" url and as the configured report address;
	 * setStatisticsUrl never overwrites it with an empty value.
	 */
	private static String mStatisticsUrl;
	private static String mVersion = "1.0";
	/**
	 * Sent as "specAttr" in every packet until cleanSpecialAttr resets it to an empty string.
	 */
	private static String mSpecialAttr = "";

	/**
	 * Starts at the size of mDataInfo and drops by one page each time getLogsInfo runs, reaching 0
	 * when the last page has been taken.
	 */
	private int mSendingLogNumber; //当前数据的发送条数
	private LogAccountInfo mAccountInfo = new LogAccountInfo();
	private LogRoleInfo mRoleInfo = new LogRoleInfo();

	/**
	 * Filled by getStatisticsLogsInfo and read page by page by getLogsInfo.
	 */
	private LogDataInfo[] mDataInfo = null; //日志数据
	/**
	 * Fallback whitelist that initValidLogsInfo copies into validLogsInfo before the server
	 * supplies its own list.
	 */
	private static final String[] DefaultValidLogID = {
		"0","1","2","3","4","5","6","7","8","9","10","11","12",
		"13","14","15","16","71","91","92","110","114","115","116","117",
		"11001","11002","11003","11004",
		"1001","1002","1003",
		"3001","3002","3003","3004","3005",
		"2001","70001","70002","21000",
		"4001","4002","4003","4004","4005","4006","5001","4010","4008","40081","4012",
		"31","32","2002","2003","2004","2005",
		"21","2006","2007","2008",
		"5002","5003","5004","5005","5006","5007","5008","5009","5010","5011","5012","5013",
		"2990","2991","6001",
	};


	public LTStatisticsData() {
	}

	/**
	 * 获取当前版本号
	 */
	public static String getServerVersion() {
		return mVersion;
	}

	/**
	 * 设置当前版本号
	 */
	public static void setServerVersion(String version) {
		mVersion = version;
	}

	/**
	 * 获取日志上传的时间，单位s
	 */
	public static int getLogPeriod() {
		return mPeriod;
	}
	/**
	 * 设置日志上传时间，单位s
	 */
	public static void setLogPeriod(int period) {
		mPeriod = period;
	}


	/**
	 * 获取日志的发送方式
	 */
	public static int getLogType() {
		return mType;
	}
	/**
	 * 设置日志的发送方式
	 */
	public static void setLogType(int type) {
		mType = type;
	}


	/**
	 * 获取一次需要发送的日志数量
	 */
	public static Integer getPageSize() {
		return mPageSize;
	}
	/**
	 * 设置一次需要发送的日志数量
	 */
	public static void setPageSize(int page) {
		mPageSize = page;
	}

	/**
	 * 获取上报url
	 */
	public static String getStatisticsUrl() {
		return mStatisticsUrl;
	}

	/**
	 * 设置统计日志上报url
	 */
	public static void setStatisticsUrl(String statisticsUrl) {
		// An empty or missing URL from the server leaves the previous URL in place.
		if(!LTSDKUtils.isEmpty(statisticsUrl))
			mStatisticsUrl = statisticsUrl;
	}

	public static String getSpecialAttr(){
		return mSpecialAttr;
	}

	public static void setSpecialAttr(String specialAttr){
		mSpecialAttr = specialAttr;
	}

	public static void cleanSpecialAttr() {
		mSpecialAttr = "";
	}

	/**
	 * 初始化用户信息
	 */
	public void setAccountInfo() {
		// Each field is read in its own try block, so a getter that throws, for example when
		// getNetInitData() returns null, blanks only that one field and leaves the others filled.
		if(SollaFenDataCollector.getInstance().getUserInfo() != null) {

			try {
				mAccountInfo.accountName = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserName());
			} catch (Exception e) {
				mAccountInfo.accountName = "";
			}

			try {
				mAccountInfo.userPhone  = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserPhone());
			} catch (Exception e) {
				mAccountInfo.userPhone = "";
			}

			try {
				mAccountInfo.userEmail  = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserEmail());
			} catch (Exception e) {
				mAccountInfo.userEmail = "";
			}

			try {
				mAccountInfo.ucenter = getPublicValue(SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl());
			} catch (Exception e) {
				mAccountInfo.ucenter = "";
			}

			try {
				mAccountInfo.uid = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserID());
			} catch (Exception e) {
				mAccountInfo.uid = "";
			}

			try {
				mAccountInfo.uidv1 = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1());
			} catch (Exception e) {
				mAccountInfo.uidv1 = "";
			}

			try {
				mAccountInfo.uidv2 = getPublicValue(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2());
			} catch (Exception e) {
				mAccountInfo.uidv2 = "";
			}
		} else {
			mAccountInfo.accountName  = "";
			mAccountInfo.userPhone  = "";
			mAccountInfo.userEmail  = "";
			mAccountInfo.ucenter  = "";
			mAccountInfo.uid  = "";
			mAccountInfo.uidv1  = "";
			mAccountInfo.uidv2  = "";
		}

	}

	/**
	 * 初始化角色信息
	 *
	 */
	public void setRoleInfo() {
		// Follows the same pattern as setAccountInfo: a failing getter blanks only its own field,
		// and a missing role clears all three.
		if(SollaFenDataCollector.getInstance().getRoleInfo() != null) {

			try {	
				mRoleInfo.logicDeployNodeCode = getPublicValue(SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId());
			} catch (Exception e) {
				mRoleInfo.logicDeployNodeCode = "";
			}

			try {
				mRoleInfo.roleId  = getPublicValue(SollaFenDataCollector.getInstance().getRoleInfo().getRoleId());
			} catch (Exception e) {
				mRoleInfo.roleId = "";
			}

			try {
				mRoleInfo.roleName  = getPublicValue(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName());
			} catch (Exception e) {
				mRoleInfo.roleName  = "";
			}
		} else {
			mRoleInfo.logicDeployNodeCode  = "";
			mRoleInfo.roleId  = "";
			mRoleInfo.roleName  = "";
		}
	}

	/**
	 * 内部存储类，存储账号信息
	 */
	class LogAccountInfo {
		String accountName;
		String userPhone;
		String userEmail;
		String ucenter;
		String uid;
		String uidv1;
		String uidv2;
		public LogAccountInfo() {
			accountName = "";
			userPhone = "";
			userEmail = "";
			ucenter = "";
			uid = "";
			uidv1 = "";
			uidv2 = "";
		}
	}

	/**
	 * 内部存储类，存储角色信息
	 */
	class LogRoleInfo {
		String logicDeployNodeCode;
		String roleId;
		String roleName;
		public LogRoleInfo() {
			logicDeployNodeCode = "";
			roleId = "";
			roleName = "";
		}
	}

	/**
	 * 内部存储类，存储需要发送的日志
	 */
	class LogDataInfo {
		String logId;
		String logKey;
		String logVal;
		public LogDataInfo() {
			logId = "";
			logKey = "";
			logVal = "";
		}
	}

	/**
	 * 内部存储类，存储服务器发来的需要特殊处理的日志
	 */
	class LogConfigsInfo {
		String logId;
		String logKey;
		String periodicity;
		public LogConfigsInfo() {
			logId = "";
			logKey = "";
			periodicity = "";
		}
	}

	/**
	 * 获取正在发送的日志数量
	 */
	public int getSendingLogNumber() {
		return mSendingLogNumber;
	}

	/**
	 * 处理日志id，预设一些默认的id
	 */
	public void initValidLogsInfo() {
		Logs.i("LTStatisticsLog", " initValidLogsInfo");
		int number = DefaultValidLogID.length;
		// Discards any list received from the server and restores the default IDs.
		validLogsInfo = null;
		validLogsInfo = new ArrayList<String>();
		for(int i=0;i<number;i++) {
			validLogsInfo.add(DefaultValidLogID[i]);
		}
	}

	/**
	 * 解析服务器发来的日志信息、确定limit信息
	 */
	public boolean saveServerLogInfo(String resInfo) {
		boolean flag = false;
		try {
			JSONObject jo;
			JSONArray ja;
			Logs.i("LTStatisticsLog", " resInfo = " + resInfo);
			jo = new JSONObject(resInfo);
			// An error reply is rejected only when it lacks "validLogs" and has "errorCode"; any
			// other shape goes on to the required-key reads below.
			if(!jo.has("validLogs")) {
				if(jo.has("errorCode")) {
					return false;
				}
			}

			// 更新日志推送条件：页大小、时间间隔
			setPageSize(jo.getInt("pagesize"));

			if( jo.has("period")){
				setLogPeriod(jo.getInt("period"));
			}
			
			if( jo.has("type")){
				setLogType(jo.getInt("type"));
			}
			setStatisticsUrl(jo.getString("url"));
			setServerVersion(jo.getString("version"));

			// 刷新有效日志信息
			ja = jo.optJSONArray("validLogs");
			// An absent "validLogs" array keeps the current list. A present but empty array clears
			// it, and DetermineLegalLog then accepts every ID.
			if(ja != null) {
				int number = ja.length();
				validLogsInfo = null;
				validLogsInfo = new ArrayList<String>();
				for(int i=0;i<number;i++) {
					validLogsInfo.add(ja.getString(i));
				}
			}

			ja = jo.optJSONArray("logConfigs");
			if(ja != null) {
				int number = ja.length();
				logConfigsInfo = new LogConfigsInfo[number];
				JSONObject jsLogs;

				for(int i=0; i<number; i++) {
					// optJSONObject returns null for an element that is not an object, and the
					// next line then throws into the catch below.
					jsLogs = ja.optJSONObject(i);
					logConfigsInfo[i] = new LogConfigsInfo();
					logConfigsInfo[i].logId = jsLogs.getString("logId");
					logConfigsInfo[i].logKey = jsLogs.getString("logKey");
					logConfigsInfo[i].periodicity = jsLogs.getString("periodicity");
				}
			}

			flag = true;
		} catch (Exception e) {
			Logs.e("LTStatisticsLog", "Exception e = " + e);
		}
		return flag;
	}

	/**
	 * 创建需要发送的数据包(包括账号、角色等信息)
	 * return 数据包
	 */
	public String createStatisticsRequestPacket(int count, Context context) {
		// Account and role are re-read on each packet, so every page carries the current user and
		// role.
		setAccountInfo();
		setRoleInfo();
		JSONObject json = new JSONObject();
		try {

			JSONObject accountJson = new JSONObject();
			JSONObject roleJson = new JSONObject();

			json.put("device", getDeviceObject(context));

			accountJson.put("accountName", mAccountInfo.accountName);
			accountJson.put("userPhone", mAccountInfo.userPhone);
			accountJson.put("userEmail", mAccountInfo.userEmail);
			JSONObject uce = new JSONObject();
			uce.put("url", mAccountInfo.ucenter);
			accountJson.put("ucenter", uce);
			accountJson.put("uid", mAccountInfo.uid);
			accountJson.put("useridV1", mAccountInfo.uidv1);
			accountJson.put("useridV2", mAccountInfo.uidv2);
			json.put("account", accountJson);

			roleJson.put("logicDeployNodeCode", mRoleInfo.logicDeployNodeCode);
			roleJson.put("roleId", mRoleInfo.roleId);
			roleJson.put("roleName", mRoleInfo.roleName);
			json.put("role", roleJson);

			json.put("specAttr", getSpecialAttr());
			// Reads from mDataInfo, so getStatisticsLogsInfo must have filled it first. Each call
			// also consumes one page of mSendingLogNumber.
			json.put("logs", getLogsInfo(count));
			json.put("pagesize", getPageSize());

			// "period" and "type" are sent as strings, while "pagesize" is sent as a number.
			json.put("period", String.valueOf(getLogPeriod()));
			json.put("time", LTSDKUtils.getTimeDate());
			json.put("type", String.valueOf(getLogType()));
			json.put("version", getServerVersion());

			// When collected phone info exists, the stored APK sign key and file MD5 are sent.
			// Otherwise the signature MD5 is computed here and apkMd5 is left empty.
			if(SollaFenDataCollector.getInstance().getMapPhoneInfo() != null) {
				json.put("signKey", LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey")));
				json.put("apkMd5", LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getApkFileMd5()));
			} else {
				json.put("signKey", LTSDKUtils.base64encode(getSign(context)));
				json.put("apkMd5", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("SollaFenSDKLog", "JSONException e = " + e);
		}
		return json.toString();
	}

	/**
	 * 获取日志数据
	 * return 日志id数组
	 */
	public String[] getStatisticsLogsInfo(int logid, String logKey, String logVal, String dbName, Context context) {

		// Each row holds the stored row id at [0] and the log id, key and value at [1] to [3].
		String[][] LogsInfo = null; // 保存所有日志，包括特殊日志
		String[] IDs = null; // 需要删除的日志id
		int newLogSize;

		if (context != null) {
			LogsInfo = LTStatisticsDBOption.queryStatisticsInfo(context, dbName);
		} else {
			LogsInfo = LTStatisticsDBOption.queryStatisticsInfo(
					SollaFenDataCollector.getInstance().getmActivity(), dbName);
		}
		Logs.i("LTStatisticsLog", "getStatisticsLogsInfo logId = " + logid);

		// 有数据时，或者启动游戏时，创建存储日志的数组
		if(LogsInfo != null || logid == 1 || logid == 114){
			if(LogsInfo != null) {
				int logslength = LogsInfo.length;
				if(logslength >0) {
					IDs = new String[logslength];
					for(int i = 0;i<logslength;i++) {
						// Returns the database row ids of every row loaded, which identify the
						// stored records included in this batch.
						IDs[i] = LogsInfo[i][0];

					}
					newLogSize = logslength;
				} else {
					newLogSize = 0;
				}
			} else {
				newLogSize = 0;
			}

			if(logid == 1 || logid == 114){
				newLogSize = newLogSize + 1;
			}
			mDataInfo = new LogDataInfo[newLogSize];

			// 没有日志接口日志或游戏启动日志时，顺序读取数据库的信息
			if(logid != 0 && logid != 1 && logid != 114){
				for(int j = 0; j < newLogSize; j++) {
					mDataInfo[j] = new LogDataInfo();
					mDataInfo[j].logId = LogsInfo[j][1];
					mDataInfo[j].logKey = LogsInfo[j][2];
					mDataInfo[j].logVal = LogsInfo[j][3];
				}
			} else {
				mDataInfo[0] = new LogDataInfo();
				// For ID 0, the last stored row is moved to the front. With rows A, B, C, the
				// array becomes C, A, B.
				if(logid == 0) {
					mDataInfo[0].logId = LogsInfo[newLogSize-1][1];
					mDataInfo[0].logKey = LogsInfo[newLogSize-1][2];
					mDataInfo[0].logVal = LogsInfo[newLogSize-1][3];
				} else if(logid == 1 || logid == 114){
					mDataInfo[0].logId = logid+"";
					mDataInfo[0].logKey = logKey;
					mDataInfo[0].logVal = logVal;
				}

				// Copies stored rows 0 to newLogSize-2 into slots 1 onward. For ID 0 this leaves
				// out the last row, which was already placed at slot 0.
				for(int j = 1,i=0; i < newLogSize-1; j++,i++) {
					mDataInfo[j] = new LogDataInfo();
					mDataInfo[j].logId = LogsInfo[i][1];
					mDataInfo[j].logKey = LogsInfo[i][2];
					mDataInfo[j].logVal = LogsInfo[i][3];
				}
			}

			mSendingLogNumber = newLogSize;
		}
		return IDs;
	}

	/**
	 * 判断是否合法的日志
	 * @return false 非法
	 */
	public boolean DetermineLegalLog(String id) {
		boolean flag = true;
		int number;
		// Rules: a list not yet loaded rejects every ID, an empty list accepts every ID, and
		// otherwise an ID passes only when it is in the list.
		if(validLogsInfo != null) {
			number = validLogsInfo.size();
			Logs.i("LTStatisticsLog", " validLogsInfo : "+validLogsInfo);
			if(number == 0) {
				return flag;
			}
			for(int i=0;i<number;i++) {
				if(id.equals(validLogsInfo.get(i))) {
					return flag;
				}
			}
			flag = false;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断是否需要特殊处理的日志
	 * return 上报间隔
	 */
	public int DetermineSpecialLogs(String id) {
		int flag = 0;
		int number;
		// Returns the "periodicity" of the first config whose logId matches, parsed as an integer,
		// or 0 when no config matches. A non-numeric periodicity throws NumberFormatException to
		// the caller.
		if(logConfigsInfo != null) {
			number = logConfigsInfo.length;

			for(int i=0; i<number; i++) {
				if(id.equals(logConfigsInfo[i].logId)) {
					flag = Integer.valueOf(logConfigsInfo[i].periodicity);
					return flag;
				}
			}
		} 
		return flag;
	}

	/**
	 * 获取设备信息对象
	 *	return : 包含设备信息的json元数据
	 */
	private JSONObject getDeviceObject(Context context) {
		JSONObject jo = new JSONObject();
		try {
			JSONObject devicesdk = new JSONObject();

			jo.put("deviceUniqueId", LTSDKUtils.getHeaderValue(
							getUdid(context)));
			jo.put("logDeviceId", LTSDKUtils.getLogDeviceId(context));
			// The idfa, imei, mac and openuuid fields are always sent empty.
			jo.put("idfa", "");
			jo.put("imei", "");
			JSONObject lauch = new JSONObject();
			lauch.put("url", mStatisticsUrl);
			jo.put("lauchServer", lauch);
			jo.put("mac", "");
			jo.put("openuuid", "");

			devicesdk.put("platform", SollaFenDataCollector.getInstance().getLocalInitData().getDeviceGroupId());
			devicesdk.put("locale", SollaFenDataCollector.getInstance().getLocalInitData().getLocaleId());
			jo.put("sdkInfo", devicesdk);
		} catch (JSONException e) {
			e.printStackTrace();
			Logs.e("LTStatisticsLog", "JSONException e = " + e);
		}
		return jo;
	}
	
	private String getUdid(Context context) {
		String uuid = "";
		try {
			// Any failure while reading the stored random device ID leaves the ID empty.
			uuid = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uuid;
	}

	/**
	 * 获取日志详细数据信息
	 * @param 发送次数
	 * return : 包含日志数据的json数组
	 */
	private JSONArray getLogsInfo(int count) {
		JSONArray ja = new JSONArray();
		if(mDataInfo == null) {
			return ja;
		}
		int number = mDataInfo.length;
		if(number <= 0) {
			return ja;
		}

		int dataNum = 0; //一次需要发送的日志数量
		int sendingNum = mSendingLogNumber; //当前需要发送的日志数量
		int pageSize = getPageSize();

		if(sendingNum < pageSize) {
			mSendingLogNumber = 0;
			dataNum = sendingNum;
		} else {
			mSendingLogNumber = sendingNum - pageSize;
			dataNum = pageSize;
		}


		Logs.i("LTStatisticsLog", "getLogsInfo count="+count+" pageSize="+pageSize+"  dataNum = "+dataNum);

		for(int i=count*pageSize; i<dataNum+count*pageSize; i++) {
			ja.put(createSubUpdateData(mDataInfo[i].logId, mDataInfo[i].logKey, mDataInfo[i].logVal));
		}

		return ja;
	}

	/**
	 * 创建日志的数据表
	 * @param id
	 * @param key
	 * @param value
	 */
	private JSONObject createSubUpdateData(String id, String key, String value) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("key", key);
			// A stored value must be JSON object text. If it is not, the JSONException is caught
			// and the entry is sent with "id" and "key" but no "val".
			if(!LTSDKUtils.isEmpty(value)) {
				jo.put("val", new JSONObject(value));
			} else {
				jo.put("val", new JSONObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logs.e("LTStatisticsLog", "JSONException e = " + e);
		}
		return jo;
	}

	/**
	 * 检测字符串为null或者不存在则返回空
	 * @param str
	 */
	private String getPublicValue(String str) {
		// Maps both null and an empty string to "", so the packet never contains a JSON null for
		// these fields.
		if(str != null && !TextUtils.isEmpty(str)) {
			return str;
		} else {
			return "";
		}
	}

	/**
	 * 获取 sign key
	 * @param context
	 * @return 签名MD5的十六进制字符串，失败时为空串
	 */
	private String getSign(Context context) {
		String resultString = "";
		try {

			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Uses only the first signing certificate. Any failure, such as a missing signature,
			// leaves the result as an empty string.
			Signature sign = packageInfo.signatures[0];

			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(sign.toByteArray());
			resultString = toHex(messageDigest.digest());

		} catch (Exception e) {
		}
		return resultString;
	}

	private String toHex(byte[] buffer) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < buffer.length; i++) {
			// Formatter treats a negative byte as unsigned, so -1 becomes "ff". Each byte
			// therefore adds exactly two lowercase hex digits, and an MD5 digest gives 32
			// characters.
			result.append(String.format("%02x", buffer[i]));
		}
		return result.toString();
	}

	/**
	 * 获取openuuid
	 * @return String openuuid
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

}
