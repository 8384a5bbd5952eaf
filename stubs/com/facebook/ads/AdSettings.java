/* Stand-in for Facebook Audience Network's AdSettings (not available here): only the members this SDK calls. */
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

/**
 * Ad settings; the data processing options are kept and written to the log.
 */
public class AdSettings {
    private static String[] sDataProcessingOptions = new String[0];

    public static synchronized void setDataProcessingOptions(String[] options) {
        sDataProcessingOptions = options != null ? options.clone() : new String[0];
        Log.i("AdSettings", "setDataProcessingOptions " + Arrays.toString(sDataProcessingOptions));
    }
}
