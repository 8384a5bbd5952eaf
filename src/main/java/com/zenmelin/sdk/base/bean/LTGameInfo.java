package com.zenmelin.sdk.base.bean;

/**
 * The game's version data sent in the request headers ("version" = sdk|game|res) and the logs.
 * The resource version is never set in this SDK (SollaFenSDK overwrites the version the game passes
 * with the installed versionName), so getGameResVersion stays null.
 */
public class LTGameInfo {

    private String gameVersion;
    private String gameVersionCode;
    private String gameResVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    /**
     * There is no setter and the field is never assigned, so this always returns null; code
     * building the version header must allow for that.
     */
    public String getGameResVersion() {
        return gameResVersion;
    }
}
