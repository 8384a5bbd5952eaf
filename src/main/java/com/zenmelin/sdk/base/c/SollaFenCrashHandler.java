/*
 * Captures crashes and app-not-responding events, stores them as files on external storage, and
 * uploads each one as a JSON report with a zipped log attached. init_xcrash loads config, installs
 * this object as the default uncaught-exception handler, and starts the crash library and an ANR
 * watchdog. Java crashes flow through uncaughtException, handleException and sendCatchInfo into
 * sendNavtiveCrashLogs, which dumps logcat, writes a record and uploads it on a new thread. A
 * thread started by init_xcrash waits a minute and then rescans the crash, ANR and native
 * directories to resend leftovers; a 200 response deletes the sent files. The singleton's config
 * fields, mHost and the static directory paths are shared, so init_xcrash has to run first to set
 * the paths the scan methods read.
 */
package com.zenmelin.sdk.base.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.c.anr.SollaFenANRError;
import com.zenmelin.sdk.base.c.anr.SollaFenANRWatchDog;
import com.zenmelin.sdk.base.c.anr.SollaFenAnrHandler;
import com.zenmelin.sdk.base.statistics.LTStatisticsData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ltcrash.ICrashCallback;
import ltcrash.SollaFen_XCrash;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance exists, reached through getInstance; the static methods read and write its
 * fields through that instance rather than through their own state.
 */
public class SollaFenCrashHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    private static SollaFenCrashHandler instance;
    // 程序的Context对象
    private Context mContext;
    @SuppressLint("SimpleDateFormat")
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Stays 0 until init_xcrash, CheackAnr or CheackCrash_xcrash loads the config, then becomes 1.
	 * A second init_xcrash call then returns early, and the two check methods skip reloading the
	 * config.
	 */
	private int mInitFlag = 0;
	private static String mPackageNamePath;
	
	/**
	 * Set only in init_xcrash, so reports built after only CheackAnr or CheackCrash_xcrash loaded
	 * the config carry whatever value it had before.
	 */
	private String mCpuABI;
	/**
	 * The statistics URL; createHostUrl takes the upload host from it, and getServiceObject sends
	 * it whole as the launch server url.
	 */
	private String mSUrl;
	/**
	 * The user-center URL, sent inside the account node of every request as ucenter.url.
	 */
	private String mAUrl;
	
	/**
	 * Service, channel and locale become the trigger fields of each log record; the device group
	 * becomes the sdkInfo platform in getDeviceObject.
	 */
	public String mServiceId;
    public String mChannelId;
    public String mLocaleId;
    public String mDeviceGroupId;
    
    /**
     * Chunk size in bytes used when streaming the zip file into the request body.
     */
    private static final int BUFFER = 1024;
    
    /**
     * All three upload paths hold the same text, so the type passed to sendUploadfileReuest
     * changes which field is read but not the resulting URL.
     */
    private static String upFile_Path = "/logreceiver/uploadcrash";
    private static String upAnrFile_Path = "/logreceiver/uploadcrash";
    private static String upNativeFile_Path = "/logreceiver/uploadcrash";
    
    /**
     * Directory paths under the app's external files area, assigned by init_xcrash and null before
     * it runs; the scan methods build their File objects from them.
     */
    private static String File_Path ;
    private static String Anr_Path ;
    private static String nativeFile_Path ;
    /**
     * The directory names that init_xcrash and initXcrash pass as literals to getExternalFilesDir
     * match the values of these constants.
     */
    public static final String CRASHPATH = "/ltbasecrash/";
    public static final String CRASHPATH_DIRECTORYCName = "ltbasecrash";
    public static final String CRASHPATH_ANR_LOGFILE = "anrLogFile";
    public static final String CRASHPATH_NATIVE_LOGFILE = "nativeLogFile";
    /**
     * Scheme plus host taken from mSUrl by createHostUrl. If it was never set, the upload URL
     * starts with "null", the URL constructor throws, and the catch block in sendUploadfileReuest
     * logs the error.
     */
    private String mHost;
    /**
     * Makes sure only the first uncaught exception of the process gets reported; init_xcrash
     * clears it only on its first, effective call.
     */
    private boolean isSended;
    
    static {
    	// Runs once when the class is first initialized; if the library cannot be loaded, class
    	// loading fails with an UnsatisfiedLinkError.
    	System.loadLibrary("dumpcrash");
    }
    
    private SollaFenANRWatchDog AnrWatchDog;
    
    // native崩溃回调，检查并上传崩溃文件
    private ICrashCallback native_callback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) {
            Logs.fi("ltCrashHandler", "native_callback  log path: " + (logPath == null ? "(null)" : logPath)
                    + ", emergency: " + (emergency == null ? "(null)" : emergency));
            // Scans the crash log directory right away so the new native dump gets uploaded;
            // CheackCrash_xcrash ends with a three second sleep, which holds the callback's
            // thread.
            SollaFenCrashHandler.getInstance().CheackCrash_xcrash(mContext);
        }
    };
    
    // java崩溃回调，删除生成的日志文件
    private ICrashCallback java_callback = new ICrashCallback() {
        @Override
        public void onCrash(String logPath, String emergency) {
            Logs.fi("ltCrashHandler", " java_callback log path: " + (logPath != null ? logPath : "(null)")
                    + ", emergency: " + (emergency == null ? "(null)" : emergency));
            // Java crash reports are built by sendCatchInfo from the Throwable itself, so the log
            // file the crash library wrote for the Java crash is not kept.
            if (!LTSDKUtils.isEmpty(logPath)) {
                new File(logPath).delete();
            }
        }
    };
    
    /** 保证只有一个CrashHandler实例 */
    private SollaFenCrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static synchronized SollaFenCrashHandler getInstance() {
        // Creates the instance lazily on first use; the method is synchronized, so concurrent
        // first calls still get one shared object.
        if (instance == null) {
        	synchronized (SollaFenCrashHandler.class) {
        		if (instance == null) {
                   instance = new SollaFenCrashHandler();  
        		}
        	}
        }
        return instance;
    }
    
    /**
     * 初始化
     * 
     * @param context
     */
    public void init_xcrash(Context context) {
        // The context and package name are replaced on every call, including repeated calls that
        // stop at the flag check below.
        mContext = context;
        
        mPackageNamePath = mContext.getPackageName();
        if (mInitFlag!=0) {
			return;
		}
        
        isSended=false;
        
        // getExternalFilesDir creates each named directory under the app's external files area if
        // it does not exist yet.
        SollaFenCrashHandler.File_Path = context.getExternalFilesDir("ltbasecrash").toString();
        Logs.i("ltCrashHandler", "CrashFilePath == "+ SollaFenCrashHandler.File_Path);
        
        SollaFenCrashHandler.Anr_Path = context.getExternalFilesDir("anrLogFile").toString();
        SollaFenCrashHandler.nativeFile_Path = context.getExternalFilesDir("nativeLogFile").toString();
        mCpuABI = SollaFenCrashInfo.getInstance(mContext).GetCpuABI();
        Logs.i("ltCrashHandler", "mCpuABI == "+mCpuABI);
        
        // The previous default handler is saved before this object replaces it, so it can still be
        // called after the report is made.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // When an activity is known, config comes from LTSDKUtils. Otherwise it is read through
        // SollaFenCrashInfo, so the handler can start before the main SDK is ready.
        if (SollaFenDataCollector.getInstance().getmActivity() != null) {
            mSUrl = LTSDKUtils.getCfgValue("initStatisticsUrl");
            Logs.i("ltCrashHandler", "mSUrl == "+mSUrl);
            mAUrl = LTSDKUtils.getCfgValue("initUserUrl");
            Logs.i("ltCrashHandler", "mAUrl == "+mAUrl);
            mServiceId = LTSDKUtils.getCfgValue("serviceId");
            mChannelId = LTSDKUtils.getCfgValue("channelId");
            mLocaleId = LTSDKUtils.getCfgValue("localeId");
            mDeviceGroupId = LTSDKUtils.getCfgValue("deviceGroupId");
        }else{
        	mSUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl");
			Logs.i("ltCrashHandler", "mSUrl == "+mSUrl);
			mAUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
			Logs.i("ltCrashHandler", "mAUrl == "+mAUrl);
			
			mServiceId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
			mChannelId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("channelId");
			mLocaleId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("localeId");
			mDeviceGroupId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");
        }
        
        // The crash library is started only after the config is loaded, so a crash during this
        // setup can still reach the previous default handler.
        this.initXcrash(context);
        
        // mHost has to be set before any upload runs, including the delayed resend started below.
        createHostUrl(mSUrl);
        
        // Set before the resend thread starts, so CheackCrash_xcrash and CheackAnr on that thread
        // find the config already loaded.
        mInitFlag =1;
       
        reSendLogs_xcrase();
        
        SollaFenAnrHandler.getInstance().doObFileServer(mContext);
        
        // The watchdog's listener only logs. The ANR reports that get uploaded are the records
        // that CheackAnr reads from Anr_Path.
        AnrWatchDog = new SollaFenANRWatchDog(5000); // 5 seconds timeout
        
        AnrWatchDog.setANRListener(new SollaFenANRWatchDog.ANRListener() {
			@Override
			public void onAppNotResponding(SollaFenANRError error) {
				Logs.f("ltCrashHandler" , "Detected Application Not Responding!");
			}
		});
        
        AnrWatchDog.setIgnoreDebugger(true);
        AnrWatchDog.setReportMainThreadOnly().start();
    }

    /**
     * Starts the crash library with up to 10 logs and 10 dumped threads each for Java and native
     * crashes, matching thread names against the given regular expressions. Its log directory is
     * the same as File_Path, which is where CheackCrash_xcrash looks for tombstone files.
     */
    private void initXcrash(Context context) {
    	Logs.fi("ltCrashHandler", "LTxCrash SDK init: start");
        // init xCrash SDK
        SollaFen_XCrash.init(context, new SollaFen_XCrash.InitParameters()
        		.setAppVersion(LTSDKUtils.getAppVersion(context))
        		.setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(java_callback)
                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreadsWhiteList(new String[]{
                        "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"
                })
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(native_callback)
                .setLogDir(context.getExternalFilesDir("ltbasecrash").toString())
                .setLogFileMaintainDelayMs(1000));
        
        Logs.fi("ltCrashHandler", "LTxCrash SDK init: end");
    }

    /**
     * handleException returns false on every path, so the saved handler always receives the
     * exception after the report and its three second wait.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	if (mDefaultHandler != null) {
        	if (!handleException(ex)) {
        		mDefaultHandler.uncaughtException(thread, ex);
			}
        }
    }
    
    /**
     * Reports a crash that has only a message and a detail text; sendCatchInfo uses it for Java
     * crashes. It writes native-<millis>.log with a logcat dump and a native-<millis>.txt record,
     * then uploads on a new thread. With millis 12345, the upload zips native-12345.log into
     * native-12345.zip, and a 200 response deletes native-12345.txt and native-12345.log.
     */
    public static void sendNavtiveCrashLogs(String logMessage, String logDetail){
    	try {
    		if (SollaFenCrashHandler.getInstance().mContext == null) {
    			return;
    		}
    		long timestamp = System.currentTimeMillis();
			String fileName = "";
			// When storage is not mounted, fileName stays empty, so the substring two statements
			// below throws; the outer catch logs it and nothing is sent.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = SollaFenCrashHandler.nativeFile_Path;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The log and its ".txt" record (same stem) go inside the directory, where
				// CheackNativelog later finds the record for a re-send.
				fileName = path + File.separator + "native" + "-" + timestamp + ".log";
			}
			
			getLogcatInfo(fileName);
			// The record name swaps the last four characters of the log name, ".log", for ".txt",
			// so both files share a stem that the upload step later deletes.
			saveLocalNativefile(logMessage, logDetail, (fileName.substring(0, (fileName.length() - 4)) + ".txt"), fileName);
			Logs.i("ltCrashHandler", "sendNavtiveCrashLogs fileName =" +fileName);
			
			// Type 0 gives code sollafen_AndroidNative with id 110 and key "sdk-crash", while
			// upload type 2 zips only the .log file.
			final String  logs = SollaFenCrashHandler.getInstance().CreateCrashLogs(logMessage, logDetail, "", 0);
			Logs.i("ltCrashHandler", "sendNavtiveCrashLogs logMessage =" +logMessage + ", logDetail =" + logDetail);
			final String logFileName = fileName;
	        new Thread(new Runnable() { //开启线程上传数据
	            @Override
	            public void run() {
	            	String createmReq = SollaFenCrashHandler.getInstance().createRequestData(logs);
	            	
	        		SollaFenCrashHandler.getInstance().sendUploadfileReuest(createmReq, logFileName, 2);
	            }
	        }).start();
			
			try {
				// Holds the calling crash thread so the upload thread has time to run before
				// control goes back to the default handler.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		} catch (Exception e) {
			Logs.e("ltCrashHandler", "sendNavtiveCrashLogs e =" +e);
		}
    	
		return ;
    }
    
    /**
     * Uploads one tombstone file found by CheackCrash_xcrash. The companion log name drops the
     * last four characters and adds ".log", so "tombstone_1.native.ltcrash" pairs with
     * "tombstone_1.native.ltc.log". Upload type 0 zips both files into
     * "tombstone_1.native.ltc.zip"; a 200 response deletes the tombstone and the ".ltc" .log, .tmp
     * and .dmp files.
     */
    public static void sendNavtiveFileCrashLogs(String logMessage, final String filename, final String time){
    	
    	if (SollaFenCrashHandler.getInstance().mContext == null) {
    			return;
    	}
    	
    	final String logCrashFileName;
		logCrashFileName = (filename.substring(0, (filename.length() - 4)) + ".log");
		File file = new File(logCrashFileName);
		// Logcat is dumped only when no companion log exists yet, so a resend keeps the dump taken
		// the first time.
		if (!file.exists()) {
			getLogcatInfo(logCrashFileName);
			Logs.i("ltCrashHandler", "sendNavtiveFileCrashLogs create logcatfile = " + logCrashFileName);
		}
		
		// Type 2 tags the record as "sdk-crash-android" with id 11002 and code
		// "sollafen_AndroidNative". The tombstone path itself is sent as the detail text.
		final String  logs = SollaFenCrashHandler.getInstance().CreateCrashLogs(logMessage, filename, time, 2);
		Logs.i("ltCrashHandler", "sendNavtiveFileCrashLogs filename =" +filename + ", logCrashTime =" + time);
		
        new Thread(new Runnable() { //开启线程上传数据
            @Override
            public void run() {
            	String createmReq = SollaFenCrashHandler.getInstance().createRequestData(logs);
            	
        		SollaFenCrashHandler.getInstance().sendUploadfileReuest(createmReq, filename, 0);
            }
        }).start();
		
		return ;
    }
    
    @SuppressLint("DefaultLocale")
	public void CheackAnr(Context context){
    	// Loads the config from SollaFenCrashInfo when init_xcrash has not, so ANR records can be
    	// sent even if only this scan runs.
    	getInstance().mContext = context;
    	final String TAG ="CheackAnr";
    	Logs.i("ltCrashHandler", " "+TAG+" mInitFlag = " + getInstance().mInitFlag);

    	if (getInstance().mInitFlag ==0) {
    		getInstance().mSUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl");
			Logs.i("ltCrashHandler", ""+TAG+" mSUrl == "+getInstance().mSUrl);
			getInstance().mAUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
			Logs.i("ltCrashHandler", ""+TAG+" mAUrl == "+getInstance().mAUrl);
			
			getInstance().mServiceId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
			getInstance().mChannelId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("channelId");
			getInstance().mLocaleId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("localeId");
			getInstance().mDeviceGroupId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");
			
			createHostUrl(getInstance().mSUrl);
			
			getInstance().mInitFlag =1;
		}
    
    	File file = new File(SollaFenCrashHandler.Anr_Path);
    	Logs.i("ltCrashHandler", " "+TAG+" fileDir = " + file);
    	// getFiles returns null when the directory is missing, empty or cannot be listed, hence
    	// the check. Each .txt record found at any depth goes to AnrDataPrase.
    	List<File> tempList = getInstance().getFiles(file,"txt");
    	if (tempList!=null) {
    		Logs.i("ltCrashHandler", " "+TAG+" file size =" + tempList.size());
    		for (int i = 0; i < tempList.size(); i++) {
    			file = tempList.get(i);
    			getInstance().AnrDataPrase(file);
    		}
		}
    	
    	return;
    }
    /**
     * Scans File_Path at any depth for names ending in "native.ltcrash" and sends only those that
     * start with "tombstone", each through CrashDataPrase_xcrase. It runs from the native crash
     * callback and from the delayed resend thread, and loads config first when needed.
     */
    public void CheackCrash_xcrash(Context context){
    	getInstance().mContext = context;
    	final String TAG ="CheackCrash";
    	Logs.i("ltCrashHandler", " "+TAG+" mInitFlag = " + getInstance().mInitFlag);
    	if (getInstance().mInitFlag ==0) {
    		getInstance().mSUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initStatisticsUrl");
    		
			Logs.i("ltCrashHandler", ""+TAG+" mSUrl == "+getInstance().mSUrl);
			getInstance().mAUrl = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("initUserUrl");
			
			Logs.i("ltCrashHandler", ""+TAG+" mAUrl == "+getInstance().mAUrl);
			
			getInstance().mServiceId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("serviceId");
			getInstance().mChannelId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("channelId");
			getInstance().mLocaleId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("localeId");
			getInstance().mDeviceGroupId = SollaFenCrashInfo.getInstance(mContext).get_cfg_value("deviceGroupId");
			
			createHostUrl(getInstance().mSUrl);
			getInstance().mInitFlag =1;
		}
    	
    	File file = new File(SollaFenCrashHandler.File_Path);
    	Logs.i("ltCrashHandler", " "+TAG+" File_Path = " + SollaFenCrashHandler.File_Path);
    	List<File> tempList = getFiles(file,"native.ltcrash");
    	Logs.i("ltCrashHandler", " "+TAG+" tempList = " + tempList);
    	if (tempList!=null) {
    		Logs.i("ltCrashHandler", " "+TAG+" file size =" + tempList.size());
    		for (int i = 0; i < tempList.size(); i++) {
    			file = tempList.get(i);
    			Logs.i("ltCrashHandler", " "+TAG+" startsWith tombstone =" + file.getName());
    			if (file.getName().startsWith("tombstone")) {
    				getInstance().CrashDataPrase_xcrase(file);
				}
    		}
		}
    	
    	try {
			// A fixed three second pause after the uploads are started, which also holds the
			// native crash callback's thread for that long.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
    	
    	return;
    }
    
    /**
     * Returns null before init_xcrash has set the ANR directory.
     */
    public String getAnrPath(){
    	return SollaFenCrashHandler.Anr_Path;
    }
    
    /**
     * Unlike the other scans, this one does not load config, so it relies on init_xcrash or an
     * earlier scan. Each .txt record in nativeFile_Path goes to nativeDataPrase.
     */
    public void CheackNativelog(Context context){
    	getInstance().mContext = context;
    	
    	File file = new File(SollaFenCrashHandler.nativeFile_Path);
    	Logs.i("ltCrashHandler", " CheackNativelog fileDir = " + file);
    	List<File> tempList =getInstance().getFiles(file,"txt");
    	if (tempList!=null) {
    		Logs.i("ltCrashHandler", " CheackAnr file size =" + tempList.size());
    		for (int i = 0; i < tempList.size(); i++) {
    			file = tempList.get(i);
    			getInstance().nativeDataPrase(file);
    		}
		}
    }
    
    /**
     * Reports at most once per process and returns false on every path. A null Throwable, an
     * earlier report, or a missing context skips the report without setting the flag.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null || this.isSended) {
            return false;
        }
        if (this.mContext == null) {
        	return false;
		}
        
        this.sendCatchInfo(ex);
        
        // Set only after sendCatchInfo returns, which includes the three second wait inside
        // sendNavtiveCrashLogs.
        this.isSended = true;
        
        try {
            // A second three second wait, so each reported crash keeps the thread here about six
            // seconds before the default handler runs.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    private void sendCatchInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the "Caused by" chain; the loop below then appends each
        // cause's full trace again after it.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        Logs.i("ltCrashHandler", "-------------------------------------------------");
        Logs.i("ltCrashHandler", sb.toString());
        Logs.i("ltCrashHandler", "-------------------------------------------------");
        
        // getMessage may be null. The record written by saveLocalNativefile then has no
        // nativemessage key, and nativeDataPrase later fails on that record in its catch block.
        sendNavtiveCrashLogs(ex.getMessage(), sb.toString());
        
        return ;
    }
    
    /**
     * anrFilePath is a stem without an extension; the upload sends the stem plus ".log". For stem
     * "anr1", upload type 1 zips "anr1.log" into "anr1.zip", and a 200 response deletes "anr1.txt"
     * and "anr1.log".
     */
    private void sendNoResponseLogs(String logMessage, String logDetail, String logCrashTime, final String anrFilePath) {
    	
    	if (SollaFenCrashHandler.getInstance().mContext == null) {
			return;
		}
    	
    	final String  logs = SollaFenCrashHandler.getInstance().CreateCrashLogs(logMessage, logDetail, logCrashTime, 3);
		Logs.i("ltCrashHandler", "sendNoResponseLogs anrMessage =" +logMessage + ", anrDetail =" + logDetail);
		Logs.i("ltCrashHandler", "sendNoResponseLogs anrFilePath =" +anrFilePath);
		
        new Thread(new Runnable() { //开启线程上传数据
            @Override
            public void run() {
            	String createmReq = SollaFenCrashHandler.getInstance().createRequestData(logs);
            	
        		SollaFenCrashHandler.getInstance().sendUploadfileReuest(createmReq, anrFilePath + ".log", 1);
            }
        }).start();
        
        
		return ;
    }
    
    /**
     * Type selects id, key and code: 0 is native via "sdk-crash", 2 is "sdk-crash-android", 3 is
     * the ANR form, and any other value falls to id 110. Type 1 tells SDK frames from game frames
     * by the "sollafen.android." text in the detail.
     */
    private String CreateCrashLogs(String logMessage, String logDetail ,String logCrashTime, int type){
	    // Stays empty unless every put succeeds; an empty result makes createRequestData fail to
	    // parse it and return an empty string too.
	    String sLog="";
	    JSONObject jsonVal=null;
	    JSONObject jsonvalue=null;
	    Logs.i("ltCrashHandler", "CreateCrashLogs logMessage =" +logMessage + " type:" + type);
	    //生成一个JSONObject对象
	    jsonVal = new JSONObject();
	    jsonvalue = new JSONObject();
	    try {
	    	// An empty crash time falls back to the current time. For ANR records, time is when
	    	// the report is built, and the recorded event time goes in noResponseDateTime.
	    	if (!LTSDKUtils.isEmpty(logCrashTime)) {
	    		if (type == 3) {
	    			jsonVal.put("time", LTSDKUtils.getTimeDate());//ANR时time为提交时间，另外上传未响应时间
	    			jsonVal.put("noResponseDateTime", logCrashTime);
	    		}else{
	    			jsonVal.put("time", logCrashTime);
	    		}
			} else {
				jsonVal.put("time", LTSDKUtils.getTimeDate());
			}
	        
	        // The user branch also reads getRoleInfo without a null check. The branch without user
	        // info omits useridV1 and useridV2 entirely instead of sending empty strings.
	        if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
				jsonVal.put("uid", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
				jsonVal.put("useridV1", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1()));
				jsonVal.put("useridV2", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2()));

				jsonVal.put("logicDeployNodeCode", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId()));
				jsonVal.put("roleId", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleId()));
				jsonVal.put("roleName", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
			} else {
				jsonVal.put("uid", "");
				jsonVal.put("logicDeployNodeCode", "");
				jsonVal.put("roleId", "");
				jsonVal.put("roleName", "");
			}
	        jsonVal.put("loguuid", LTStatisticsData.getUUID());
	        
	        jsonVal.put("triggerService", mServiceId);
	        jsonVal.put("triggerChannel", mChannelId);
	        jsonVal.put("triggerLocale", mLocaleId);
	        
	        // A type outside 0 to 3 gets no code field at all, since none of these branches
	        // matches it.
	        if (type == 0 || type == 2) {
	        	jsonVal.put("code", "sollafen_AndroidNative");
			}else if (type == 1) {
				if (logDetail!=null && logDetail.contains("sollafen.android.")) {
					jsonVal.put("code", "sollafen_AndroidSDK");
				} else {
					jsonVal.put("code", "sollafen_AndroidGame");
				}
			} else if (type == 3) {
				jsonVal.put("code", "sollafen_AndroidANR");
			}

	        jsonVal.put("message", logMessage);
	        jsonVal.put("detail", logDetail);
	        
	        if (type == 2) {
	        	jsonVal.put("packageName", mContext.getPackageName());
	        	jsonVal.put("cpuabi", mCpuABI);
	        	jsonvalue.put("id", "11002");
	            jsonvalue.put("key", "sdk-crash-android");
			}else if (type == 3) {
				jsonVal.put("packageName", mContext.getPackageName());
	        	jsonVal.put("cpuabi", mCpuABI);
	        	jsonvalue.put("id", "11004");
	            jsonvalue.put("key", "sdk-no-response");
			}else {
				jsonVal.put("packageName", mContext.getPackageName());
	        	jsonVal.put("cpuabi", mCpuABI);
	        	jsonvalue.put("id", "110");
	            jsonvalue.put("key", "sdk-crash");
			}
	        
	        // The result has the shape {"id","key","val":{...}}, which createRequestData parses
	        // back and wraps in a one-element logs array.
	        jsonvalue.put("val", jsonVal);
	        
	        sLog = jsonvalue.toString();
	        
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	    
	    return sLog;
	}
	
	/**
	 * Wraps one log record, as produced by CreateCrashLogs, in the upload envelope with device,
	 * account and role data. A record that is not valid JSON makes the constructor below throw,
	 * and the method returns an empty string.
	 */
	private String createRequestData(String logcache) {
		final String TAG = "createRequestData";
		
		String mreq ="";
		
		JSONObject jsonVal=null;
		//生成一个JSONObject对象
		jsonVal = new JSONObject();

		try {
			JSONArray array = new JSONArray();
			array.put(new JSONObject(logcache));
			
			JSONObject account = new JSONObject();
		    JSONObject role = new JSONObject();
		    
			jsonVal.put("device", getDeviceObject());//设备相关信息
			
			if (SollaFenDataCollector.getInstance().getUserInfo() != null) {
				account.put("accountName", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserName()));
				account.put("userPhone", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserPhone()));
				account.put("userEmail", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserEmail()));
				account.put("uid", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID()));
				account.put("useridV1", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1()));
				account.put("useridV2", isStringNull(SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2()));
				
				 
				role.put("logicDeployNodeCode", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId()));
				role.put("roleId", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleId()));
				role.put("roleName", isStringNull(SollaFenDataCollector.getInstance().getRoleInfo().getRoleName()));
				
			} else {
				// Without user info, the account node has only accountName and uid, both empty;
				// phone, email and the extra user ids are left out.
				account.put("accountName", "");
				account.put("uid", "");
				
				role.put("logicDeployNodeCode", "");
				role.put("roleId", "");
				role.put("roleName", "");
			}
			
			JSONObject ucenter = new JSONObject();
			ucenter.put("url", mAUrl);//A服务器url
			
			account.put("ucenter", ucenter);//ucenter节点
			
			jsonVal.put("account", account);//账号相关信息
			jsonVal.put("role", role);//角色相关信息
			
			jsonVal.put("specAttr", "");//无业务特定属性节点，空着
			jsonVal.put("logs", array);
			// Fixed envelope values: pagesize 20, period "300", type "0" and version "1.0" are the
			// same for every crash kind.
			jsonVal.put("pagesize", 20);
			jsonVal.put("period", "300");
			
			jsonVal.put("time", LTSDKUtils.getTimeDate());//上传日志时间
			jsonVal.put("type", "0");
			jsonVal.put("version", "1.0");

            // With phone info present, both fields are Base64 of collector values. Otherwise the
            // signature comes from SollaFenCrashInfo and apkMd5 is sent empty.
            if (SollaFenDataCollector.getInstance().getMapPhoneInfo() != null) {
                jsonVal.put("signKey", LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey")));
                jsonVal.put("apkMd5", LTSDKUtils.base64encode(SollaFenDataCollector.getInstance().getApkFileMd5()));
            } else {
				jsonVal.put("signKey", LTSDKUtils.base64encode(SollaFenCrashInfo.getInstance(mContext).getSign()));
				jsonVal.put("apkMd5","");
			}

	        mreq = jsonVal.toString();
	        
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e("ltCrashHandler", ""+TAG+" Exception e = "+e);
		}
		
		return mreq;
	}

    /**
     * Builds the device node. A failure to get the random device id leaves it empty but still
     * passes it through getHeaderValue. The imei comes from the collector when phone info exists
     * and from LTPhoneState otherwise; mac is "0" either way.
     */
    private JSONObject getDeviceObject(){
    	final String TAG ="getDeviceObject";
    	JSONObject device = new JSONObject();
    	try {
    		JSONObject sdkinfo = new JSONObject();
			//设备相关信息
			String deviceUniqueId = "";
			try {
				deviceUniqueId = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mContext);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
			device.put("deviceUniqueId", LTSDKUtils.getHeaderValue(deviceUniqueId));
			device.put("idfa", "");
			
			if (SollaFenDataCollector.getInstance().getMapPhoneInfo() != null){
                device.put("imei", isStringNull(SollaFenDataCollector.getInstance().getMapPhoneInfo().get("p_info_imei")));
                device.put("mac", "0");
            } else {
				device.put("imei", LTPhoneState.getInstance().getIM(mContext));
				device.put("mac", "0");
			}
			
			//服务器起始地址
			device.put("lauchServer", getServiceObject());
			
			//第三方开放id
			device.put("openuuid", "");
			
			//sdkInfo相关信息
			sdkinfo.put("platform", mDeviceGroupId);
            sdkinfo.put("locale", mLocaleId);
            
            device.put("sdkInfo", sdkinfo);
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e("ltCrashHandler", ""+TAG+" Exception e = "+e);
		}
    	
    	return device;
    }
    
	/**
	 * With org.json, putting a null value removes the key, so a null mSUrl yields an empty object
	 * rather than a null url.
	 */
	private JSONObject getServiceObject() {
		JSONObject launchServer = null;
		
		try {
			launchServer = new JSONObject();
			launchServer.put("url", mSUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return launchServer;
	}
	
	/**
	 * Posts one multipart request: a "jsonStr" part with the report, then an "uploadFile" part
	 * with a zip built next to fileName. Type 0 zips fileName together with its same-stem .log;
	 * other types compress only fileName. The return value is always empty.
	 */
	private String sendUploadfileReuest(String mreq,String fileName,int type){
    	Logs.i("ltCrashHandler", "sendUploadfileReuest mreq =" + mreq);
        final String BOUNDARY = "itcast";
        String result="";
        String tempPath="";
        try {
        	String upUrl = "";

			if (type == 0) {
				upUrl = mHost + upFile_Path;
			} else if (type == 1) {
				upUrl = mHost + upAnrFile_Path;
			} else {
				upUrl = mHost + upNativeFile_Path;
			}

			Logs.i("ltCrashHandler", " sendUploadfileReuest upUrl  == " + upUrl);
        	URL url = new URL(upUrl);  
    		HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
    		
    		httpURLConnection.setReadTimeout(30*1000);
    		httpURLConnection.setDoInput(true);
    		httpURLConnection.setDoOutput(true);
    		// 设置不适用缓存
    		httpURLConnection.setUseCaches(false);
    		httpURLConnection.setRequestMethod("POST");
    		httpURLConnection.setRequestProperty("connection", "keep-alive");
    		httpURLConnection.setRequestProperty("Charset", "UTF-8");
    		httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
            HashMap<String, String> header=null;
            
            // Collector headers are used only when both phone info and role info exist; otherwise
            // the headers come from SollaFenCrashInfo.
            if (SollaFenDataCollector.getInstance().getMapPhoneInfo() != null && SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                header= SollaFenDataCollector.getInstance().getNetHeader();
            } else {
                header=SollaFenCrashInfo.getInstance(mContext).getHeader();
            }
            // Headers from the collector or from SollaFenCrashInfo are copied over the fixed ones.
            // Because they are applied after Content-Type, a header with the same name would
            // replace the multipart boundary setting.
            if (header!=null && header.size()>0) {
                for (String string : header.keySet()) {
                    httpURLConnection.setRequestProperty(string, header.get(string));
                }
            }
            
    		DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());

    		StringBuffer contentBody = new StringBuffer("--" + BOUNDARY);
    		final String newLine = "\r\n";
    		final String BOUNDARY_PREFIX = "--";
    		contentBody.append(newLine);
    		contentBody.append("Content-Disposition: form-data; name=\"");
			contentBody.append("jsonStr\"");
			contentBody.append(newLine);
			contentBody.append(newLine);
			contentBody.append(mreq);
    		
    		contentBody.append(newLine);
    		contentBody.append(BOUNDARY_PREFIX);
    		contentBody.append(BOUNDARY);
    		
    		Logs.i("ltCrashHandler", "sendUploadfileReuest contentBody =" + contentBody.toString());
			dos.write(contentBody.toString().getBytes());
			
			String xmlPath = "";
			String logName = "";
			
			// The zip name is fileName minus its last four characters plus ".zip"; this assumes a
			// four-character extension such as ".log".
			xmlPath = (fileName.substring(0, (fileName.length() - 4)) + ".zip");
			tempPath = xmlPath;
			Logs.i("ltCrashHandler", "sendUploadfileReuest zipFilePath =" + xmlPath);
			
			File pFile = new File(xmlPath);
			if (type == 0) {
				logName = (fileName.substring(0, (fileName.length() - 4)) + ".log");
				SollaFenZipUtil.ZipFiles(pFile, "", new File(fileName), new File(logName));
			} else {
				SollaFenZipUtil.compress(new File(fileName), pFile);
			}
			
			// 判断压缩成功是否成功
			if (pFile.exists() && pFile.isFile()) {
				StringBuffer contentBody2 = new StringBuffer();
				
				contentBody2.append(newLine);
				contentBody2.append(BOUNDARY_PREFIX);
				contentBody2.append(BOUNDARY);
				contentBody2.append(newLine);
				contentBody2.append("Content-Disposition: form-data; name=\"uploadFile\"; filename=\"" + xmlPath + "\"" + newLine);
				contentBody2.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + newLine);
				contentBody2.append(newLine);
				
				Logs.i("ltCrashHandler", " sendUploadfileReuest contentBody  == " + contentBody2.toString());
				dos.write(contentBody2.toString().getBytes());
				
				// The zip is streamed in BUFFER-sized chunks and deleted before the response is
				// read, so a resend always builds a fresh zip.
				InputStream fStream = new FileInputStream(pFile);
				byte[] bbuf = new byte[BUFFER];
				int len = -1;
				while ((len = fStream.read(bbuf)) != -1) {
					Logs.i("ltCrashHandler", " lenlenlenlen  == " + len);
					dos.write(bbuf, 0, len);
				}
				fStream.close();
				
				File tempfile = new File(xmlPath);
	            if (tempfile.exists()) {
	                tempfile.delete();
	            }
	            
	            // The closing boundary line ends the multipart body; the response code is read
	            // only after the stream is closed.
	            dos.write((newLine + BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX + newLine).getBytes());
	            
            	dos.flush();
            	dos.close();
            	
            	int code = httpURLConnection.getResponseCode();
                Logs.i("ltCrashHandler", "sendUploadfileReuest postZipFile code  == "+code);
                // Files are deleted only on a 200 response. Any other code leaves them on disk, so
                // the next scan sends them again.
                if(code == 200){
    				String tmpFilePath = "";
    		    	String dmpFilePath = "";
    		    	String logFileName = "";
    		    	if (type==0) {
    		    		// Type 0 is the tombstone upload, which removes the companion .log plus
    		    		// .tmp and .dmp files of the same stem. Types 1 and 2 remove the same-stem
    		    		// .txt record and .log.
    		    		tmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".tmp");
        		    	dmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".dmp");
                        logFileName = (fileName.substring(0, (fileName.length() - 4)) + ".log");
                        File logfile = new File(logFileName);
                        if (logfile.exists()) {
                        	logfile.delete();
    					}
					}else if (type == 1) {
						tmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".txt");
    		    		dmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".log");
					}else {
						tmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".txt");
    		    		dmpFilePath = (fileName.substring(0, (fileName.length() - 4)) + ".log");
					}
    				
    				tempfile = new File(tmpFilePath);
    	            if (tempfile.exists()) {
    	               tempfile.delete();
    	            }
    	            
    	            tempfile = new File(dmpFilePath);//DMP
    	            if (tempfile.exists()) {
    	               tempfile.delete();
    	            }
					
    				File file = new File(fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    
                    Logs.i("ltCrashHandler", "sendUploadfileReuest deleteFile tmpFilePath  == "+tmpFilePath+ " dmpFilePath:" + dmpFilePath +" FileName:" + fileName);
                }
                
                httpURLConnection.disconnect();
			} else {
				// When no zip file exists after compressing, the response is never read and the
				// source files stay on disk for the next scan.
				Logs.i("ltCrashHandler", "sendUploadfileReuest create zipfile error");
				
				if (pFile.exists()) {
					pFile.delete();
		        }
			}
            
		} catch (Exception e) {
			Logs.i("ltCrashHandler", "sendUploadfileReuest e =" + e);
			e.printStackTrace();
			// tempPath is empty if the failure happened before the zip name was set; new File("")
			// does not exist, so nothing is deleted then.
			File pFile = new File(tempPath);
            if (pFile.exists()) {
				pFile.delete();
            }
		}
        
        return result;
    }
    
    /**
     * Waits 60 seconds on a background thread, then runs the three scans in order: crash dumps,
     * ANR records, native records. The current activity is preferred as context when there is one.
     */
    private void reSendLogs_xcrase(){
    	new Thread(new Runnable(){
            @Override
            public void run(){
                try {
                    Thread.sleep(60000);

                    Context ctx = SollaFenDataCollector.getInstance().getmActivity();
                    if (ctx == null) {
                        ctx = SollaFenCrashHandler.getInstance().mContext;
                    }

                    SollaFenCrashHandler.getInstance().CheackCrash_xcrash(ctx);

                    SollaFenCrashHandler.getInstance().CheackAnr(ctx);

                    SollaFenCrashHandler.getInstance().CheackNativelog(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Sends the tombstone with an empty message and time, so the report's time is when it is sent,
     * not when the crash happened.
     */
    private void CrashDataPrase_xcrase(File file) {
    	final String TAG = "CrashDataPrase";

		if (file!=null) {
			try {
				String path = file.getAbsolutePath();
				Logs.i("ltCrashHandler", " "+TAG+" data =" + file.getAbsolutePath());

				sendNavtiveFileCrashLogs("", path, "");
			} catch (Exception e) {
				
				e.printStackTrace();
				Logs.e("ltCrashHandler", TAG+" e =" + e.getMessage());
			}
		}
	}
    
    /**
     * Parses an ANR record. Records missing anrdetail or noResponseDateTime, whose anrfile stem
     * does not resolve inside Anr_Path, or whose JSON is invalid or lacks anrmessage or anrfile,
     * are deleted without being sent. An empty or unreadable file yields null data and is kept.
     */
    private void AnrDataPrase(File file) {
    	final String TAG = "AnrDataPrase";
    	
    	if (file == null) {
			return;
		}
    	
    	byte[] data = getFileData(file);
    	if (data!=null) {
			try {
				Logs.i("ltCrashHandler", " "+TAG+" data =" + new String(data));
				JSONObject mObject = new JSONObject(new String(data));

				boolean hasAnrdetail = mObject.has("anrdetail");
				if (!hasAnrdetail) {
					if (file.exists()) {
						file.delete();
					}
					return;
				}
				String anrDetail = mObject.getString("anrdetail");

				boolean hasNoResponseDateTime = mObject.has("noResponseDateTime");
				if (!hasNoResponseDateTime) {
					if (file.exists()) {
						file.delete();
					}
					return;
				}
				String logCrashTime = mObject.getString("noResponseDateTime");

				String anrFile = mObject.getString("anrfile");
				// The check is made on the stem plus ".log" because that is the exact file
				// sendNoResponseLogs uploads and may delete.
				if (!isInsidePath(anrFile + ".log", SollaFenCrashHandler.Anr_Path)) {
					Logs.e("ltCrashHandler", ""+TAG+" anrfile outside log dir: " + anrFile);
					if (file.exists()) {
						file.delete();
					}
					return;
				}

				sendNoResponseLogs(mObject.getString("anrmessage"), anrDetail, logCrashTime, anrFile);
				
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e("ltCrashHandler", ""+TAG+" e =" + e);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}
    
    /**
     * Parses a record written by saveLocalNativefile and uploads its logcat file with type 2. A
     * missing key makes getString throw and the record is kept. A logcat path outside
     * nativeFile_Path returns early and also leaves the record on disk, so each later scan meets
     * it again.
     */
    private void nativeDataPrase(File file ) {
    	final String TAG = "nativeDataPrase";
    	byte[] data = getFileData(file);
    	if (data!=null) {
			try {
				Logs.i("ltCrashHandler", " "+TAG+" data =" + new String(data));
				JSONObject mObject = new JSONObject(new String(data));
				
				final String  logMessage = mObject.getString("nativemessage");
				final String  logDetail = mObject.getString("nativedetail");
				final String  nativeLogcatFile = mObject.getString("nativelogcatname");
				if (!isInsidePath(nativeLogcatFile, SollaFenCrashHandler.nativeFile_Path)) {
					Logs.e("ltCrashHandler", ""+TAG+" nativelogcatname outside log dir: " + nativeLogcatFile);
					return;
				}
				
				final String  logs = SollaFenCrashHandler.getInstance().CreateCrashLogs(logMessage, logDetail, "", 0);
				Logs.i("ltCrashHandler", "nativeDataPrase logMessage =" +logMessage + ", logDetail =" + logDetail);
				
		        new Thread(new Runnable() { //开启线程上传数据
		            @Override
		            public void run() {
		            	String createmReq = SollaFenCrashHandler.getInstance().createRequestData(logs);
		            	
		        		SollaFenCrashHandler.getInstance().sendUploadfileReuest(createmReq, nativeLogcatFile, 2);
		            }
		        }).start();
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e("ltCrashHandler", "AnrDataPrase e =" + e);
			}
		}
    }
    
    /**
     * Reads the file one byte at a time. It returns null both for an empty file and for any read
     * error, so callers skip such files without deleting them.
     */
    private byte[] getFileData(File file) {
    	try {
    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
        	FileInputStream fis= new FileInputStream(file);
            int c;  
            while ((c = fis.read()) != -1) {  
                bos.write(c);  
            }
            
            byte[] b = null;
            if (bos.size() > 0) {
                b = bos.toByteArray();
            }
            
            Logs.i("ltCrashHandler", "getFileData size = "+bos.size());
            
            bos.close();
            bos = null;
            
            fis.close();
            fis = null;
            
            return b;
    	} catch (Exception e) {
    		Logs.i("ltCrashHandler", "GetDataFromSD is err,e == "+e);
    		return null;
		}
    }
    
    /**
     * Collects files at any depth whose names end with fileType. The match is a plain suffix, so
     * "txt" also matches names without a dot before it. The method returns null, not an empty
     * list, when the top directory has no entries or cannot be listed, and an empty list when it
     * has entries but none match.
     */
    private List<File> getFiles(File fileDir, String fileType) {
        Logs.i("ltCrashHandler", " getFiles fileDir = " + fileDir.toString() + "  fileType = " + fileType);
		List<File> tempList = new ArrayList<File>();
        File[] files = fileDir.listFiles();
        if (files!=null && files.length>0) {
            for (File file : files) {
                if (file.isFile()) {
                	if (file.getName().endsWith(fileType)) {
                        tempList.add(file);
                    }
                }else{
                    List<File> f = getFiles(file,fileType);
                    if (f!=null && f.size()>0) {
                        tempList.addAll(f);
                    }
                }
            }
        }else{
        	return null;
        }
        return tempList;
    }
    
    private static void getLogcatInfo(String name){
    	try{
    		List<String> commandList = new ArrayList<String>();
    		// Removes any old file first, then lets logcat dump its current buffer in the time
    		// format to that file and exit.
    		commandList.add("rm -r "+ name);
    	    commandList.add("logcat -d -v time -f "+ name);

    	    SollaFenShellUtils.execCommand(commandList, false);
    	} catch (Exception e) {
    		Logs.i("ltCrashHandler", "getLogcatInfo e="+e);
    	}
    	
    	return;
    }
    
    /**
     * Writes the JSON record that nativeDataPrase reads back. org.json drops a key whose value is
     * null, so a null message produces a record without nativemessage. Nothing is written when
     * external storage is not mounted.
     */
    private static void saveLocalNativefile(String message, String detail, String fileName, String logFile) {
    	try {
    		JSONObject value = new JSONObject();
    		value.put("nativemessage", message);
            value.put("nativedetail", detail);
            value.put("nativelogcatname", logFile);
            
            String text = value.toString();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream stream = new FileOutputStream(file);
				stream.write(text.getBytes());
				stream.close();
				
				Logs.i("ltCrashHandler", "Native log local FilePath = " + fileName + ", file len=" + file.length());
			}
		} catch (Exception e) {
			Logs.e("ltCrashHandler", "saveLocalNativefile e= "+e);
		}
    }
    
    @SuppressLint("DefaultLocale")
	private void createHostUrl(String crashUrl) {
    	Logs.i("SollaFenSDKLog", "createHostUrl crashUrl = "+crashUrl);
    	if (crashUrl != null) {
    		if (crashUrl.toLowerCase().startsWith("http://")) {
    			String sUrl = crashUrl.substring(7);
    			int nameIndex = sUrl.indexOf("/");
    			mHost = "http://" + sUrl.substring(0, nameIndex <= 0 ? sUrl.length() : nameIndex);
    			
			}else if (crashUrl.toLowerCase().startsWith("https://")) {
				String sUrl = crashUrl.substring(8);
				int nameIndex = sUrl.indexOf("/");
    			mHost = "https://" + sUrl.substring(0, nameIndex <= 0 ? sUrl.length() : nameIndex);
			}
		}
    }

    /**
     * Returns an empty string for null so that JSON fields are always present; org.json would drop
     * a key whose value is null.
     */
    private String isStringNull(String value){
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Resolves both paths canonically, which removes ".." parts and follows symbolic links, before
     * the prefix test. Null inputs or an IOException while resolving give false.
     */
    private static boolean isInsidePath(String filePath, String basePath) {
        if (filePath == null || basePath == null) {
            return false;
        }
        try {
            String target = new File(filePath).getCanonicalPath();
            String base = new File(basePath).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
