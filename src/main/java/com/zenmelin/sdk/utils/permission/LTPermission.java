package com.zenmelin.sdk.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Runtime permission helper.
 */
public class LTPermission {

    /** Request code of the permission requests made here (answered in the Activity's onRequestPermissionsResult). */
    public static final int REQUEST_CODE = 10086;

    /**
     * Whether permission is granted. When it is not, the system request is started for it (the
     * answer comes to the Activity's onRequestPermissionsResult) and false is returned.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        // Before Android 6 permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Logs.i("SollaFenSDKLog", "LTPermission request " + permission);
        // Asynchronous: the user's answer never changes this call's false. The Activity must match
        // REQUEST_CODE to handle it.
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
