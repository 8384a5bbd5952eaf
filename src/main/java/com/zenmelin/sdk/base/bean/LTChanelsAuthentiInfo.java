package com.zenmelin.sdk.base.bean;

/**
 * Slot for the authentication and payment data a channel SDK reports
 * (SollaFenDataCollector.get/setLTChanelsAuthentiInfo). The channels of this build report none, so
 * the holder carries no values.
 */
public class LTChanelsAuthentiInfo {
}
