package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

/**
 * Base class of the optional AI help plug-in, which SollaFenAIHelpManage loads by class name.
 */
public class SollaFenAIHelpInterface {

    private static final String TAG = "SollaFenAIHelpInterface -- ";

    /**
     * The default bodies only log. A plug-in subclass overrides the calls it supports.
     */
    public void Init(Activity activity) {
        Logs.i("SollaFenAIHelp", TAG + "Init: this plug-in needs no set-up");
    }

    /**
     * Switches the help pages to the player's language.
     */
    public void UpdateLocale(Locale locale) {
        Logs.i("SollaFenAIHelp", TAG + "UpdateLocale not handled by this plug-in, locale = " + locale);
    }
}
