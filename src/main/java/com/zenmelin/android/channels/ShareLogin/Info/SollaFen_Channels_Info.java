package com.zenmelin.android.channels.ShareLogin.Info;

/**
 * Reports the package and class name of the share/login channel that LTShareLoginChannelsManage
 * loads: the share facade SollaFenManage, which loads the share channels (Facebook) behind it.
 */
public class SollaFen_Channels_Info {

    /**
     * Both values are fixed, so every instance reports the same package and class name.
     */
    private static final String PackageName = "com.zenmelin.android.channels.Share";
    private static final String ClassName = "SollaFenManage";

    public String getPackageName() {
        return PackageName;
    }

    public String getClassName() {
        return ClassName;
    }
}
