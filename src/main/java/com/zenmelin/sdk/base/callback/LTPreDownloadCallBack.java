package com.zenmelin.sdk.base.callback;

/**
 * Listener the game registers for a channel's package pre-download (LTBasesetPreDownloadCallBack).
 * The channels of this build support no pre-download, so nothing is reported through it.
 */
public interface LTPreDownloadCallBack {
}
