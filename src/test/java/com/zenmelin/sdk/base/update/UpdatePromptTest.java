/*
 * Checks how update offers are shown and remembered. The first test puts an offer into the init
 * reply, reads it back from the login prompt web page through its JavaScript bridge, and sees that
 * login waits until the page is closed after declining the version. The second test calls
 * UpdateManager directly through check, which stores an offer in SollaFenDataCollector, runs
 * checkUpdate and returns the flag it reports. offer builds the JSON that
 * LTGameUpdateInfo.praseToUpdateInfo reads, with its download URL under BackendStandIn.BASE.
 */
package com.zenmelin.sdk.base.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.prompt.LTPromptWebview;
import com.zenmelin.sdk.base.bean.LTGameUpdateInfo;
import com.zenmelin.sdk.base.jswebview.WebViewTest;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * Type, version name and version code are all strings; only the code is compared with the
     * installed code 1.
     */
    private static JSONObject offer(String type, String version, String versionCode) throws Exception {
        return new JSONObject().put("updateType", type).put("version", version).put("versionCode", versionCode)
                .put("description", "new maps").put("fileSize", "52M")
                .put("updateUrl", BackendStandIn.BASE + "/cdn/game-" + version + ".apk");
    }

    /** The flag UpdateManager reports for this offer (the installed version code is 1). */
    private static int check(Activity activity, JSONObject offer) {
        // The offer is put into the collector first; the second test reads the collector
        // afterwards to see what UpdateManager left there.
        SollaFenDataCollector.getInstance().setUpdateInfo(LTGameUpdateInfo.praseToUpdateInfo(offer));
        // -1 marks "no answer yet"; if checkUpdate reports nothing within 5 seconds, check returns
        // -1 and the caller's assertEquals fails.
        AtomicInteger flag = new AtomicInteger(-1);
        new UpdateManager(activity, flag::set).checkUpdate();
        SdkRun.runUntil(() -> flag.get() != -1, 5);
        return flag.get();
    }

    @Test
    public void aNewerVersionInTheInitReplyShowsItsPromptAndTheLoginWaitsForIt() throws Exception {
        // Offer of type 2, version 1.1, code 2, which is newer than the installed code 1.
        BackendStandIn.start().initOverrides.put("gameUpdateInfo", offer("2", "1.1", "2"));
        GameActivity game = SdkRun.launch();

        LTPromptWebview prompt = WebViewTest.opened(LTPromptWebview.class);
        assertEquals(BackendStandIn.BASE + "/login/login_prompt", shadowOf(prompt.mWebView).getLastLoadedUrl());
        AtomicReference<String> info = new AtomicReference<>();
        // The bridge answers through the callback, which stores the JSON reply for parsing below.
        prompt.mWebView.dispatch("invokeSdkGetPromptInfo", "", info::set);
        JSONObject update = new JSONObject(info.get()).getJSONObject("gameUpdateInfo");
        assertEquals("2", update.getString("updateType"));
        assertEquals("1.1", update.getString("version"));
        assertEquals(BackendStandIn.BASE + "/cdn/game-1.1.apk", update.getString("updateUrl"));
        // While the prompt is open no login callback of any code may arrive within 3 seconds.
        assertFalse(SdkRun.runUntil(() -> SdkRun.heard("login"), 3));

        // the player asks not to be reminded of 1.1 and closes the page: the login goes on
        prompt.mWebView.dispatch("invokeSdkSetUpdatePrompt", "{\"version\":\"1.1\",\"prompt\":false}", r -> { });
        prompt.mWebView.dispatch("invokeSdkCloseWebiew", "", null);
        // Only after declining 1.1 and closing the page does the login finish with code 4.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 20));
        assertFalse(prompt.isShowing());
        // and the next check offers 1.1 no more
        assertEquals(UpdateManager.UPDATE_TYPE_NONE, check(game, offer("2", "1.1", "2")));
    }

    @Test
    public void onlyANewerVersionIsOfferedAndADeclinedOneComesBackOnlyWhenForced() throws Exception {
        // A bare Activity without the SDK launch, so only UpdateManager and the collector take
        // part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 1 equals the installed code, so nothing is offered and the stored offer is cleared
        // to null.
        assertEquals(UpdateManager.UPDATE_TYPE_NONE, check(activity, offer("1", "1.0", "1")));
        assertNull(SollaFenDataCollector.getInstance().getUpdateInfo());

        // Marks 1.1 as declined by writing it straight into the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("lt_not_toast_version", "1.1").commit();
        assertEquals(UpdateManager.UPDATE_TYPE_NONE, check(activity, offer("2", "1.1", "2")));
        // 1.2 with code 3 is newer and not declined, so its type 2 comes back as the flag.
        assertEquals(2, check(activity, offer("2", "1.2", "3")));
        // Type "1" with the declined 1.1 still gives UPDATE_TYPE_FORCE, and the offer stays in the
        // collector.
        assertEquals(UpdateManager.UPDATE_TYPE_FORCE, check(activity, offer("1", "1.1", "2")));
        assertEquals("1.1", SollaFenDataCollector.getInstance().getUpdateInfo().getNewVersionName());
    }
}
