/* Stand-in for MoPub's ImpressionsEmitter (not available here): only the members this SDK calls. */
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the impression listeners. The stand-in has no impression revenue data to give, so no
 * impression is ever emitted to them.
 */
public class ImpressionsEmitter {
    private static final List<ImpressionListener> sListeners = new ArrayList<>();

    private ImpressionsEmitter() {
    }

    public static synchronized void addListener(ImpressionListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized void removeListener(ImpressionListener listener) {
        sListeners.remove(listener);
    }
}
