package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * One order of the billing server (interface 0002), built by praseToChargeInfo from the reply's
 * "options". chargeType "1" is paid through the channel (channelData holds e.g.
 * google_product_id); any other type is paid on the official web page (channelData.driver_url).
 * The "other" fields are the store's own price, currency and order id, filled in by the channel
 * while paying. paymentNum is the number of earlier payments of the user (0 = first purchase),
 * -1 when the server does not say.
 */
public class LTChargeInfo {

    private String orderId;
    private String chargeType;
    private JSONObject channelData;
    private String propId;
    private String propName;
    private String propCount;
    private String propDes;
    private String currencyPrice;
    private String currencyType;
    private String combinePrice;
    /**
     * -1 means the server did not say and must not be taken as a first purchase; a first purchase
     * is 0.
     */
    private int paymentNum = -1;
    private String virtualCoinUnit;
    private String virtualCoin;
    private String otherPrice;
    private String othercCurrencyType;
    private String otherOrderid;

    /**
     * Builds the order from the reply options. orderId and chargeType are required; null is
     * returned when they are missing or the options cannot be read. channelData may come as an
     * object or as JSON text.
     */
    public static LTChargeInfo praseToChargeInfo(String propId, String currencyType, JSONObject options) {
        if (options == null) {
            return null;
        }
        try {
            LTChargeInfo info = new LTChargeInfo();
            // getString throws when orderId or chargeType is absent, and the catch then returns
            // null for the whole order.
            info.orderId = options.getString("orderId");
            info.chargeType = options.getString("chargeType");
            // opt returns JSONObject.NULL for an explicit null. That case and blank text both end
            // in an empty object, so after parsing getChannelData is never null.
            Object data = options.opt("channelData");
            if (data instanceof JSONObject) {
                info.channelData = (JSONObject) data;
            } else if (data != null && data != JSONObject.NULL && data.toString().trim().length() > 0) {
                // Text that is not valid JSON throws here, and then the whole order becomes null,
                // not only channelData.
                info.channelData = new JSONObject(data.toString());
            } else {
                info.channelData = new JSONObject();
            }
            // Values in the reply win over the arguments; propId and currencyType passed in are
            // used only when the reply lacks them.
            info.propId = options.optString("propId", propId);
            info.currencyType = options.optString("currencyType", currencyType);
            // chargeCash is read only when currencyPrice is absent. For example,
            // {"chargeCash":"4.99"} gives a currencyPrice of "4.99", and when neither key is
            // present the result is "".
            info.currencyPrice = options.has("currencyPrice") ? options.optString("currencyPrice") : options.optString("chargeCash", "");
            info.combinePrice = options.optString("combinePrice", "");
            info.paymentNum = options.optInt("paymentNum", -1);
            return info;
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", "praseToChargeInfo error, e = " + e);
            return null;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChargeType() {
        return chargeType;
    }

    public JSONObject getChannelData() {
        return channelData;
    }

    public void setChannelData(JSONObject channelData) {
        this.channelData = channelData;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropCount() {
        return propCount;
    }

    public void setPropCount(String propCount) {
        this.propCount = propCount;
    }

    public void setPropDes(String propDes) {
        this.propDes = propDes;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCombinePrice() {
        return combinePrice;
    }

    public int getPaymentNum() {
        return paymentNum;
    }

    public void setVirtualCoinUnit(String virtualCoinUnit) {
        this.virtualCoinUnit = virtualCoinUnit;
    }

    public void setVirtualCoin(String virtualCoin) {
        this.virtualCoin = virtualCoin;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getOthercCurrencyType() {
        return othercCurrencyType;
    }

    public void setOthercCurrencyType(String othercCurrencyType) {
        this.othercCurrencyType = othercCurrencyType;
    }

    public void setOtherOrderid(String otherOrderid) {
        this.otherOrderid = otherOrderid;
    }

    @Override
    public String toString() {
        return "LTChargeInfo{" +
                "orderId='" + orderId + '\'' +
                ", chargeType='" + chargeType + '\'' +
                ", channelData=" + channelData +
                ", propId='" + propId + '\'' +
                ", propName='" + propName + '\'' +
                ", propCount='" + propCount + '\'' +
                ", propDes='" + propDes + '\'' +
                ", currencyPrice='" + currencyPrice + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", virtualCoinUnit='" + virtualCoinUnit + '\'' +
                ", virtualCoin='" + virtualCoin + '\'' +
                ", otherPrice='" + otherPrice + '\'' +
                ", othercCurrencyType='" + othercCurrencyType + '\'' +
                ", otherOrderid='" + otherOrderid + '\'' +
                '}';
    }
}
