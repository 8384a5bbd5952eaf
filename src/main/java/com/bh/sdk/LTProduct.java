package com.bh.sdk;

/**
 * A product the game asks to buy with SollaFenSDK.SollaFenSDKPay.
 */
public class LTProduct {

    /** Product id as configured on the SDK billing server. */
    private String productId;
    /**
     * Name and description of the product; both are stored as given.
     */
    private String productName;
    private String productDesc;
    /** Price, sent as the order's chargeCash. */
    private String price;
    /** Currency of the price, e.g. "USD". */
    private String currencyType;
    /** The game server's delivery (callback) URL. */
    private String gamedDeliverUrl;
    /**
     * Kept as a string like the other fields; nothing here checks that it is a number.
     */
    private String buyNum;
    /** The game's own currency unit. */
    private String currency;
    /** The game's extra data, passed back unchanged to the delivery URL. */
    private String extension;
    /** Role level and VIP level; when empty the values from the role info are used. */
    private String roleLv;
    private String roleVipLv;

    public String getProductId() {
        return productId;
    }

    /**
     * Every setter stores the value as given, and a field never set stays null.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Not parsed or checked here; for example, "0.99" and "0,99" are both accepted.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getGamedDeliverUrl() {
        return gamedDeliverUrl;
    }

    public void setGamedDeliverUrl(String gamedDeliverUrl) {
        this.gamedDeliverUrl = gamedDeliverUrl;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRoleLv() {
        return roleLv;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public String getRoleVipLv() {
        return roleVipLv;
    }

    public void setRoleVipLv(String roleVipLv) {
        this.roleVipLv = roleVipLv;
    }

    @Override
    public String toString() {
        // Includes every field, among them the delivery URL and the game's extension data.
        return "LTProduct{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + ", currencyType=" + currencyType + ", gamedDeliverUrl=" + gamedDeliverUrl
                + ", buyNum=" + buyNum + ", currency=" + currency + ", extension=" + extension
                + ", roleLv=" + roleLv + ", roleVipLv=" + roleVipLv + "}";
    }
}
