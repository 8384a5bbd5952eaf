package com.zenmelin.sdk.base.Pay.Official;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.ndklibrary.SollaFenJniLIbrary;
import com.zenmelin.sdk.base.Pay.PayGame;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class OfficialPayResultTest {

    private GameActivity game;
    /**
     * This is the last pay page opened, and each new pay waits for a page other than this one.
     */
    private LTOfficialPayWebView page;

    @Test
    public void thePageResultAndTheStatusPollEachMapToTheGamesPayCode() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        game = PayGame.startLoggedInWithRole();

        // the page reports the result itself: "1" = the player backed out, anything else = order placed
        assertEquals("pay 13", payOnPage("invokeSdkPayResult", "{\"payResult\":\"1\"}"));
        assertEquals("pay 16", payOnPage("invokeSdkPayResult", "{\"payResult\":\"2\"}"));

        // the page hands over to the QQ wallet app; on return the SDK polls the backend for the order
        assertEquals("pay 12", payInWallet(billing, false));
        assertEquals("pay 11", payInWallet(billing, true));
        // Two requests of kind "0003" were made, one poll for each wallet return, whether paid or
        // not.
        assertEquals(2, billing.requests("0003"));
    }

    /** A web pay whose page calls handler with data; returns the code the game heard. */
    private String payOnPage(String handler, String data) {
        // Counting pay lines first lets await tell this pay's result from earlier ones.
        int before = count();
        SollaFenSDK.getInstance(game).SollaFenSDKPay(PayGame.product("gem_60", "6", "CNY"));
        page = OfficialPayGame.awaitPayPage(page);
        page.mWebView.dispatch(handler, data, r -> { });
        return await(before);
    }

    /** A web pay sent to the QQ wallet, which takes the payment or not; returns the code the game heard. */
    private String payInWallet(Billing billing, boolean paid) throws Exception {
        int before = count();
        SollaFenSDK.getInstance(game).SollaFenSDKPay(PayGame.product("gem_60", "6", "CNY"));
        page = OfficialPayGame.awaitPayPage(page);
        // The current charge names the order that this pay just created.
        String orderId = SollaFenDataCollector.getInstance().getChargeInfo().getOrderId();
        JSONObject handOver = new JSONObject().put("driverid", LTOfficialPayWebView.DRIVERID_QQPAY_H5)
                .put("data", new JSONObject().put("protocolUrl", "mqqapi://forward/pay?orderId=" + orderId));
        // The hand-over is passed through SollaFenJniLIbrary.dataE, unlike the plain JSON given to
        // invokeSdkPayResult.
        page.mWebView.dispatch("invokeSdkOpenNativePay", SollaFenJniLIbrary.dataE(handOver.toString()), r -> { });
        // The SDK must start the wallet for a result; the mqqapi scheme shows the protocol URL was
        // used.
        Intent wallet = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("mqqapi", wallet.getData().getScheme());
        // The order is marked paid before the result comes back, so the poll that follows finds it
        // paid.
        if (paid) billing.payOfficial(orderId);
        shadowOf(game).receiveResult(wallet, Activity.RESULT_OK, null);
        return await(before);
    }

    private static int count() {
        int n = 0;
        for (String line : GameActivity.callbacks) if (line.startsWith("pay ")) n++;
        return n;
    }

    /**
     * Returns only "pay NN"; for example, "pay 11 gem_60 LT..." gives "pay 11". If a non-pay line
     * was heard last, that line comes back whole.
     */
    private static String await(int before) {
        SdkRun.runUntil(() -> count() > before, 30);
        String last = GameActivity.callbacks.get(GameActivity.callbacks.size() - 1);
        return last.startsWith("pay ") ? last.substring(0, 6) : last;
    }
}
