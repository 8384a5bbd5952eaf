/*
 * Drives rewarded ads end to end through LTSDKBridge.ProcessEvent, the way a Unity game would. It
 * then reads the JSON replies the bridge sends to Unity with UnityMessages.take, which waits for
 * those replies and removes them. Before each test it starts the backend, empties
 * UnityPlayer.sentMessages, launches the SDK, waits for a cbType 0 message and inits the MoPub
 * provider. The static firstInitAd keeps the first InitAd's return value across tests, because
 * only that first call answers "2".
 */
package com.eltelio.tps;

import static com.eltelio.tps.UnityMessages.take;
import static com.eltelio.tps.UnityMessages.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubRewardedAds;
import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.BackendStandIn;

/** Rewarded ads through MoPub, as a Unity game asks for them through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdMoPubTest {

    private static String firstInitAd;

    @Before
    public void startUnityGame() throws Exception {
        BackendStandIn.start();
        UnityPlayer.sentMessages.clear();
        UnityPlayer.currentActivity = SdkRun.launch();
        // Starts the SDK through the bridge. The wait below needs a cbType 0 message to reach
        // Unity within 30 s.
        LTSDKBridge.ProcessEvent(0, "1");
        assertTrue(SdkRun.runUntil(() -> !unity(0).isEmpty(), 30));
        // the bridge keeps its ad provider for the process: only the first InitAd answers "2"
        String initAd = LTSDKBridge.ProcessEvent(28, "{\"provider\":\"mopub\",\"adid\":\"mp-1\"}");
        // Only the run that sets firstInitAd checks the cbType 28 reply. Later runs leave any such
        // reply in sentMessages until the next setUp clears it.
        if (firstInitAd == null) {
            firstInitAd = initAd;
            assertEquals("{\"cbType\":28,\"succ\":1}", take(28, 1).get(0).toString());
        }
    }



    @Test
    public void initLoadShowAndTheGameHearsTheNetworksReward() throws Exception {
        assertEquals("2", firstInitAd);
        // Sets the reward granted for mp-1. It shows up later as amount 7 and reward "gems" in the
        // RewardVerify message.
        MoPubRewardedAds.setReward("mp-1", 7, "gems");
        LTSDKBridge.ProcessEvent(19, "{\"adid\":\"mp-1\"}");
        assertEquals("{\"adid\":\"mp-1\",\"cbType\":19,\"succ\":1}", take(19, 1).get(0).toString());
        // Showing must yield three cbType 12 messages in order: ShowStart, RewardVerify, Close.
        // The extra field appears in none of them.
        LTSDKBridge.ProcessEvent(12, "{\"adid\":\"mp-1\",\"extra\":\"x\"}");
        List<JSONObject> shown = take(12, 3);
        assertEquals("{\"Action\":\"ShowStart\",\"adid\":\"mp-1\",\"cbType\":12,\"succ\":1}", shown.get(0).toString());
        assertEquals("{\"Action\":\"RewardVerify\",\"adid\":\"[mp-1]\",\"amount\":7,\"reward\":\"gems\",\"cbType\":12,\"succ\":1}",
                shown.get(1).toString());
        assertEquals("{\"Action\":\"Close\",\"adid\":\"mp-1\",\"cbType\":12,\"succ\":1}", shown.get(2).toString());
    }

    @Test
    public void anAdNotLoadedIsNotShownAndGivesNoReward() throws Exception {
        LTSDKBridge.ProcessEvent(12, "{\"adid\":\"mp-never-loaded\"}");
        List<JSONObject> shown = take(12, 1);
        // Runs the SDK for another second with nothing to wait for. A late second cbType 12
        // message would then land in unity(12), which take already emptied, and the sum would
        // exceed 1.
        SdkRun.runUntil(() -> false, 1);
        assertEquals(1, shown.size() + unity(12).size());
        assertEquals("{\"Msg\":\"No ad available\",\"adid\":\"mp-never-loaded\",\"cbType\":12,\"succ\":0}", shown.get(0).toString());
    }
}
