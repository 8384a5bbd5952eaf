/*
 * Holds a fixed package name and class name for a push component and returns them through two
 * getters, with a private version string beside them.
 */
package com.zenmelin.android.channels.Push.Info;

public class SollaFen_Channels_Info {
	/** 版本 平台 + 版本号 **/
	private static final String  PUSHBASE_VER = "50004" + ".001";

	private static final String PackageName = "com.zenmelin.android.channels.Push";
	private static final String ClassName = "LTPushBaseManage";
	
	public String getPackageName() {
		return PackageName;
	}

	public String getClassName() {
		return ClassName;
	}
}
