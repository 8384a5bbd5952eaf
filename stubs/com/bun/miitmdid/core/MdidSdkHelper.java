/* Stand-in for the MSA OAID SDK's MdidSdkHelper (not available here): only the members this SDK calls. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Starts the OAID lookup. No device here has an OAID service: the lookup is asynchronous (the
 * result code says so) and the listener is then told, on the main thread, that OAID is not
 * supported, with an empty id.
 */
public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    /** Result code: the answer comes later through the listener. */
    private static final int RESULT_DELAY = 1008614;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isGetOaid, final IIdentifierListener listener) {
        Log.i(TAG, "InitSdk isGetOaid=" + isGetOaid + ": OAID is not supported on this device");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnSupport(false, new IdSupplier(""));
                }
            }
        });
        return RESULT_DELAY;
    }
}
