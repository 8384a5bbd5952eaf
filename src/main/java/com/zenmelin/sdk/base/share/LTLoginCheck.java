/*
 * Runs a third-party login through the channel manager and, on success, verifies the returned
 * credentials with SollaFenLoginVerify. It then reports one JSON string with status, data and
 * reset fields to the listener given to ThirdLogin. Control passes from ThirdLogin to the
 * channel's LTLoginCallback, then to loginCheck or UnionCallBackLoginFail. Each handled outcome
 * ends in one extendListener call with an empty first argument. The listener field is shared by
 * all paths, so ThirdLogin must set it before any of the public callbacks run.
 */
package com.zenmelin.sdk.base.share;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.net.SollaFenLoginVerify;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTLoginCheck {
    private static LTLoginCheck instance;
    /**
     * Replaced on every ThirdLogin call, so results of an earlier login still in progress are
     * delivered to the newer listener.
     */
    SollaFenExtendListener mExtendListener;
    /**
     * Holds the verifier only while a check runs; both completion handlers set it back to null.
     */
    private SollaFenLoginVerify mLoginAuth=null;

    /**
     * Lazily creates the single shared instance with double-checked locking on the class object.
     */
    public static LTLoginCheck getInstance() {
        if (instance == null) {
            synchronized (LTLoginCheck.class) {
                if (instance == null) {
                    instance = new LTLoginCheck();
                }
            }
        }
        return instance;
    }

    public void ThirdLogin(int authType, SollaFenExtendListener Listener) {
        mExtendListener=Listener;
        LTShareLoginChannelsManage.getInstance().Login(authType, new LTLoginCallback() {
            @Override
            public void SollaFenLoginSuccess(String thirdName, HashMap<String, String> loginMap, String data) {
                // The third-party name becomes the verification channel passed to loginCheck; the
                // data string is not used.
                UnionCallBackLoginSuccess(loginMap, thirdName);
            }

            @Override
            public void SollaFenLoginFail(String msg) {
                // Channel failure maps to code 10 (reset 4) and cancel to code 11 (reset 1) in
                // UnionCallBackLoginFail.
                UnionCallBackLoginFail(10, msg);
            }

            @Override
            public void SollaFenLoginCancle(String msg) {
                UnionCallBackLoginFail(11, msg);
            }
        });
    }

    public void UnionCallBackLoginSuccess(HashMap<String, String> loginMap, String data) {
        loginCheck(loginMap, data);
    }

    /**
     * Also receives verifier failure codes from loginCheck. Example: code -1 sends
     * {"status":"1","data":msg,"reset":"2"}, and code 13 is the only failure reported with status
     * 0. Any unlisted code falls to default and sends the empty object "{}".
     */
    public void UnionCallBackLoginFail(int code, String msg) {
        JSONObject mjsonData = new JSONObject();
        switch (code) {
            case -2:
            case -1:
            case 14:
                try {
                    mjsonData.put("status", "1");
                    mjsonData.put("data", msg);
                    mjsonData.put("reset", "2");//登陆失败
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10://第三方登陆失败
                try {
                    mjsonData.put("status", "1");
                    mjsonData.put("data", msg);
                    mjsonData.put("reset", "4");//登陆失败
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11://取消登陆
                try {
                    mjsonData.put("status", "1");
                    mjsonData.put("data", msg);
                    mjsonData.put("reset", "1");//取消登陆
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    mjsonData.put("status", "0");
                    mjsonData.put("data", msg);
                    mjsonData.put("reset", "3");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        mExtendListener.extendListener("", mjsonData.toString());
    }

    public void loginCheck(HashMap<String, String> loginMap, String channel) {
        // Shows the loading view on the collector's activity; each completion handler stops it
        // before the listener is called.
        LTLoading.show_Loading(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_net_logincheck_loading"), false);
        mLoginAuth=new SollaFenLoginVerify(SollaFenDataCollector.getInstance().getmActivity(), channel, new SollaFenLoginVerify.OnCompleteListener() {
            @Override
            public void onComplete_Success(String openId, String response) {
                mLoginAuth = null;
                Logs.i("SollaFenSDKLog", " onComplete_Success...userinfo=" + response);
                JSONObject mjsonData = new JSONObject();
                try {
                    // Success is the only outcome with reset 0; data carries the verifier's
                    // response unchanged.
                    mjsonData.put("status", "0");
                    mjsonData.put("data", response);
                    mjsonData.put("reset", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LTLoading.stop_Loading();
                mExtendListener.extendListener("", mjsonData.toString());
            }

            @Override
            public void onComplete_Fail(int code, String response) {
                Logs.i("SollaFenSDKLog", " onComplete_Fail...code=" + code + "  message=" + response);
                mLoginAuth = null;
                LTLoading.stop_Loading();
                // Verifier codes share the channel-failure mapping, so -2, -1 and 14 become reset
                // 2 and 13 becomes reset 3.
                UnionCallBackLoginFail(code, response);
            }
        });
        mLoginAuth.setResponseAllData(true);
        mLoginAuth.start(loginMap);
    }

}
