package com.zenmelin.sdk.base.init;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.callback.InitNetCallback;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network init: asks the init server (ltgame.cfg initUrl, a "|" list tried in turn until one
 * answers) for the session and the hosts of every other service, stores the reply in
 * SollaFenDataCollector's LTInitDataInfo and reports to the InitNetCallback.
 * <p>
 * Request (LTNetBase transport): {"serviceId","channelId","deviceGroupId","localeId","opid",
 * "pCode","sdkVersion","gameVersion","initType"}. Reply: {"status":"1","errorCode","errorDesc",
 * "data":{...}} where data holds the LTInitDataInfo fields and an optional "gameUpdateInfo" block
 * (LTGameUpdateInfo). Account pages missing from data are taken as userCoreUrl + the
 * SollaFenConstant page paths.
 */
public class LTInitNet {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * Init at SDK start.
     */
    public static final int INIT_NET_INIT = 0;
    /**
     * Init started by a login that found no session; the login continues on success.
     */
    public static final int INIT_NET_LOGIN = 1;

    private Activity mActivity;
    private InitNetCallback mCallback;

    public LTInitNet(Activity activity, InitNetCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Starts with the first address (index 0). Missing local config or an empty initUrl list fails
     * at once with the same flag, and no request is sent.
     */
    public void startInit(int initFlag) {
        LTInitDataLocalInfo local = SollaFenDataCollector.getInstance().getLocalInitData();
        String[] urls = local == null ? null : local.getInitUrl();
        Logs.i(TAG, "LTInitNet startInit flag = " + initFlag);
        if (urls == null || urls.length == 0) {
            Logs.f(TAG, "LTInitNet initUrl is empty, check ltgame.cfg");
            mCallback.InitFail(initFlag);
            return;
        }
        new InitRequest(initFlag, urls, 0).send();
    }

    /**
     * Reads the local config without a null check; startInit has already returned when that config
     * is missing. A JSONException drops only the fields that follow it, and the fields already put
     * are still sent.
     */
    private String requestData(int initFlag) {
        LTInitDataLocalInfo local = SollaFenDataCollector.getInstance().getLocalInitData();
        JSONObject params = new JSONObject();
        try {
            params.put("serviceId", LTSDKUtils.getNotNull(local.getServiceId()));
            params.put("channelId", LTSDKUtils.getNotNull(local.getChannelId()));
            params.put("deviceGroupId", LTSDKUtils.getNotNull(local.getDeviceGroupId()));
            params.put("localeId", LTSDKUtils.getNotNull(local.getLocaleId()));
            params.put("opid", LTSDKUtils.getNotNull(local.getOpid()));
            params.put("pCode", SollaFenDataCollector.getInstance().getPcode());
            params.put("sdkVersion", SollaFenConstant.SDKVER);
            params.put("gameVersion", LTSDKUtils.getNotNull(SollaFenDataCollector.getInstance().getGameInfo().getGameVersion()));
            // Carries INIT_NET_INIT (0) or INIT_NET_LOGIN (1), so the server can tell a start-up
            // init from one started by a login.
            params.put("initType", initFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Fills the account page addresses the reply leaves out from the user-centre H5 host.
     */
    private void addPageUrls(JSONObject data) throws JSONException {
        // Without a userCoreUrl nothing is filled in, so page keys missing from the reply stay
        // missing.
        String core = data.optString("userCoreUrl", "");
        if (LTSDKUtils.isEmpty(core)) {
            return;
        }
        putIfAbsent(data, "accountSwittchLoginUrl", core + SollaFenConstant.AccountSwittchLoginUrl);
        putIfAbsent(data, "accountPromptUrl", core + SollaFenConstant.AccountPromptUrl);
        putIfAbsent(data, "cdkPromptUrl", core + SollaFenConstant.cdkPromptUrl);
        putIfAbsent(data, "identityAuthUrl", core + SollaFenConstant.IdentityAuthUrl);
        putIfAbsent(data, "accountUpgradeUrl", core + SollaFenConstant.AccountUpgradeUrl);
        putIfAbsent(data, "experienceOverUrl", core + SollaFenConstant.experienceOverUrl);
        putIfAbsent(data, "pcenterIndexUrl", core + SollaFenConstant.PcenterIndexUrl);
        putIfAbsent(data, "ucenterPrivacy", core + SollaFenConstant.UCENTER_PRIVACY_Url);
    }

    /**
     * A key that is present but empty counts as absent. For example "accountPromptUrl":"" becomes
     * userCoreUrl + AccountPromptUrl. Non-empty server values are kept.
     */
    private static void putIfAbsent(JSONObject data, String key, String value) throws JSONException {
        if (LTSDKUtils.isEmpty(data.optString(key, ""))) {
            data.put(key, value);
        }
    }

    /**
     * One attempt against urls[index]; a failed attempt moves to the next address.
     */
    private class InitRequest extends LTNetBase {
        /**
         * Each attempt is a new InitRequest, because LTNetBase holds one Url per instance.
         */
        private final int mInitFlag;
        private final String[] mUrls;
        private final int mIndex;

        InitRequest(int initFlag, String[] urls, int index) {
            super(mActivity);
            mInitFlag = initFlag;
            mUrls = urls;
            mIndex = index;
        }

        void send() {
            // Entries of the "|" list may carry spaces around them, so each address is trimmed
            // before use.
            startTask(mUrls[mIndex].trim(), requestData(mInitFlag));
        }

        @Override
        protected boolean Response(String res) {
            Logs.i(TAG, "LTInitNet Response url = " + mUrls[mIndex] + " res = " + res);
            // A null or empty reply counts as a transport failure, so the next address is tried.
            if (LTSDKUtils.isEmpty(res)) {
                next();
                return false;
            }
            JSONObject data;
            try {
                JSONObject obj = new JSONObject(res);
                // A server that answers with any status other than "1" ends the whole init. Only
                // an empty or unparsable reply, or one without a "data" object, moves on to the
                // next address.
                if (!"1".equals(obj.optString("status"))) {
                    Logs.f(TAG, "LTInitNet fail errorCode = " + obj.optString("errorCode") + " errorDesc = " + obj.optString("errorDesc"));
                    mCallback.InitFail(mInitFlag);
                    return false;
                }
                data = obj.getJSONObject("data");
                // The pages are filled in before praseToInitData, so the derived URLs are stored
                // along with the server's fields.
                addPageUrls(data);
            } catch (JSONException e) {
                Logs.e(TAG, "LTInitNet reply e = " + e);
                next();
                return false;
            }
            // The init data is stored before the update info and before the callback, so
            // InitSuccess handlers already see the new session and hosts.
            SollaFenDataCollector.getInstance().getNetInitData().praseToInitData(data);
            // the update offer, checked next by UpdateManager (absent block: no update)
            SollaFenDataCollector.getInstance().setUpdateInfo(LTGameUpdateInfo.praseToUpdateInfo(data.optJSONObject("gameUpdateInfo")));
            // kept for SollaFenSDKgetUpdateCDNPath when a later init fails
            String cdnPathList = SollaFenDataCollector.getInstance().getNetInitData().getCdnPathList();
            if (!LTSDKUtils.isEmpty(cdnPathList)) {
                // An empty cdnPathList leaves the previously stored list in place.
                LTSDKSPUtil.put(mActivity, SollaFenConstant.SP_KEY_CDNPATHLIST, cdnPathList);
            }
            Logs.i(TAG, "LTInitNet success sessionId = " + SollaFenDataCollector.getInstance().getNetInitData().getSessionId());
            mCallback.InitSuccess(mInitFlag);
            return true;
        }

        /**
         * After the last address (for example index 1 of two) the init fails, using the flag it
         * was started with.
         */
        private void next() {
            if (mIndex + 1 < mUrls.length) {
                new InitRequest(mInitFlag, mUrls, mIndex + 1).send();
            } else {
                mCallback.InitFail(mInitFlag);
            }
        }
    }
}
