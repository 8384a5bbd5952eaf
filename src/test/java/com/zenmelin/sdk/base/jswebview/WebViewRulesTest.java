package com.zenmelin.sdk.base.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class WebViewRulesTest {

    /** Runs open, then returns the page it showed for url (closed again through its page call). */
    private static LTSpecifyingWebView page(Runnable open, String url) {
        open.run();
        // Polls the shown dialogs until one is a showing LTSpecifyingWebView whose web view last
        // loaded exactly url; if several match, the last one in the list wins.
        AtomicReference<LTSpecifyingWebView> page = new AtomicReference<>();
        assertTrue(url, SdkRun.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LTSpecifyingWebView && d.isShowing()
                        && url.equals(shadowOf(((LTSpecifyingWebView) d).mWebView).getLastLoadedUrl())) page.set((LTSpecifyingWebView) d);
            }
            return page.get() != null;
        }, 10));
        return page.get();
    }

    private static JSONObject request(LTSpecifyingWebView page, JSONObject request) throws Exception {
        // Dispatches invokeSdkHttpRequest with the request JSON and waits up to 10 steps for the
        // bridge callback, which is parsed as the page's answer.
        AtomicReference<String> answer = new AtomicReference<>();
        page.mWebView.dispatch("invokeSdkHttpRequest", request.toString(), answer::set);
        assertTrue(SdkRun.runUntil(() -> answer.get() != null, 10));
        return new JSONObject(answer.get());
    }

    @Test
    public void onlyAPageOpenedWithoutTitleLacksTheCloseBarAndAFailedRequestTellsThePage() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        String base = BackendStandIn.BASE + "/pages/";

        // The page opened through SollaFenSDKOpenWebview with false is the one that must lack the
        // close bar.
        assertEquals(View.GONE, page(() -> sdk.SollaFenSDKOpenWebview(base + "bare", false), base + "bare").mcloselayout.getVisibility());
        assertEquals(View.VISIBLE, page(() -> sdk.SollaFenSDKOpenSpecificWebView(base + "specific"), base + "specific").mcloselayout.getVisibility());
        LTSpecifyingWebView nav = page(() -> sdk.SollaFenSDKOpenWebviewWithNavbar(base + "navbar"), base + "navbar");
        assertEquals(View.VISIBLE, nav.mcloselayout.getVisibility());

        // a GET carries the page's data as its query; a request the server refuses answers status 0
        JSONObject get = request(nav, new JSONObject().put("url", base + "rank").put("method", "GET").put("data", "top=10"));
        // ResponseData is a string holding the backend's echo of the request, so it is parsed a
        // second time.
        JSONObject seen = new JSONObject(get.getString("ResponseData"));
        assertEquals("GET", seen.getString("method"));
        assertEquals("top=10", seen.getString("query"));
        JSONObject refused = request(nav, new JSONObject().put("url", base + "rank").put("method", "POST")
                .put("headers", new JSONObject().put("X-Page-Status", "503")));
        assertEquals("0", refused.getString("status"));

        // the user's data and pageInit go to pages on the host the view opened, not to a page it navigates to elsewhere
        AtomicReference<String> user = new AtomicReference<>();
        nav.mWebView.dispatch("invokeSdkGetCurrentUser", "", user::set);
        assertNotNull(user.get());
        // Robolectric loads no real page, so onPageFinished is called by hand; any script it
        // evaluates is recorded as the last evaluated JavaScript.
        shadowOf(nav.mWebView).getWebViewClient().onPageFinished(nav.mWebView, base + "navbar");
        String init = shadowOf(nav.mWebView).getLastEvaluatedJavascript();
        assertTrue(init.contains("pageInit"));
        // Navigates to another host; the user reference is cleared so any late answer from the
        // bridge call would show up.
        nav.mWebView.loadUrl("https://elsewhere.example/page");
        user.set(null);
        nav.mWebView.dispatch("invokeSdkGetCurrentUser", "", user::set);
        shadowOf(nav.mWebView).getWebViewClient().onPageStarted(nav.mWebView, "https://elsewhere.example/page", null);
        shadowOf(nav.mWebView).getWebViewClient().onPageFinished(nav.mWebView, "https://elsewhere.example/page");
        assertNull(user.get());
        // An unchanged last script means no new pageInit was evaluated for the other host.
        assertEquals(init, shadowOf(nav.mWebView).getLastEvaluatedJavascript());

        // the close bar closes the page
        nav.mClosebtn.performClick();
        // Polls until the click on the close bar has dismissed the dialog.
        assertTrue(SdkRun.runUntil(() -> !nav.isShowing(), 5));
    }
}
