/*
 * Callback for offer-wall events: request success, request failure with code and reason, content
 * ready, shown, and dismissed.
 */
package com.zenmelin.android.channels.LTAdsOfferWall.LTOfferWall;

public interface LTAdsTJOfferWallListener
{
    void onContentDismiss() ;
    void onRequestFailure(int error, String reason);
    void onContentShow();
    void onContentReady();
    void onRequestSuccess() ;
}
