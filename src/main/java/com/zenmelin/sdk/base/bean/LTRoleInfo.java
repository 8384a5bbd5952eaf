/*
 * Holds one role report as plain strings that the caller sets one at a time; nothing is parsed,
 * checked or converted. Seven fields have both a getter and a setter, while laborunion,
 * roleCreateTime, roleLevelMTime and extension have setters only and can be read back only through
 * toString. The four alias getters return the same fields as their older-named counterparts, so a
 * single setter call changes what both names return.
 */
package com.zenmelin.sdk.base.bean;

/**
 * Role data the game reports through SollaFenSDKRoleInfo. sendtype is "0", "1" or "2"; "1"
 * (LTROLE_SENDTYPE_LOGIN) is the role login. The role id is the player id, and the game server id is
 * the server id; getRoleId/getRoleLv/getRoleVipLv/getGameServerId read the same values as
 * getPlayerid/getRolelevel/getViplevel/getServerid.
 */
public class LTRoleInfo {

    /**
     * Comparing as LTROLE_SENDTYPE_LOGIN.equals(info.getSendtype()) gives false instead of
     * throwing when sendtype was never set.
     */
    public static final String LTROLE_SENDTYPE_LOGIN = "1";

    private String sendtype;
    private String servername;
    private String serverid;
    private String roleName;
    private String playerid;
    /**
     * Levels stay text: "10" is stored as given, and a non-numeric value is accepted without any
     * error.
     */
    private String rolelevel;
    private String viplevel;
    private String laborunion;
    private String roleCreateTime;
    private String roleLevelMTime;
    private String extension;

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the playerid field itself, so setPlayerid("42") makes both getRoleId() and
     * getPlayerid() return "42".
     */
    public String getRoleId() {
        return playerid;
    }

    public String getRoleLv() {
        return rolelevel;
    }

    public String getRoleVipLv() {
        return viplevel;
    }

    public String getGameServerId() {
        return serverid;
    }

    @Override
    public String toString() {
        // toString is the only way to read the four fields that have no getter.
        return "LTRoleInfo{" +
                "sendtype='" + sendtype + '\'' +
                ", servername='" + servername + '\'' +
                ", serverid='" + serverid + '\'' +
                ", roleName='" + roleName + '\'' +
                ", playerid='" + playerid + '\'' +
                ", rolelevel='" + rolelevel + '\'' +
                ", viplevel='" + viplevel + '\'' +
                ", laborunion='" + laborunion + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", roleLevelMTime='" + roleLevelMTime + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
