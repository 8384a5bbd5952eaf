package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Locale;

/**
 * Entry point of the AI help: hands init and the player's language to the plug-in loaded by
 * SollaFenAIHelpManage. Without the plug-in, both calls only log.
 */
public class SollaFenAIHelp {

    private static final String TAG = "SollaFenAIHelp -- ";
    private static SollaFenAIHelp instance;

    /**
     * The last language given, handed to the plug-in again once it is loaded.
     */
    private Locale mLocale;

    private SollaFenAIHelp() {
    }

    public static SollaFenAIHelp getInstance() {
        if (instance == null) {
            synchronized (SollaFenAIHelp.class) {
                if (instance == null) {
                    instance = new SollaFenAIHelp();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the plug-in and initialises it.
     *
     * @param activity the Activity to initialise with; null (or any other object) means the SDK's
     *                 current Activity
     */
    public void LTAIHelpInit(Object activity) {
        // Any argument that is not an Activity, including null or a plain Context, falls back to
        // the SDK's current Activity.
        Activity act = activity instanceof Activity ? (Activity) activity : SollaFenDataCollector.getInstance().getmActivity();
        Logs.i("SollaFenAIHelp", TAG + "LTAIHelpInit activity = " + act);
        SollaFenAIHelpManage.getInstance().init(act);
        SollaFenAIHelpInterface base = SollaFenAIHelpManage.getInstance().getAIHelp_Base();
        // A null base means no plug-in is loaded, and init then stops after logging.
        if (base == null) {
            Logs.i("SollaFenAIHelp", TAG + "LTAIHelpInit: no AI help plug-in in this build");
            return;
        }
        // Replays a locale given before init, so LTAIHelpUpdateLocale may be called before or
        // after LTAIHelpInit.
        if (mLocale != null) {
            base.UpdateLocale(mLocale);
        }
    }

    /**
     * Hands the player's language to the plug-in; it is kept for a later init as well.
     */
    public void LTAIHelpUpdateLocale(Locale locale) {
        // The locale is stored before the plug-in check, so a call made while no plug-in is loaded
        // still takes effect at the next init.
        mLocale = locale;
        SollaFenAIHelpInterface base = SollaFenAIHelpManage.getInstance().getAIHelp_Base();
        if (base == null) {
            Logs.i("SollaFenAIHelp", TAG + "LTAIHelpUpdateLocale: no AI help plug-in loaded, locale kept = " + locale);
            return;
        }
        base.UpdateLocale(locale);
    }
}
