/* Stand-in for the MSA OAID SDK's IdSupplier (not available here): only the members this SDK calls. */
package com.bun.miitmdid.interfaces;

/**
 * The device identifiers the OAID service gave; empty when the device has no OAID.
 */
public class IdSupplier {
    private final String oaid;

    public IdSupplier(String oaid) {
        this.oaid = oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
