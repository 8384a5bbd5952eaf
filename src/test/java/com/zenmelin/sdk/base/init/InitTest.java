package com.zenmelin.sdk.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReachesTheGameAndLaterCallsUseTheSessionAndHostsFromTheReply() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 30));
        // Index 0 is the earliest callback, so any callback arriving before init fails this check.
        assertTrue(GameActivity.callbacks.get(0).startsWith("init 1"));
        String sessionId = SollaFenDataCollector.getInstance().getNetInitData().getSessionId();
        assertTrue(backend.hasSession(sessionId));
        assertEquals(BackendStandIn.BASE + "/ucenter", SollaFenDataCollector.getInstance().getNetInitData().getUserCentreUrl());
        // the user centre answers only a session it issued, so this login used the init reply's
        assertTrue(SdkRun.heard("login 4 uid="));
    }
}
