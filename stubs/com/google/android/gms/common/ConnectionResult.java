/* Stand-in for Google Play services' ConnectionResult (not available here): only the members this SDK calls. */
package com.google.android.gms.common;

/**
 * Why a {@link com.google.android.gms.common.api.GoogleApiClient} failed to connect. The SDK only
 * receives it; this stand-in's clients always connect, so none is ever made.
 */
public class ConnectionResult {
}
