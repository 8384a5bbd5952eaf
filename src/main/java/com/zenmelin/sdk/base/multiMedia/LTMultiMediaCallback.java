package com.zenmelin.sdk.base.multiMedia;

/**
 * Game-side listener for the voice/multimedia channel.
 */
public interface LTMultiMediaCallback {

    /**
     * A multimedia request failed, or no multimedia channel is loaded (code 4, "fail").
     */
    void SollaFenMultiMediaFail(int code, String msg);
}
