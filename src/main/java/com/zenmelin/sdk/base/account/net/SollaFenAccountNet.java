/*
 * Sends user-centre requests and checks the shared reply envelope for the account request classes.
 * The constructor stores the callback and context, and it captures the user-centre URL from the
 * init data when that data exists. Response needs non-empty JSON with status, errorCode and
 * errorDesc. It reports each failure through the callback's Fail. It also handles an optional
 * data.limit block, either by showing a tip dialog or, for a web-started request, by failing at
 * once. A subclass such as the random device id request first calls IsUrl, then startTask, and
 * continues its own parsing only when super.Response returns true.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFenAccountNet extends LTNetBase {

    protected Context mContext;
    protected Account_Net_callback mCallback;
    protected LTTip mSollaFenTip;
    protected String QuickUserName, QuickUserPwb;
    /**
     * Response overwrites this with errorDesc, and subclasses set a default text before sending.
     */
    protected String message;
    protected boolean Net_stop = false;
    /**
     * Chooses the web limit handling in Response and is cleared on the first response that carries
     * a limit block.
     */
    protected boolean isWebStart = false;
    /**
     * Filled by the random device id request from the reply's data.randomDeviceId.
     */
    protected String RandomDeviceId;
    /**
     * Target of startTask; subclasses set it from the init data before calling IsUrl.
     */
    protected String Url;
    /**
     * User-centre URL that IsUrl checks; it stays null when the init data was missing at
     * construction.
     */
    protected String DefineUrl;

    public void setNetStop(boolean isStop) {
        this.Net_stop = isStop;
    }

    public SollaFenAccountNet(Context context, Account_Net_callback callback) {
        super(context);
        mCallback = callback;
        mContext = context;
        // The init data may not exist yet, so IsUrl tries to load the URL again later.
        if (SollaFenDataCollector.getInstance().getNetInitData() != null) {
            DefineUrl = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
        }
    }

    /**
     * Returns true only when DefineUrl is non-empty. Otherwise it reloads DefineUrl from the init
     * data but still reports Fail(-2) and returns false, so a reloaded URL takes effect only on
     * the next call.
     */
    protected boolean IsUrl() {
        if (LTSDKUtils.isEmpty(DefineUrl)) {
            if (SollaFenDataCollector.getInstance().getNetInitData() != null)
                DefineUrl = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();
            if (mCallback != null)
                mCallback.Fail(-2, LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error"));
            return false;
        }
        return true;
    }

    @Override
    protected void startTask(String Url, String data) {
        super.startTask(Url, data);
    }

    /**
     * Returns true when status is "1" and no limit blocks the login. Returns false after reporting
     * Fail, and also while a blocking limit dialog waits for the user.
     */
    @Override
    protected boolean Response(String data) {
        Logs.i("SollaFenSDKLog", "Response 1");
        if (data != null && data.length() > 0) {
            try {
                JSONObject obj = new JSONObject(data);
                // getString throws when any of the three keys is missing, even on success, and the
                // catch below turns that into Fail(-6).
                message = obj.getString("errorDesc");
                String status = obj.getString("status");
                String errorCode = obj.getString("errorCode");
                if ("1".equals(status)) {
                    JSONObject dataobj = obj.getJSONObject("data");

                    if (dataobj.has("limit")) {
                        JSONObject limitobj = dataobj.getJSONObject("limit");
                        String isLimit = limitobj.getString("isLimit");
                        String LimitDesc = limitobj.getString("limitDesc");

                        // The flag is cleared before handling, so the web path applies to one
                        // limited response only.
                        if (isWebStart) {
                            isWebStart = false;
                            if (LimitLoginWeb(isLimit, LimitDesc))
                                return false;
                        } else {
                            // With isLimit "2", LimitLogin returns false, so execution falls
                            // through to return true and the login goes on while the tip is shown.
                            if (LimitLogin(isLimit, LimitDesc))
                                return false;
                        }
                    }
                    return true;
                } else {
                    if (mCallback != null)
                        mCallback.Fail(Integer.parseInt(errorCode), message);
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mCallback != null)
                    mCallback.Fail(-6, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null)
                    mCallback.Fail(-6, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
                return false;
            }
        } else {
            // Null or empty replies get code -3, which is separate from the -6 used for replies
            // that cannot be parsed.
            if (mCallback != null) mCallback.Fail(-3, LTRhelperUtil.getString(mContext, "sollafen_http_error_nodata"));
            return false;
        }
    }


    /**
     * Returns true only for isLimit "1", which blocks the login. "2" shows an informative tip and
     * returns false, as does any other value. An exception while building the dialog also returns
     * false, so the login is not blocked.
     */
    private boolean LimitLogin(String isLimit, final String LimitDes) {
        Logs.i("SollaFenSDKLog", "LimitLogin islimit: " + isLimit + " LimitDes:" + LimitDes);
        try {
            if ("1".equals(isLimit)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Sends game log event 5010 before the blocking dialog appears.
                SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5010", "sdkclient_LOGINLIMIT_TIP_START", map);

                mSollaFenTip = new LTTip(
                        SollaFenDataCollector.getInstance().getmActivity(),
                        true,
                        LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"),
                        null,
                        LimitDes,
                        new LTTip.OnTipClickListener() {

                            @Override
                            public void onClickConfirm() {
                                // mSollaFenTip is read when clicked, so a later LimitLogin call
                                // replacing the field would cancel the newer dialog.
                                mSollaFenTip.cancel();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5011", "sdkclient_JUVENILE_TIP_CLOSE", map);
                                // The caller hears of the block only after the user confirms, and
                                // it gets code 10 with the limit text.
                                if (mCallback != null)
                                    mCallback.Fail(10, LimitDes);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                mSollaFenTip.show();
                return true;
            }
            else if ("2".equals(isLimit)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5006", "sdkclient_JUVENILE_TIP", map);

                mSollaFenTip = new LTTip(SollaFenDataCollector.getInstance().getmActivity(), true,
                        LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"), null,
                        LimitDes, new LTTip.OnTipClickListener() {

                    @Override
                    public void onClickConfirm() {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("5007", "sdkclient_JUVENILE_TIP_CLOSE", map);
                        mSollaFenTip.cancel();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                mSollaFenTip.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Web variant: it shows no dialog and reports Fail(10) at once for isLimit "1". Any other
     * value lets Response succeed.
     */
    private boolean LimitLoginWeb(String isLimit, String LimitDesc) {
        if ("1".equals(isLimit)) {
            if (mCallback != null)
                mCallback.Fail(10, LimitDesc);
            return true;
        }
        return false;
    }

    /**
     * In Success, the first argument is the session id for login requests and the new random
     * device id for the device id request.
     */
    public interface Account_Net_callback {
        /**
         * reponse success
         */
        void Success(String sessionid, JSONObject parms);

        /**
         * reponse fail
         */
        void Fail(int errorCode, String errorMessage);
    }
}
