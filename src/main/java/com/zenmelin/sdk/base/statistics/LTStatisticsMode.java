/*
 * Collects SDK and game statistics events as JSON, keeps them as rows in the local statistics
 * database and uploads pending rows over HTTP. Each public send method builds a JSON value stamped
 * with time and loguuid and passes it to sendStrategyLog. That method decides, from the log id,
 * the server-supplied log type and the periodicity LTStatisticsData gives, whether to store the
 * log, send it, do both or do neither. Sending marks the rows picked by LTStatisticsData as "1",
 * builds the packets at once and hands each packet to a new LTStatisticsHttp; its callback deletes
 * the rows when saveServerLogInfo accepts the reply and otherwise sets them back to "0". The
 * current log id, key, value and batch of row markers live in instance fields shared by the send
 * and callback paths, and initStatisticsLog supplies the context used to build packets, which
 * stays null until it runs.
 */
package com.zenmelin.sdk.base.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LTStatisticsMode {

    /**
     * Set only by initStatisticsLog and passed to createStatisticsRequestPacket; until that call
     * it is null.
     */
    private Context mContext;
    /**
     * Row state for a stored log that waits to be sent; the same string "0" is also used as the
     * launch log id in initStatisticsLog and SendInitStatistics.
     */
    private static final String DATA_ADD = "0";
    /**
     * Row state for rows in a batch being sent; failure callbacks set them back to DATA_ADD and
     * accepted replies delete them. sendHeartBeatLog also uses it as the heartbeat log id "1".
     */
    private static final String DATA_SENDING = "1";

    /**
     * These ids make up the fixed list in sendStrategyLog that is sent without the legality check;
     * 2, 3, 6, 7 and 5001 are written there as literals.
     */
    private static int InitLogId = 0;
    private static int HeartBeatLogId = 1;
    private static int DeviceExceptionLogId = 11;
    private static int AnalyticsLogId = 115;//通用采集Logics日志
    private static int SdkDebugLogId = 114;//调试采集Logics日志
    private static int SDK_INIT_START = 3001;
    private static int SDK_INIT_SUCCES = 3002;
    private static int SDK_UPDATE_START = 3003;
    private static int LogonFailLogId = 15;//登录失败统计

    /**
     * Written by sendStrategyLog and read by sendStatisticsRequest, Action_run and the send loops;
     * every new log overwrites them.
     */
    private int mLogID;
    private String mLogKey;
    private String mLogVal;

    /**
     * Row markers of the batch picked by the last sendStatisticsRequest; passed along with each
     * packet and read again by the failure callbacks and by the analysis methods when a reply
     * brings no markers.
     */
    private String[] mStatisticsDataFlag = null;
    private String mReq;
    private Handler msendStatisticsHandler = null;

    //初始化统计类，设置统计地址和属性数据
    private LTStatisticsData mStatisticsData = null;

    /**
     * The URL is taken from the collector's local init data only when LTStatisticsData holds none,
     * so a URL already held there wins; SendInitStatistics can replace it later.
     */
    public LTStatisticsMode(){
        msendStatisticsHandler = new Handler(Looper.getMainLooper());
        mStatisticsData = new LTStatisticsData();

        if (LTSDKUtils.isEmpty(mStatisticsData.getStatisticsUrl())){
            mStatisticsData.setStatisticsUrl(SollaFenDataCollector.getInstance().getLocalInitData().getStatisticsUrl());
        }

    }

    /**
     * Stores the context later used to build packets and loads the valid-log rules through
     * initValidLogsInfo. The launch row (id "0") and the sdk-init-start row (id 3001) get the same
     * time and loguuid and are only stored here; nothing in this method sends them.
     */
    public void initStatisticsLog(Context context){
        Logs.i("LTStatisticsLog"," initStatisticsLog LT_STATISTICS_ID_SDK_LAUCH  LT_STATISTICS_ID_SDK_INIT_START start");
        mContext = context;
        mStatisticsData.initValidLogsInfo();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LTStatisticsDBOption.addStatisticsInfo(DATA_ADD, "lauch", jsonObject.toString(), DATA_ADD, context);
        LTStatisticsDBOption.addStatisticsInfo("3001","sdk-init-start",jsonObject.toString(),DATA_ADD,context);
        Logs.i("LTStatisticsLog"," initStatisticsLog LT_STATISTICS_ID_SDK_LAUCH  LT_STATISTICS_ID_SDK_INIT_START end");
    }

    /**
     * A null or empty res changes nothing and sends nothing. Otherwise the URL is replaced and a
     * launch log with id "0" goes through sendStrategyLog. Id 0 is in the fixed list but not in
     * its store list, so the empty value is not stored and only the request is made.
     */
    public void SendInitStatistics(String res){
        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }

        if (res != null && res.length() > 0){
            mStatisticsData.setStatisticsUrl(res);
            sendStrategyLog(DATA_ADD, "lauch", "");
        }
    }

    /**
     * Stores a launch row only; unlike SendInitStatistics it makes no request.
     */
    public void sendSDK_LAUCH(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LTStatisticsDBOption.addStatisticsInfo("0", "lauch", jsonObject.toString(), DATA_ADD, context);
    }

    /**
     * Id "1" equals HeartBeatLogId, so sendStrategyLog sends without storing and Action_run takes
     * the heartbeat path with the heartbeat listener.
     */
    public void sendHeartBeatLog(){
        Logs.d("SollaFenSDKLog", "sendHeartBeatLog start");
        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }
        sendStrategyLog(DATA_SENDING, "heartbeat", "");
    }

    /**
     * Id "2" is in both lists of sendStrategyLog, so the record is stored and a send starts
     * whatever the server log type is.
     */
    public void sendAccountRegister(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Register and login records both carry state "2"; only the log id tells them apart.
            jsonObject.put("state","2");
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
            jsonObject.put("uid", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("useridV2", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2());
            jsonObject.put("loginType", SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }

        sendStrategyLog("2", "account-register", jsonObject.toString());
    }

    /**
     * Same payload as sendAccountRegister under id "3", which is likewise stored and sent at once.
     */
    public void sendAccountLogin(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state","2");
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
            jsonObject.put("uid", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("useridV2", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2());
            jsonObject.put("loginType", SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }

        sendStrategyLog("3", "account-login", jsonObject.toString());
    }

    /**
     * Id "4" is outside the fixed list, so storing and sending depend on the server log type and
     * on the periodicity LTStatisticsData returns for it. Unlike login, the payload has no
     * loginType.
     */
    public void sendAccountLogout(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
            jsonObject.put("uid", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
            jsonObject.put("useridV1", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1());
            jsonObject.put("useridV2", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }

        sendStrategyLog("4", "account-logout", jsonObject.toString());
    }

    /**
     * Id 15 is in the fixed send list but not in its store list, so the row is written here first;
     * without that explicit store the record would be sent with no copy kept for a retry.
     */
    public void sendAccountLogonFail(String code,String message,String detail){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());

            String userId = SollaFenDataCollector.getInstance().getUserInfo().getUserID();
            // Empty values are written as "" so the key is always present; org.json's put removes
            // the key when it is given null.
            if (LTSDKUtils.isEmpty(userId)){
                jsonObject.put("uid", "");
            }else{
                jsonObject.put("uid", userId);
            }

            String loginType = SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
            if (LTSDKUtils.isEmpty(loginType)){
                jsonObject.put("loginType", "");
            }else{
                jsonObject.put("loginType", loginType);
            }

            jsonObject.put("code", code);
            jsonObject.put("message", message);
            jsonObject.put("detail", detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (mStatisticsData == null){
            mStatisticsData = new LTStatisticsData();
        }

        LTStatisticsDBOption.addStatisticsInfo("15", "account-logon-fail", jsonObject.toString(), DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());
        sendStrategyLog("15", "account-logon-fail", jsonObject.toString());
    }

    /**
     * Only stores a row and never sends. An empty map stores nothing, and a null map or any other
     * exception is caught and dropped without logging.
     */
    public void saveGameInfoLog(String logID, String logKey, HashMap<String, Object> hashMap){

        try {
            if (!hashMap.isEmpty()){
                JSONObject jsonObject = new JSONObject();

                Set<String> set = hashMap.keySet();

                for (String key : set) {
                    Object object = hashMap.get(key);

                    try {
                        jsonObject.put(key, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // time and loguuid are put after the caller's entries, so they replace any keys of
                // the same name from the map.
                jsonObject.put("time", LTSDKUtils.getTimeDate());
                jsonObject.put("loguuid", mStatisticsData.getUUID());

                LTStatisticsDBOption.addStatisticsInfo(logID, logKey, jsonObject.toString(), DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());
            }
        }catch (Exception e){
        }
    }

    /**
     * Unlike saveGameInfoLog, a null or empty map still yields a log holding just time and
     * loguuid. A non-numeric logID makes Integer.valueOf in sendStrategyLog throw, and the
     * exception is only logged here.
     */
    public void sendSdkEventLog(String logID, String logKey, HashMap<String, Object> hashMap){
        Logs.i("LTStatisticsLog", "sendSdkEventLog logID = " + logID + " logKey = " + logKey);
        try {
            JSONObject jsonObject = new JSONObject();
            if (hashMap != null && !hashMap.isEmpty()){

                Set<String> set = hashMap.keySet();

                for (String key : set) {
                    Object object = hashMap.get(key);

                    try {
                        jsonObject.put(key, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());

            String logVal = jsonObject.toString();
            if (mStatisticsData == null){
                mStatisticsData = new LTStatisticsData();
            }

            sendStrategyLog(logID, logKey, logVal);
        }catch (Exception e){
            Logs.f("LTStatisticsLog", "sendSdkEventLog e = " + e.getMessage());
        }

    }

    /**
     * A null map counts as empty. User and role fields are put after the caller's entries, so map
     * keys such as uid or roleId are overwritten.
     */
    public void sendGameInfoLog(String logID, String logKey, HashMap<String, Object> hashMap){
        Logs.i("LTStatisticsLog", " sendGameInfoLog logID:" + logID + " logKey : " + logKey);
        try {
            if (hashMap == null){
                hashMap = new HashMap<String, Object>();
            }

            Logs.i("LTStatisticsLog", " !LogValue.isEmpty() sendGameInfoLog logID:" + logID + " logKey : " + logKey);
            JSONObject jsonObject = new JSONObject();
            Set<String> set = hashMap.keySet();

            for (String key : set) {
                Object object = hashMap.get(key);

                try {
                    jsonObject.put(key, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            jsonObject.put("time", LTSDKUtils.getTimeDate());
            jsonObject.put("loguuid", mStatisticsData.getUUID());
            // Missing user or role info gives "" values, so every record carries the same set of
            // keys.
            if (SollaFenDataCollector.getInstance().getUserInfo() == null){
                jsonObject.put("uid", "");
                jsonObject.put("useridV1", "");
                jsonObject.put("useridV2", "");
            }else {
                jsonObject.put("uid", SollaFenDataCollector.getInstance().getUserInfo().getUserID());
                jsonObject.put("useridV1", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V1());
                jsonObject.put("useridV2", SollaFenDataCollector.getInstance().getUserInfo().getUserID_V2());
            }

            if (SollaFenDataCollector.getInstance().getRoleInfo() == null){
                jsonObject.put("roleId", "");
                jsonObject.put("roleName", "");
                jsonObject.put("logicDeployNodeCode", "");
            }else {
                String roldId = SollaFenDataCollector.getInstance().getRoleInfo().getRoleId();
                if (!LTSDKUtils.isEmpty(roldId)){
                    jsonObject.put("roleId", roldId);
                }else{
                    jsonObject.put("roleId", "");
                }

                String roldName = SollaFenDataCollector.getInstance().getRoleInfo().getRoleName();
                if (!LTSDKUtils.isEmpty(roldName)){
                    jsonObject.put("roleName", roldName);
                }else{
                    jsonObject.put("roleName", "");
                }

                String logicDeployNodeCode = SollaFenDataCollector.getInstance().getRoleInfo().getGameServerId();
                if (!LTSDKUtils.isEmpty(logicDeployNodeCode)){
                    jsonObject.put("logicDeployNodeCode", logicDeployNodeCode);
                }else{
                    jsonObject.put("logicDeployNodeCode", "");
                }

            }


            String logVal = jsonObject.toString();
            if (mStatisticsData == null){
                mStatisticsData = new LTStatisticsData();
            }
            Logs.i("LTStatisticsLog", " end sendGameInfoLog logID:" + logID + " logKey : " + logKey);
            sendStrategyLog(logID, logKey, logVal);
        }catch (Exception e){
            Logs.f("LTStatisticsLog", "sendGameInfoLog e = " + e.getMessage());

        }

    }

    /**
     * The map must be non-null. An empty map sets the value to "", which clears it as well.
     */
    public void setSpecialAttributes(HashMap<String, String> hashMap){
        String specialAttributes = "";
        if (!hashMap.isEmpty()){
            JSONObject jsonObject = new JSONObject();
            Set<String> set = hashMap.keySet();

            for (String key : set) {
                String object = hashMap.get(key);

                try {
                    jsonObject.put(key, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            specialAttributes = jsonObject.toString();
        }

        // The value goes through a static method of LTStatisticsData, not through this instance's
        // mStatisticsData.
        LTStatisticsData.setSpecialAttr(specialAttributes);

    }

    public void cleanSpecialAttributes(){
        LTStatisticsData.cleanSpecialAttr();
    }

    public void savePushLog(String LogID,String LogKey, HashMap<String, Object> LogValue, Context mContext){

    }

    /**
     * Destroys the heartbeat but leaves it registered with the collector, so analysisStaticLogs
     * does not create another one afterwards.
     */
    public void stopHeartBeatLog(){
        if (SollaFenDataCollector.getInstance().getLTStatisticsHeartBeat() != null) {
            SollaFenDataCollector.getInstance().getLTStatisticsHeartBeat().DestroyStatisticsHeartBeat();
        }

    }

    /**
     * Example: with log type 3, id "4" with periodicity 2 is stored as "0" but not sent; with log
     * type 0 it is stored and sent; with log type 9 it is dropped and the heartbeat stops.
     */
    private void sendStrategyLog(String logID, String logKey, String logVal){

        int logType = LTStatisticsData.getLogType();
        // Integer.valueOf throws NumberFormatException for a non-numeric id. sendSdkEventLog and
        // sendGameInfoLog catch it, while the other callers pass fixed numeric ids.
        int logid = Integer.valueOf(logID).intValue();
        // Key, value and id are kept in fields rather than passed along, because
        // sendStatisticsRequest and Action_run, which it runs at once, read them.
        mLogKey = logKey;
        mLogVal = logVal;
        mLogID = logid;
        Logs.i("LTStatisticsLog"," mLogKey = " + mLogKey + " mLogVal = " + mLogVal + " mLogID = " + mLogID + " type = " + logType);
        // Ids in this fixed list are sent at once, without regard to log type or
        // DetermineLegalLog.
        if (logid == InitLogId || logid == HeartBeatLogId || logid == DeviceExceptionLogId || logid == LogonFailLogId || logid == SdkDebugLogId || logid == AnalyticsLogId
                || logid == SDK_INIT_START || logid == SDK_INIT_SUCCES || logid == SDK_UPDATE_START || logid == 5001 || logid == 2 || logid == 3 || logid == 7 || logid == 6){


            // Of the fixed ids, 0, 1, 15 and 114 are not stored here; sendAccountLogonFail stores
            // its id 15 itself.
            if (logid == DeviceExceptionLogId
                    || logid == AnalyticsLogId || logid == SDK_INIT_START || logid == SDK_INIT_SUCCES || logid == SDK_UPDATE_START || logid == 5001 || logid == 2 || logid == 3 || logid == 7 || logid == 6){
                LTStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());
            }

            sendStatisticsRequest(logid);

        }else {
            //logType 为 9 时直接停止心跳日志定时器
            if (logType ==9){
                // The log that came in is neither stored nor sent in this case.
                stopHeartBeatLog();

            }else{
                // A log that fails this check is only written to the log output, never stored.
                if (mStatisticsData.DetermineLegalLog(logID)){
                    Logs.i("LTStatisticsLog"," DetermineLegalLog = true");
                    int periodicity = mStatisticsData.DetermineSpecialLogs(logID);
                    Logs.i("LTStatisticsLog"," DetermineSpecialLogs logID:" + logID + " periodicity:" + periodicity);
                    // Periodicity 0 stores and sends now, 1 only stores, 2 stores and sends only
                    // when the log type is 0, and -1 or any value without a case drops the log.
                    switch (periodicity){
                        case 0:

                            LTStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());

                            sendStatisticsRequest(logid);
                            break;
                        // The row stays in state "0" until a later batch picks it up.
                        case 1:

                            LTStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());

                            break;
                        case 2:
                            LTStatisticsDBOption.addStatisticsInfo(logID, mLogKey, mLogVal, DATA_ADD, SollaFenDataCollector.getInstance().getmActivity());
                            //logType 不为 0 时只入库，暂不发送
                            if(logType ==0){
                                sendStatisticsRequest(logid);
                            }
                            break;
                        case -1:

                            break;
                    }
                }else{
                    Logs.i("LTStatisticsLog",
                            " logid " + logID + " 不允许发送 "
                    );

                }
            }

        }

    }

    /**
     * Without phone info from the collector, nothing is sent and no rows are marked, so stored
     * rows stay "0". The batch is chosen from mLogID, mLogKey and mLogVal rather than from the
     * parameter; sendStrategyLog has set mLogID to the same id.
     */
    private void sendStatisticsRequest(int logID){
        if (SollaFenDataCollector.getInstance().getMapPhoneInfo() == null){
            return;
        }

        Logs.fi("LTStatisticsLog", " sendStatisticsRequest logsid = " + logID);

        mStatisticsDataFlag = mStatisticsData.getStatisticsLogsInfo(mLogID, mLogKey, mLogVal, DATA_ADD, null);
        // The picked rows are marked "1" before any packet goes out; the callbacks later delete
        // them or set them back to "0". A null result marks nothing, but packets are still built.
        if (mStatisticsDataFlag != null){

            LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                    mStatisticsDataFlag, DATA_SENDING);
        }
        // The packets are built now, from this batch and this log: a later call overwrites mLogID,
        // the picked rows and mStatisticsDataFlag, so a posted run would send another batch.
        Action_run.run();
    }

    //统计接口
    private Runnable Action_run = new Runnable() {
        @Override
        public void run() {
            // The heartbeat id selects the heartbeat listener, whose reply handling in
            // analysisStaticLogsHeader differs for rejected replies and never starts a heartbeat.
            if (mLogID == HeartBeatLogId){
                sendHeartBeatHttpData(mContext, mLogID);//发送http请求[心跳]
            }else{
                SendHttpData(mContext, mLogID);//发送http请求
            }


        }
    };

    /**
     * i numbers the packets 0, 1, 2 and so on for createStatisticsRequestPacket, and each packet
     * is sent as soon as it is built. Nothing in the loop but that call touches mStatisticsData,
     * so that call has to bring getSendingLogNumber down to zero for the loop to end.
     */
    private void SendHttpData(Context context, int logID){

        Logs.i("LTStatisticsLog", "statistics SendHttpData logid =" + logID + ",lognum=" + mStatisticsData.getSendingLogNumber() + " mStatisticsDataFlag = " + mStatisticsDataFlag);
        int i = 0;
        while (mStatisticsData.getSendingLogNumber() > 0) {
            //抽取需要发送的数据库中的数据
            mReq = mStatisticsData.createStatisticsRequestPacket(i, context);

            sendHttpRequest(mReq);
            i++;

        }
    }

    /**
     * Same loop as SendHttpData, except that packets go through sendHeartRequest and so reach the
     * heartbeat listener.
     */
    private void sendHeartBeatHttpData(Context context, int logID){

        Logs.i("LTStatisticsLog", "statistics sendHeartBeatHttpData logid =" + logID + ",lognum=" + mStatisticsData.getSendingLogNumber() + " mStatisticsDataFlag = " + mStatisticsDataFlag);
        int i = 0;
        while (mStatisticsData.getSendingLogNumber() > 0){
            //抽取需要发送的数据库中的数据
            sendHeartRequest(mStatisticsData.createStatisticsRequestPacket(i, context));
            i++;
        }
    }

    private void sendHeartRequest(String request){
        Logs.i("LTStatisticsLog", " sendHeartRequest start ");
        // Each packet carries the rows of its batch (mStatisticsDataFlag as it is now), which its
        // callback deletes or puts back.
        LTStatisticsHttp statisticsHttp =new LTStatisticsHttp(SollaFenDataCollector.getInstance().getmActivity(), mOnCompleteListenerHeader);

        statisticsHttp.sendLogs(request, mStatisticsDataFlag);

    }

    /**
     * Callbacks for normal logs. Success passes on the markers that came back with the packet;
     * failure resets whatever batch mStatisticsDataFlag holds when the failure arrives, which is
     * the batch picked most recently.
     */
    private LTStatisticsHttp.OnCompleteListener mOnCompleteListener = new LTStatisticsHttp.OnCompleteListener() {

        @Override
        public void onComplete_Success(String res, String[] dataFlag){
            Logs.i("LTStatisticsLog", " onComplete_Success res=" + res + "  dataFlag:" + dataFlag);
            analysisStaticLogs(res, dataFlag);

        }

        @Override
        public void onComplete_Fail(int errorCode,String errorMessage){
            Logs.i("LTStatisticsLog", " onComplete_Fail code=" + errorCode + "  message:" +errorMessage);

            if(mStatisticsDataFlag != null){

                LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                        mStatisticsDataFlag, DATA_ADD);
            }

        }
    };

    /**
     * Heartbeat callbacks; they differ from mOnCompleteListener only in handing replies to
     * analysisStaticLogsHeader.
     */
    private LTStatisticsHttp.OnCompleteListener mOnCompleteListenerHeader = new LTStatisticsHttp.OnCompleteListener() {

        @Override
        public void onComplete_Success(String res, String[] dataFlag){
            Logs.i("LTStatisticsLog", " mOnCompleteListenerHeader onComplete_Success res=" + res + "  dataFlag:" + dataFlag);
            analysisStaticLogsHeader(res, dataFlag);
        }

        @Override
        public void onComplete_Fail(int errorCode,String errorMessage){
            Logs.i("LTStatisticsLog", " mOnCompleteListenerHeader onComplete_Fail code=" + errorCode + "  message:" +errorMessage);
            if(mStatisticsDataFlag != null){

                LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                        mStatisticsDataFlag, DATA_ADD);

            }

        }
    };

    /**
     * Each packet gets its own LTStatisticsHttp, and all of them share mOnCompleteListener; the
     * markers passed are the current mStatisticsDataFlag, as in sendHeartRequest.
     */
    private void sendHttpRequest(String request){
        Logs.i("LTStatisticsLog", " sendHttpRequest start ");
        LTStatisticsHttp statisticsHttp =new LTStatisticsHttp(SollaFenDataCollector.getInstance().getmActivity(), mOnCompleteListener);

        statisticsHttp.sendLogs(request, mStatisticsDataFlag);



    }

    //解析服务端返回的日志，更新本地服务端的特殊实时属性日志
    private void analysisStaticLogs(String jsonStr, String[] dataFlag){

        // Rows are deleted only when saveServerLogInfo accepts the reply; otherwise they go back
        // to "0" for a later batch. A null reply resets only the markers passed in, while a
        // rejected reply with no markers falls back to the current batch.
        if (jsonStr != null) {

            boolean saveFlag = mStatisticsData.saveServerLogInfo(jsonStr);

            Logs.i("LTStatisticsLog", "analysisStaticLogs saveFlag:" + saveFlag + " dataFlag:" + dataFlag);

            if (saveFlag) {
                if(dataFlag != null){
                        LTStatisticsDBOption.deleteStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                                dataFlag);

                }

            }else{
                if (dataFlag != null){
                    LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                            dataFlag, DATA_ADD);
                }else if(mStatisticsDataFlag != null){

                    LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                            mStatisticsDataFlag, DATA_ADD);
                }
            }

        } else {

            if (dataFlag != null){

                LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                        dataFlag, DATA_ADD);
            }

        }
        // The first non-empty server reply to a normal log creates and starts the heartbeat, after
        // the reply's period has been taken. It is created only once, while none is registered
        // with the collector.
        if (!LTSDKUtils.isEmpty(jsonStr) && SollaFenDataCollector.getInstance().getLTStatisticsHeartBeat() == null){
            SollaFenDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
            SollaFenDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();
        }
    }

    //解析服务端返回的日志，更新本地服务端的特殊实时属性日志
    private void analysisStaticLogsHeader(String jsonStr, String[] dataFlag){
        // Works like analysisStaticLogs with two differences: a rejected reply with no markers
        // deletes the current batch instead of resetting it, and no heartbeat is ever created
        // here.
        if (jsonStr != null) {

            boolean saveFlag = mStatisticsData.saveServerLogInfo(jsonStr);

            if (saveFlag) {
                if(dataFlag != null){

                    LTStatisticsDBOption.deleteStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                            dataFlag);

                }

            }else{
                if (dataFlag != null){

                    LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                            dataFlag, DATA_ADD);

                }else if(mStatisticsDataFlag != null){

                    LTStatisticsDBOption.deleteStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                            mStatisticsDataFlag);

                }
            }

        } else {


            if (dataFlag != null){

                LTStatisticsDBOption.updataStatisticsInfoMore(SollaFenDataCollector.getInstance().getmActivity(),
                        dataFlag, DATA_ADD);
            }

        }

    }


}
