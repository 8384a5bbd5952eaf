package com.zenmelin.sdk.base.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.zenmelin.android.channels.LTAds.LTAppLovin.LTAdsAppLovin;
import com.zenmelin.android.channels.LTAdsMoPub.LTMoPub.LTAdsMoPub;
import com.zenmelin.android.channels.Share.SollaFenManage;
import com.zenmelin.sdk.base.ads.LTAdsChannelsManage;
import com.zenmelin.sdk.base.share.LTShareLoginChannelsManage;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoadingTest {

    @Test
    public void sdkInitLoadsTheAdAndShareChannelsTheInfoClassesName() throws Exception {
        BackendStandIn.start();
        SdkRun.launch();
        // a share channel whose cast failed would throw out of init, and the game would hear no init
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        // The ad channel picked at init must be the AppLovin one, and its SDK must also report
        // itself started.
        assertTrue(LTAdsChannelsManage.getInstance().getAdsBase() instanceof LTAdsAppLovin);
        assertTrue(AppLovinSdk.isInitialized());
        assertTrue(LTShareLoginChannelsManage.getInstance().getShareBase() instanceof SollaFenManage);
        // the MoPub Info has no loader of its own; it must still name the MoPub channel
        com.zenmelin.android.channels.LTAdsMoPub.Info.SollaFen_Channels_Info moPub =
                new com.zenmelin.android.channels.LTAdsMoPub.Info.SollaFen_Channels_Info();
        // Class.forName throws unless the package and class names join into a loadable class, so a
        // wrong Info fails here.
        assertEquals(LTAdsMoPub.class, Class.forName(moPub.getPackageName() + "." + moPub.getClassName()));
    }
}
