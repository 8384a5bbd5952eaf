package com.zenmelin.sdk.base.account;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNet;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetCreateRandomDeviceId;
import com.zenmelin.sdk.base.account.net.SollaFenAccountNetLoginQuick;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * Makes sure the device has its random device id (the id guest logins and the deviceUniqueID
 * header use) and hands it to SollaFenDataCollector. Run after each successful network init.
 */
public class LTAccountGetDeviceUniqueId {

    private Activity mActivity;

    public LTAccountGetDeviceUniqueId(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns the stored id. When there is none yet it asks the user centre for one and returns
     * ""; the new id is stored when the reply arrives.
     */
    public String GetDeviceUniqueId() {
        // The stored id is used first, so the user centre is asked for a new id only while none is
        // stored.
        String deviceId = SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mActivity);
        if (!LTSDKUtils.isEmpty(deviceId)) {
            SollaFenDataCollector.getInstance().setDeviceUniqueId(deviceId);
            return deviceId;
        }
        new SollaFenAccountNetCreateRandomDeviceId(mActivity, new SollaFenAccountNet.Account_Net_callback() {
            @Override
            public void Success(String randomDeviceId, JSONObject parms) {
                Logs.i("SollaFenSDKLog", "LTAccountGetDeviceUniqueId created id = " + randomDeviceId);
                // The first stored id wins (see SollaFenAccountNetCreateRandomDeviceId).
                SollaFenDataCollector.getInstance().setDeviceUniqueId(SollaFenAccountNetLoginQuick.GetUserRandomDeviceId(mActivity));
            }

            @Override
            public void Fail(int errorCode, String errorMessage) {
                // On failure the collector gets no id; the next successful network init asks
                // again.
                Logs.i("SollaFenSDKLog", "LTAccountGetDeviceUniqueId fail code = " + errorCode + " msg = " + errorMessage);
            }
        }).CreateRandomDeviceId();
        // Callers get "" until the reply has stored the id, so they must read the id from
        // SollaFenDataCollector later.
        return "";
    }
}
