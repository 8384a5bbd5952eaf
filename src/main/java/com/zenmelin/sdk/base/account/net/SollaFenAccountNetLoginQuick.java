package com.zenmelin.sdk.base.account.net;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guest ("speedy") login with the device's random id. The user centre creates the guest account
 * on the first call for an id and logs it in afterwards. As with SollaFenAccountNetLogin, a set
 * Login_Quick_Net_callback receives the raw reply instead of the normal handling.
 */
public class SollaFenAccountNetLoginQuick extends SollaFenAccountNet {

    private static final String LOGINFLAG_Service_LoginQuick = "palm.platform.ucenter.speedyLogin";

    private Login_Quick_Net_callback mLoginQuickNetCallback;

    public SollaFenAccountNetLoginQuick(Activity activity, Account_Net_callback callback) {
        super(activity, callback);
    }

    /**
     * The random device id stored by SollaFenAccountNetCreateRandomDeviceId in shared preferences
     * (sollafen_sp_ImplicitLogon, JSON key RandomDeviceId), or "" when none has been created yet.
     * A null context (the statistics heartbeat's) is the statistics entry's activity, as in
     * LTSDKUtils.getLogDeviceId.
     */
    public static String GetUserRandomDeviceId(Context context) {
        if (context == null) {
            context = LTStatisticsEntry.getInstance().getActivity();
        }
        // With no activity yet, "" is returned, so callers treat the device as having no id.
        if (context == null) {
            return "";
        }
        // The entry is a JSON string. The default "" makes a missing entry read as no id.
        String stored = (String) LTSDKSPUtil.get(context, "sollafen_sp_ImplicitLogon", "");
        if (LTSDKUtils.isEmpty(stored)) {
            return "";
        }
        try {
            // A stored JSON without the key, or broken JSON, also reads as no id, so callers may
            // create a new one.
            return new JSONObject(stored).optString("RandomDeviceId", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setLoginNetCallback(Login_Quick_Net_callback callback) {
        mLoginQuickNetCallback = callback;
    }

    public void Login_Quick(String randomDeviceId) {
        Url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        if (!IsUrl())
            return;
        // The id sent is kept for Response, which stores it as the guest's id. The reply is not
        // read for it.
        RandomDeviceId = randomDeviceId;
        message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");

        JSONObject params = new JSONObject();
        try {
            params.put("service", LOGINFLAG_Service_LoginQuick);
            params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
            // An empty id is still sent as ""; the user centre decides what to do with it.
            params.put("randomDeviceId", LTSDKUtils.getNotNull(randomDeviceId));
            params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("SollaFenSDKLog", "SollaFenAccountNetLoginQuick Login_Quick params = " + params.toString());
        startTask(Url, params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // With the raw callback set, none of the handling below runs and mCallback is never
        // called.
        if (mLoginQuickNetCallback != null) {
            mLoginQuickNetCallback.Data_Response(data);
            return true;
        }
        if (!super.Response(data))
            return false;

        try {
            JSONObject obj = new JSONObject(data);
            JSONObject dataobj = obj.getJSONObject("data");
            SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(obj);
            SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
            // A guest is known by the device id it logged in with.
            SollaFenDataCollector.getInstance().getUserInfo().setUserRandomDeviceId(RandomDeviceId);
            // This is set after the parse, so it overrides whatever user type the reply gave.
            SollaFenDataCollector.getInstance().getUserInfo().setUserType(1);
            // A first login with a new id registers the guest account.
            String loginType = SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
            // A reply with no login type counts as a plain login for the statistics.
            if (loginType != null && loginType.endsWith("Register")) {
                LTStatisticsEntry.getInstance().sendAccountRegister();
            } else {
                LTStatisticsEntry.getInstance().sendAccountLogin();
            }
            if (mCallback != null)
                mCallback.Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), dataobj);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "SollaFenAccountNetLoginQuick Response e = " + e);
            if (mCallback != null)
                mCallback.Fail(-6, message);
            return false;
        }
        return true;
    }

    public interface Login_Quick_Net_callback {
        void Data_Response(String data);
    }
}
