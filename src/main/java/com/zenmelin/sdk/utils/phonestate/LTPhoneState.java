/*
 * Gathers device facts for the SDK's server reports: network kind, hardware and account ids, build
 * strings, screen size, memory and CPU figures, and GPU strings. One lazily built instance is
 * shared, and its only state is the GPU info, which the GL renderer thread writes through
 * setGpuInfo and callers read through getGpuInfo, hence the volatile field. Many getters wrap
 * platform calls in try/catch and pass results through notNull, so callers get "" or "0" instead
 * of exceptions or null. The /proc readers share readLineStartingWith and close to scan a file
 * line by line.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * Reads the phone's details the SDK reports to its servers (network, ids, model, screen, memory,
 * CPU, GPU). Every getter gives "" (or 0) for what the device does not let it read.
 */
public class LTPhoneState {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * building an instance.
     */
    private static LTPhoneState instance;

    /** Filled by {@link LTPhoneGLSurfaceView} once a GL context has existed; null before. */
    private volatile LTGpuInfo mGpuInfo;

    public static synchronized LTPhoneState getInstance() {
        if (instance == null) {
            instance = new LTPhoneState();
        }
        return instance;
    }

    /**
     * The kind of the active network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (other mobile
     * kinds), or "" with no connection.
     */
    @SuppressWarnings("deprecation")
    public String getDeviceType(Context context) {
        // The catch covers a null ConnectivityManager or the SecurityException thrown without
        // ACCESS_NETWORK_STATE, both reported as "".
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected yet counts as no connection.
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Connections that are neither Wi-Fi nor mobile, such as Ethernet, return the
            // platform's type name instead of a fixed label.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return info.getTypeName();
            }
            // The subtype is a TelephonyManager NETWORK_TYPE_ constant; e.g. NETWORK_TYPE_HSPAP
            // lands in the 3G group, and any constant not listed, NETWORK_TYPE_UNKNOWN included,
            // falls through to "MOBILE".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE and reported as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                // NETWORK_TYPE_NR is a compile-time int, so this case simply never matches on
                // systems that do not report NR.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "MOBILE";
            }
        } catch (Exception e) {
            Logs.e(TAG, "LTPhoneState getDeviceType e = " + e);
            return "";
        }
    }

    /** Whether a network connection is up. */
    @SuppressWarnings("deprecation")
    public boolean NetworkIsAvailable(Context context) {
        // Same test as the start of getDeviceType; any failure, such as a missing network-state
        // permission, reads as offline.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            Logs.e(TAG, "LTPhoneState NetworkIsAvailable e = " + e);
            return false;
        }
    }

    /** The IMEI/MEID, where the system still gives it to apps (READ_PHONE_STATE, Android 9 and older). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public String getIM(Context context) {
        try {
            // From Android 10 on the device id is withheld from ordinary apps, and without
            // READ_PHONE_STATE it cannot be read, so both cases return "" before TelephonyManager
            // is touched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return notNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The Wi-Fi interface's hardware address ("aa:bb:cc:dd:ee:ff"), or "". */
    public String getMacAddress(Activity activity) {
        // Only the interface named wlan0 is used; if none exists, or it gives no address, the
        // result is "".
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // b & 0xFF turns the signed byte into 0..255, so byte -1 prints "ff" rather
                    // than a negative number, and %02x pads 0x0a to "0a".
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logs.e(TAG, "LTPhoneState getMacAddress e = " + e);
        }
        return "";
    }

    /** The system HTTP user agent ("Dalvik/2.1.0 (Linux; U; Android …)"). */
    public String getPhoneUA(Activity activity) {
        // Reads the VM's http.agent system property; "" when it is unset.
        return notNull(System.getProperty("http.agent"));
    }

    public String getPhoneBrand() {
        return notNull(Build.BRAND);
    }

    public String getPhoneModel() {
        return notNull(Build.MODEL);
    }

    /** The real screen size in pixels, "width*height". */
    @SuppressWarnings("deprecation")
    public String getScreenSize(Activity activity) {
        // getRealMetrics includes the system bar areas, so a panel of 1080 by 2400 pixels gives
        // "1080*2400" even when the app's window is shorter.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Exception e) {
            // The fallback uses the resource metrics, which may leave out the system bar areas and
            // so report a smaller height.
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            return dm.widthPixels + "*" + dm.heightPixels;
        }
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public String getSerial() {
        // For apps targeting Android 8 or later the platform gives "unknown" here instead of the
        // real serial, so that text comes back, not "".
        return notNull(Build.SERIAL);
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId(Activity activity) {
        try {
            return notNull(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidVersion() {
        return notNull(Build.VERSION.RELEASE);
    }

    /** The firmware build shown to users (Build.DISPLAY). */
    public String getFirmwareOS() {
        return notNull(Build.DISPLAY);
    }

    /** A stable device id: MD5 of the Android id and the hardware fingerprint. */
    public String getDeviceUdid(Activity activity) {
        try {
            // Fields are joined with "|" so neighbours cannot run together: BRAND "ab" with DEVICE
            // "c" differs from "a" with "bc". When the Android id cannot be read, only the build
            // fields vary, so phones of the same model share one id.
            String source = getAndroidId(activity) + "|" + Build.BOARD + "|" + Build.BRAND + "|"
                    + Build.DEVICE + "|" + Build.HARDWARE + "|" + Build.MODEL + "|" + Build.PRODUCT;
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                // 32-character id.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM's operator code (MCC+MNC, e.g. "46000"), or "" without a SIM. */
    public String getSimType(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in SIM_STATE_READY is read; an absent, PIN-locked or still-loading card
            // gives "".
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return "";
            }
            // The code is the MCC followed by the MNC, e.g. "46000" is MCC 460 plus MNC 00.
            return notNull(tm.getSimOperator());
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM's phone number where the system gives it, or "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMobile(Activity activity) {
        try {
            // Either READ_PHONE_STATE, or READ_PHONE_NUMBERS on Android 8 and later where that
            // permission exists, is enough; with neither, "" is returned without calling
            // TelephonyManager.
            if (!hasPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPermission(activity, Manifest.permission.READ_PHONE_NUMBERS))) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may give null when the number is not available, and notNull turns
            // that into "".
            return notNull(tm.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    /** The build's description as one-line JSON (it travels as the "phoneinfojson" header). */
    public String getPhoneInfo() {
        try {
            // JSONObject escapes quotes and other special characters in the values; sdkInt goes in
            // as a number, e.g. 33 rather than "33".
            JSONObject json = new JSONObject();
            json.put("brand", notNull(Build.BRAND));
            json.put("model", notNull(Build.MODEL));
            json.put("manufacturer", notNull(Build.MANUFACTURER));
            json.put("device", notNull(Build.DEVICE));
            json.put("product", notNull(Build.PRODUCT));
            json.put("board", notNull(Build.BOARD));
            json.put("hardware", notNull(Build.HARDWARE));
            json.put("release", notNull(Build.VERSION.RELEASE));
            json.put("sdkInt", Build.VERSION.SDK_INT);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Total RAM in MB (from /proc/meminfo), or "0". */
    public String getTotalMemorySize() {
        String line = readLineStartingWith("/proc/meminfo", "MemTotal");
        if (line != null) {
            try {
                // "MemTotal:        3809568 kB"
                String kb = line.substring(line.indexOf(':') + 1).replace("kB", "").trim();
                return String.valueOf(Long.parseLong(kb) / 1024);
            } catch (Exception e) {
                Logs.e(TAG, "LTPhoneState getTotalMemorySize e = " + e);
            }
        }
        // A missing file, a missing line or an unparsable number all end here.
        return "0";
    }

    /** The number of CPU cores. */
    public int getCPUNumber() {
        // availableProcessors counts the cores the VM can use now, which may change while the app
        // runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU clock in MHz (from cpufreq), or "0". */
    public String getMaxCPUFreq() {
        BufferedReader reader = null;
        try {
            // Only cpu0's file is read, so on chips whose cores have different top clocks the
            // value is cpu0's.
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String khz = reader.readLine();
            // The file holds kHz: "2841600" becomes 2841600 / 1000 = 2841 MHz. An empty file gives
            // a null line, whose trim throws and is caught as "0".
            return String.valueOf(Long.parseLong(khz.trim()) / 1000);
        } catch (Exception e) {
            return "0";
        } finally {
            close(reader);
        }
    }

    /** The CPU's name from /proc/cpuinfo ("Hardware", else "model name"), or "". */
    public String getCPUName() {
        // Tries "Hardware" first and rereads the file for "model name" only when no line starts
        // with "Hardware".
        String line = readLineStartingWith("/proc/cpuinfo", "Hardware");
        if (line == null) {
            line = readLineStartingWith("/proc/cpuinfo", "model name");
        }
        // A line without ':' gives "" rather than the whole line.
        if (line == null || line.indexOf(':') < 0) {
            return "";
        }
        // E.g. "Hardware\t: ABC123" yields "ABC123" once the tab and spaces are trimmed.
        return line.substring(line.indexOf(':') + 1).trim();
    }

    /** The GPU strings, or null while no GL surface has reported them yet. */
    public LTGpuInfo getGpuInfo() {
        // Reading the volatile field makes a value written on the GL thread visible here; it stays
        // null until a surface has been created.
        return mGpuInfo;
    }

    /**
     * Package-private so only classes in this package set it; LTPhoneGLSurfaceView calls it from
     * onSurfaceCreated on the GL thread.
     */
    void setGpuInfo(LTGpuInfo info) {
        mGpuInfo = info;
    }

    private static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission grants when either the current IPC caller or this app holds
        // the permission; outside an IPC call that is just this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String notNull(String s) {
        // Build fields and system calls may yield null; mapping it to "" keeps the text "null" out
        // of concatenated results such as the udid source.
        return s == null ? "" : s;
    }

    private static String readLineStartingWith(String file, String prefix) {
        BufferedReader reader = null;
        try {
            // Returns the first line starting with prefix, matched case-sensitively, or null for
            // no match or a read error; prefix "Hardware" would also match a line "HardwareX".
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, "LTPhoneState read " + file + " e = " + e);
        } finally {
            // The reader is closed on every path, including the early return from inside the loop.
            close(reader);
        }
        return null;
    }

    /**
     * A failure to close is swallowed, since the needed line has already been read.
     */
    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
    }
}
