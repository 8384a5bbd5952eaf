/*
 * Holds fixed version strings and a class and package name, exposed through instance getters;
 * Other_VER has no getter in this class.
 */
package com.zenmelin.android.channels.Info;

public class SollaFen_Channels_Info {

    public  static final String CHANNELS_VER = "10507.014";
    public  static final String Other_VER = "v1.0.14";
    private static final String ClassName = "SollaFen_OverseaGlobal_Charging";
    private static final String PackageName = "com.zenmelin.android.channels.OverseaGlobal";

    public String getChannelsVer() {
        return CHANNELS_VER;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getPackageName() {
        return PackageName;
    }
}
