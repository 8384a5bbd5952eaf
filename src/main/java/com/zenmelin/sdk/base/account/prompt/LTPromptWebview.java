package com.zenmelin.sdk.base.account.prompt;

import android.app.Activity;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * The server-driven prompt page (netInit accountPromptUrl) shown after the network init: notice,
 * exit-game tip, update and privacy agreement. The page reads what to show through
 * invokeSdkGetPromptInfo. A login or account switch asked for while the prompt is pending waits
 * (SollaFenDataCollector.isExecuteLogin + ISPromptPostFlow) and goes on when the page closes.
 */
public class LTPromptWebview extends LTJsWebviewBase {

    /**
     * Action waiting for the prompt: 1 login, 2 switch account; 3 and 4 mean a login or switch
     * that succeeded and waits for the activation-code page (see LTJsWebviewBase
     * invokeSdkActivateNotify).
     */
    public static int ISPromptPostFlow = 0;

    /**
     * True once the prompt page has been shown in this init.
     */
    public static boolean ISPromptstart = false;

    /**
     * True once the prompt phase is finished, so logins no longer wait for it.
     */
    public static boolean ISPromptOver = false;

    public LTPromptWebview(Activity activity) {
        // A translucent, full-screen window with no title bar over the game.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mActivity = activity;
    }

    @Override
    public void show_webview(String url) {
        Logs.i("SollaFenSDKLog", "LTPromptWebview show_webview url = " + url);
        // Set before the page loads, so a login asked for while it loads waits for this page
        // instead of opening a second one.
        ISPromptstart = true;
        // Reset so that logins wait again for this new prompt page.
        ISPromptOver = false;
        super.show_webview(url);
    }

    @Override
    protected void closeDialog() {
        super.closeDialog();
        // Set before the parked flow is rerun. Otherwise waitForPrompt would find the prompt
        // unfinished and park the flow again.
        ISPromptOver = true;
        Logs.i("SollaFenSDKLog", "LTPromptWebview closeDialog ISPromptPostFlow = " + ISPromptPostFlow + " isExecuteLogin = " + SollaFenDataCollector.isExecuteLogin);
        // With no login or switch pending, closing only ends the prompt phase.
        if (SollaFenDataCollector.isExecuteLogin) {
            // Both flags are cleared before the rerun, so the rerun starts from a clean state.
            // Flows 3 and 4 are left for the activation-code page.
            SollaFenDataCollector.isExecuteLogin = false;
            if (ISPromptPostFlow == 1) {
                ISPromptPostFlow = 0;
                LTAccountEntry.getInstance().LTAccountLogin();
            } else if (ISPromptPostFlow == 2) {
                ISPromptPostFlow = 0;
                LTAccountEntry.getInstance().LTAccountSwitchAccount();
            }
        }
    }
}
