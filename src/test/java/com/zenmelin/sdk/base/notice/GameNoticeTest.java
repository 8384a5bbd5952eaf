/*
 * Seeds three notices through `Gsc`: one of type login and two of type activity. It then asks the
 * SDK for notice type 2 and for type 7 through one listener that records each answer as a line in
 * `heard`. Type 2 must bring back the two activity notices in the order they were added, with code
 * 0 and size 2. Type 7 must fail with `Gsc.BAD_NOTICE_TYPE`.
 */
package com.zenmelin.sdk.base.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenGameNoticeListener;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;
import standin.Gsc;

@RunWith(RobolectricTestRunner.class)
public class GameNoticeTest {

    static final List<String> heard = new CopyOnWriteArrayList<>();

    static final SollaFenGameNoticeListener LISTENER = new SollaFenGameNoticeListener() {
        @Override public void getNoticeSuccess(int code, int size, String json) { heard.add("success " + code + " " + size + " " + json); }
        @Override public void getNoticeFail(int code) { heard.add("fail " + code); }
    };

    @Test
    public void theGameGetsTheNoticesOfTheTypeItAsksForAndAFailureForAnUnknownType() throws Exception {
        Gsc gsc = Gsc.of(BackendStandIn.start());
        gsc.addNotice("login", "Welcome", "Server 3 opens today");
        gsc.addNotice("activity", "Double drops", "All weekend");
        gsc.addNotice("activity", "Guild war", "Sunday 20:00");
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);

        sdk.SollaFenSDKGetGameNotice(2, LISTENER);
        // Waiting for an exact size ties each step to one answer; the second request waits for
        // size 2.
        assertTrue(SdkRun.runUntil(() -> heard.size() == 1, 10));
        // A limit of 4 keeps the JSON whole even though titles such as "Double drops" contain
        // spaces. For example, `"success 0 2 [{...}]"` splits into "success", "0", "2" and the
        // array text.
        String[] success = heard.get(0).split(" ", 4);
        assertEquals("success 0 2", success[0] + " " + success[1] + " " + success[2]);
        JSONArray notices = new JSONArray(success[3]);
        assertEquals("Double drops", notices.getJSONObject(0).getString("title"));
        assertEquals("Guild war", notices.getJSONObject(1).getString("title"));

        sdk.SollaFenSDKGetGameNotice(7, LISTENER);
        assertTrue(SdkRun.runUntil(() -> heard.size() == 2, 10));
        assertEquals("fail " + Gsc.BAD_NOTICE_TYPE, heard.get(1));
    }
}
