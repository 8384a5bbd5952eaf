package com.zenmelin.sdk.base.init;

import static org.junit.Assert.assertTrue;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitFailTest {

    @Test
    public void withTheBackendDownTheLoginDrivenInitFailsTheLogin() {
        BackendStandIn.stop();
        SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 30));
        // the channel reports init on its own timer; the failed network init reaches the game as login failure 9
        assertTrue(SdkRun.heard("init 1"));
        assertTrue(SdkRun.heard("login 9"));
        // A failed init keeps no session: the id is empty rather than null, since isEmpty would
        // throw on null.
        assertTrue(SollaFenDataCollector.getInstance().getNetInitData().getSessionId().isEmpty());
    }
}
