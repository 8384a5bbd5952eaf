package com.zenmelin.sdk.base.Listener;

import org.json.JSONObject;

/**
 * Result of SollaFenSDK.SollaFenSDKgetUpdateCDNPath: {sourceDomain, domainList}, or a failure code.
 */
public interface SollaFenUpdatePCDNPathListener {

    /**
     * data holds sourceDomain and domainList; a failure gives only a code.
     */
    void getPathSuccess(JSONObject data);

    void getPathFail(int code);
}
