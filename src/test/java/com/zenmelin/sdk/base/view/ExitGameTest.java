/*
 * Checks the exit dialog: after init reports code 1, SollaFenSDKExitGame is called twice. The
 * first dialog is cancelled and must close with no exit callback; the second is confirmed and must
 * close with one. shownExit polls Robolectric's list of shown dialogs for an LTExit that is still
 * showing.
 */
package com.zenmelin.sdk.base.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/** SollaFenSDKExitGame shows the exit dialog; only its confirm tells the game to exit. */
@RunWith(RobolectricTestRunner.class)
public class ExitGameTest {

    @Test
    public void theExitDialogCancelsOrTellsTheGameToExit() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        // Only init is awaited; the exit dialog does not need a login.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);

        sdk.SollaFenSDKExitGame();
        LTExit exit = shownExit(null);
        // Buttons are found by resource name through LTRhelperUtil.
        exit.findViewById(LTRhelperUtil.getIdResIDByName(game, "sollafen_tip_cancel_btn")).performClick();
        // The condition never holds, so this just runs the looper for one second to let the
        // dismissal and any callback happen.
        SdkRun.runUntil(() -> false, 1);
        assertFalse(exit.isShowing());
        assertFalse(SdkRun.heard("exit"));

        sdk.SollaFenSDKExitGame();
        // Passing the first dialog keeps the closed one from being returned again.
        LTExit again = shownExit(exit);
        again.findViewById(LTRhelperUtil.getIdResIDByName(game, "sollafen_tip_confirm_btn")).performClick();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("exit"), 5));
        assertFalse(again.isShowing());
    }

    /** Waits for an exit dialog other than before to show. */
    private static LTExit shownExit(LTExit before) {
        AtomicReference<LTExit> found = new AtomicReference<>();
        assertTrue(SdkRun.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // If several dialogs match, the last one in the shown list wins.
                if (dialog instanceof LTExit && dialog != before && dialog.isShowing()) found.set((LTExit) dialog);
            }
            return found.get() != null;
        }, 5));
        return found.get();
    }
}
