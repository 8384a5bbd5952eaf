/*
 * Follows one web pay from start to result. SollaFenSDKPay for a CNY product opens the pay page,
 * which must load the pcenter index URL from the init data. The test then does the page's part by
 * dispatching handler calls to its web view. invokeSdkGetOrderInfo replies with the order as JSON,
 * and invokeSdkPayResult with payResult "0" makes the game hear "pay 11" with that order's id.
 */
package com.zenmelin.sdk.base.Pay.Official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Pay.PayGame;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class OfficialPayTest {

    @Test
    public void aWebPayOrderOpensThePayPageWhichGetsTheOrderAndReportsThePayment() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        GameActivity game = PayGame.startLoggedInWithRole();

        SollaFenSDK.getInstance(game).SollaFenSDKPay(PayGame.product("gem_60", "6", "CNY"));
        // A null previous page accepts any pay page that is showing.
        LTOfficialPayWebView page = OfficialPayGame.awaitPayPage(null);
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getPcenterIndexUrl(),
                shadowOf(page.mWebView).getLastLoadedUrl());

        AtomicReference<String> orderInfo = new AtomicReference<>();
        // The reply is read straight after dispatch with no wait; if orderInfo were still null,
        // new JSONObject would throw.
        page.mWebView.dispatch("invokeSdkGetOrderInfo", "", orderInfo::set);
        JSONObject info = new JSONObject(orderInfo.get());
        assertEquals("gem_60", info.getString("goodsId"));
        assertEquals("6", info.getString("cost"));
        // The orderId handed to the page is one the backend itself created.
        assertEquals("2", billing.order(info.getString("orderId")).getString("chargeType"));

        page.mWebView.dispatch("invokeSdkPayResult", "{\"payResult\":\"0\"}", r -> { });
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("pay"), 10));
        // The game's pay line carries the same order id the page was given.
        assertEquals("pay 11 gem_60 " + info.getString("orderId"), GameActivity.callbacks.get(GameActivity.callbacks.size() - 1));
    }
}
