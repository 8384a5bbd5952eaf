/*
 * Checks that the SDK runs without its AIHelp plug-in. The init lookup leaves the manager's base
 * null. Both a locale change and a direct `LTAIHelpInit(null)` then return without throwing, and
 * the base stays null.
 */
package com.zenmelin.sdk.base.lthelp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AIHelpTest {

    @Test
    public void withoutItsPlugInTheInitAndALocaleChangeRunWithoutError() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        // the init looked the plug-in up and found none
        assertNull(SollaFenAIHelpManage.getInstance().getAIHelp_Base());
        SollaFenSDK.getInstance(game).SollaFenUpdateLocale(Locale.JAPAN);
        // Called with null straight after the locale change; neither call may create a base.
        SollaFenAIHelp.getInstance().LTAIHelpInit(null);
        assertNull(SollaFenAIHelpManage.getInstance().getAIHelp_Base());
    }
}
