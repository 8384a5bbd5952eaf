/* Stand-in for the MSA OAID SDK's IIdentifierListener (not available here): only the members this SDK calls. */
package com.bun.miitmdid.interfaces;

/**
 * Receives the answer of MdidSdkHelper.InitSdk: whether the device supports OAID, and its ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
