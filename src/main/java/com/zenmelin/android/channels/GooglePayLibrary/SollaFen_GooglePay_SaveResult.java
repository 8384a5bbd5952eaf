package com.zenmelin.android.channels.GooglePayLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A Google Play receipt the billing server has not yet confirmed. SollaFen_GooglePay_Charging saves
 * one before each receipt check and deletes it once the server answers "OK" or "fail"; its
 * re-send thread picks up whatever is left (e.g. after a network failure or a restart) and sends
 * it again.
 * <p>
 * Receipts are kept in their own SharedPreferences file, one entry per Google order id
 * ({@link #getOther_ssid()}, the id the server's answer is matched by), each as a JSON object.
 */
public class SollaFen_GooglePay_SaveResult {

    private static final String TAG = "lt_GooglePay";
    /**
     * If this name changes, receipts saved under the old name are never read or sent again.
     */
    private static final String SP_FILE_NAME = "sollafen_googlepay_saveresult";

    /** SDK order id (the purchase's obfuscated profile id). */
    private String ssid;
    /** Purchase state. */
    private String result;
    /** Google order id. */
    private String other_ssid;
    /** Product ids of the purchase. */
    private String goodid;
    /** MD5 of ssid|other_ssid|result|goodid|null. */
    private String sign;
    /** The purchase's original JSON and its signature. */
    private String purchase_Info;
    private String purchase_sign;
    /** Receipt check address at the time the receipt was saved. */
    private String synok_url;
    /** Store price, currency code and display price of the product ("" for a make-up delivery). */
    private String price;
    private String currency;
    private String showPrice;

    public String getssid() {
        return ssid;
    }

    public void setssid(String ssid) {
        this.ssid = ssid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOther_ssid() {
        return other_ssid;
    }

    public void setOther_ssid(String other_ssid) {
        this.other_ssid = other_ssid;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPurchase_Info() {
        return purchase_Info;
    }

    public void setPurchase_Info(String purchase_Info) {
        this.purchase_Info = purchase_Info;
    }

    public String getPurchase_sign() {
        return purchase_sign;
    }

    public void setPurchase_sign(String purchase_sign) {
        this.purchase_sign = purchase_sign;
    }

    public String getSynok_url() {
        return synok_url;
    }

    public void setSynok_url(String synok_url) {
        this.synok_url = synok_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    private static SharedPreferences getPreferences(Activity activity) {
        return activity.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the receipt under its Google order id, replacing an earlier copy of it.
     */
    public static void save(Activity activity, SollaFen_GooglePay_SaveResult saveResult) {
        // String.valueOf turns a null order id into the key "null", so all receipts without an
        // order id share one entry and replace each other.
        String key = String.valueOf(saveResult.getOther_ssid());
        Logs.i(TAG, "SollaFen_GooglePay_SaveResult save key = " + key);
        // commit() writes the entry before it returns, so the receipt is stored even if the app
        // stops during the check that follows.
        getPreferences(activity).edit().putString(key, saveResult.toJson().toString()).commit();
    }

    /**
     * Returns one stored receipt, or null when none is left.
     */
    public static SollaFen_GooglePay_SaveResult getSaveResult(Activity activity) {
        // The map has no defined order, so any stored receipt may come back. Callers take one at a
        // time until null is returned.
        Map<String, ?> all = getPreferences(activity).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            try {
                // String.valueOf also accepts a value of another type found in this file.
                return fromJson(new JSONObject(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                // An unreadable entry is skipped but not removed, so it is met again on every
                // call.
                Logs.e(TAG, "SollaFen_GooglePay_SaveResult unreadable entry " + entry.getKey() + ", e = " + e);
            }
        }
        return null;
    }

    /**
     * Removes the receipt of the given Google order id.
     */
    public static void delete(Activity activity, String otherSsid) {
        // Same key mapping as save: a null id removes the "null" entry.
        String key = String.valueOf(otherSsid);
        Logs.i(TAG, "SollaFen_GooglePay_SaveResult delete key = " + key);
        getPreferences(activity).edit().remove(key).commit();
    }

    /**
     * JSONObject.put with a null value removes the key, so fields that were never set are left out
     * of the JSON.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", ssid);
            json.put("result", result);
            json.put("other_ssid", other_ssid);
            json.put("goodid", goodid);
            json.put("sign", sign);
            json.put("purchase_Info", purchase_Info);
            json.put("purchase_sign", purchase_sign);
            json.put("synok_url", synok_url);
            json.put("price", price);
            json.put("currency", currency);
            json.put("showPrice", showPrice);
        } catch (JSONException e) {
            Logs.e(TAG, "SollaFen_GooglePay_SaveResult toJson e = " + e);
        }
        return json;
    }

    private static SollaFen_GooglePay_SaveResult fromJson(JSONObject json) {
        SollaFen_GooglePay_SaveResult saveResult = new SollaFen_GooglePay_SaveResult();
        // A key missing from the JSON gives null, which matches the fields that toJson left out.
        saveResult.setssid(json.optString("ssid", null));
        saveResult.setResult(json.optString("result", null));
        saveResult.setOther_ssid(json.optString("other_ssid", null));
        saveResult.setGoodid(json.optString("goodid", null));
        saveResult.setSign(json.optString("sign", null));
        saveResult.setPurchase_Info(json.optString("purchase_Info", null));
        saveResult.setPurchase_sign(json.optString("purchase_sign", null));
        saveResult.setSynok_url(json.optString("synok_url", null));
        saveResult.setPrice(json.optString("price", null));
        saveResult.setCurrency(json.optString("currency", null));
        saveResult.setShowPrice(json.optString("showPrice", null));
        return saveResult;
    }

    @Override
    public String toString() {
        // Includes the purchase data and its signature.
        return toJson().toString();
    }
}
