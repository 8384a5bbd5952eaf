/*
 * Sets the manifest flag for the local pre-init agreement in Robolectric's package info, then
 * starts the launcher activity. The agreement dialog must load the privacy URL while no activity
 * starts. A clear-cache bridge call must leave a file in the app's files directory, and the
 * privacy setting call must start the game activity, which inits and reports the agreement
 * accepted. A second launch inits with no further agreement dialog.
 */
package com.zenmelin.sdk.base.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.android.channels.OverseaGlobal.SollaFen_OverseaGlobal_LaunCherActivity;
import com.zenmelin.sdk.base.view.SollaFen_LocalAgreement_View;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/** With the local pre-init agreement shipped, the launcher shows it first; agreeing lets the game in, once. */
@RunWith(RobolectricTestRunner.class)
public class LocalAgreementGateTest {

    @Test
    public void theAgreementOpensBeforeInitAndOnceAgreedLaterStartsSkipIt() throws Exception {
        BackendStandIn.start();
        // The metaData is changed before the launcher is built so it reads the flag when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putBoolean("sollafen_localInit_agreement", true);
        SollaFen_OverseaGlobal_LaunCherActivity launcher = Robolectric.buildActivity(SollaFen_OverseaGlobal_LaunCherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // the agreement page opens in place of the game: no game Activity, no init
        AtomicReference<SollaFen_LocalAgreement_View> page = new AtomicReference<>();
        // Polls until an agreement dialog is showing and keeps it for the checks below.
        assertTrue(SdkRun.runUntil(() -> {
            page.set(shownAgreement());
            return page.get() != null;
        }, 10));
        assertEquals(BackendStandIn.BASE + "/ucenter/privacy", shadowOf(page.get().mWebView).getLastLoadedUrl());
        // getNextStartedActivity removes the intent it returns, so null here means the launcher
        // had started nothing yet.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // the page's cache clearing leaves the app's own files
        File saved = new File(launcher.getFilesDir(), "game.sav");
        // A one-byte file stands in for the game's own data, which the cache clearing must leave
        // in place.
        Files.write(saved.toPath(), new byte[]{1});
        page.get().mWebView.dispatch("invokeSdkClearAppcache", "", data -> { });
        assertTrue(saved.exists());

        // the player agrees on the page: the game Activity starts and inits
        page.get().mWebView.dispatch("invokeSdkPrivacySettingSet", "{\"privacyVersion\":\"2\",\"privacyStatus\":\"1\"}", data -> { });
        AtomicReference<Intent> next = new AtomicReference<>();
        assertTrue(SdkRun.runUntil(() -> {
            // The intent is read only until one is found, because each read removes it from the
            // shadow's queue.
            if (next.get() == null) next.set(shadowOf(launcher).getNextStartedActivity());
            return next.get() != null;
        }, 5));
        // Builds the game activity from the intent the launcher started, since Robolectric does
        // not launch it on its own.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next.get()).setup().get();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        assertTrue(SollaFenSDK.getInstance(game).SollaFenCheckUserAgreement());

        // the next start goes straight to the game
        GameActivity.callbacks.clear();
        // The callbacks are cleared first, so "init 1" must come from this second launch.
        SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        // Counts agreement dialogs in the shown list whether or not they are still showing; 1
        // means the second start showed none.
        assertEquals(1, agreementsShown());
    }

    private static SollaFen_LocalAgreement_View shownAgreement() {
        // Returns the first agreement dialog that is still showing, or null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SollaFen_LocalAgreement_View && dialog.isShowing()) return (SollaFen_LocalAgreement_View) dialog;
        }
        return null;
    }

    private static int agreementsShown() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof SollaFen_LocalAgreement_View) n++;
        return n;
    }
}
