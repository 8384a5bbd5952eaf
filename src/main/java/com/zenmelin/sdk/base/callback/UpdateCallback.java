package com.zenmelin.sdk.base.callback;

/**
 * End of the update check (UpdateManager.checkUpdate); UpdateFlag is the offered update type,
 * 3 when there is no update.
 */
public interface UpdateCallback {

    /**
     * Called with 3 when there is no update, so the caller always gets an end.
     */
    void Success(int UpdateFlag);
}
