/*
 * Follows a Unity game through logout and exit using LTSDKBridge.ProcessEvent. Exit (event 1) is
 * refused with succ 0 until the bridge's init (event 0) has answered. Logout (event 6) then
 * answers with cbType 6, after which event 8 returns "0". A confirmed exit answers Unity, finishes
 * the activity and calls System.exit(0). A temporary SecurityManager records that status and turns
 * the exit into an exception so the test process survives, and the finally block puts the previous
 * manager back.
 */
package com.eltelio.tps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.base.view.LTExit;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import standin.BackendStandIn;

/** The events that end a Unity game's session: logout, then exit (which ends the process). */
@RunWith(RobolectricTestRunner.class)
public class LTSDKBridgeExitTest {

    @Test
    public void logoutAnswersUnityAndAConfirmedExitAnswersThenEndsTheGame() throws Exception {
        BackendStandIn.start();
        UnityPlayer.currentActivity = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // before the bridge's init has succeeded, exit is refused at once
        assertEquals("{\"cbType\":1,\"succ\":0}", String.valueOf(LTSDKBridgeTest.answer(1, () -> LTSDKBridge.ProcessEvent(1, ""))));
        LTSDKBridgeTest.answer(0, () -> LTSDKBridge.ProcessEvent(0, "1"));

        assertEquals("{\"Code\":0,\"Msg\":\"logout success\",\"cbType\":6,\"succ\":1}",
                LTSDKBridgeTest.answer(6, () -> LTSDKBridge.ProcessEvent(6, "")).toString());
        assertEquals("0", LTSDKBridge.ProcessEvent(8, "")); // no guest logged in any more

        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so installing this manager blocks
        // nothing else in the test; only checkExit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("the test keeps the process");
            }
        });
        JSONObject exit;
        try {
            // The confirm tap runs inside answer, so the cbType 1 message the bridge produces on
            // confirm is still collected after the click has thrown.
            exit = LTSDKBridgeTest.answer(1, () -> {
                LTSDKBridge.ProcessEvent(1, "");
                LTExit dialog = LTSDKBridgeTest.shown(LTExit.class);
                try {
                    dialog.findViewById(LTRhelperUtil.getIdResIDByName(dialog.getContext(), "sollafen_tip_confirm_btn")).performClick();
                } catch (SecurityException expected) {
                    // the bridge's System.exit(0), stopped here
                }
            });
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("{\"Code\":0,\"Msg\":\"exit game\",\"cbType\":1,\"succ\":1}", exit.toString());
        assertTrue(UnityPlayer.currentActivity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }
}
