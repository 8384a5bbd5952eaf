/*
 * Checks that purchases left unfinished in one run are finished by the next SdkRun.launch. The
 * first order is paid in the store while the backend's receipt check is down, so its receipt is
 * kept in the "sollafen_googlepay_saveresult" preferences. The second order's purchase is
 * completed by a separate BillingClient whose listener ignores it, so the program never hears of
 * it. The relaunch must turn both orders paid, empty the kept preferences and send exactly two
 * more receipt requests.
 */
package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class ReceiptRetryTest {

    @Test
    public void anUnconfirmedReceiptAndAnUndeliveredPurchaseAreBothDeliveredAtTheNextStart() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        GameActivity game = PayGame.startLoggedInWithRole();
        // This preferences file must be the one the program writes kept receipts to; the
        // assertions below read its entry count.
        SharedPreferences kept = game.getSharedPreferences("sollafen_googlepay_saveresult", Context.MODE_PRIVATE);

        // paid in the store, but the receipt check is unavailable: the result is unknown (16), the receipt kept
        billing.setReceiptCheckDown(true);
        BillingClient.setNextPurchase("gem_60");
        String first = PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD"));
        assertTrue(first, first.startsWith("pay 16 gem_60 LT"));
        String firstOrder = first.split(" ")[3];
        // Still created, because the backend never confirmed the payment.
        assertEquals("created", billing.order(firstOrder).getString("state"));
        // One entry after one unconfirmed receipt.
        assertEquals(1, kept.getAll().size());
        // Turned back on before the relaunch so the retried check can succeed.
        billing.setReceiptCheckDown(false);

        // an order whose purchase the store completed but the program never heard of
        String second = PayGame.pay(game, PayGame.product("gem_300", "4.99", "USD"));
        String secondOrder = second.split(" ")[3];
        buyInStoreUnheard(game, "gem_300", secondOrder);

        // the next start re-sends the kept receipt and delivers the owned purchase
        int receipts = billing.requests("receipt");
        // The returned activity is not kept; the relaunch only has to run the startup steps again.
        SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> "paid".equals(state(billing, firstOrder)) && "paid".equals(state(billing, secondOrder)), 30));
        // Polled separately, since the kept entry is removed only after the receipt is confirmed.
        assertTrue(SdkRun.runUntil(() -> kept.getAll().isEmpty(), 10));
        assertEquals(receipts + 2, billing.requests("receipt"));
    }

    private static String state(Billing billing, String orderId) {
        return billing.order(orderId).optString("state");
    }

    /** The store completes a purchase of sku for the order, answering to a listener that does nothing. */
    private static void buyInStoreUnheard(GameActivity game, String sku, String orderId) throws Exception {
        // A client of its own with a do-nothing listener, so the program's listener never sees
        // this purchase.
        BillingClient store = BillingClient.newBuilder(game).setListener((result, purchases) -> { }).build();
        AtomicBoolean ready = new AtomicBoolean();
        store.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                ready.set(true);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // The billing flow is launched only once setup has finished.
        SdkRun.runUntil(ready::get, 5);
        // Price 4.99 USD is given as 4990000 micros, 4.99 × 1,000,000.
        SkuDetails details = new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp")
                .put("price", "$4.99").put("price_amount_micros", 4990000L).put("price_currency_code", "USD").toString());
        BillingClient.setNextPurchase(sku);
        store.launchBillingFlow(game, BillingFlowParams.newBuilder().setSkuDetails(details)
                .setObfuscatedAccountId("100001").setObfuscatedProfileId(orderId).build());
        // A condition that is never true runs the program for the whole limit, giving the store
        // time to finish the purchase.
        SdkRun.runUntil(() -> false, 1);
    }
}
