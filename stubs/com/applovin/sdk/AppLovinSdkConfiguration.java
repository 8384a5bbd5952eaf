/* Stand-in for AppLovin's AppLovinSdkConfiguration (not available here): only the members this SDK calls. */
package com.applovin.sdk;

/**
 * Handed to the initialisation listener once the SDK is ready; this SDK reads nothing from it.
 */
public class AppLovinSdkConfiguration {
}
