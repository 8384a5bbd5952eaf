/*
 * Logs in with an access token. LoginByAccessToken checks the URL, sends the service name, session
 * id, access token and activate token id, and shows a loading indicator. Response stops that
 * indicator first, then parses the envelope itself without using the base Response. For isLimit
 * "1" it shows a dialog that fails on confirm. Otherwise it fills the shared user info from the
 * whole reply and reports Success with the session id and the data object. Failures show a toast
 * and call Fail with the server errorCode, -1 for an empty reply or 13 for a parse error.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with an access token. When a SollaFenLoginByAccessToken_callback is set, the raw response
 * goes to it and no parsing, toasts or mCallback calls happen.
 */
public class SollaFenLoginByAccessToken extends SollaFenAccountNet {

    private static final String LOGINFLAG_Service_Login = "palm.platform.ucenter.loginByAccessToken";
    /**
     * Read inside the confirm listener, so the newest dialog created by this instance is the one
     * cancelled.
     */
    private LTTip mLTTip;
    /**
     * errorCode text of the last reply, kept so the limit dialog can report it when confirmed.
     */
    private String reset;
    /**
     * These private fields hide the base class's mContext and message, and Response here uses only
     * these copies.
     */
    private Context mContext;
    /**
     * Held per instance, so the callback applies only to the instance it is set on.
     */
    private SollaFenLoginByAccessToken_callback mSollaFenLoginByAccessToken_callback;
    private String message;

    public SollaFenLoginByAccessToken(Context context, Account_Net_callback callback) {
        super(context, callback);
        mContext = context;
    }

    public void setLoginByAccessCallback(SollaFenLoginByAccessToken_callback lt_callback) {
        mSollaFenLoginByAccessToken_callback = lt_callback;
    }

    public void LoginByAccessToken(String accessToken) {
        JSONObject cjson_params = null;
        Url = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        // IsUrl checks the base DefineUrl, not the Url just read, and fails with -2 without
        // sending or showing the loading indicator.
        if (!IsUrl())
            return;

        try {
            cjson_params = new JSONObject();
            cjson_params.put("service", LOGINFLAG_Service_Login);
            cjson_params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());//sessionId
            cjson_params.put("accessToken", accessToken);
            cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
            // the access token is kept out of the log
            Logs.i("SollaFenSDKLog", " LoginByAccessToken  service = " + cjson_params.optString("service"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("SollaFenSDKLog", "LoginByAccessToken  service = " + cjson_params.optString("service"));

        // The indicator shown here is stopped at the top of Response, before any other branch
        // runs.
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(),
                LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_loading"),
                false);
        startTask(Url, cjson_params.toString());
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("SollaFenSDKLog", "SollaFenLoginByAccessToken  data== " + data);
        LTLoading.stop_Loading();
        // The raw reply, including null or empty text, goes to this callback, and the loading
        // indicator is the only other thing touched.
        if (null != mSollaFenLoginByAccessToken_callback) {
            mSollaFenLoginByAccessToken_callback.Data_Response(data);
            return true;
        }

        // Fallback text used for an empty reply or when parsing fails before errorDesc is read.
        message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");
        if (LTSDKUtils.isEmpty(data)) {
            LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
            mCallback.Fail(Integer.parseInt("-1"), message);
            return false;
        }

        try {
            JSONObject obj = new JSONObject(data);
            String status = obj.getString("status");
            reset = obj.getString("errorCode");
            message = obj.getString("errorDesc");
            if ("1".equals(status)) {
                JSONObject dataobj = obj.getJSONObject("data");
                // Unlike the base check, a missing limit object is an error here: getJSONObject
                // throws and the catch reports 13.
                JSONObject limitobj = dataobj.getJSONObject("limit");
                String isLimit = limitobj.getString("isLimit");
                String LimitDesc = limitobj.getString("limitDesc");

                if ("1".equals(isLimit)) {
                    mLTTip = new LTTip(mContext, true,
                            LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), null,
                            LimitDesc, new LTTip.OnTipClickListener() {

                        @Override
                        public void onClickConfirm() {
                            mLTTip.cancel();
                            mCallback.Fail(LTSDKUtils.parseInt(reset, 13), message);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                    mLTTip.show();
                    // Returns false while the dialog waits; the Fail call is deferred until the
                    // user confirms.
                    return false;
                } else {
                    // The user info must be filled before getUserLoginType is read on the next
                    // lines.
                    SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(obj);

                    SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);

                    // The login statistic is sent only when the login type starts with
                    // "accessToken".
                    if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType().startsWith("accessToken")) {
                        LTStatisticsEntry.getInstance().sendAccountLogin();
                    }

                    mCallback.Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), dataobj);
                }
            } else {
                LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
                // A non-numeric errorCode throws here, so the catch shows the toast again and
                // reports 13.
                mCallback.Fail(Integer.parseInt(reset), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LoginCheckResult, e == " + e);
            LTToast.makeText(mContext, message, Toast.LENGTH_SHORT);
            mCallback.Fail(13, message);
        }
        return true;
    }

    public interface SollaFenLoginByAccessToken_callback {
        void Data_Response(String data);
    }
}
