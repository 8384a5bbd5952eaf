package com.zenmelin.sdk.base.account.net;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with an account name (user name, phone or email) and password against the user centre.
 * When a Login_Net_callback is set (web login page), the reply goes to it unparsed and nothing
 * else happens; otherwise the reply is checked by SollaFenAccountNet and, on success, written into
 * the current user info and reported through Account_Net_callback.Success.
 */
public class SollaFenAccountNetLogin extends SollaFenAccountNet {

    private static final String LOGINFLAG_Service_Login = "palm.platform.ucenter.login";

    private Login_Net_callback mLoginNetCallback;

    public SollaFenAccountNetLogin(Activity activity, Account_Net_callback callback) {
        super(activity, callback);
    }

    public void setLoginNetCallback(Login_Net_callback callback) {
        mLoginNetCallback = callback;
    }

    /**
     * isWeb marks a login started from a web page: a blocking limit then fails at once with code
     * 10 instead of showing the limit dialog.
     */
    public void Login(String userName, String password, boolean isWeb) {
        Url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // When IsUrl rejects the user-centre URL, nothing is sent and neither callback is called.
        if (!IsUrl())
            return;
        // These are kept in fields for Response. The password is stored into the user info on
        // success, and isWebStart decides how a limit is handled.
        QuickUserName = userName;
        QuickUserPwb = password;
        isWebStart = isWeb;
        // This is the message for a reply that passes the base check but cannot be read (Fail -6
        // below).
        message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");

        JSONObject params = new JSONObject();
        try {
            params.put("service", LOGINFLAG_Service_Login);
            params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
            // getNotNull keeps each key in the request, since org.json drops a key whose value is
            // put as null.
            params.put("userName", LTSDKUtils.getNotNull(userName));
            params.put("password", LTSDKUtils.getNotNull(password));
            params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the password is kept out of the log
        Logs.i("SollaFenSDKLog", "SollaFenAccountNetLogin Login service = " + LOGINFLAG_Service_Login);
        startTask(Url, params.toString());
    }

    @Override
    protected boolean Response(String data) {
        // With the raw callback set, the reply is not parsed: no user info, no statistics, and
        // mCallback is never called.
        if (mLoginNetCallback != null) {
            mLoginNetCallback.Data_Response(data);
            return true;
        }
        // The base has already reported any failure or is showing the limit dialog.
        if (!super.Response(data))
            return false;

        try {
            JSONObject obj = new JSONObject(data);
            // getJSONObject throws when "data" is missing; the login then fails with -6 even
            // though the base accepted the reply.
            JSONObject dataobj = obj.getJSONObject("data");
            SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(obj);
            // 1 marks a user-centre account; the guest login sets the same value.
            SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
            // The server does not send the password back; the one used here is kept so the next
            // automatic login can use it.
            SollaFenDataCollector.getInstance().getUserInfo().setUserPwd(QuickUserPwb);
            LTStatisticsEntry.getInstance().sendAccountLogin();
            if (mCallback != null)
                mCallback.Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), dataobj);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "SollaFenAccountNetLogin Response e = " + e);
            if (mCallback != null)
                mCallback.Fail(-6, message);
            return false;
        }
        return true;
    }

    public interface Login_Net_callback {
        void Data_Response(String data);
    }
}
