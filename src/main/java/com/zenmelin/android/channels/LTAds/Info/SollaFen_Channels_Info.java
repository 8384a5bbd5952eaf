/*
 * Holds a version constant and a class and package name, returned by instance getters;
 * PUSHBASE_VER is reached only as the public constant.
 */
package com.zenmelin.android.channels.LTAds.Info;

public class SollaFen_Channels_Info {
    public  static final String PUSHBASE_VER = "50004.006";
    private static final String ClassName = "LTAdsAppLovin";
    private static final String PackageName = "com.zenmelin.android.channels.LTAds.LTAppLovin";

    public String getClassName() {
        return ClassName;
    }

    public String getPackageName() {
        return PackageName;
    }
}
