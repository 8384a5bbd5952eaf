/*
 * Checks gift-code redemption through the SDK's two exchange calls, against a backend whose
 * Billing knows the codes WELCOME and SPRING. Each helper starts one redemption, turns the
 * listener's callback into one "ok ..." or "fail ..." string and runs the program until that
 * string is set, so each assertion compares a whole result. The backend's request count under
 * "0008" is checked twice, so the test can tell which redemptions reached the backend.
 */
package com.zenmelin.sdk.base.Pay;

import static org.junit.Assert.assertEquals;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenGiftCodeListener;
import com.zenmelin.sdk.base.Listener.SollaFenGiftExchangeListener;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {

    /**
     * Set by the test before either helper runs; both helpers pass it to SollaFenSDK.getInstance.
     */
    private GameActivity game;

    @Test
    public void aKnownCodeGivesItsPackageOnceAndOtherCodesAreRefused() throws Exception {
        Billing billing = Billing.of(BackendStandIn.start());
        billing.addGiftCode("WELCOME", "pack-1");
        billing.addGiftCode("SPRING", "pack-2");
        game = PayGame.startLoggedInWithRole();

        assertEquals("ok pack-1 ext", redeem("WELCOME"));
        assertEquals("fail " + Billing.GIFT_CODE_USED + " gift code WELCOME was already used", redeem("WELCOME"));
        assertEquals("fail " + Billing.NO_GIFT_CODE + " gift code NOPE does not exist", redeem("NOPE"));
        // the older call, used by the Unity bridge
        assertEquals("ok pack-2 ext", redeemOld("SPRING"));
        assertEquals("fail " + Billing.NO_GIFT_CODE, redeemOld("NOPE"));
        // Five requests: WELCOME twice, NOPE, SPRING and the older call's NOPE, so each non-empty
        // code reached the backend exactly once.
        assertEquals(5, billing.requests("0008"));

        // an empty code fails at once, without asking the backend
        assertEquals("fail 21230 Please enter a gift code", redeem(""));
        // The older listener's Fail gets only an int, so its empty-code failure has no message
        // after the code.
        assertEquals("fail 111", redeemOld(""));
        // Still 5 after the two empty codes.
        assertEquals(5, billing.requests("0008"));
    }

    private String redeem(String code) {
        // Null means no answer yet; the first callback sets it, which ends the wait in runUntil.
        AtomicReference<String> heard = new AtomicReference<>();
        SollaFenSDK.getInstance(game).SollaFenSDKGiftCodeExchange(code, "http://game.example/gift", "ext", new SollaFenGiftCodeListener() {
            @Override
            public void GiftCodeSuccess(String packageId, String extendParams) {
                heard.set("ok " + packageId + " " + extendParams);
            }

            @Override
            public void GiftCodeFail(int c, String msg) {
                heard.set("fail " + c + " " + msg);
            }
        });
        // The result of runUntil is ignored: if no callback comes within the limit, null is
        // returned and the caller's assertEquals fails on it.
        SdkRun.runUntil(() -> heard.get() != null, 30);
        return heard.get();
    }

    private String redeemOld(String code) {
        AtomicReference<String> heard = new AtomicReference<>();
        // Unlike the newer listener, Fail here carries no message, so the string is just "fail"
        // and the code.
        SollaFenSDK.getInstance(game).SollaFenSDKGiftExchange(code, "http://game.example/gift", "ext", new SollaFenGiftExchangeListener() {
            @Override
            public void Success(String packageId, String extendParams) {
                heard.set("ok " + packageId + " " + extendParams);
            }

            @Override
            public void Fail(int c) {
                heard.set("fail " + c);
            }
        });
        SdkRun.runUntil(() -> heard.get() != null, 30);
        return heard.get();
    }
}
