/*
 * Plays rewarded ads through AppLovin MAX over the bridge. Event 28 picks the ad provider, 19
 * loads an ad unit, 12 shows it and 20 opens the mediation debugger. Each setup launches the game,
 * runs the bridge init and sends InitAd for "max", recording the first InitAd answer because later
 * calls find the provider already chosen. MaxRewardedAd.setReward sets what the network grants,
 * and the show's RewardVerify message must carry exactly that.
 */
package com.eltelio.tps;

import static com.eltelio.tps.UnityMessages.take;
import static com.eltelio.tps.UnityMessages.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendStandIn;

/** Rewarded ads through AppLovin MAX, as a Unity game asks for them through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdMaxTest {

    /**
     * Static so the first setup's answer survives into whichever test checks it, whatever order
     * the tests run in.
     */
    private static String firstInitAd;

    @Before
    public void startUnityGame() throws Exception {
        BackendStandIn.start();
        // Cleared before the launch so unity(0) waits for this launch's init answer rather than an
        // older one.
        UnityPlayer.sentMessages.clear();
        UnityPlayer.currentActivity = SdkRun.launch();
        LTSDKBridge.ProcessEvent(0, "1");
        assertTrue(SdkRun.runUntil(() -> !unity(0).isEmpty(), 30));
        // the bridge keeps its ad provider for the process: only the first InitAd answers "1"
        String initAd = LTSDKBridge.ProcessEvent(28, "{\"provider\":\"max\"}");
        if (firstInitAd == null) firstInitAd = initAd;
    }

    /** The messages Unity got with this cbType since the last take, removing them. */


    @Test
    public void initLoadShowAndTheGameHearsTheNetworksReward() throws Exception {
        assertEquals("1", firstInitAd);
        MaxRewardedAd.setReward("unit-1", 5, "gold");
        LTSDKBridge.ProcessEvent(19, "{\"adid\":\"unit-1\",\"extra\":\"e\"}");
        assertEquals("{\"cbType\":19,\"succ\":1}", take(19, 1).get(0).toString());
        LTSDKBridge.ProcessEvent(12, "{\"placement\":\"p\",\"useCache\":true}");
        // A show answers three messages in order: ShowStart, then RewardVerify with the amount and
        // reward name set above, then Close.
        List<JSONObject> shown = take(12, 3);
        assertEquals("{\"Action\":\"ShowStart\",\"cbType\":12,\"succ\":1}", shown.get(0).toString());
        assertEquals("{\"Action\":\"RewardVerify\",\"amount\":5,\"reward\":\"gold\",\"cbType\":12,\"succ\":1}", shown.get(1).toString());
        assertEquals("{\"Action\":\"Close\",\"cbType\":12,\"succ\":1}", shown.get(2).toString());
    }

    @Test
    public void aShownAdIsUsedUpAndLoadAndShowPlaysANewOne() throws Exception {
        // Once the provider is fixed, asking for another one answers "101".
        assertEquals("101", LTSDKBridge.ProcessEvent(28, "{\"provider\":\"mopub\"}"));
        LTSDKBridge.ProcessEvent(19, "{\"adid\":\"unit-2\"}");
        take(19, 1);
        LTSDKBridge.ProcessEvent(12, "{\"useCache\":true}");
        take(12, 3);
        LTSDKBridge.ProcessEvent(12, "{\"useCache\":true}");
        // Showing with useCache again after the one loaded ad was shown answers NotReady; passing
        // an adid instead loads and shows a new unit.
        assertEquals("{\"Reason\":\"NotReady\",\"cbType\":12,\"succ\":0}", take(12, 1).get(0).toString());
        MaxRewardedAd.setReward("unit-3", 2, "gems");
        LTSDKBridge.ProcessEvent(12, "{\"adid\":\"unit-3\",\"extra\":\"x\"}");
        assertEquals("RewardVerify", take(12, 3).get(1).getString("Action"));
        // the mediation debugger is AppLovin's own screen; the bridge only opens it
        assertEquals("", LTSDKBridge.ProcessEvent(20, ""));
    }
}
