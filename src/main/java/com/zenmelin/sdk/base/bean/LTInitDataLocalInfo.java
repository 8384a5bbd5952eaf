/*
 * Plain holder for the local config values, written by the parser and read back by the rest of the
 * SDK. It does no validation and sets no defaults: each reference field stays null, and
 * promptNotiDelayed stays 0, until its setter is called, so readers must handle values the config
 * left out.
 */
package com.zenmelin.sdk.base.bean;

/**
 * Values read from assets/ltgame.cfg by SollaFenDataCollector.parseLocalData: the init hosts
 * (initUrl split on "|"), the ids that go into every request header, the statistics and GSC hosts,
 * the prompt settings, the CDN list (as JSON) and the local privacy page (sdkH5Url +
 * "/ucenter/privacy"). promptNotiDelayed is held in milliseconds.
 */
public class LTInitDataLocalInfo {

    /**
     * The hosts in the order the parser split them, e.g. "a|b" gives {"a", "b"}.
     */
    private String[] initUrl;
    private String serviceId;
    private String channelId;
    private String channelName;
    private String deviceGroupId;
    private String localeId;
    private String statisticsUrl;
    private String gscUrl;
    private String opid;
    private String promptNotistyle;
    /**
     * 0 until set, which a caller using it as a delay would take as no delay.
     */
    private long promptNotiDelayed;
    private String cdnPathList;
    private String prePrivacyUrl;

    /**
     * Returns the stored array itself, so a caller that changes an element changes the held list.
     */
    public String[] getInitUrl() {
        return initUrl;
    }

    /**
     * Stores the given array without copying it; the caller must not reuse it for other data.
     */
    public void setInitUrl(String[] initUrl) {
        this.initUrl = initUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public String getGscUrl() {
        return gscUrl;
    }

    public void setGscUrl(String gscUrl) {
        this.gscUrl = gscUrl;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getPromptNotistyle() {
        return promptNotistyle;
    }

    public void setPromptNotistyle(String promptNotistyle) {
        this.promptNotistyle = promptNotistyle;
    }

    public long getPromptNotiDelayed() {
        return promptNotiDelayed;
    }

    /**
     * The parser must pass milliseconds here; a value in seconds would make the delay a thousand
     * times shorter.
     */
    public void setPromptNotiDelayed(long promptNotiDelayed) {
        this.promptNotiDelayed = promptNotiDelayed;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    /**
     * Stored as JSON text; the caller parses it when it needs the list.
     */
    public void setCdnPathList(String cdnPathList) {
        this.cdnPathList = cdnPathList;
    }

    public String getPrePrivacyUrl() {
        return prePrivacyUrl;
    }

    public void setPrePrivacyUrl(String prePrivacyUrl) {
        this.prePrivacyUrl = prePrivacyUrl;
    }
}
