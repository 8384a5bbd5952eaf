/*
 * Callback for offer-wall events: request success or failure, content shown, show failure with
 * code and reason, and dismissal.
 */
package com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall;

public interface LTAdsISOfferWallListener
{
    void onContentDismiss() ;
    void onRequestFailure();
    void onContentShowFailed(int error, String reason);
    void onContentShow();
    void onRequestSuccess() ;
}
