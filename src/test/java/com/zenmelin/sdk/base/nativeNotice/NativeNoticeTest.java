package com.zenmelin.sdk.base.nativeNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenSDKNoticeListener;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;
import standin.Gsc;

@RunWith(RobolectricTestRunner.class)
public class NativeNoticeTest {

    /** What the game's notice listener heard, in order. */
    public static final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Each callback appends a fixed tag to heard; the data passed to the activity close is
     * ignored.
     */
    public static final SollaFenSDKNoticeListener LISTENER = new SollaFenSDKNoticeListener() {
        @Override public void SollaFenSDKNoLoginNotice() { heard.add("noLogin"); }
        @Override public void SollaFenSDKNoActivityNotice() { heard.add("noActivity"); }
        @Override public void SollaFenSDKLoginNoticeStart() { heard.add("loginStart"); }
        @Override public void SollaFenSDKActivityNoticeStart() { heard.add("activityStart"); }
        @Override public void SollaFenSDKLoginNoticeClose() { heard.add("loginClose"); }
        @Override public void SollaFenSDKActivityNoticeClose(String data) { heard.add("activityClose"); }
    };

    /** The notice view the SDK shows once heard holds event. */
    static SollaFenNativeNoticeView shownAfter(String event) {
        // Waits for event, then takes the last notice dialog in the shown list, the most recently
        // shown, and requires it to be showing.
        assertTrue(event, SdkRun.runUntil(() -> heard.contains(event), 10));
        Dialog newest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SollaFenNativeNoticeView) newest = dialog;
        }
        assertTrue(newest != null && newest.isShowing());
        return (SollaFenNativeNoticeView) newest;
    }

    static BridgeWebView page(Dialog view) {
        // Finds the notice's web view by the resource name "sollafen_nativenotice_webview",
        // resolved through LTRhelperUtil.
        return view.findViewById(LTRhelperUtil.getIdResIDByName(view.getContext(), "sollafen_nativenotice_webview"));
    }

    @Test
    public void theLoginAndActivityNoticesFetchedAfterInitOpenTheirOwnPagesAndReportStartAndClose() throws Exception {
        Gsc gsc = Gsc.of(BackendStandIn.start());
        // addNotice returns the notice as JSON; its pageUrl is what the dialog must load.
        String loginPage = gsc.addNotice("login", "Welcome", "Server 3 opens today").getString("pageUrl");
        String activityPage = gsc.addNotice("activity", "Double drops", "All weekend").getString("pageUrl");
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // the fetch after init has found both notices
        assertTrue(SdkRun.runUntil(() -> SollaFenNativeNoticeManage.getInstance().getctivityNoticeStatus() == SollaFenNativeNoticeManage.Notice_Status_Exist, 10));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        // The listener is set only after the fetch, so it hears just the opens and closes below.
        sdk.SollaFenSetSDKNoticeListener(LISTENER);

        sdk.SollaFenOpenLoginNotice();
        SollaFenNativeNoticeView login = shownAfter("loginStart");
        assertEquals(loginPage, shadowOf(page(login)).getLastLoadedUrl());
        // the notice page gets the user's data; a page it navigates to elsewhere does not
        AtomicReference<String> user = new AtomicReference<>();
        page(login).dispatch("invokeSdkGetCurrentUser", "", user::set);
        assertNotNull(user.get());
        // After navigating elsewhere the same bridge call must give no answer, so user stays null.
        page(login).loadUrl("https://elsewhere.example/page");
        user.set(null);
        page(login).dispatch("invokeSdkGetCurrentUser", "", user::set);
        assertNull(user.get());
        // The page closes itself through the handler named "invokeSdkCloseWebiew", which must
        // report loginClose and hide the dialog.
        page(login).dispatch("invokeSdkCloseWebiew", "", data -> { });
        assertTrue(SdkRun.runUntil(() -> heard.contains("loginClose"), 5));
        assertFalse(login.isShowing());

        sdk.SollaFenOpenActivityNotice();
        SollaFenNativeNoticeView activity = shownAfter("activityStart");
        assertEquals(activityPage, shadowOf(page(activity)).getLastLoadedUrl());
        page(activity).dispatch("invokeSdkCloseWebiew", "", data -> { });
        assertTrue(SdkRun.runUntil(() -> heard.contains("activityClose"), 5));

        // a later fetch (the game inits again) opens no notice nobody asked for
        heard.clear();
        GameActivity.callbacks.clear();
        // Initialising again triggers another fetch, which must open nothing on its own.
        sdk.SollaFenSDKInit("1.0.0", game);
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // Gives any stray event up to 3 steps to arrive; the result is ignored, and heard must
        // still be empty.
        SdkRun.runUntil(() -> !heard.isEmpty(), 3);
        assertEquals("[]", heard.toString());
    }
}
