package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class PayPreCheckTest {

    @Test
    public void eachFailedPreCheckFailsThePayWithoutAnOrderAndTheNextPayStillRuns() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        // The test does not wait for login, so the first pay meets an SDK that is not logged in.
        GameActivity game = SdkRun.launch();

        // not logged in yet
        assertEquals("pay 12 gem_60 ", PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD")));
        // Each failed pre-check ends "pay 12 <id> ", where the trailing space is an empty order
        // id.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // logged in, but no role reported
        assertEquals("pay 12 gem_60 ", PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD")));
        PayGame.reportRole(game);
        // no product id
        assertEquals("pay 12  ", PayGame.pay(game, PayGame.product("", "0.99", "USD")));

        // no network: the player answers the dialog
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored for the pays that follow.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = PayGame.payResults();
        SollaFenSDK.getInstance(game).SollaFenSDKPay(PayGame.product("gem_60", "0.99", "USD"));
        // The dialog appears only after the pay starts; its negative button ends the pay as 12.
        SdkRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("pay 12 gem_60 ", PayGame.awaitPayResult(before));
        shadowOf(cm).setActiveNetworkInfo(network);
        // There are no "0002" requests yet, because no failed check let an order reach the
        // backend.
        assertEquals(0, billing.requests("0002"));

        // the backend refuses an order for a prop it does not sell: its code fails the pay
        assertEquals("pay 12 gem_999 ", PayGame.pay(game, PayGame.product("gem_999", "0.99", "USD")));
        // every check passes: the order is made and the store is asked (the player backs out)
        assertTrue(PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD")).startsWith("pay 13 gem_60 LT"));
        // Two "0002" requests were made: the refused gem_999 and the accepted gem_60.
        assertEquals(2, billing.requests("0002"));
    }
}
