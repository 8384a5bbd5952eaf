/*
 * Drives offer walls for IronSource ("IS") and Tapjoy ("TJ") through bridge event 26. Each test
 * launches the demo game against BackendStandIn, waits for its login and for the init answer to
 * event 0, then clears the Unity messages so take sees only offer-wall replies. With a login, each
 * Request gets a transaction id starting with "TR" from the backend and passes it to the provider
 * together with the id set by SetExtId. Without a login, each provider answers a failure. An
 * unknown provider or action makes ProcessEvent return "-1".
 */
package com.eltelio.tps;

import static com.eltelio.tps.UnityMessages.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/** Offer walls (IronSource, Tapjoy), as a Unity game opens them through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @Before
    public void startUnityGameAndLogIn() throws Exception {
        BackendStandIn.start();
        // GameActivity.callbacks is static and outlives the previous test, so it is emptied before
        // the new launch.
        GameActivity.callbacks.clear();
        UnityPlayer.currentActivity = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        LTSDKBridge.ProcessEvent(0, "1");
        assertTrue(SdkRun.runUntil(() -> !unity(0).isEmpty(), 30));
        // One more second lets late startup messages arrive before the list is cleared, so they
        // don't end up counted by take.
        SdkRun.runUntil(() -> false, 1);
        UnityPlayer.sentMessages.clear();
    }


    /** Waits for count offer-wall messages, returns and removes those Unity got. */
    private static List<String> take(int count) {
        List<String> out = new ArrayList<>();
        // UnityMessages.take keeps the order in which the messages were sent, so callers can check
        // each step of a wall by index.
        for (JSONObject json : UnityMessages.take(26, count)) out.add(json.toString());
        return out;
    }


    @Test
    public void eachWallOpensWithATransactionIdFromTheBackend() throws Exception {
        assertEquals("0", LTSDKBridge.ProcessEvent(26, "{\"Action\":\"SetExtId\",\"ExtId\":\"ext-9\"}"));

        assertEquals("0", LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Request\",\"Provider\":\"IS\"}"));
        List<String> is = take(2);
        assertEquals("{\"Provider\":\"IS\",\"Action\":\"ContentShow\",\"cbType\":26,\"succ\":1}", is.get(0));
        assertEquals("{\"Provider\":\"IS\",\"Action\":\"ContentDismiss\",\"cbType\":26,\"succ\":1}", is.get(1));
        Map<String, String> params = SupersonicConfig.getConfigObj().getOfferwallCustomParams();
        // IronSource's custom params carry the transaction id under zenmelin_transtionid and the
        // SetExtId value under zenmelin_extentionid.
        assertTrue(params.toString(), params.get("zenmelin_transtionid").startsWith("TR"));
        assertEquals("ext-9", params.get("zenmelin_extentionid"));

        assertEquals("0", LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Request\",\"Provider\":\"TJ\"}"));
        List<String> tj = take(4);
        assertEquals("{\"Provider\":\"TJ\",\"Action\":\"Request\",\"cbType\":26,\"succ\":1}", tj.get(0));
        assertEquals("{\"Provider\":\"TJ\",\"Action\":\"ContentReady\",\"cbType\":26,\"succ\":1}", tj.get(1));
        assertEquals("{\"Provider\":\"TJ\",\"Action\":\"ContentShow\",\"cbType\":26,\"succ\":1}", tj.get(2));
        assertEquals("{\"Provider\":\"TJ\",\"Action\":\"ContentDismiss\",\"cbType\":26,\"succ\":1}", tj.get(3));
        String userId = Tapjoy.getUserID();
        // Tapjoy's user id joins a transaction id and the ext id with "_", for example
        // TR123_ext-9. The next check requires it to differ from IronSource's transaction id, so
        // each wall gets its own.
        assertTrue(userId, userId.matches("TR\\d+_ext-9"));
        assertTrue(!userId.startsWith(params.get("zenmelin_transtionid") + "_"));
    }

    @Test
    public void withoutALoginNoWallOpensAndUnknownRequestsAreRefused() throws Exception {
        // Logout (event 6) is awaited through its cbType 6 answer, so the walls below run with no
        // logged-in user.
        LTSDKBridge.ProcessEvent(6, "");
        assertTrue(SdkRun.runUntil(() -> !unity(6).isEmpty(), 10));
        UnityPlayer.sentMessages.clear();

        LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Request\",\"Provider\":\"IS\"}");
        assertEquals("{\"Code\":-1,\"Msg\":\"Failed to get lt platform ID\",\"Provider\":\"IS\",\"Action\":\"ContentShow\",\"cbType\":26,\"succ\":0}",
                take(1).get(0));
        LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Request\",\"Provider\":\"TJ\"}");
        assertEquals("{\"Code\":-1,\"Msg\":\"Failed to get lt platform ID\",\"Provider\":\"TJ\",\"Action\":\"Request\",\"cbType\":26,\"succ\":0}",
                take(1).get(0));

        // An unknown provider "XX", and an action "Open" with no provider, both make ProcessEvent
        // return "-1" at once.
        assertEquals("-1", LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Request\",\"Provider\":\"XX\"}"));
        assertEquals("-1", LTSDKBridge.ProcessEvent(26, "{\"Action\":\"Open\"}"));
    }
}
