package com.zenmelin.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

/**
 * Applies the language the game chose (SollaFenSDK.SollaFenUpdateLocale) to the resources the SDK
 * reads its strings and layouts from.
 */
public class LTLocaleUtils {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * Sets the game's locale as the default locale and on the resources of the Activity and of
     * its Application.
     */
    public static void baseUpdateLocale(Activity activity, Locale locale) {
        if (activity == null || locale == null) {
            return;
        }
        Logs.i(TAG, "LTLocaleUtils baseUpdateLocale locale = " + locale);
        // The default locale also covers code that formats with Locale.getDefault() instead of the
        // resources.
        Locale.setDefault(locale);
        updateLocale(activity, locale);
        // The Application's resources are separate from the Activity's. Strings loaded through the
        // application context would otherwise stay in the old language.
        updateLocale(activity.getApplicationContext(), locale);
    }

    /** Sets locale on the context's resources when they hold another one. */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Resources resources = context.getResources();
        // Works on a copy; the live configuration only changes through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        // When the locale already matches, the resources are not reloaded.
        if (locale.equals(config.locale)) {
            return;
        }
        Logs.i(TAG, "LTLocaleUtils updateLocale " + config.locale + " -> " + locale);
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * After a configuration change (which brings back the system language), puts the game's locale
     * back, if the game set one.
     */
    @SuppressWarnings("deprecation")
    public static void onConfigurationChangedLocale(Configuration newConfig, Activity activity) {
        Locale userLocale = SollaFenDataCollector.getInstance().getmUserLocale();
        // When the game set no locale, the language brought by the change is kept.
        if (newConfig == null || activity == null || userLocale == null) {
            return;
        }
        Logs.i(TAG, "LTLocaleUtils onConfigurationChangedLocale locale = " + userLocale);
        // newConfig is changed in place, so the caller's Configuration object also carries the
        // game's locale.
        newConfig.setLocale(userLocale);
        Resources resources = activity.getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        updateLocale(activity.getApplicationContext(), userLocale);
    }
}
