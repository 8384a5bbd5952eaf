package com.zenmelin.sdk.base.perdownload;

import java.util.List;

/**
 * Result of the storage permission request made before a split download.
 */
public interface SollaFenPerDownPermissionListener {

    /**
     * @param permissions the permissions that were not granted
     */
    void denied(List<String> permissions);

    /**
     * Called when every requested storage permission is granted.
     */
    void granted();
}
