package com.zenmelin.sdk.utils.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up the SDK's resources by name (the SDK has no R class of its own: every id is found with
 * {@code getResources().getIdentifier(name, type, getPackageName())}).
 * A name that is not found gives id 0 (and null / "" for the value getters).
 */
public class LTRhelperUtil {

    private static int getResID(Context context, String name, String type) {
        // A null context or name gives 0, the same as a name that is not found.
        if (context == null || name == null) {
            return 0;
        }
        // Looks in the app's own package, so the SDK's resources must be merged into the app.
        // getIdentifier gives 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string resource of that name, or "" when there is none. */
    public static String getString(Context context, String name) {
        int id = getResID(context, name, "string");
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }

    /** The drawable resource of that name, or null when there is none. */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, String name) {
        int id = getResID(context, name, "drawable");
        if (id == 0) {
            return null;
        }
        // The theme-less form, which works on every API level.
        return context.getResources().getDrawable(id);
    }

    public static int getLayoutResIDByName(Context context, String name) {
        // Callers get 0 for a missing name and must check for it before inflating or finding
        // views.
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResID(context, name, "string");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }

    public static int getRawResIDByName(Context context, String name) {
        return getResID(context, name, "raw");
    }

    public static int getAnimResIDByName(Context context, String name) {
        return getResID(context, name, "anim");
    }
}
