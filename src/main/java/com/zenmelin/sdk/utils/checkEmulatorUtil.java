package com.zenmelin.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Tells an emulator from a phone by the system properties, build values and files that only
 * emulators (QEMU/goldfish/ranchu, Genymotion, VirtualBox-based players) have.
 */
public class checkEmulatorUtil {

    private static final String TAG = "SollaFenSDKLog";

    /** Gets the reasons the device was taken for an emulator. */
    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    private static checkEmulatorUtil instance;

    public static synchronized checkEmulatorUtil getSingleInstance() {
        if (instance == null) {
            instance = new checkEmulatorUtil();
        }
        return instance;
    }

    /**
     * @param callback told the findings when the device looks like an emulator (may be null)
     * @return true when the device looks like an emulator
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();

        // Only the exact value "1" counts; a missing or empty property reads as null.
        if ("1".equals(getProperty("ro.kernel.qemu"))) {
            found.append("ro.kernel.qemu=1;");
        }
        String hardware = getProperty("ro.hardware");
        // Substring match, so for example a value containing "ranchu" counts.
        if (hardware != null && (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox"))) {
            found.append("ro.hardware=").append(hardware).append(';');
        }
        // Any one matching build value is enough, but only the fingerprint is recorded, whichever
        // value matched.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("vbox86p")) {
            found.append("build=").append(Build.FINGERPRINT).append(';');
        }
        String[] files = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
        for (String f : files) {
            // Each existing file adds its own entry.
            if (new File(f).exists()) {
                found.append("file=").append(f).append(';');
            }
        }

        // One finding of any kind is enough; for example "ro.kernel.qemu=1;file=/dev/qemu_pipe;".
        boolean isEmulator = found.length() > 0;
        Logs.i(TAG, "checkEmulatorUtil isEmulator = " + isEmulator + " " + found);
        if (isEmulator && callback != null) {
            // The callback runs on the caller's thread, before the method returns.
            callback.findEmulator(found.toString());
        }
        return isEmulator;
    }

    /** A system property through android.os.SystemProperties, or null. */
    private static String getProperty(String key) {
        try {
            // The class is reached by reflection. Any failure gives null, which counts as no
            // finding.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // An empty value is treated like a missing one.
            return value == null || value.length() == 0 ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
