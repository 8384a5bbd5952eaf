package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's small typed values (agreement state, ids, counters…) in one SharedPreferences file.
 * The type of a value is taken from the value put, and for {@link #get} from the default's type;
 * the default is given back when the key is absent.
 */
public class LTSDKSPUtil {

    /** The SDK's preferences file. */
    public static final String FILE_NAME = "sollafen_sdk_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long (anything else is stored as its text). */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // null is stored as the text "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; the new value can be read at once in memory.
        editor.apply();
    }

    /** Reads the value of the default's type; the default when the key is absent. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // The default's type picks the getter. A key stored with another type makes
        // SharedPreferences throw ClassCastException; for example put(k, 5) then get(k, "").
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // Integer and Long are kept apart: put(k, 5) stores an int, and get(k, 0L) on that key
            // throws.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a default of another type, reads the key as a String.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
