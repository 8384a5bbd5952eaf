/*
 * Holds the float-view menu settings as a serializable bean, with a getter and a setter for each
 * field and a toString that prints them all. Every setting except the use-float-view flag is kept
 * as a String, sizes and positions included. Any parsing into numbers or fixed values therefore
 * happens wherever the values are read.
 */
package com.zenmelin.sdk.base.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and serialized copies made before the change then fail to
 * deserialize.
 */
public class LTInitFloatViewInfo implements Serializable{
    private String userCenter;//个人中心
    private String notice;//游戏公告
    private String switchAccount;//切换账号
    private String logout;//注销
    private String customer;//客服中心
    private String forum;//论坛

    private String leftOrRight;//悬浮窗在屏幕左边还是右边显示
    /**
     * Kept as text, like topSize and spacing; no unit or format is checked here, and a value that
     * is never set stays null.
     */
    private String margin;           //在屏幕边缘的距离
    private String topSize;      //离顶部的距离
    private String spacing;      //悬浮按钮间隔距离
    private String viewOrientation; //显示方向

    /**
     * Defaults to false when never set, while the String fields default to null.
     */
    private boolean isUseFloatView;//是否使用悬浮按钮
    private String agreement;//用户协议
    private String scan;//扫码

    public String getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(String switchAccount) {
        this.switchAccount = switchAccount;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getForum() {
        return forum;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getLeftOrRight() {
        return leftOrRight;
    }

    public void setLeftOrRight(String leftOrRight) {
        this.leftOrRight = leftOrRight;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getTopSize() {
        return topSize;
    }

    public void setTopSize(String topSize) {
        this.topSize = topSize;
    }

    public String getSpacing() {
        return spacing;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public String getViewOrientation() {
        return viewOrientation;
    }

    public void setViewOrientation(String viewOrientation) {
        this.viewOrientation = viewOrientation;
    }

    public boolean isUseFloatView() {
        return isUseFloatView;
    }

    /**
     * With the is/set boolean naming, JavaBeans introspection exposes this as the property
     * useFloatView, though the field keeps the name isUseFloatView.
     */
    public void setUseFloatView(boolean useFloatView) {
        isUseFloatView = useFloatView;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    @Override
    public String toString() {
        // A null String field prints as 'null' inside quotes, and the boolean is quoted too, for
        // example isUseFloatView='false'.
        return "LTInitFloatViewInfo{" +
                "userCenter='" + userCenter + '\'' +
                ", notice='" + notice + '\'' +
                ", switchAccount='" + switchAccount + '\'' +
                ", logout='" + logout + '\'' +
                ", customer='" + customer + '\'' +
                ", forum='" + forum + '\'' +
                ", leftOrRight='" + leftOrRight + '\'' +
                ", margin='" + margin + '\'' +
                ", topSize='" + topSize + '\'' +
                ", spacing='" + spacing + '\'' +
                ", viewOrientation='" + viewOrientation + '\'' +
                ", isUseFloatView='" + isUseFloatView + '\'' +
                ", agreement='" + agreement + '\'' +
                ", scan='" + scan + '\'' +
                '}';
    }
}
