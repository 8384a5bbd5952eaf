/*
 * Reports whether a runtime permission is granted to the calling activity's package, treating API
 * levels below 23 as always granted.
 */
package com.zenmelin.sdk.base.opservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class LTOpServicePermission{
    /**
     * 检查权限是否授权
     *
     * @param activity
     * @param permission 权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermission(Activity activity, String permission){
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return  true;  //不用动态获取权限
        }
        // Starts true, so an exception from the package manager lookup reports the permission as
        // granted.
        boolean flag = true;
        try{
            String pkName= activity.getPackageName();
            if(activity.getPackageManager().checkPermission(permission,pkName) !=  PackageManager.PERMISSION_GRANTED){
                flag = false;
            }
        }catch (Exception ex){
        }
        return flag;
    }
}
