package com.zenmelin.sdk.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * The example's start (README): the backend stand-in on loopback, then the program started as
 * Android starts it; the game inits and logs in, and every callback it hears is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        SdkRun.launch();
        // The result is ignored: the callbacks heard are printed even when no login came within 30
        // s.
        SdkRun.runUntil(() -> SdkRun.heard("login"), 30);
        System.out.println("[demo] callbacks heard: " + GameActivity.callbacks);
        BackendStandIn.stop();
    }
}
