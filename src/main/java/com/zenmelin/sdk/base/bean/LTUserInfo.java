/*
 * Builds the logged-in user's state from JSON. Both public parse methods feed praseBaseInfo, which
 * copies each key onto its field through str and keeps the current value when a key is missing or
 * JSON null. Because of that, parsing a second reply into the same object merges the two replies
 * instead of replacing the first. After copying, praseBaseInfo turns null type strings into "",
 * derives userType from currentUserType and userLoginOtherType from the platform id or third type,
 * and stamps the login time. userType and userLoginOtherType are only recomputed by that parse
 * path (or by setUserOtherLoginType for the second), so plain setters leave them stale.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in SDK user. Filled from the user-centre reply (praseToBaseInfo_Server), from the data
 * an account web page sends (praseToBaseInfo_Web) or from a stored row (LTUserInfoDatabase.build).
 * <p>
 * User type: 0 = formal account (common/phone/email), 1 = guest ("speedy"), 2 = third-party account.
 * Other login type: 1 QQ, 2 Wechat, 3 Google, 4 Facebook, 5 Apple, 6 Twitter, 7 Weibo, 0 none.
 */
public class LTUserInfo {

    private static final String TAG = "SollaFenSDKLog";

    private String userID;
    private String userID_V1;
    private String userID_V2;
    private String userName;
    private String userNick;
    private String userPwd;
    private String userToken;
    private String userOtherID;
    private String userOtherToken;
    private String userEmail;
    private String userPhone;
    private String userHeadUrl;
    private int userType;
    private String userLoginType;
    private int userLoginFlag;
    private String userLoginTime;
    private String userReturnJson;
    private String userRandomDeviceId;
    private String originalUserType;
    private String currentUserType;
    private int userLoginOtherType;
    private String userThirdType;
    private String userLoginToken;
    private String userPlatformID;
    /**
     * Stays null until a parsed object contains a "bindChannelIds" key; after that it is never
     * null.
     */
    private JSONArray userBindPlatformId;
    private String speedyLoginforceBindUIShowSwitch;
    private String userBindPhoneisNeed;
    private int userLoginIsLimit;
    private String userLoginLimitDesc;
    private String userIdentity;
    private String userIdentityIdNum;
    private String userIdentityRealName;
    /**
     * Starts as "0", so getUserIsPayedUser returns "0" before any reply has carried "isPayedUser".
     */
    private String userIsPayedUser = "0";
    private int userIsLTUser;
    private String userAge;
    private String userisAdult;
    private String identityId;

    /**
     * Fills the user from a user-centre reply {status, errorCode, errorDesc, data:{...}}; the user
     * fields are read from "data". Keys missing from the reply keep their current values.
     */
    public void praseToBaseInfo_Server(JSONObject obj) {
        Logs.i(TAG, "praseToBaseInfo_Server start");
        // optJSONObject gives null when "data" is missing or is not an object; the early return
        // then leaves every field unchanged, including userReturnJson.
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            Logs.i(TAG, "praseToBaseInfo_Server no data");
            return;
        }
        praseBaseInfo(data);
        // Stores the text of the inner "data" object only, not the status and error envelope
        // around it.
        userReturnJson = data.toString();
    }

    /**
     * Fills the user from the user data an account web page hands to the SDK (the same keys that
     * LTAccountWebview.JSpraseToBaseInfo gives to the pages).
     */
    public void praseToBaseInfo_Web(JSONObject obj) {
        Logs.i(TAG, "praseToBaseInfo_Web start");
        praseBaseInfo(obj);
        // A "returnJson" entry from the page is stored as given (optString turns a non-string
        // value into its text); without that entry, the whole page object's text is stored.
        userReturnJson = obj.has("returnJson") ? obj.optString("returnJson") : obj.toString();
    }

    private void praseBaseInfo(JSONObject data) {
        userID = str(data, "userId", userID);
        userID_V1 = str(data, "userIdV1", userID_V1);
        userID_V2 = str(data, "userIdV2", userID_V2);
        userName = str(data, "userName", userName);
        userNick = str(data, "nickName", userNick);
        // Unlike str, this check ignores an empty "password", so a later reply carrying "" does
        // not wipe a stored password; a missing key also gives "" from optString and is ignored
        // the same way.
        if (!LTSDKUtils.isEmpty(data.optString("password"))) {
            userPwd = data.optString("password");
        }
        userLoginType = str(data, "loginType", userLoginType);
        userPhone = str(data, "bindPhone", userPhone);
        // bindEmail wins over email, and email wins over the current value; for example,
        // {"email":"a@b"} with no bindEmail sets "a@b".
        userEmail = str(data, "bindEmail", str(data, "email", userEmail));
        // The same fallback order applies to tokens: bindTokenId, then tokenId, then the current
        // userToken.
        userToken = str(data, "bindTokenId", str(data, "tokenId", userToken));
        userLoginToken = str(data, "accessToken", userLoginToken);
        userRandomDeviceId = str(data, "deviceId", userRandomDeviceId);
        userHeadUrl = str(data, "headUrl", userHeadUrl);
        originalUserType = str(data, "originalUserType", originalUserType);
        currentUserType = str(data, "currentUserType", currentUserType);
        userPlatformID = str(data, "userPlatformId", userPlatformID);
        userThirdType = str(data, "thirdType", userThirdType);
        userBindPhoneisNeed = str(data, "needBindPhone", userBindPhoneisNeed);
        speedyLoginforceBindUIShowSwitch = str(data, "loginForceBindUIShowSwitch", speedyLoginforceBindUIShowSwitch);
        userIdentity = str(data, "identityAuthStatus", userIdentity);
        userIdentityIdNum = str(data, "identityAuthIdNum", userIdentityIdNum);
        userIdentityRealName = str(data, "identityAuthRealName", userIdentityRealName);
        userIsPayedUser = str(data, "isPayedUser", userIsPayedUser);
        userAge = str(data, "age", userAge);
        userisAdult = str(data, "isAdult", userisAdult);
        identityId = str(data, "identityId", identityId);

        // The limit block of the user-centre reply, or the flat keys of the page data.
        JSONObject limit = data.optJSONObject("limit");
        if (limit != null) {
            // isLimit is read as text and parsed; " 1 " gives 1, while "yes", "" or a missing key
            // gives 0 through toInt's default; a missing limitDesc becomes "".
            userLoginIsLimit = toInt(limit.optString("isLimit"), 0);
            userLoginLimitDesc = limit.optString("limitDesc", "");
        } else if (data.has("isLimit")) {
            userLoginIsLimit = toInt(data.optString("isLimit"), 0);
            userLoginLimitDesc = data.optString("limitDesc", "");
        }

        // A present key whose value is not an array, such as JSON null, replaces the stored list
        // with an empty JSONArray.
        if (data.has("bindChannelIds")) {
            JSONArray bind = data.optJSONArray("bindChannelIds");
            userBindPlatformId = bind != null ? bind : new JSONArray();
        }

        // Callers compare these with equals/startsWith right after parsing.
        if (currentUserType == null) {
            currentUserType = "";
        }
        if (userLoginType == null) {
            userLoginType = "";
        }

        // For example, "speedy" gives 1 and "phone" gives 0; a reply without currentUserType has
        // already become "" here, so it counts as 2 (third party).
        if ("speedy".equals(currentUserType)) {
            userType = 1;
        } else if ("common".equals(currentUserType) || "phone".equals(currentUserType) || "email".equals(currentUserType)) {
            userType = 0;
        } else {
            userType = 2;
        }
        // Runs after userPlatformID and userThirdType have been updated from this reply, so it
        // sees the new values.
        setUserOtherLoginType();
        // Newest login first: LTUserInfoDatabase orders the stored users by this time.
        userLoginTime = LTSDKUtils.getTimeDate();
    }

    /**
     * Treats JSON null the same as a missing key; any other value goes through optString, so 123
     * becomes "123", and an empty string is accepted and overwrites the field.
     */
    private static String str(JSONObject json, String key, String current) {
        if (!json.has(key) || json.isNull(key)) {
            return current;
        }
        return json.optString(key);
    }

    /**
     * A null value throws inside the try and returns def, like any text that does not parse; for
     * example, " 7" gives 7 and "7.0" gives def.
     */
    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Works out the other (third-party) login type from the platform id, or else from the third
     * type name; 0 when the account has neither.
     */
    public void setUserOtherLoginType() {
        // The platform id is checked first, and the third type is consulted only when the id is
        // empty or matches no known constant; both comparisons are exact and case-sensitive.
        int type = 0;
        if (!LTSDKUtils.isEmpty(userPlatformID)) {
            if (userPlatformID.equals(SollaFenConstant.userPlatformIdQQ)) {
                type = 1;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdWECHAT)) {
                type = 2;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdGoogle)) {
                type = 3;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdFacebook)) {
                type = 4;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdAppleSign)) {
                type = 5;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdTwitter)) {
                type = 6;
            } else if (userPlatformID.equals(SollaFenConstant.userPlatformIdWEIBO)) {
                type = 7;
            }
        }
        if (type == 0 && !LTSDKUtils.isEmpty(userThirdType)) {
            if (userThirdType.equals(SollaFenConstant.LTBASESDK_THIRD_LOGIN_QQ)) {
                type = 1;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_THIRD_LOGIN_WECHAT)) {
                type = 2;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE)) {
                type = 3;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK)) {
                type = 4;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign)) {
                type = 5;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_OVERSEA_OTHER_LOGIN_TwitterSign)) {
                type = 6;
            } else if (userThirdType.equals(SollaFenConstant.LTBASESDK_THIRD_LOGIN_WEIBO)) {
                type = 7;
            }
        }
        // Always assigned, so a later call for an account that matches nothing resets an earlier
        // nonzero type to 0.
        userLoginOtherType = type;
    }

    /**
     * "1" for a guest account, "0" otherwise (sent with the account heartbeat).
     */
    public String isTour() {
        // Depends on userType, which only praseBaseInfo or setUserType changes; a fresh object
        // with userType 0 reports "0".
        return userType == 1 ? "1" : "0";
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID_V1() {
        return userID_V1;
    }

    public String getUserID_V2() {
        return userID_V2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserOtherID() {
        return userOtherID;
    }

    public void setUserOtherID(String userOtherID) {
        this.userOtherID = userOtherID;
    }

    public String getUserOtherToken() {
        return userOtherToken;
    }

    public void setUserOtherToken(String userOtherToken) {
        this.userOtherToken = userOtherToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(String userLoginType) {
        this.userLoginType = userLoginType;
    }

    public int getUserLoginFlag() {
        return userLoginFlag;
    }

    public void setUserLoginFlag(int userLoginFlag) {
        this.userLoginFlag = userLoginFlag;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public String getUserReturnJson() {
        return userReturnJson;
    }

    public void setUserReturnJson(String userReturnJson) {
        this.userReturnJson = userReturnJson;
    }

    public String getUserRandomDeviceId() {
        return userRandomDeviceId;
    }

    public void setUserRandomDeviceId(String userRandomDeviceId) {
        this.userRandomDeviceId = userRandomDeviceId;
    }

    public String getOriginalUserType() {
        return originalUserType;
    }

    public void setOriginalUserType(String originalUserType) {
        this.originalUserType = originalUserType;
    }

    public String getCurrentUserType() {
        return currentUserType;
    }

    /**
     * Does not recompute userType; that happens only inside praseBaseInfo.
     */
    public void setCurrentUserType(String currentUserType) {
        this.currentUserType = currentUserType;
    }

    public int getUserLoginOtherType() {
        return userLoginOtherType;
    }

    public void setUserLoginOtherType(int userLoginOtherType) {
        this.userLoginOtherType = userLoginOtherType;
    }

    public String getUserThirdType() {
        return userThirdType;
    }

    public void setUserThirdType(String userThirdType) {
        this.userThirdType = userThirdType;
    }

    public String getUserLoginToken() {
        return userLoginToken;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    public String getUserPlatformID() {
        return userPlatformID;
    }

    /**
     * Does not update userLoginOtherType; call setUserOtherLoginType afterwards for the change to
     * show there.
     */
    public void setUserPlatformID(String userPlatformID) {
        this.userPlatformID = userPlatformID;
    }

    /**
     * Returns the stored JSONArray itself, so a caller that changes it also changes this user's
     * data.
     */
    public JSONArray getUserBindPlatformId() {
        return userBindPlatformId;
    }

    public void setUserBindPlatformId(JSONArray userBindPlatformId) {
        this.userBindPlatformId = userBindPlatformId;
    }

    public String getSpeedyLoginforceBindUIShowSwitch() {
        return speedyLoginforceBindUIShowSwitch;
    }

    public String getUserBindPhoneisNeed() {
        return userBindPhoneisNeed;
    }

    public int getUserLoginIsLimit() {
        return userLoginIsLimit;
    }

    public void setUserLoginIsLimit(int userLoginIsLimit) {
        this.userLoginIsLimit = userLoginIsLimit;
    }

    public String getUserLoginLimitDesc() {
        return userLoginLimitDesc;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserIdentityIdNum() {
        return userIdentityIdNum;
    }

    public void setUserIdentityIdNum(String userIdentityIdNum) {
        this.userIdentityIdNum = userIdentityIdNum;
    }

    public String getUserIdentityRealName() {
        return userIdentityRealName;
    }

    public void setUserIdentityRealName(String userIdentityRealName) {
        this.userIdentityRealName = userIdentityRealName;
    }

    public String getUserIsPayedUser() {
        return userIsPayedUser;
    }

    public void setUserIsLTUser(int userIsLTUser) {
        this.userIsLTUser = userIsLTUser;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserisAdult() {
        return userisAdult;
    }

    public String getIdentityId() {
        return identityId;
    }

    /**
     * Password and tokens are left out so the object can be logged.
     */
    @Override
    public String toString() {
        // The identity number and real name are not printed either.
        return "LTUserInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userType=" + userType +
                ", userLoginType='" + userLoginType + '\'' +
                ", userLoginFlag=" + userLoginFlag +
                ", userLoginTime='" + userLoginTime + '\'' +
                ", originalUserType='" + originalUserType + '\'' +
                ", currentUserType='" + currentUserType + '\'' +
                ", userLoginOtherType=" + userLoginOtherType +
                ", userThirdType='" + userThirdType + '\'' +
                ", userPlatformID='" + userPlatformID + '\'' +
                ", userBindPlatformId=" + userBindPlatformId +
                ", userLoginIsLimit=" + userLoginIsLimit +
                '}';
    }
}
