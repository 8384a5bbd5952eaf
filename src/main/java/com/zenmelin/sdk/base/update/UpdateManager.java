package com.zenmelin.sdk.base.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.callback.UpdateCallback;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Checks the game update offered by the init reply (SollaFenDataCollector.getUpdateInfo()) and
 * reports the update type to the callback on the main thread. The callback then shows the prompt
 * page, which reads the same update info; a forced update is kept on that page.
 * The reported flag is the offer's updateType, or UPDATE_TYPE_NONE (3) when there is no offer, when
 * the installed version code already reaches the offered one, or when the offer is optional and the
 * player asked not to be reminded of its version (the offer is then dropped, so no prompt shows
 * it). A forced update is prompted even then.
 */
public class UpdateManager {

    /** updateType of a forced update (2 is an optional one). */
    public static final int UPDATE_TYPE_FORCE = 1;
    /** updateType of "no update". */
    public static final int UPDATE_TYPE_NONE = 3;

    private Activity mActivity;
    private UpdateCallback mCallback;

    public UpdateManager(Activity activity, UpdateCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void checkUpdate() {
        // Stays NONE unless the offer passes both checks below.
        int flag = UPDATE_TYPE_NONE;
        LTGameUpdateInfo info = SollaFenDataCollector.getInstance().getUpdateInfo();
        // An offer whose updateType is NONE counts as no offer, and the stored update info is left
        // as it is.
        if (info != null && info.getUpdateType() != UPDATE_TYPE_NONE) {
            // Codes are compared as numbers; for example installed "120" against offered "118"
            // means no update. A code that is not a number counts as not installed.
            if (isInstalled(info.getNewVersionCode())) {
                Logs.i("SollaFenSDKLog", "UpdateManager version " + info.getNewVersionCode() + " already installed, no update");
                // Clearing the offer keeps the prompt page from showing it later.
                SollaFenDataCollector.getInstance().setUpdateInfo(null);
            } else if (info.getUpdateType() != UPDATE_TYPE_FORCE && isDeclined(info.getNewVersionName())) {
                Logs.i("SollaFenSDKLog", "UpdateManager optional version " + info.getNewVersionName() + " declined by the player, no prompt");
                SollaFenDataCollector.getInstance().setUpdateInfo(null);
            } else {
                flag = info.getUpdateType();
                Logs.i("SollaFenSDKLog", "UpdateManager update offered, type = " + flag + " version = " + info.getNewVersionName()
                        + " (" + info.getNewVersionCode() + ") url = " + info.getUpdateUrl());
            }
        } else {
            Logs.i("SollaFenSDKLog", "UpdateManager no update offered");
        }

        final int updateFlag = flag;
        // Always posted, even when called on the main thread, so the callback runs after
        // checkUpdate has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.Success(updateFlag);
                }
            }
        });
    }

    /**
     * True when the player asked on the prompt page not to be reminded of this version
     * (LTJsWebviewBase invokeSdkSetUpdatePrompt with prompt false keeps it as lt_not_toast_version).
     */
    private boolean isDeclined(String version) {
        String declined = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("lt_not_toast_version", "");
        // The version name must match exactly. An empty or null name never counts as declined,
        // even when nothing is stored.
        return !LTSDKUtils.isEmpty(version) && version.equals(declined);
    }

    /**
     * True when the installed version code is at least newVersionCode; false when either is not a
     * number.
     */
    private boolean isInstalled(String newVersionCode) {
        String installed = LTSDKUtils.getAppVersionCode(mActivity);
        if (LTSDKUtils.isEmpty(newVersionCode) || LTSDKUtils.isEmpty(installed)) {
            return false;
        }
        try {
            // Both codes are trimmed first, and Long also parses codes above the int range.
            return Long.parseLong(installed.trim()) >= Long.parseLong(newVersionCode.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
