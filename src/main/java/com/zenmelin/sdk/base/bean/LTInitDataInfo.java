/*
 * Holds the init server's reply for the rest of the SDK. praseToInitData copies each known key
 * through one of three helpers (str, toInt, toBoolean), and each helper falls back to the field's
 * current value when the key is absent or JSON null, so a second reply only replaces the keys it
 * carries. Apart from praseToInitData, the only writers are setActivateCode, setActivateTokenId
 * and setOpenActivateWin, so other code can change those three values after init.
 */
package com.zenmelin.sdk.base.bean;

import org.json.JSONObject;

/**
 * The init server's reply: the session id, every host the SDK talks to after init (user centre,
 * billing, statistics, heartbeat, push, GSC and the account pages), and the switches and texts
 * that steer the pages and prompts. praseToInitData fills it from the reply's fields, which carry
 * the same names as the getters here (e.g. "billingUrl", "noticeSwitch"); the reply itself is kept
 * and handed to the web pages as getInitNetRes().
 * <p>
 * Until init has answered every text is "" and every switch "0", so callers that compare a switch
 * with equals("1") can run before init.
 */
public class LTInitDataInfo {

    /**
     * Every text field starts as "" rather than null, so callers can build URLs or compare strings
     * before any reply has arrived.
     */
    private String sessionId = "";
    private String initIP = "";
    private String userCentreUrl = "";
    private String userCoreUrl = "";
    private String billingUrl = "";
    private String statisticsUrl = "";
    private String heartbeatUrl = "";
    private String heartbeatTime = "";
    private String pushServerUrl = "";
    private String gscFrontUrl = "";
    private String identityAuthUrl = "";
    private String accountPromptUrl = "";
    private String accountSwittchLoginUrl = "";
    private String cdkPromptUrl = "";
    private String pcenterIndexUrl = "";
    private String experienceOverUrl = "";
    private String accountUpgradeUrl = "";
    private String ucenterPrivacy = "";
    private String userVersion = "";
    private String cdnPathList = "";
    /**
     * Switches are kept as text, so callers test them by string comparison and a reply value such
     * as "2" is stored as it is, not rejected.
     */
    private String agreementSwitch = "0";
    private String agreementVersion = "";
    private String noticeContent = "";
    private String tipExitGameText = "";
    private String logSwitch = "0";
    private String protocolSwitch = "0";
    private String identityAuth = "0";
    private String payUpgradeSwitch = "0";
    private String sandBoxSwitch = "0";
    private String forceTouristBindSwitch = "0";
    private String activateCodeSwitch = "0";
    private String activateCode = "";
    private String activateTokenId = "";
    /**
     * These three ints default to 0 and tipExitGame to false; they come from toInt and toBoolean,
     * not from str like the text fields.
     */
    private int noticeSwitch;
    private int payIdentityAuth;
    private int openActivateWin;
    private boolean tipExitGame;
    /**
     * Starts as an empty object, and a null reply returns before the assignment below, so
     * getInitNetRes never yields null.
     */
    private JSONObject initNetRes = new JSONObject();

    /**
     * Takes the fields of the init reply. Fields the reply leaves out keep their current values;
     * numbers and booleans may be sent as numbers or as text ("1", "true").
     */
    public void praseToInitData(JSONObject data) {
        // A null reply changes nothing, including initNetRes and the session id.
        if (data == null) {
            return;
        }
        // Keeps a reference to the reply object itself, so later edits to that object show through
        // getInitNetRes.
        initNetRes = data;
        sessionId = str(data, "sessionId", sessionId);
        initIP = str(data, "initIP", initIP);
        userCentreUrl = str(data, "userCentreUrl", userCentreUrl);
        userCoreUrl = str(data, "userCoreUrl", userCoreUrl);
        billingUrl = str(data, "billingUrl", billingUrl);
        statisticsUrl = str(data, "statisticsUrl", statisticsUrl);
        heartbeatUrl = str(data, "heartbeatUrl", heartbeatUrl);
        heartbeatTime = str(data, "heartbeatTime", heartbeatTime);
        pushServerUrl = str(data, "pushServerUrl", pushServerUrl);
        gscFrontUrl = str(data, "gscFrontUrl", gscFrontUrl);
        identityAuthUrl = str(data, "identityAuthUrl", identityAuthUrl);
        accountPromptUrl = str(data, "accountPromptUrl", accountPromptUrl);
        accountSwittchLoginUrl = str(data, "accountSwittchLoginUrl", accountSwittchLoginUrl);
        cdkPromptUrl = str(data, "cdkPromptUrl", cdkPromptUrl);
        pcenterIndexUrl = str(data, "pcenterIndexUrl", pcenterIndexUrl);
        experienceOverUrl = str(data, "experienceOverUrl", experienceOverUrl);
        accountUpgradeUrl = str(data, "accountUpgradeUrl", accountUpgradeUrl);
        ucenterPrivacy = str(data, "ucenterPrivacy", ucenterPrivacy);
        userVersion = str(data, "userVersion", userVersion);
        cdnPathList = str(data, "cdnPathList", cdnPathList);
        agreementSwitch = str(data, "agreementSwitch", agreementSwitch);
        agreementVersion = str(data, "agreementVersion", agreementVersion);
        noticeContent = str(data, "noticeContent", noticeContent);
        tipExitGameText = str(data, "tipExitGameText", tipExitGameText);
        logSwitch = str(data, "logSwitch", logSwitch);
        protocolSwitch = str(data, "protocolSwitch", protocolSwitch);
        identityAuth = str(data, "identityAuth", identityAuth);
        payUpgradeSwitch = str(data, "payUpgradeSwitch", payUpgradeSwitch);
        sandBoxSwitch = str(data, "sandBoxSwitch", sandBoxSwitch);
        forceTouristBindSwitch = str(data, "forceTouristBindSwitch", forceTouristBindSwitch);
        activateCodeSwitch = str(data, "activateCodeSwitch", activateCodeSwitch);
        activateCode = str(data, "activateCode", activateCode);
        activateTokenId = str(data, "activateTokenId", activateTokenId);
        // For example, "noticeSwitch": "2" or 2 gives 2, while "on" or 2.5 fails to parse and
        // leaves the earlier value.
        noticeSwitch = toInt(data, "noticeSwitch", noticeSwitch);
        payIdentityAuth = toInt(data, "payIdentityAuth", payIdentityAuth);
        openActivateWin = toInt(data, "openActivateWin", openActivateWin);
        // Unlike the int fields, a present tipExitGame key always overwrites the field: "0", "no"
        // or 2 all give false.
        tipExitGame = toBoolean(data, "tipExitGame", tipExitGame);
    }

    /**
     * optString turns non-text values into text, so a numeric heartbeatTime of 30 is stored as
     * "30"; an empty string that is present does overwrite the field.
     */
    private static String str(JSONObject json, String key, String current) {
        if (!json.has(key) || json.isNull(key)) {
            return current;
        }
        return json.optString(key);
    }

    /**
     * Reads the value as text and trims it before parsing, so " 1 " and 1 both give 1; any value
     * that does not parse as an int keeps the current one.
     */
    private static int toInt(JSONObject json, String key, int current) {
        if (!json.has(key) || json.isNull(key)) {
            return current;
        }
        try {
            return Integer.parseInt(json.optString(key).trim());
        } catch (NumberFormatException e) {
            return current;
        }
    }

    /**
     * Only "1" or "true" in any letter case count as true, so a JSON true, the number 1 and the
     * text "TRUE" all give true.
     */
    private static boolean toBoolean(JSONObject json, String key, boolean current) {
        if (!json.has(key) || json.isNull(key)) {
            return current;
        }
        String value = json.optString(key).trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Before init this is the empty object; afterwards it is the last non-null reply passed in,
     * including keys that no field here reads.
     */
    public JSONObject getInitNetRes() {
        return initNetRes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getInitIP() {
        return initIP;
    }

    public String getUserCentreUrl() {
        return userCentreUrl;
    }

    public String getUserCoreUrl() {
        return userCoreUrl;
    }

    public String getBillingUrl() {
        return billingUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    /**
     * Kept as text; turning it into an interval is left to the caller, which sees "" until the
     * reply sets it.
     */
    public String getHeartbeatTime() {
        return heartbeatTime;
    }

    public String getPushServerUrl() {
        return pushServerUrl;
    }

    public String getGscFrontUrl() {
        return gscFrontUrl;
    }

    public String getIdentityAuthUrl() {
        return identityAuthUrl;
    }

    public String getAccountPromptUrl() {
        return accountPromptUrl;
    }

    public String getAccountSwittchLoginUrl() {
        return accountSwittchLoginUrl;
    }

    public String getCdkPromptUrl() {
        return cdkPromptUrl;
    }

    public String getPcenterIndexUrl() {
        return pcenterIndexUrl;
    }

    public String getExperienceOverUrl() {
        return experienceOverUrl;
    }

    public String getAccountUpgradeUrl() {
        return accountUpgradeUrl;
    }

    public String getUcenterPrivacy() {
        return ucenterPrivacy;
    }

    public String getUserVersion() {
        return userVersion;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    /**
     * "0" until init, so a test with equals("1") is false before the reply arrives.
     */
    public String getAgreementSwitch() {
        return agreementSwitch;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getTipExitGameText() {
        return tipExitGameText;
    }

    public String getLogSwitch() {
        return logSwitch;
    }

    public String getProtocolSwitch() {
        return protocolSwitch;
    }

    public String getIdentityAuth() {
        return identityAuth;
    }

    public String getPayUpgradeSwitch() {
        return payUpgradeSwitch;
    }

    public String getSandBoxSwitch() {
        return sandBoxSwitch;
    }

    public String getForceTouristBindSwitch() {
        return forceTouristBindSwitch;
    }

    public String getActivateCodeSwitch() {
        return activateCodeSwitch;
    }

    public String getActivateCode() {
        return activateCode;
    }

    /**
     * A later praseToInitData whose reply contains activateCode overwrites a value set here.
     */
    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    public String getActivateTokenId() {
        return activateTokenId;
    }

    /**
     * As with the activate code, a later reply that contains the key replaces this value.
     */
    public void setActivateTokenId(String activateTokenId) {
        this.activateTokenId = activateTokenId;
    }

    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    public int getPayIdentityAuth() {
        return payIdentityAuth;
    }

    public int getOpenActivateWin() {
        return openActivateWin;
    }

    /**
     * A later reply with openActivateWin overwrites this value only when the reply value parses as
     * an int.
     */
    public void setOpenActivateWin(int openActivateWin) {
        this.openActivateWin = openActivateWin;
    }

    /**
     * Stays false until a reply carries tipExitGame.
     */
    public boolean isTipExitGame() {
        return tipExitGame;
    }
}
