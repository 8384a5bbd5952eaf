package com.zenmelin.android.channels.GooglePayLibrary;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play product look-ups of the Google Pay channel:
 * <ul>
 * <li>the type (inapp / subs) of each product id, recorded when a pay starts or when the prop
 * list is fetched, and read back when a purchase is consumed;</li>
 * <li>the game's products with their store prices (extend call "SkuDetails");</li>
 * <li>the currency of the store account (extend call "getPayCurrency", via the default product).</li>
 * </ul>
 * Answers to the game go through SollaFenUnionCallBack.ExtendListener as (name, "0", value) or
 * (name, "-2") on failure.
 */
public class SollaFen_GooglePay_GetSkuDetails {

    private static final String TAG = "lt_GooglePay";

    /**
     * The game matches its answers on these names and result strings, so changing any of them
     * breaks the game's handling.
     */
    public static final String METHOD_SKU_DETAILS = "SkuDetails";
    public static final String METHOD_PAY_CURRENCY = "getPayCurrency";
    private static final String RESULT_OK = "0";
    private static final String RESULT_FAIL = "-2";

    /**
     * Created lazily; getInstance is synchronized so that two callers cannot make two instances.
     */
    private static SollaFen_GooglePay_GetSkuDetails instance;

    /** Product id to BillingClient.SkuType. */
    private final HashMap<String, String> mSkuTypes = new HashMap<String, String>();

    private SollaFen_GooglePay_GetSkuDetails() {
    }

    public static synchronized SollaFen_GooglePay_GetSkuDetails getInstance() {
        if (instance == null) {
            instance = new SollaFen_GooglePay_GetSkuDetails();
        }
        return instance;
    }

    /**
     * Uses the same lock as getSkuType, because a HashMap does not tolerate being written while it
     * is read.
     */
    public synchronized void setSkuType(String sku, String skuType) {
        mSkuTypes.put(sku, skuType);
    }

    /**
     * Returns the recorded type of the product, or null when it is not known.
     */
    public synchronized String getSkuType(String sku) {
        return mSkuTypes.get(sku);
    }

    /**
     * Fetches the game's prop list from the SDK billing server and records each product's type.
     *
     * @param isShow true when the game asked for the products: their store details are then
     *               looked up and sent to the game as a JSON array of the store listings
     */
    public void getGscPropList(final boolean isShow, final BillingClient billingClient) {
        Logs.i(TAG, "getGscPropList isShow = " + isShow);
        new SollaFen_GoolePay_GetPropList(SollaFenDataCollector.getInstance().getmActivity()).getPropList(new SollaFen_GoolePay_GetPropList.OnPropListListener() {
            @Override
            public void onPropList(LinkedHashMap<String, String> skuTypes) {
                Logs.i(TAG, "getGscPropList products = " + skuTypes);
                List<String> inapp = new ArrayList<String>();
                List<String> subs = new ArrayList<String>();
                // Every product is recorded even when isShow is false, so that a later consume can
                // find its type. Any type other than SUBS counts as in-app.
                for (Map.Entry<String, String> entry : skuTypes.entrySet()) {
                    setSkuType(entry.getKey(), entry.getValue());
                    if (BillingClient.SkuType.SUBS.equals(entry.getValue())) {
                        subs.add(entry.getKey());
                    } else {
                        inapp.add(entry.getKey());
                    }
                }
                if (isShow) {
                    queryAndShow(billingClient, inapp, subs);
                }
            }

            @Override
            public void onFail(int code) {
                Logs.i(TAG, "getGscPropList fail code = " + code);
                // When the game did not ask, a failure is only logged.
                if (isShow) {
                    SollaFenUnionCallBack.ExtendListener(METHOD_SKU_DETAILS, RESULT_FAIL);
                }
            }
        });
    }

    /**
     * Looks up the in-app products, then the subscriptions, and sends all their listings.
     */
    private void queryAndShow(final BillingClient billingClient, List<String> inapp, final List<String> subs) {
        // Both look-ups fill one array, so the game gets a single answer with the in-app listings
        // first and the subscriptions after them.
        final JSONArray listings = new JSONArray();
        querySkuDetails(billingClient, BillingClient.SkuType.INAPP, inapp, listings, new Runnable() {
            @Override
            public void run() {
                querySkuDetails(billingClient, BillingClient.SkuType.SUBS, subs, listings, new Runnable() {
                    @Override
                    public void run() {
                        Logs.i(TAG, "getGscPropList listings = " + listings);
                        SollaFenUnionCallBack.ExtendListener(METHOD_SKU_DETAILS, RESULT_OK, listings.toString());
                    }
                });
            }
        });
    }

    /**
     * Adds the store listing of each product to listings, then runs next. A failed look-up tells
     * the game and stops.
     */
    private void querySkuDetails(BillingClient billingClient, String skuType, List<String> skus, final JSONArray listings, final Runnable next) {
        // No store call is made for an empty group, so it cannot fail the chain. When both groups
        // are empty, the game gets "[]".
        if (skus.isEmpty()) {
            next.run();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Logs.i(TAG, "querySkuDetails code = " + billingResult.getResponseCode() + " list = " + skuDetailsList);
                // On a failure, next never runs. The game then gets exactly one answer, this
                // failure, and the subscriptions are not queried.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                    SollaFenUnionCallBack.ExtendListener(METHOD_SKU_DETAILS, RESULT_FAIL);
                    return;
                }
                for (SkuDetails details : skuDetailsList) {
                    try {
                        // A listing that is not valid JSON is left out, and the remaining listings
                        // still go to the game.
                        listings.put(new JSONObject(details.getOriginalJson()));
                    } catch (JSONException e) {
                        Logs.e(TAG, "querySkuDetails unreadable listing " + details + ", e = " + e);
                    }
                }
                next.run();
            }
        });
    }

    /**
     * Sends the game the currency code of the store account's prices, read from the listing of the
     * default product (manifest meta-data LTGooglePay_Default_PropID).
     */
    public void getPayCurrency(BillingClient billingClient, String defaultSku) {
        Logs.i(TAG, "getPayCurrency defaultSku = " + defaultSku);
        // Fails at once, without a store call.
        if (LTSDKUtils.isEmpty(defaultSku)) {
            SollaFenUnionCallBack.ExtendListener(METHOD_PAY_CURRENCY, RESULT_FAIL);
            return;
        }
        String skuType = getSkuType(defaultSku);
        // The type is unknown until the prop list has been fetched, so the product is queried as
        // in-app.
        if (LTSDKUtils.isEmpty(skuType)) {
            skuType = BillingClient.SkuType.INAPP;
        }
        List<String> skus = new ArrayList<String>();
        skus.add(defaultSku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Logs.i(TAG, "getPayCurrency code = " + billingResult.getResponseCode() + " list = " + skuDetailsList);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    // Only the first listing is read, because the query asks for one product.
                    SollaFenUnionCallBack.ExtendListener(METHOD_PAY_CURRENCY, RESULT_OK, skuDetailsList.get(0).getPriceCurrencyCode());
                } else {
                    SollaFenUnionCallBack.ExtendListener(METHOD_PAY_CURRENCY, RESULT_FAIL);
                }
            }
        });
    }
}
