package com.zenmelin.sdk.base.bean;

import org.json.JSONObject;

import com.zenmelin.sdk.base.update.UpdateManager;

/**
 * The game update offered by the init reply. updateType 3 means "no update"; any other type makes
 * the SDK show the update prompt page, which reads these values through invokeSdkGameUpdateInfo
 * (version, versionCode, description, fileSize, updateUrl).
 */
public class LTGameUpdateInfo {

    /**
     * A fresh instance means "no update", so it never opens the prompt page on its own.
     */
    private int updateType = UpdateManager.UPDATE_TYPE_NONE;
    private String newVersionName;
    private String newVersionCode;
    private String htmlData;
    private String fileSize;
    private String updateUrl;

    /**
     * Reads an update block with the keys the prompt page uses: updateType, version, versionCode,
     * description, fileSize and updateUrl. Returns null for a null block.
     */
    public static LTGameUpdateInfo praseToUpdateInfo(JSONObject update) {
        if (update == null) {
            return null;
        }
        LTGameUpdateInfo info = new LTGameUpdateInfo();
        try {
            // A missing updateType becomes "3", and text that does not parse falls back to
            // UPDATE_TYPE_NONE. Bad data therefore hides the prompt rather than forcing an update.
            // For example, " 2 " gives 2, while "2.0" gives no update.
            info.updateType = Integer.parseInt(update.optString("updateType", "3").trim());
        } catch (NumberFormatException e) {
            info.updateType = UpdateManager.UPDATE_TYPE_NONE;
        }
        // Absent keys become "" rather than null, so the prompt page always receives strings.
        info.newVersionName = update.optString("version", "");
        info.newVersionCode = update.optString("versionCode", "");
        info.htmlData = update.optString("description", "");
        info.fileSize = update.optString("fileSize", "");
        info.updateUrl = update.optString("updateUrl", "");
        return info;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
