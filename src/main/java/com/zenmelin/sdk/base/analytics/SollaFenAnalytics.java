package com.zenmelin.sdk.base.analytics;

import com.zenmelin.sdk.base.channels.SollaFenInterfaceClass;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

/**
 * Base class of an analytics channel. LTAnalyticsChannelsManage creates the channel named by its
 * Info class and forwards lifecycle, event and tracking calls to it through this type. The
 * lifecycle defaults do nothing; the event and tracking defaults log that the channel does not
 * handle them.
 */
public class SollaFenAnalytics extends SollaFenInterfaceClass {

    private static final String TAG = "SollaFenAnalytics -- ";

    public void Init() {
        Logs.i("SollaFenSDKLog", TAG + "Init: this analytics channel needs no set-up");
    }

    /**
     * Sends one event to the channel's analytics service.
     */
    public void SendAnalyticsInfoLog(String action, String label, HashMap<String, Object> map) {
        // Without an override the event is dropped after this log line, and the map is never read.
        Logs.i("SollaFenSDKLog", TAG + "SendAnalyticsInfoLog not handled by this channel, action = " + action + " label = " + label);
    }

    /**
     * Sends one event to the analytics service picked by channelId.
     */
    public void SendAnalyticsInfoLog_channels(int channelId, String action, String label, HashMap<String, Object> map) {
        Logs.i("SollaFenSDKLog", TAG + "SendAnalyticsInfoLog_channels not handled by this channel, channelId = " + channelId + " action = " + action);
    }

    /**
     * Stops collecting, after the player refused tracking.
     */
    public void stopTracking() {
        // The defaults neither stop nor start collection. A channel that collects data must
        // override both to follow the player's choice.
        Logs.i("SollaFenSDKLog", TAG + "stopTracking not handled by this channel");
    }

    /**
     * Resumes collecting, after the player allowed tracking.
     */
    public void startTracking() {
        Logs.i("SollaFenSDKLog", TAG + "startTracking not handled by this channel");
    }
}
