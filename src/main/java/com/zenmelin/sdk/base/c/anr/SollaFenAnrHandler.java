/*
 * Watches the system ANR traces file and, the first time it is closed after a write, polls
 * ActivityManager for a process that is not responding. It takes the text after "Reason:" from
 * that process's report and copies process blocks from the traces file. The singleton keeps the
 * observer, a one-shot flag and the last reason in fields shared by the observer callback and
 * getAnrMessage. When SollaFenANRError reports a message, the copied trace is saved as a .log file
 * and a JSON summary with the same base name is written beside it. SollaFenCrashHandler.CheackAnr
 * is then called.
 */
package com.zenmelin.sdk.base.c.anr;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.c.SollaFenCrashHandler;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

public class SollaFenAnrHandler {
	private static SollaFenAnrHandler instance;
	private String mAnrMessage;
	FileObserver mObserver;
	/**
	 * Set only after startWatching succeeds and cleared after the first handled event, so later
	 * events on the same observer do nothing.
	 */
	private boolean mObserverFlag;

	private SollaFenAnrHandler() {
		super();
	}

	public synchronized static SollaFenAnrHandler getInstance() {
		if (instance == null) {
			instance = new SollaFenAnrHandler();
		}
		return instance;
	}

	/**
	 * 监听系统traces文件的变化:
	 * 文件写入完成时读取ANR信息，只处理一次
	 */

	public void doObFileServer(final Context context) {

		// The observer is built and started on a new thread, so this method returns at once. Each
		// call replaces mObserver.
		new Thread(new Runnable() {

			@Override
			public void run() {

				mObserver = new FileObserver("/data/anr/traces.txt", FileObserver.CLOSE_WRITE) {
					@Override
					public void onEvent(int event, String path) {
						String str = "/data/anr/" + path;
						Logs.i("ltCrashHandler", "NewMainOnly doObFileServer str=" + str);
						if (mObserverFlag) {
							// Runs inside the observer callback and can block it for seconds: up
							// to about 5.5 s of polling, then file work and a 3 s sleep in
							// sendAnrLogs. The observer is stopped only afterwards, so one event
							// is reported and a new doObFileServer call is needed to watch again.
							getANRMessage(context);
							mObserver.stopWatching();
							mObserver = null;
							mObserverFlag = false;
						}

						if (str.contains("trace")) {

						}
					}
				};
				try {
					mObserver.startWatching(); // 开始监听
					mObserverFlag = true;
				} catch (Exception e) {
					mObserver.stopWatching();
				}
			}
		}).start();

	}

	/**
	 * Holds the last extracted reason, or ANR_EXCEPTION when polling gave up. It is null until an
	 * ANR has been handled.
	 */
	public String getAnrMessage() {
		return mAnrMessage;
	}

	/**
	 * 轮询处于错误状态的进程，取得无响应进程的ANR原因，
	 * 然后读取traces文件。
	 */
	private String getANRMessage(Context context) {
		Logs.i("ltCrashHandler", "getANRMessage context =" + context);
		String str = "";
		try {
			ActivityManager activityManager;
			if (SollaFenDataCollector.getInstance().getmActivity() != null) {
				activityManager = (ActivityManager) SollaFenDataCollector.getInstance().getmActivity()
						.getSystemService(Context.ACTIVITY_SERVICE);
			} else {
				activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			}

			if (activityManager == null) {
				return "";
			}
			// Polls up to 11 times, 500 ms apart. The first NOT_RESPONDING entry ends the loop
			// with its reason. After the sleep at i == 10 it gives up, sets mAnrMessage to
			// ANR_EXCEPTION but returns the still empty str, and copies the traces anyway.
			for (int i = 0;; i++) {
				List<ActivityManager.ProcessErrorStateInfo> errList = activityManager.getProcessesInErrorState();
				if (errList != null) {
					for (ActivityManager.ProcessErrorStateInfo info : errList) {
						if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
							continue;
						}
						// mAnrMessage must be set before getTracesBuffer, because saveLocalAnrfile
						// reads it through getAnrMessage for the JSON record.
						mAnrMessage = getAnrTypeMessage(info.longMsg);
						str = mAnrMessage;
						getTracesBuffer();
						return str;
					}
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Logs.i("ltCrashHandler", "NewMainOnly getANRMessage=" + i);
				if (i >= 10) {
					mAnrMessage = "ANR_EXCEPTION";
					getTracesBuffer();
					return str;
				}
			}

		} catch (Exception e) {
			Logs.i("ltCrashHandler", "NewMainOnly getANRMessage e=" + e);
		}
		return str;
		

	}

	/**
	 * 从ANR详细信息中取出"Reason:"之后的原因文本
	 */
	private String getAnrTypeMessage(String str) {

		String strType = "";
		try {
			String str3 = "";
			// Keeps the first line that contains Reason: and returns the trimmed text after those
			// 7 characters. For example, "Reason: Input dispatching timed out" gives "Input
			// dispatching timed out". A null longMsg throws here and yields an empty string.
			String[] s1 = str.split("\n");
			for (int i = 0; i < s1.length; i++) {
				str3 = s1[i];
				if (str3.contains("Reason:")) {
					break;
				}
			}

			str3 = str3.substring((str3.indexOf("Reason:") + 7)).trim();
			strType = str3;
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e("ltCrashHandler", " getAnrTypeMessage error e = " + e);
		}
		Logs.i("ltCrashHandler", " getAnrTypeMessage str = " + strType);
		return strType;
	}

	/**
	 * 读取traces文件
	 */
	private String getTracesBuffer() {

		StringBuffer strBuf = new StringBuffer();
		try {
			File file2 = new File("/data/anr/traces.txt");
			Logs.i("ltCrashHandler", " getTracesBuffer filelen = " + file2.length());
			InputStream instream2 = new FileInputStream(file2);
			InputStreamReader inputreader2 = new InputStreamReader(instream2);
			BufferedReader buffreader2 = new BufferedReader(inputreader2);
			String line2 = "";
			line2 = buffreader2.readLine();

			String strLine = "";
			String strPid = "";
			boolean blnGamePid = false;
			String strGamePID = getGamePid();

			// A header line containing both pid and at sets strPid and is not itself copied. Its
			// block is copied when that pid equals getGamePid() or that value is empty, and
			// getGamePid returns an empty string. Reading stops at the first line containing end
			// and the current pid, such as "----- end 1234 -----".
			while (line2 != null) {
				strLine = line2;
			
				if (strLine.contains("pid") && strLine.contains("at")) {

					strPid = getAnrPid(strLine);
					Logs.i("ltCrashHandler", " getTracesBuffer strPid = " + strPid);
					if (strPid.equals(strGamePID) || LTSDKUtils.isEmpty(strGamePID)) {

						blnGamePid = true;
					}
					line2 = buffreader2.readLine();
					continue;
				}
				if (strLine.contains("end") && strLine.contains(strPid)) {
					break;
				}

				if (blnGamePid == true) {
					strBuf.append(strLine + "\n");
				}

				line2 = buffreader2.readLine();

			}

			buffreader2.close();
			inputreader2.close();
			instream2.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e("ltCrashHandler", " getTracesBuffer error e = " + e);
		}

		String str = strBuf.toString();
		String anrErrorMsg = SollaFenANRError.getAnrErrorMsg();
		Logs.i("ltCrashHandler", " getAnrErrorMsg str = " + anrErrorMsg);
		// The trace is saved and sent only when SollaFenANRError has an error message; the collected
		// text is returned either way.
		if (!LTSDKUtils.isEmpty(anrErrorMsg)) {
			String anrFilePath = saveAnrFile(str);
			sendAnrLogs(anrFilePath);
		}
		return str;
	}

	private String getAnrPid(String strline) {

		String strTmp = strline;
		// Takes the text between the first pid and the first at, so "----- pid 1234 at x -----"
		// gives "1234".
		strTmp = strTmp.substring((strTmp.indexOf("pid") + 3), strTmp.indexOf("at")).trim();
		return strTmp;
	}

	@SuppressLint("SimpleDateFormat")
	private String saveAnrFile(String strAnr) {
		String ANRFilePath = "";// 保存的文件路径（去掉扩展名）
		if (null != strAnr) {
			try {
				// The file is named anr-<current millis>.log, so each save creates a new file.
				String strTm = System.currentTimeMillis() + "";
				String fileName = "anr-" + strTm + ".log";

				String fpath = "";

				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

					fpath = SollaFenCrashHandler.getInstance().getAnrPath();
					File parentDirectory = new File(fpath);
					if (!parentDirectory.exists()) {
						parentDirectory.mkdirs();
					}

					// Inside the ANR directory, where CheackAnr looks for the record saved beside it.
					File file = new File(fpath, fileName);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream stream = new FileOutputStream(file);
					stream.write(strAnr.getBytes());
					stream.close();

					String strFilePath = file.getAbsolutePath();
					// Drops the 4-character .log extension, so .../anr-123.log is returned as
					// .../anr-123, the base name that saveLocalAnrfile extends with .txt. The
					// result stays "" when external storage is not mounted or writing fails.
					ANRFilePath = strFilePath.substring(0, strFilePath.length() - 4);
					Logs.i("ltCrashHandler", "ANRFilePath = " + ANRFilePath + ", file len=" + file.length());

				}
			} catch (Exception e) {
				Logs.e("ltCrashHandler", "an error occured while writing file e=" + e);
			}
		}
		return ANRFilePath;
	}

	public String getGamePid() {

		String str = "";
		
		Logs.i("ltCrashHandler", "getGamePid  str= " + str);
		return str;

	}

	private void sendAnrLogs(String filePath) {
		Logs.i("ltCrashHandler", "sendAnrLogs  filePath= " + filePath);
		// The JSON record is written before CheackAnr runs. The sleep that follows blocks the
		// caller, here the observer callback, for 3 s.
		saveLocalAnrfile(filePath);
		SollaFenCrashHandler.getInstance().CheackAnr(SollaFenDataCollector.getInstance().getmActivity());
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	 private void saveLocalAnrfile(String anrFilePath) {  
		 Logs.i("ltCrashHandler", " saveLocalAnrfile start anrFilePath = " + anrFilePath);
		 try {
			 JSONObject mjsonObject = new JSONObject();
			 // The record combines the extracted reason, SollaFenANRError's message, the trace
			 // base path and the current time from LTSDKUtils.
			 mjsonObject.put("anrmessage", getAnrMessage());  
			 mjsonObject.put("anrdetail", SollaFenANRError.getAnrErrorMsg());
			 mjsonObject.put("anrfile", anrFilePath);
			 mjsonObject.put("noResponseDateTime", LTSDKUtils.getTimeDate());
			 
			 String strMsg = mjsonObject.toString();
			 // Appends .txt to the base path, so the record sits beside anr-123.log as
			 // anr-123.txt. An empty base path gives the relative name ".txt". The directory
			 // created below comes from getAnrPath, not from this path.
			 anrFilePath = anrFilePath +".txt";
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            String fpath = SollaFenCrashHandler.getInstance().getAnrPath();
	        	 File parentDirectory = new File(fpath);
	             if (!parentDirectory.exists()) {
	            	 Logs.i("ltCrashHandler", "ANRFilePath mkdirs");
	                 parentDirectory.mkdirs();

	             }
	             File file = new File(anrFilePath);
	             if (!file.exists()) {
	            	 Logs.i("ltCrashHandler", "create DataFilePath/" + anrFilePath);
	            	 file.createNewFile();
	             }
	             FileOutputStream stream = new FileOutputStream(file);
	             stream.write(strMsg.getBytes());
	             stream.close();
	             Logs.i("ltCrashHandler", "ANR local FilePath = " + anrFilePath + ", file len=" + file.length());
	        }
		 } catch (Exception e) {
			 Logs.e("ltCrashHandler", "saveLocalAnrfile e= " + e);
		 }
	    }
	 

}
