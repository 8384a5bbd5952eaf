package com.zenmelin.sdk.base.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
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
public class WebViewTest {

    /** The newest shown SDK page of the given class (the loading spinner may sit above it). */
    public static <T extends Dialog> T opened(Class<T> type) {
        AtomicReference<T> page = new AtomicReference<>();
        // The SDK shows the page asynchronously, so the scan repeats until a match appears or the
        // limit of 10 runs out. Each pass overwrites `page`, leaving the last showing match in the
        // shadow's list. The `AtomicReference` lets the lambda set it.
        assertTrue(SdkRun.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) page.set(type.cast(d));
            }
            return page.get() != null;
        }, 10));
        return page.get();
    }

    @Test
    public void theGamesPageOpensAndItsRequestGoesThroughTheSdkToTheBackendAndBack() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));

        String url = BackendStandIn.BASE + "/pages/news";
        SollaFenSDK.getInstance(game).SollaFenSDKOpenWebview(url);
        LTSpecifyingWebView page = opened(LTSpecifyingWebView.class);
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(),
                shadowOf(page.mWebView).getLastAdditionalHttpHeaders().get("sessionId"));
        assertEquals(View.VISIBLE, page.mcloselayout.getVisibility());

        // the page asks the SDK to make its request
        JSONObject request = new JSONObject().put("url", BackendStandIn.BASE + "/pages/vote").put("method", "post")
                .put("data", "choice=2").put("headers", new JSONObject().put("X-Page", "news"));
        AtomicReference<String> answer = new AtomicReference<>();
        // `answer::set` is the bridge callback; the wait below ends as soon as the SDK calls it
        // with the reply text.
        page.mWebView.dispatch("invokeSdkHttpRequest", request.toString(), answer::set);
        assertTrue(SdkRun.runUntil(() -> answer.get() != null, 10));
        JSONObject reply = new JSONObject(answer.get());
        assertEquals("1", reply.getString("status"));
        // `ResponseData` is itself a JSON string. It echoes the request as the backend received
        // it: method in capitals, path, body and headers.
        JSONObject seen = new JSONObject(reply.getString("ResponseData"));
        assertEquals("POST", seen.getString("method"));
        assertEquals("/pages/vote", seen.getString("path"));
        assertEquals("choice=2", seen.getString("body"));
        assertEquals("news", seen.getJSONObject("headers").getString("X-page"));
    }
}
