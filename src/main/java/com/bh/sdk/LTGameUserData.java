package com.bh.sdk;

/**
 * The logged-in user handed to the game with a login or switch-account success
 * (SollaFenSDKListener.SollaFenSDKLoginCallBack / SollaFenSDKSwitchLoginCallBack, code 4).
 */
public class LTGameUserData {

    /** SDK user id. */
    private String uid;
    /** Login token: the session id of this login. */
    private String token;
    /** SDK channel id (ltgame.cfg channelId). */
    private String channelid;
    /** How the user logged in, e.g. "thirdHiddenLogin". */
    private String logintype;
    /**
     * Stored as given; a null or empty name is not replaced.
     */
    private String username;
    /** The user data the login returned, as JSON. */
    private String returnJson;

    /**
     * Every value is stored as given; none is checked for null or empty, and the object has no
     * setters.
     */
    public LTGameUserData(String uid, String token, String channelid, String logintype, String username, String returnJson) {
        this.uid = uid;
        this.token = token;
        this.channelid = channelid;
        this.logintype = logintype;
        this.username = username;
        this.returnJson = returnJson;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getLogintype() {
        return logintype;
    }

    public String getUsername() {
        return username;
    }

    public String getReturnJson() {
        return returnJson;
    }

    @Override
    public String toString() {
        // Includes the login token and the whole returned JSON.
        return "LTGameUserData{uid=" + uid + ", token=" + token + ", channelid=" + channelid
                + ", logintype=" + logintype + ", username=" + username + ", returnJson=" + returnJson + "}";
    }
}
