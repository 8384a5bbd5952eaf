/*
 * Holds a fixed package name and class name that the two instance getters return, plus a public
 * constant version string.
 */
package com.zenmelin.android.channels.LTAdsOfferWall.Info;

public class SollaFen_Channels_Info {

    private static final String PackageName = "com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall" ;
    private static final String ClassName = "LTAdsOfferWall" ;
    public static final String PUSHBASE_VER = "99999.001" ;

    public String getPackageName() {
        return PackageName;
    }

    public String getClassName()
    {
        return ClassName ;
    }
}
