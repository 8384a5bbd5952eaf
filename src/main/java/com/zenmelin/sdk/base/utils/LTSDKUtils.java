/*
 * Static helpers for the SDK, with no state of their own. They read JSON, config and asset text,
 * encode with Base64 and URLs, query package, network, locale and system-property details, and
 * pass encryption calls to SollaFenJniLIbrary. They also store bit-inverted bytes in private files
 * and keep a persistent log device ID. Several helpers (asset reads, the keyless save overload,
 * openBrower, getAppCachePathndk) take their Context from SollaFenDataCollector, so that singleton
 * must hold an activity or application first. saveDataToPhone and getDataFromPhone form a pair and
 * must be called with the same keyID. The decrypt wrappers screen their input with isCanDesDecrypt
 * before reaching native code.
 */
package com.zenmelin.sdk.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;

import com.zenmelin.sdk.base.SollaFenConstant;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.ndklibrary.SollaFenJniLIbrary;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.checkEmulatorUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lt.org.apache.commons.codec.binary.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class LTSDKUtils {

    /**
     * A missing key gives an empty string instead of an exception. A present key is read with
     * getString, and any JSONException from it goes to the caller.
     */
    public static String getJsonString(JSONObject object, String key)
            throws JSONException
    {
        String object_result = "";
        if (object.has(key)) {
            object_result = object.getString(key);
        }
        return object_result;
    }

    /**
     * Base64-encodes the bytes of value (platform default charset), then URL-encodes the result as
     * UTF-8 so that '+', '/' and '=' survive in a query string. For example, "ab" becomes "YWI="
     * and then "YWI%3D". Null input returns null, and a failure is logged and also returns null.
     */
    public static String base64encode(String value)
    {
        if (value == null) {
            return null;
        }
        String result = null;
        try
        {
            result = URLEncoder.encode(new String(Base64
                            .encodeBase64(value.getBytes())), "UTF-8");
        }
        catch (Exception e)
        {
            Logs.e("SollaFenSDKLog", value +
                    " base64encode is err, e == " + e);
        }
        return result;
    }

    /**
     * Undoes base64encode in reverse order: URL-decode first, then Base64-decode, so "YWI%3D"
     * becomes "YWI=" and then "ab". Any exception is logged and gives null.
     */
    public static String base64decode(String value)
    {
        if (value == null) {
            return null;
        }
        String result = null;
        try
        {
            result = URLDecoder.decode(value, "UTF-8");
            result = new String(Base64.decodeBase64(result
                    .getBytes()));
        }
        catch (Exception e)
        {
            Logs.e("SollaFenSDKLog", value +
                    " base64decode is err, e == " + e);
            result = null;
        }
        return result;
    }

    /**
     * Null or empty text becomes the placeholder "-", and any other text is returned unchanged.
     */
    public static String StringTransformation(String value)
    {
        if (isEmpty(value)) {
            return "-";
        }
        return value;
    }

    /**
     * Null or empty text becomes "0", so a header field is never blank.
     */
    public static String getHeaderValue(String value)
    {
        if (!isEmpty(value)) {
            return value;
        }
        return "0";
    }

    /**
     * Walks every installed package to find this app's entry. A null context returns "", but no
     * match or an exception returns null, so callers must handle both.
     */
    public static String getApkPath(Context mContext)
    {
        if (mContext == null) {
            return "";
        }
        String sourceDir = null;
        try
        {
            PackageManager pack_manager = mContext.getPackageManager();
            List<PackageInfo> packagelist = pack_manager.getInstalledPackages(0);
            for (int i = 0; i < packagelist.size(); i++)
            {
                PackageInfo pinfo = packagelist.get(i);
                // System packages are skipped, and only the entry matching
                // this app's package name is kept. The result stays null if no entry matches.
                if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (mContext.getPackageName().equals(pinfo.packageName))
                    {
                        sourceDir = pinfo.applicationInfo.sourceDir;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Logs.i("SollaFenSDKLog",
                " getApkPath sourceDir = " +
                        sourceDir);
        return sourceDir;
    }

    /**
     * Passes the decision to the checkEmulatorUtil singleton, with null as the second argument.
     */
    public static boolean isEmulator(Context paramContext)
    {
        return checkEmulatorUtil.getSingleInstance().readSysProperty(paramContext, null);
    }

    /**
     * Reads versionName of this app's own package. Any exception, such as a null context, gives
     * "".
     */
    public static String getAppVersion(Context mContext)
    {
        try
        {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        }
        catch (Exception e) {}
        return "";
    }

    /**
     * From API 28 the long version code is read, and on older releases the int versionCode is
     * read. Both are returned as decimal strings, and "" on failure.
     */
    public static String getAppVersionCode(Context mContext)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 28) {
                return String.valueOf(Long.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).getLongVersionCode()));
            }
            return String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
        }
        catch (Exception e) {}
        return "";
    }

    /**
     * The result comes from native code and is returned as is.
     */
    public static String getAppMD5Sign(Context mContext)
    {
        return SollaFenJniLIbrary.getapkinfo(mContext);
    }

    /**
     * The result comes from native code and is returned as is.
     */
    public static String getApkMD5(Context mContext)
    {
        return SollaFenJniLIbrary.geta(mContext);
    }

    /**
     * Only null and "" count as empty. Whitespace such as "  " does not.
     */
    public static boolean isEmpty(String text)
    {
        return (text == null) || (text.isEmpty());
    }

    /**
     * Returns the ConnectivityManager type constant of the active network. With no active network,
     * activeNetwork is null, the getType call throws, the catch swallows it, and 0 is returned.
     */
    @SuppressLint({"MissingPermission"})
    public static int getNetWorkSubType(Context mContext)
    {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService("connectivity");
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        int network = 0;
        try
        {
            network = activeNetwork.getType();
        }
        catch (Exception e) {}
        return network;
    }

    /**
     * Native encryption with no input check. If the native call throws, the result is "" rather
     * than null.
     */
    public static String EncryptToDESFromKey(String str)
    {
        String str_en = "";
        try
        {
            str_en = SollaFenJniLIbrary.dataE(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str_en;
    }

    /**
     * Builds an 8-character key. Each character is drawn uniformly from SollaFenConstant.KeyItem by
     * a fresh SecureRandom, so a repeated character is possible.
     */
    public static String CreateSecretKey()
    {
        int mod = SollaFenConstant.KeyItem.length;
        int i = 0;
        StringBuffer secretKey = new StringBuffer();
        while (i < 8)
        {
            int j = new SecureRandom().nextInt(mod);
            secretKey.append(SollaFenConstant.KeyItem[j]);
            i++;
        }
        return secretKey.toString();
    }

    /**
     * Rejects null, empty, or text starting with "{" by returning null before the native call. If
     * the native call itself throws, "" is returned, so callers see null for rejected input and ""
     * for a failed decryption.
     */
    public static String DecryptByDESFromKey(String str)
    {

        if ((isEmpty(str)) || (!isCanDesDecrypt(str)))
        {
            Logs.i("SollaFenSDKLog", " DecryptByDESFromKey  request == NULL");
            return null;
        }
        String str_de = "";
        try
        {
            str_de = SollaFenJniLIbrary.dataD(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str_de;
    }

    /**
     * Both arguments go to native code in the same order, with no checks here, unlike the
     * decrypting counterpart. An exception gives "".
     */
    public static String EncryptByDESFromStringKey(String str1, String str2)
    {
        String str_en = "";
        try
        {
            str_en = SollaFenJniLIbrary.dataEKey(str1, str2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str_en;
    }

    /**
     * Native encryption that takes no key argument. An exception gives "".
     */
    public static String EncryptByDESFromdefKey(String str){
        String strdef = "";
        try
        {
            strdef = SollaFenJniLIbrary.dataEDefKey(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return strdef;
    }


    /**
     * Returns null unless both arguments are non-empty and the first does not start with "{".
     * After that, a native exception gives "".
     */
    public static String DecryptByDESFromStringKey(String paramString1, String paramString2)
    {
        if ((isEmpty(paramString1)) || (isEmpty(paramString2)) || (!isCanDesDecrypt(paramString1)))
        {
            Logs.i("SollaFenSDKLog", " DecryptByDESFromKey  data == NULL || key == null");
            return null;
        }
        String str_de = "";
        try
        {
             str_de = SollaFenJniLIbrary.dataDkey(paramString1, paramString2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str_de;
    }

    /**
     * Loads the application label through the PackageManager and returns it as text, or "" on any
     * exception.
     */
    public static String getAppName(Context mContext)
    {
        try
        {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.loadLabel(mContext.getPackageManager()).toString();
        }
        catch (Exception e) {}
        return "";
    }

    /**
     * Only an explicit portrait orientation gives false. Landscape and any other value, such as
     * ORIENTATION_UNDEFINED, give true.
     */
    public static boolean IsLandscape(Activity mActivity)
    {
        Configuration mConfiguration = mActivity.getResources().getConfiguration();

        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Logs.i("SollaFenSDKLog", "IsLANDSCAPE is true");
            return true;
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Logs.i("SollaFenSDKLog", "IsLANDSCAPE is false");
            return false;
        }
        Logs.i("SollaFenSDKLog", "IsLANDSCAPE is true");
        return true;
    }

    /**
     * Parses the "opm_info" asset as JSON and returns section.key. For example,
     * {"log":{"level":"3"}} with ("log","level") gives "3". A missing asset gives null directly. A
     * missing section, a missing key, or a section that is not an object throws JSONException,
     * which is caught, and null is returned.
     */
    public static String getInfoValue(String section, String key)
    {
        String result = getFile_Assets("opm_info");
        if (result == null) {
            return null;
        }
        String value = null;
        try
        {
            JSONObject mJSONObject = new JSONObject(result);
            JSONObject logObject = mJSONObject.getJSONObject(section);
            value = logObject.getString(key);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads the "ltgame.cfg" asset as a java.util.Properties file. A missing asset or a missing
     * key returns null, and any other error is logged and leaves value as it was.
     */
    public static String getCfgValue(String key)
    {
        String result = getFile_Assets("ltgame.cfg");
        String value = null;
        if (result == null) {
            return null;
        }
        Properties p = new Properties();
        try
        {
            // The asset text is turned back into bytes with the default charset, which is UTF-8 on
            // Android, so Properties sees the file's original bytes.
            p.load(new ByteArrayInputStream(result.getBytes()));
            value = p.getProperty(key);
            if (value == null) {
                return null;
            }
            // Properties.load(InputStream) decodes bytes as ISO-8859-1. Taking the ISO-8859-1
            // bytes back and decoding them as UTF-8 restores non-ASCII values written in UTF-8.
            value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (Exception e)
        {
            Logs.e("SollaFenSDKLog",
                    "get_cfg_value is error, e == " +
                            e);
        }
        return value;
    }

    /**
     * Reads a whole asset into memory in 64-byte chunks and decodes it as UTF-8. An empty asset
     * and a missing one (IOException) both return null.
     */
    public static String getFile_Assets(String fileName)
    {
        try
        {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Depends on SollaFenDataCollector already holding an activity. Otherwise a
            // NullPointerException escapes, because only IOException is caught.
            AssetManager assetManager = SollaFenDataCollector.getInstance().getmActivity().getAssets();
            InputStream inStream = assetManager.open(fileName);
            byte[] buffer = new byte[64];
            int len = 0;
            while ((len = inStream.read(buffer)) > -1) {
                outStream.write(buffer, 0, len);
            }
            if (outStream.size() > 0)
            {
                byte[] data = outStream.toByteArray();
                return new String(data, "UTF-8");
            }
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // Inverts every bit; used to mask data stored on the device.
    public static byte[] GetBytes(byte[] bytearray)
    {
        if ((bytearray != null) && (bytearray.length > 0))
        {
            byte[] rst = new byte[bytearray.length];
            for (int i = 0; i < bytearray.length; i++) {
                rst[i] = ((byte)(bytearray[i] ^ 0xFFFFFFFF));
            }
            return rst;
        }
        return null;
    }

    /**
     * Inverts the bits with GetBytes, then writes them. Returns true only after the write and both
     * closes succeed. The String overloads return early on empty text, so they never reach here
     * with an empty array.
     */
    public static boolean saveDataToPhone(Context mContext, byte[] data, String keyID)
    {
        try
        {
            data = GetBytes(data);
            // This writes a private file named keyID under the app's files directory and
            // replaces any earlier content.
            FileOutputStream fos = mContext.openFileOutput(keyID, Context.MODE_PRIVATE);

            DataOutputStream dataOut = new DataOutputStream(fos);
            try
            {
                dataOut.write(data);
                dataOut.close();
                fos.close();
                return true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Logs.e("SollaFenSDKLog", "SaveDataToPhone is err , e == " + e);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            Logs.e("SollaFenSDKLog", "SaveDataToPhone is err , e == " + e);
        }
        return false;
    }

    /**
     * Reads the file byte by byte and inverts the bits again, so a round trip with saveDataToPhone
     * returns the original bytes. For example, 0x41 is stored as 0xBE and read back as 0x41. A
     * missing file is logged at info level, and both a missing and an empty file return null.
     */
    public static byte[] getDataFromPhone(
            Context mContext, String keyID)
    {
        byte[] data = null;
        try
        {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            FileInputStream fileIn = mContext.openFileInput(keyID);
            DataInputStream dataIn = new DataInputStream(fileIn);

            int b = 0;
            try
            {
                while ((b = dataIn.read()) != -1) {
                    outStream.write(b);
                }
                if (outStream.size() > 0)
                {
                    data = outStream.toByteArray();
                    data = GetBytes(data);
                }
                outStream.close();
                dataIn.close();
                fileIn.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Logs.e("SollaFenSDKLog", "GetDataFromPhone is err , e == " + e);
            }
        }
        catch (FileNotFoundException e)
        {
            Logs.i("SollaFenSDKLog", "GetDataFromPhone is err , e == " + e);
        }
        return data;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String getTimeDate()
    {
        // The pattern gives a 14-digit string in the default time zone, year first, so the strings
        // sort in time order.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * Returns the external storage root only when its state equals "mounted"
     * (Environment.MEDIA_MOUNTED). Otherwise, or on an exception, it returns null.
     */
    public static String getSDCardPath()
    {
        String sdDir = null;
        try
        {
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals("mounted");
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory().toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logs.e("SollaFenSDKLog", "getSDCardPath is err,e == " +
                            e);
            sdDir = null;
        }
        return sdDir;
    }

    /**
     * Returns the context's internal cache directory as a path, or null if the call throws.
     */
    public static String getAppCachePath(Context mContext)
    {
        String sdDir = null;
        try
        {
            sdDir = mContext.getCacheDir().toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logs.e("SollaFenSDKLog", "getAppCachePath is err,e == " +
                            e);
        }
        return sdDir;
    }

    /**
     * Prefers the application held by SollaFenDataCollector and falls back to its activity.
     * Neither set gives "", while an exception gives null.
     */
    public static String getAppCachePathndk()
    {
        String sdDir = "";
        try
        {
            if (SollaFenDataCollector.getInstance().getApplication() != null) {
                sdDir = SollaFenDataCollector.getInstance().getApplication().getCacheDir().toString();
            } else if (SollaFenDataCollector.getInstance().getmActivity() != null) {
                sdDir = SollaFenDataCollector.getInstance().getmActivity().getCacheDir().toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logs.e("SollaFenSDKLog", "getAppCachePath is err,e == " +
                            e);
            return null;
        }
        return sdDir;
    }

    /**
     * From API 21 this returns a BCP 47 tag such as "en-US". Older releases return
     * Locale.toString, such as "en_US".
     */
    public static String getLocale()
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
           String LOCALE;
            try
            {
                LOCALE = Locale.getDefault().toLanguageTag();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LOCALE = Locale.getDefault().toLanguageTag();
            }
            return LOCALE;
        }
        return Locale.getDefault().toString();
    }

    /**
     * The pattern must match the whole string, so "" and "0123" are numeric but "-1" and "1.5" are
     * not. str must not be null.
     */
    public static boolean isNumeric(String str)
    {
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Runs the getprop shell command and joins its output lines with no separator, then lowercases
     * the result. "armeabi" is returned only when exec throws before sb is created. If the command
     * runs but prints nothing, the result is "". A non-zero exit is reported on stderr, but the
     * output is still returned.
     */
    public static String GetCpuABI()
    {
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = null;

        try
        {
            Process p = runtime.exec("getprop ro.product.cpu.abi");

            InputStream is = p.getInputStream();

            InputStreamReader ir = new InputStreamReader(is);

            BufferedReader br = new BufferedReader(ir);
            sb = new StringBuilder("");

            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            Logs.i("SollaFenSDKLog", "  GetCpuABI  = " + sb);

            int exitValue = p.waitFor();
            if (exitValue != 0) {
                System.err.println("exit value = " + p.exitValue());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        String return_str = "armeabi";
        if (sb != null) {
            return_str = sb.toString().toLowerCase(Locale.getDefault());
        }
        return return_str;
    }

    /**
     * Tests for existence by opening the asset. A missing asset raises IOException, which is
     * logged, and false is returned.
     */
    public static boolean fileIsExist_Assets(String fileName)
    {
        try
        {
            AssetManager assetManager = SollaFenDataCollector.getInstance().getmActivity().getAssets();
            assetManager.open(fileName);

            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Logs.e("info",
                    "FileIsExist_Assets is error, e == " +
                            e);
        }
        return false;
    }

    /**
     * Uses SollaFenDataCollector's activity as the context. Null or empty data is ignored, and the
     * text is stored as default-charset bytes.
     */
    public static void saveDataToPhone(String keyID, String data)
    {
        if (isEmpty(data)) {
            return;
        }
        saveDataToPhone(SollaFenDataCollector.getInstance().getmActivity(), data.getBytes(), keyID);
    }

    /**
     * Same as the keyless overload, with the caller's context. Empty text writes nothing, so an
     * existing file keeps its old content.
     */
    public static void saveDataToPhone(Context mContext, String data, String keyID)
    {
        if (isEmpty(data)) {
            return;
        }
        saveDataToPhone(mContext, data.getBytes(), keyID);
    }

    /**
     * Starts an ACTION_VIEW intent from SollaFenDataCollector's activity, so the system picks the
     * app that handles the URI scheme.
     */
    public static void openBrower(String url)
    {
        Logs.i("SollaFenSDKLog", " Open_Brower url = " + url);

        Uri urls = Uri.parse(url);

        Intent intent = new Intent("android.intent.action.VIEW", urls);

        SollaFenDataCollector.getInstance().getmActivity().startActivity(intent);
    }

    public static String getUUID()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Falls back to LTStatisticsEntry's activity when no context is given, and returns "" only
     * when there is still none. The first call stores a random UUID under "lt_sdk_logdeviceid",
     * and later calls read the same value back, so the ID stays fixed until app data is cleared or
     * saveLogDeviceId replaces it.
     */
    public static String getLogDeviceId(Context mContext)
    {
        if (mContext == null) {
            mContext = LTStatisticsEntry.getInstance().getActivity();
        }
        if (mContext == null) {
            return "";
        }
        Logs.i("LTStatisticsLog", " getLogDeviceId context = " + mContext);

        String deviceId = LTSDKSPUtil.get(mContext, "lt_sdk_logdeviceid", "").toString();
        if (isEmpty(deviceId))
        {
            deviceId = getUUID();
            saveLogDeviceId(mContext, deviceId);
        }
        return deviceId;
    }

    /**
     * Writes under the same key that getLogDeviceId reads, so the given value becomes the ID for
     * all later calls.
     */
    public static void saveLogDeviceId(Context mContext, String value)
    {
        LTSDKSPUtil.put(mContext, "lt_sdk_logdeviceid", value);
    }

    /**
     * Any failure gives 0: null, "12a", or an overflowing "3000000000" all return 0, while "-7"
     * returns -7. A real zero cannot be told apart from a failure. The two-argument overload lets
     * the caller choose the fallback.
     */
    public static int parseInt(String num)
    {
        try
        {
            return Integer.parseInt(num);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /** The number in num, or fallback when num is null or not an int. */
    public static int parseInt(String num, int fallback)
    {
        try
        {
            return Integer.parseInt(num);
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    /**
     * True when url is on the host of pageUrl, the URL a web view was opened with; only such pages
     * get the SDK's data through the bridge.
     */
    public static boolean isSameHost(String url, String pageUrl)
    {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), pageUrl == null ? null : Uri.parse(pageUrl).getHost());
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
     */
    public static int dip2px(Context mcontext, float dpValue)
    {
        float scale = mcontext.getResources().getDisplayMetrics().density;
        int px = (int)(dpValue * scale + 0.5F);
        Logs.d("SollaFenSDKLog", "dip2px=" + px);
        return px;
    }

    /**
     * The inverse of dip2px with the same rounding: 28px at density 2.75 gives 10.18 + 0.5, which
     * truncates to 10dp.
     */
    public static int px2dip(Context mcontext, float pxValue)
    {
        float scale = mcontext.getResources().getDisplayMetrics().density;
       int dip = (int)(pxValue / scale + 0.5F);
        Logs.d("SollaFenSDKLog", "px2dip=" + dip);
        return dip;
    }

    /**
     * Appends "|" as a field separator, so "abc" becomes "abc|". Null or empty text becomes "-|".
     */
    public static String getServiceCodeValue(String value)
    {
        if (!isEmpty(value)) {
            return value + "|";
        }
        return "-|";
    }

    /**
     * True for any non-null string that does not start with "{", including "". The decrypt
     * wrappers therefore check isEmpty separately.
     */
    public static boolean isCanDesDecrypt(String str)
    {
        try
        {
            if (str != null) {
                if (!str.startsWith("{")) {
                    return true;
                }
            }
        }
        catch (Exception e) {}
        return false;
    }

    /**
     * Applies a fixed flag value to the decor view. A null window is ignored.
     */
    public static void hideSystemUI(Window paramWindow)
    {
        if (paramWindow == null) {
            return;
        }
        paramWindow.getDecorView().setSystemUiVisibility(3846);
    }

    /**
     * The type of the default value picks the Bundle getter: an Integer, String or Boolean default
     * is returned when the key is absent. For example, a default of 5 with no such key gives 5.
     * Any other default type, including null, gives null.
     */
    public static Object getApplicationInfoMetaData(Context paramContext, String paramString, Object paramObject)
    {
        Object result;
        try
        {
            // GET_META_DATA requests metaData. If the app has no meta-data bundle, the exception is
            // caught and null is returned.
            ApplicationInfo appInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);

            result = null;
            if ((paramObject instanceof Integer)) {
                result = Integer.valueOf(appInfo.metaData.getInt(paramString, ((Integer)paramObject).intValue()));
            } else if ((paramObject instanceof String)) {
                result = appInfo.metaData.getString(paramString, (String)paramObject);
            } else if ((paramObject instanceof Boolean)) {
                result = Boolean.valueOf(appInfo.metaData.getBoolean(paramString, ((Boolean)paramObject).booleanValue()));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static String toUtf8(String title)
    {
        String reutrnTitle = null;
        try
        {
            // Encodes to UTF-8 and decodes straight back, so well-formed text comes out equal to
            // the input. A null title throws NullPointerException, which is not caught here.
            reutrnTitle = new String(title.getBytes("UTF-8"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return reutrnTitle;
    }

    /**
     * Works like GetCpuABI but reads the abilist property, whose output is one comma-separated
     * line such as "arm64-v8a,armeabi-v7a,armeabi". It logs under a different tag.
     */
    public static String GetCpuABIList()
    {
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = null;
        try
        {
            Process p = runtime.exec("getprop ro.product.cpu.abilist");

            InputStream is = p.getInputStream();

            InputStreamReader ir = new InputStreamReader(is);

            BufferedReader br = new BufferedReader(ir);
            sb = new StringBuilder("");

            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            Logs.i("ltCrashHandler", "  sb  = " + sb);

            int exitValue = p.waitFor();
            if (exitValue != 0) {
                System.err.println("exit value = " + p.exitValue());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        String return_str = "armeabi";
        if (sb != null) {
            return_str = sb.toString().toLowerCase(Locale.getDefault());
        }
        return return_str;
    }

    /**
     * Returns its argument unchanged. No encoding is applied.
     */
    public static String WebViewDataEnCode(String paramString)
    {
        return paramString;
    }

    /**
     * Returns its argument unchanged. No decoding is applied.
     */
    public static String WebViewDataDeCode(String paramString)
    {
        return paramString;
    }

    /**
     * Counts date2 minus date1 in calendar days, using each date's day of the year and year.
     */
    public static int differentDays(Date date1, Date date2)
    {
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        cal1.setTime(date1);

        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTime(date2);

        // The result counts calendar days and ignores the time of day.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)
        {
            int timeDistance = 0;
            // Adds the full length of each year from year1 up to, but not including, year2. A leap
            // year is divisible by 4 but not by 100, or divisible by 400. For example, the last
            // day of a 365-day year to the first day of the next gives 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                if (((i % 4 == 0) && (i % 100 != 0)) || (i % 400 == 0)) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        }
        return day2 - day1;
    }

    /**
     * Appends the property name to the getprop command. exec splits on whitespace, so the double
     * space has no effect. Unlike GetCpuABI, a failed exec returns "" rather than "armeabi", and
     * the output is lowercased.
     */
    public static String getprop(String pNumber)
    {
        String return_str = "";

        StringBuilder sb = null;

        Runtime runtime = Runtime.getRuntime();
        try
        {
            Process p = runtime.exec("getprop  ".toString() + pNumber);

            InputStream is = p.getInputStream();

            InputStreamReader ir = new InputStreamReader(is);

            BufferedReader br = new BufferedReader(ir);
            sb = new StringBuilder("");

            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            Logs.i("SollaFenSDKLog", "  sb  = " + sb);

            int exitValue = p.waitFor();
            if (exitValue != 0) {
                System.err.println("exit value = " + p.exitValue());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if (sb != null) {
            return_str = sb.toString().toLowerCase(Locale.getDefault());
        }
        return return_str;
    }
    /**
     * Stores every value as its toString, so {"a":1,"b":{"c":2}} gives "a" -> "1" and "b" ->
     * "{\"c\":2}", and a JSON null becomes the text "null". On a JSONException the entries copied
     * so far are returned.
     */
    public static HashMap<String, Object> JsonObjectToHashMap(JSONObject mJsonObject)
    {
        HashMap<String, Object> mHashMap = new HashMap();
        try
        {
            Iterator iterator = mJsonObject.keys();
            while (iterator.hasNext())
            {
                String keyStr = String.valueOf(iterator.next().toString());
                Object valueStr = mJsonObject.get(keyStr).toString();
                mHashMap.put(keyStr, valueStr);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return mHashMap;
    }

    /**
     * Null becomes "", and any other text, including "", is returned as is.
     */
    public static String getNotNull(String paramString)
    {
        if (paramString == null) {
            return "";
        }
        return paramString;
    }

}
