package com.zenmelin.android.channels.GooglePayLibrary;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Pay.LTChargeGetChargeInfo;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Fetches the game's prop list from the SDK billing server (billingUrl + "/gameClient/main.do",
 * interfaceId "0001", sent by LTChargeGetChargeInfo.start_getPropList) and hands on the Google Play
 * product of each prop.
 * <p>
 * The reply's options hold {@code propList}: an array of props, each with its Google product id
 * {@code google_product_id} and {@code subscribe_goods} ("1" = subscription), the same keys as an
 * order's channel data.
 */
public class SollaFen_GoolePay_GetPropList {

    private static final String TAG = "lt_GooglePay";

    /** Failure code when the billing server is not known yet (network init not done). */
    public static final int FAIL_NO_BILLING_URL = -2;

    public interface OnPropListListener {
        /**
         * @param skuTypes Google product id to its type (BillingClient.SkuType INAPP or SUBS), in
         *                 the server's order
         */
        void onPropList(LinkedHashMap<String, String> skuTypes);

        /** The list could not be had; code is the server's reset code, or a local code. */
        void onFail(int code);
    }

    private final Context mContext;

    public SollaFen_GoolePay_GetPropList(Context context) {
        mContext = context;
    }

    public void getPropList(final OnPropListListener listener) {
        // Checked before any request, so nothing is sent while the server is unknown.
        if (LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getNetInitData().getBillingUrl())) {
            Logs.i(TAG, "GetPropList: billing url not known yet");
            listener.onFail(FAIL_NO_BILLING_URL);
            return;
        }
        new LTChargeGetChargeInfo(mContext).start_getPropList(new LTChargeGetChargeInfo.GetChargeInfo_Listener() {
            @Override
            public void start() {
                Logs.i(TAG, "GetPropList start");
            }

            @Override
            public void GetChargeInfo_Res(int status, int result, String desc, JSONObject option) {
                Logs.i(TAG, "GetPropList status = " + status + " result = " + result + " desc = " + desc + " option = " + option);
                // Success needs status 0, reset code 21000 and an options object. On any failure
                // result is passed on, and it can be 21000 itself when only status or the options
                // were wrong.
                if (status != 0 || result != 21000 || option == null) {
                    listener.onFail(result);
                    return;
                }
                // LinkedHashMap keeps the server's order of the props.
                LinkedHashMap<String, String> skuTypes = new LinkedHashMap<String, String>();
                JSONArray propList = option.optJSONArray("propList");
                if (propList != null) {
                    for (int i = 0; i < propList.length(); i++) {
                        JSONObject prop = propList.optJSONObject(i);
                        // Props without a Google product id are skipped.
                        if (prop == null || LTSDKUtils.isEmpty(prop.optString("google_product_id"))) {
                            continue;
                        }
                        // Only "1" means a subscription; any other value, or a missing one, counts
                        // as in-app.
                        String type = "1".equals(prop.optString("subscribe_goods")) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
                        // A repeated product id keeps its first position but takes the type of its
                        // last prop.
                        skuTypes.put(prop.optString("google_product_id"), type);
                    }
                }
                // A missing propList gives an empty map, which is still reported as success.
                listener.onPropList(skuTypes);
            }
        });
    }
}
