/*
 * Performs the third-party hidden login. start checks the user-centre URL and builds the body with
 * LoginCheck: service, session id, userPlatformId, sdkParams as a nested object and activate token
 * id. It then sends the request. Response either passes the raw reply on or parses it. Parsing
 * handles the isLimit "1" dialog, fills the shared user info, sends a register or login statistic
 * and completes with the data object, or opens the CDK web page instead. Every result goes to
 * OnCompleteListener, which is called without null checks, so it must be non-null.
 */
package com.zenmelin.sdk.base.account.net;

import android.content.Context;
import android.widget.Toast;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SollaFenLoginVerify extends LTNetBase {
    private String userPlatformId;
    private Context mContext;
    private LTTip mLTTip;
    private String message;
    private String reset;
    /**
     * False unless set, which means Response parses the reply.
     */
    private boolean isResponseAllData;
    protected OnCompleteListener mOnCompleteListener;

    public void setResponseAllData(boolean isResponseAllData) {
        this.isResponseAllData = isResponseAllData;
    }

    public SollaFenLoginVerify(Context context, String userPlatformId, OnCompleteListener onCompleteListener) {
        super(context);

        mContext = context;
        this.userPlatformId = userPlatformId;
        this.mOnCompleteListener = onCompleteListener;
    }

    /**
     * Checks run in order: a missing URL gives -2, and a body that could not be built gives 14.
     * Only then is the request sent.
     */
    public void start(HashMap<String, String> sdkParams) {
        String netURL = SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl();

        if (LTSDKUtils.isEmpty(netURL)) {
            String msg = LTRhelperUtil.getString(mContext, "sollafen_net_usercenterurl_error");
            LTToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            // -2 for a missing user-centre URL, matching SollaFenAccountNet.IsUrl.
            mOnCompleteListener.onComplete_Fail(-2, msg);
        } else {
            String data = LoginCheck(sdkParams);

            // LoginCheck returns null when a JSON put throws, which leads to code 14.
            if (LTSDKUtils.isEmpty(data)) {
                String msg = LTRhelperUtil.getString(mContext, "sollafen_tip_paramserror");
                LTToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                mOnCompleteListener.onComplete_Fail(14, msg);
            } else {
                startTask(netURL, data);
            }
        }
    }

    private String LoginCheck(HashMap<String, String> sdkParams) {
        JSONObject cjson_params = null, Json_SdkParams = null;
        String Service = "palm.platform.ucenter.thirdHiddenLogin";
        String data = null;
        try {
            cjson_params = new JSONObject();
            Json_SdkParams = new JSONObject();
            cjson_params.put("service", Service);
            cjson_params.put("sessionId", SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
            // A null userPlatformId is sent as an empty string.
            cjson_params.put("userPlatformId", isStringNull(userPlatformId));
            // Copies each entry of sdkParams, which must be non-null, as a string value. For
            // example, {"uid":"42"} becomes "sdkParams":{"uid":"42"}.
            for (String key : sdkParams.keySet()) {
                Json_SdkParams.put(key, sdkParams.get(key));
            }
            cjson_params.put("sdkParams", Json_SdkParams);
            cjson_params.put("activateTokenId", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getNetInitData().getActivateTokenId()));
            Logs.i("SollaFenSDKLog", " LoginCheck  cjson_params.toString() = " + cjson_params.toString());
            data = cjson_params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("SollaFenSDKLog", "LoginCheckResult  data== " + data);
        // Fallback text for an empty reply or a parse failure before errorDesc is read.
        message = LTRhelperUtil.getString(mContext, "sollafen_net_logincheck_fail");
        if (LTSDKUtils.isEmpty(data)) {
            mOnCompleteListener.onComplete_Fail(-1, message);
            return false;
        }

        // Raw mode skips the envelope, limit and user-info handling, but an empty reply has
        // already failed with -1 above.
        if (isResponseAllData) {
            Logs.i("SollaFenSDKLog", "LoginCheckResult  isResponseAllData...");
            mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), data);
            return true;
        }

        try {
            JSONObject obj = new JSONObject(data);
            String status = obj.getString("status");
            reset = obj.getString("errorCode");
            message = obj.getString("errorDesc");




            if ("1".equals(status)) {
                JSONObject dataobj = obj.getJSONObject("data");
                // A missing limit object throws, and the catch reports 13.
                JSONObject limitobj = dataobj.getJSONObject("limit");
                String isLimit = limitobj.getString("isLimit");
                String LimitDesc = limitobj.getString("limitDesc");

                if ("1".equals(isLimit)) {
                    mLTTip = new LTTip(mContext, true,
                            LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_dialog_confirm"),
                            null, LimitDesc, new LTTip.OnTipClickListener() {

                        @Override
                        public void onClickConfirm() {
                            mLTTip.cancel();
                            // Completion waits for the user to confirm the dialog, then uses the
                            // saved errorCode.
                            mOnCompleteListener.onComplete_Fail(LTSDKUtils.parseInt(reset, 13), message);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
                    mLTTip.show();
                    return false;
                } else {
                    // The user info must be filled first, because the login type and limit state
                    // below are read from it.
                    SollaFenDataCollector.getInstance().getUserInfo().praseToBaseInfo_Server(obj);

                    SollaFenDataCollector.getInstance().getUserInfo().setUserIsLTUser(1);
                    String UserType = SollaFenDataCollector.getInstance().getUserInfo().getUserLoginType();
                    // A register type sends the register statistic, a login type sends the login
                    // statistic, and any other type sends neither.
                    if ("thirdHiddenRegister".equals(UserType)) {
                        LTStatisticsEntry.getInstance().sendAccountRegister();
                    } else if ("thirdHiddenLogin".equals(UserType)) {
                        LTStatisticsEntry.getInstance().sendAccountLogin();
                    }

                    // The returned data always has an empty userName, which overwrites any server
                    // value.
                    dataobj.put("userName", "");

                    // limit state 3: the user has to go through the CDK web page
                    if (SollaFenDataCollector.getInstance().getUserInfo().getUserLoginIsLimit() == SollaFenConstant.LOGIN_USER_LIMIT_CDK) {
                        // On this path the listener is not notified by this method.
                        LTAccountLoginWebview.getInstance(mContext).show_webview_login(SollaFenDataCollector.getInstance().getNetInitData().getCdkPromptUrl());
                    } else {
                        mOnCompleteListener.onComplete_Success(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), dataobj.toString());
                    }
                }
            } else {
                // A non-numeric errorCode throws here, and the catch reports 13.
                mOnCompleteListener.onComplete_Fail(Integer.parseInt(reset), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.i("SollaFenSDKLog", "LoginCheckResult, e == " + e);
            mOnCompleteListener.onComplete_Fail(13, message);
        }
        return true;
    }

    private String isStringNull(String check) {
        return check == null ? "" : check;
    }

    public interface OnCompleteListener {
        void onComplete_Success(String sessionId, String json_user_data);

        void onComplete_Fail(int errorCode, String errorMessage);
    }
}
