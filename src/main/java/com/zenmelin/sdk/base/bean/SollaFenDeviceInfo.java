/*
 * Plain holder of device values; the caller sets the six fields one by one and reads them back
 * through getters, and nothing is computed or checked here. A field that was never set keeps the
 * Java default: null for the two name strings and 0 for the pixel counts and the screen type.
 */
package com.zenmelin.sdk.base.bean;

/**
 * Device data handed to the game by SollaFenGetCurrentDeviceInfo: brand, model and screen size,
 * plus the screen name/type (e.g. a notch screen) when the device is listed in the asset
 * LTBasedevicesinfo.ini.
 */
public class SollaFenDeviceInfo {

    private String deviceBrand;
    private String deviceModel;
    /**
     * Raw pixel counts as the caller supplies them; nothing checks which is larger, so landscape
     * and portrait values are stored as given.
     */
    private int widthPixels;
    private int heightPixels;
    private String deviceScreenName;
    private int deviceScreenType;

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public String getDeviceScreenName() {
        return deviceScreenName;
    }

    public void setDeviceScreenName(String deviceScreenName) {
        this.deviceScreenName = deviceScreenName;
    }

    public int getDeviceScreenType() {
        return deviceScreenType;
    }

    public void setDeviceScreenType(int deviceScreenType) {
        this.deviceScreenType = deviceScreenType;
    }

    @Override
    public String toString() {
        // Shows all six fields, with an unset screen name printed as null and an unset type as 0.
        return "SollaFenDeviceInfo{" +
                "deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", widthPixels=" + widthPixels +
                ", heightPixels=" + heightPixels +
                ", deviceScreenName='" + deviceScreenName + '\'' +
                ", deviceScreenType=" + deviceScreenType +
                '}';
    }
}
