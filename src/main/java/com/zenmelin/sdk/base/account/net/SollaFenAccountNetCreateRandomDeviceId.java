/*
 * Asks the user centre for a random device id. CreateRandomDeviceId checks the URL, sends a body
 * with the service name and session id, and returns without sending when IsUrl fails. Response
 * first runs the base envelope and limit checks. Only if they pass does it read
 * data.randomDeviceId, try to store it, and pass it to Success as the first argument with null
 * parameters.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user centre for a random device id and stores it in shared preferences under
 * sollafen_sp_ImplicitLogon.
 */
public class SollaFenAccountNetCreateRandomDeviceId extends SollaFenAccountNet {
    private static final String LOGINFLAG_Service_CreateRandomDeviceId = "palm.platform.ucenter.createRandomDeviceId";
    /**
     * Holds the same callback object given to the base class, so Success and Fail here reach the
     * same listener.
     */
    private Account_Net_callback mCallback;

    public SollaFenAccountNetCreateRandomDeviceId(Context context, Account_Net_callback callback) {
        super(context, callback);
        this.mCallback = callback;
    }

    public void CreateRandomDeviceId() {
        Url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        if (!IsUrl())
            return;
        // Default text reported by Fail(-6) when the data object or the randomDeviceId key is
        // missing.
        message = LTRhelperUtil.getString(mContext, "sollafen_tip_paramserror");

        JSONObject params = new JSONObject();
        try {
            params.put("service", LOGINFLAG_Service_CreateRandomDeviceId);
            params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());//sessionId
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(Url, params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // When the base check fails, it has already called Fail or shown a limit dialog, so
        // nothing more is reported here.
        if (!super.Response(data))
            return true;

        try {
            JSONObject jsonobj = new JSONObject(data);
            JSONObject jsonobj_data = jsonobj.getJSONObject("data");
            RandomDeviceId = jsonobj_data.getString("randomDeviceId");
            SaveQuickUserToSDcar(RandomDeviceId);
            if (mCallback != null)
                mCallback.Success(RandomDeviceId, null);
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "SollaFenAccountNetCreateRandomDeviceId Response e = " + e.toString());
            if (mCallback != null)
                mCallback.Fail(-6, message);
        }
        return true;
    }

    /**
     * Stores only when the preference is empty. For example, with {"RandomDeviceId":"a"} already
     * saved and "b" received, Success still gets "b" but the stored value stays "a".
     */
    private void SaveQuickUserToSDcar(String RandomDeviceId) {
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("RandomDeviceId", RandomDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mQUserdata = (String) LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_ImplicitLogon", "");
        Logs.i("SollaFenSDKLog", " SPUtil userdata :" + mQUserdata);
        if (LTSDKUtils.isEmpty(mQUserdata))
            LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_ImplicitLogon", userdata.toString());
        else
            Logs.fi("SollaFenSDKLog", "已经存在了随机设备ID");
    }
}
