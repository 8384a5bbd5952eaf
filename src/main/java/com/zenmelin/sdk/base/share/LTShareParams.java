/*
 * Plain holder of the content handed to a share channel; every field starts as null and the class
 * checks none of the values.
 */
package com.zenmelin.sdk.base.share;

/**
 * What to share. shareFlag picks the kind: "text", "textimage" or "link".
 */
public class LTShareParams {

    /**
     * Expected to be "text", "textimage" or "link", but the setter stores any string, null
     * included.
     */
    private String shareFlag;
    private String shareTitle;
    private String shareText;
    private String shareImagepath;
    private String shareUrl;
    private String shareThumbImage;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * A local file path, or an http(s) URL.
     */
    public String getShareImagepath() {
        return shareImagepath;
    }

    /**
     * Stored as given; whether the path exists or the URL answers is not checked here.
     */
    public void setShareImagepath(String shareImagepath) {
        this.shareImagepath = shareImagepath;
    }

    /**
     * The link shared with the "link" flag.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns null unless setShareThumbImage has been called.
     */
    public String getShareThumbImage() {
        return shareThumbImage;
    }

    public void setShareThumbImage(String shareThumbImage) {
        this.shareThumbImage = shareThumbImage;
    }
}
