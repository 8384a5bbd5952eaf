package com.zenmelin.sdk.base.callback;

/**
 * Answer of a channel to SollaFenSDK.channelsDispatcher (e.g. "channelsinit" from the logo
 * screen); data is the channel's own result text.
 */
public interface LTDispatcherCallBack {

    /**
     * Called only when ChannelsDispatcher returned true; a false return means no call.
     */
    void onFinished(String data);
}
