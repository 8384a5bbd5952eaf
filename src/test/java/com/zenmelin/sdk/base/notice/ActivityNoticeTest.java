package com.zenmelin.sdk.base.notice;

import static com.zenmelin.sdk.base.nativeNotice.NativeNoticeTest.LISTENER;
import static com.zenmelin.sdk.base.nativeNotice.NativeNoticeTest.heard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenSDKActivityDetilsListener;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeView;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import standin.BackendStandIn;
import standin.Gsc;

@RunWith(RobolectricTestRunner.class)
public class ActivityNoticeTest {

    /**
     * Success is recorded with the prefix `"details "` so the test can strip it and parse the rest
     * as JSON. Failure keeps only the code.
     */
    static final SollaFenSDKActivityDetilsListener DETAILS = new SollaFenSDKActivityDetilsListener() {
        @Override public void SollaFenActivityDetilsSuccess(String data) { heard.add("details " + data); }
        @Override public void SollaFenActivityDetilsFail(int code, String msg) { heard.add("detailsFail " + code); }
    };

    static final SollaFenActivityNotice.ActivityNoticeListener QUERY = new SollaFenActivityNotice.ActivityNoticeListener() {
        @Override public void isNoticeSuccess(boolean hasNotice, String data) { heard.add("query " + hasNotice); }
        @Override public void isNoticeFail(int code, String msg) { heard.add("queryFail " + code); }
    };

    /** The newest shown dialog of the given class. */
    static <T extends Dialog> T shown(Class<T> type) {
        // The loop keeps the last showing match. The assertion fails with the class's simple name
        // when nothing of that class is showing.
        Dialog newest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) newest = dialog;
        }
        assertTrue(type.getSimpleName() + " shown", newest != null);
        return type.cast(newest);
    }

    /**
     * Reads the end of `heard`; it throws on an empty list, so it is only called after
     * `awaitHeard`.
     */
    static String last() {
        return heard.get(heard.size() - 1);
    }

    /**
     * `count` is a total over the whole list, not a number of new entries. After the clear at 390,
     * `awaitHeard(1)` waits for the query answer, 2 for `activityStart`, 3 for `activityClose`.
     */
    static void awaitHeard(int count) {
        assertTrue(heard.toString(), SdkRun.runUntil(() -> heard.size() >= count, 10));
    }

    @Test
    public void theActivityNoticeItsDetailsAndAQuestionnaireOpenFromTheBackendsAnswers() throws Exception {
        Gsc gsc = Gsc.of(BackendStandIn.start());
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        sdk.SollaFenSetSDKNoticeListener(LISTENER);

        // with no notices on the server, the game hears "no notice" for each kind
        sdk.SollaFenOpenLoginNotice();
        sdk.SollaFenOpenActivityNotice();
        sdk.SollaFenSDKQueryNotice(QUERY);
        // All three calls are answered before the check, which also fixes the order in which the
        // answers arrive.
        awaitHeard(3);
        assertEquals("[noLogin, noActivity, query false]", heard.toString());

        // `addNotice` returns the notice's JSON. Its `pageUrl` and `noticeId` are used below for
        // the page check and the details call.
        JSONObject notice = gsc.addNotice("activity", "Double drops", "All weekend");
        heard.clear();
        sdk.SollaFenSDKQueryNotice(QUERY);
        awaitHeard(1);
        assertEquals("query true", last());
        sdk.SollaFenSDKOpenNotice();
        awaitHeard(2);
        assertEquals("activityStart", last());
        SollaFenNativeNoticeView view = shown(SollaFenNativeNoticeView.class);
        BridgeWebView page = view.findViewById(LTRhelperUtil.getIdResIDByName(game, "sollafen_nativenotice_webview"));
        assertEquals(notice.getString("pageUrl"), shadowOf(page).getLastLoadedUrl());
        // Closing through the page's bridge, with a callback that does nothing, is what brings the
        // `activityClose` entry.
        page.dispatch("invokeSdkCloseWebiew", "", data -> { });
        awaitHeard(3);
        assertEquals("activityClose", last());

        // the details of that activity for the role's level, and of one the server does not have
        sdk.SollaFenOpenAvtivtyDetils(notice.getString("noticeId"), "30", "5", DETAILS);
        awaitHeard(4);
        JSONObject details = new JSONObject(last().substring("details ".length()));
        assertEquals("30", details.getString("roleLevel"));
        assertEquals("5", details.getString("vipLevel"));
        assertEquals(details.getString("url"), shadowOf(shown(LTSpecifyingWebView.class).mWebView).getLastLoadedUrl());
        sdk.SollaFenOpenAvtivtyDetils("999", "30", "5", DETAILS);
        awaitHeard(5);
        assertEquals("detailsFail " + Gsc.NO_ACTIVITY, last());

        // the questionnaire's page, asked for this role
        HashMap<String, String> additions = new HashMap<>();
        additions.put("server", "s3");
        sdk.SollaFenOpenQuestionnaire("q7", "30", "5", additions);
        // The details page is still the newest `LTSpecifyingWebView`. The test captures it and
        // waits for a different one to become newest, which is the questionnaire page.
        LTSpecifyingWebView detailsPage = shown(LTSpecifyingWebView.class);
        assertTrue(SdkRun.runUntil(() -> shown(LTSpecifyingWebView.class) != detailsPage, 10));
        String link = shadowOf(shown(LTSpecifyingWebView.class).mWebView).getLastLoadedUrl();
        // The link must carry `questionId`, `roleLevel` and `vipLevel` in that order; the `server`
        // addition is not checked.
        assertTrue(link, link.startsWith(BackendStandIn.BASE) && link.contains("questionId=q7&roleLevel=30&vipLevel=5"));
    }
}
