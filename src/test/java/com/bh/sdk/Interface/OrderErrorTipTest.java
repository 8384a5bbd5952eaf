/*
 * Drives the order-error tip end to end. The demo game logs in against BackendStandIn, and
 * SollaFenShowOrderErrorTip opens a dialog whose message must ask the player to log in again. Only
 * a tap on the dialog's confirm button leads to the "logout 0" callback.
 */
package com.bh.sdk.Interface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OrderErrorTipTest {

    @Test
    public void theOrderErrorTipLogsThePlayerOutWhenConfirmed() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));

        SollaFenSDK.getInstance(game).SollaFenShowOrderErrorTip();
        assertTrue(SdkRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5));
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView message = tip.findViewById(id(game, "sollafen_tip_msg"));
        assertTrue(message.getText().toString().contains("log in again"));
        // Showing the tip by itself must not log the player out; the logout has to wait for the
        // confirm tap.
        assertFalse(SdkRun.heard("logout"));

        tip.findViewById(id(game, "sollafen_tip_confirm_btn")).performClick();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("logout 0"), 5));
    }

    /**
     * Looks up a view id by its resource name in the game's package, so the test follows the SDK's
     * layout names.
     */
    private static int id(GameActivity game, String name) {
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }
}
