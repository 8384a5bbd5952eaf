package com.zenmelin.sdk.base.opservice;

import org.json.JSONObject;

/**
 * Result of a customer-service step (picking an image, uploading it).
 */
public interface LTOpServiceCallBack {

    /**
     * @param data the step's result, for example {"imagepath": ...} after a pick
     */
    void LTOpServiceSuccess(JSONObject data);

    /**
     * @param failReason the server's reply when there is one, otherwise null
     */
    void LTOpServiceFail(JSONObject failReason);
}
