package com.zenmelin.sdk.base.Listener;

/**
 * Results of the channel extend calls (SollaFenSDK.SollaFenSDKChannelExtend), e.g.
 * ("GLoginMethodName_Unlock", "0", achievementId) or ("SkuDetails", "-2"): the call's name, then
 * "0" (done) or "-2" (failed), then any values.
 */
public interface SollaFenExtendListener {

    /**
     * Called on the main thread; params[0] is the status as text, not a number.
     */
    void extendListener(String name, String... params);
}
