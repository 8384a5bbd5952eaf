/*
 * Buys gem_60 twice through PayGame.pay and checks the backend's order after each. A pay line
 * reads "pay <code> <product> <orderId>", so split(" ")[3] is the order id used to look the order
 * up in Billing. With no purchase queued the flow ends with code 13 and the order stays created.
 * After BillingClient.setNextPurchase it ends with code 11 and the order is paid.
 */
package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.zenmelin.sdk.demo.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {

    @Test
    public void anUnpaidFlowIsCancelledAndAPaidOneIsCheckedByTheBackendAndReachesTheGame() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        GameActivity game = PayGame.startLoggedInWithRole();

        // no purchase put in the store: the player backs out, the order stays unpaid
        String cancelled = PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD"));
        assertTrue(cancelled, cancelled.startsWith("pay 13 gem_60 LT"));
        // For "pay 13 gem_60 LT..." the fourth word is the order id.
        assertEquals("created", billing.order(cancelled.split(" ")[3]).getString("state"));

        // the store takes the payment: consumed, checked by the backend, success with the order id
        BillingClient.setNextPurchase("gem_60");
        String paid = PayGame.pay(game, PayGame.product("gem_60", "0.99", "USD"));
        assertTrue(paid, paid.startsWith("pay 11 gem_60 LT"));
        JSONObject order = billing.order(paid.split(" ")[3]);
        assertEquals("paid", order.getString("state"));
        // The role id comes from PayGame.reportRole, so the order is tied to the reported role.
        assertTrue(order.getString("storeOrderId").startsWith("GPA."));
        assertEquals("role-7", order.getString("roleId"));
    }
}
