package com.eltelio.tps;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the RecvFromSDK messages the bridge sent to Unity (the UnityPlayer stand-in keeps them). */
final class UnityMessages {

    private UnityMessages() {
    }

    /** The messages Unity got with this cbType, oldest first. */
    static List<JSONObject> unity(int cbType) {
        List<JSONObject> out = new ArrayList<>();
        // The same lock the removal in take holds, so the loop never meets a list being changed
        // through it.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] m : UnityPlayer.sentMessages) {
                try {
                    JSONObject json = new JSONObject(m[2]);
                    // A message without cbType reads as -1 and never matches.
                    if (json.optInt("cbType", -1) == cbType) out.add(json);
                } catch (Exception e) {
                    // A message that is not JSON fails the test instead of being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    /** Waits for count messages of cbType, returns and removes those Unity got. */
    static List<JSONObject> take(int cbType, int count) {
        assertTrue("Unity heard no " + count + " of cbType " + cbType + ": " + unity(cbType),
                SdkRun.runUntil(() -> unity(cbType).size() >= count, 10));
        // May hold more than count if more arrived meanwhile.
        List<JSONObject> out = unity(cbType);
        synchronized (UnityPlayer.sentMessages) {
            // The trailing comma keeps numbers apart: for cbType 1 it matches "\"cbType\":1," but
            // not "\"cbType\":12,".
            UnityPlayer.sentMessages.removeIf(m -> m[2].contains("\"cbType\":" + cbType + ","));
        }
        return out;
    }
}
