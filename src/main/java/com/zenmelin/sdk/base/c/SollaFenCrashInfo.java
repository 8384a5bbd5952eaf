package com.zenmelin.sdk.base.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Properties;

/**
 * Data the crash handler needs before (or without) the SDK's own data collector: values of
 * assets/ltgame.cfg, the CPU ABI, the APK signature MD5 and a small set of request headers made
 * from those.
 */
public class SollaFenCrashInfo {

    private static final String TAG = "ltCrashHandler";

    private static SollaFenCrashInfo instance;

    private Context mContext;
    private Properties mCfg;

    private SollaFenCrashInfo(Context context) {
        mContext = context;
    }

    /**
     * The context passed last is kept, so a later call with an Activity replaces an earlier
     * Application context.
     */
    public static synchronized SollaFenCrashInfo getInstance(Context context) {
        // A first call with a null context yields an instance without one: get_cfg_value returns
        // null and getSign "" until a later call passes a non-null context.
        if (instance == null) {
            instance = new SollaFenCrashInfo(context);
        } else if (context != null) {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * The device's preferred ABI, e.g. "arm64-v8a".
     */
    public String GetCpuABI() {
        // SUPPORTED_ABIS lists ABIs in order of preference; CPU_ABI is the fallback when the array
        // is empty.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * Value of key in assets/ltgame.cfg (read as UTF-8), or null when the file or the key is
     * missing. The file is read once and kept.
     */
    public String get_cfg_value(String key) {
        Properties cfg = loadCfg();
        if (cfg == null) {
            return null;
        }
        String value = cfg.getProperty(key);
        if (value == null) {
            return null;
        }
        try {
            // Properties.load(InputStream) reads bytes as ISO-8859-1, so re-encoding recovers
            // UTF-8 text from the file. If that fails, the undecoded value is returned.
            value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            Logs.e(TAG, "get_cfg_value error, e == " + e);
        }
        return value;
    }

    /**
     * Synchronized so concurrent callers read the file once. A failed read leaves mCfg null so the
     * next call retries; once loaded, the values are kept even when the context changes.
     */
    private synchronized Properties loadCfg() {
        if (mCfg != null) {
            return mCfg;
        }
        if (mContext == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = mContext.getAssets().open(SollaFenConstant.SDKCFGNAME);
            Properties props = new Properties();
            props.load(in);
            mCfg = props;
        } catch (Exception e) {
            Logs.e(TAG, "read " + SollaFenConstant.SDKCFGNAME + " error, e == " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return mCfg;
    }

    /**
     * MD5 (lower-case hex) of the APK's first signing certificate; "" when it cannot be read.
     */
    public String getSign() {
        if (mContext == null) {
            return "";
        }
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x prints a byte as two hex digits, negatives as unsigned (-1 gives "ff"), so
                // the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logs.e(TAG, "getSign error, e == " + e);
            return "";
        }
    }

    /**
     * Request headers for a crash upload made while the SDK has no header of its own yet: the ids
     * from ltgame.cfg, the versions, the ABI and the signature (Base64, as the SDK sends it).
     */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> header = new HashMap<String, String>();
        String appVersion = mContext != null ? LTSDKUtils.getAppVersion(mContext) : "";
        header.put("version", LTSDKUtils.getHeaderValue(SollaFenConstant.SDKVER) + "|" + LTSDKUtils.getHeaderValue(appVersion) + "|0");
        header.put("oService", LTSDKUtils.getHeaderValue(get_cfg_value("serviceId")));
        header.put("oChannel", LTSDKUtils.getHeaderValue(get_cfg_value("channelId")));
        header.put("opid", LTSDKUtils.getHeaderValue(get_cfg_value("opid")));
        header.put("deviceGroupId", LTSDKUtils.getHeaderValue(get_cfg_value("deviceGroupId")));
        header.put("localeId", LTSDKUtils.getHeaderValue(get_cfg_value("localeId")));
        header.put("cpuabi", LTSDKUtils.getHeaderValue(GetCpuABI()));
        // Base64 is taken of the hex string, not of the raw digest bytes.
        header.put("signKey", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(getSign())));
        if (mContext != null) {
            // Left out entirely without a context rather than sent empty.
            header.put("gameVersionCode", LTSDKUtils.getHeaderValue(LTSDKUtils.getAppVersionCode(mContext)));
        }
        return header;
    }
}
