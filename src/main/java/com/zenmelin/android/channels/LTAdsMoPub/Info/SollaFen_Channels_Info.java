/*
 * Holds a version constant and a class and package name, returned by instance getters;
 * PUSHBASE_VER is reached only as the public constant.
 */
package com.zenmelin.android.channels.LTAdsMoPub.Info;

public class SollaFen_Channels_Info {
    public  static final String PUSHBASE_VER = "50052.001";
    private static final String ClassName = "LTAdsMoPub";
    private static final String PackageName = "com.zenmelin.android.channels.LTAdsMoPub.LTMoPub";

    public String getClassName() {
        return ClassName;
    }

    public String getPackageName() {
        return PackageName;
    }
}
