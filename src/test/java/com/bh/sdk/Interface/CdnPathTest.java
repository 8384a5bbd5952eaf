package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenmelin.sdk.base.Listener.SollaFenUpdatePCDNPathListener;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/** SollaFenSDKgetUpdateCDNPath answers from the init reply, else from ltgame.cfg, else fails with 501. */
@RunWith(RobolectricTestRunner.class)
public class CdnPathTest {

    @Test
    public void theCdnPathComesFromTheInitReplyElseFromTheConfigElseFails() throws Exception {
        // before any init neither the reply nor the parsed config has a path
        Activity bare = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh instance with no init has neither an init reply nor a parsed config, so the
        // listener gets code 501.
        assertEquals("fail 501", cdnPath(SollaFenSDK.getInstance(bare)));

        // init without an answer from the server: ltgame.cfg's cdnDomains and sourceDomain
        BackendStandIn.stop();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
        JSONObject local = new JSONObject(cdnPath(SollaFenSDK.getInstance(game)));
        assertEquals("127.0.0.1:18765", local.getString("sourceDomain"));
        assertEquals("127.0.0.1:18765", local.getString("domainList"));

        // init again with the server up: its reply's list
        BackendStandIn.start();
        // The same game is initialised again; this time the server's reply is expected to replace
        // the config's path.
        SollaFenSDK.getInstance(game).SollaFenSDKInit("1.0.0", game);
        String serviceId = SollaFenSDK.getInstance(game).getServiceId();
        // Polls until the path contains the service id, because the config path keeps being
        // answered until the new reply arrives.
        assertTrue(SdkRun.runUntil(() -> cdnPath(SollaFenSDK.getInstance(game)).contains(serviceId), 30));
        JSONObject reply = new JSONObject(cdnPath(SollaFenSDK.getInstance(game)));
        assertEquals(BackendStandIn.BASE + "/cdn/" + serviceId, reply.getJSONArray("domainList").getString(0));
    }

    /** The path the SDK answers, or "fail code". */
    private static String cdnPath(SollaFenSDK sdk) {
        // Stays null until either callback fires. The anonymous listener can set it but could not
        // assign a plain local.
        AtomicReference<String> answer = new AtomicReference<>();
        sdk.SollaFenSDKgetUpdateCDNPath(new SollaFenUpdatePCDNPathListener() {
            @Override
            public void getPathSuccess(JSONObject data) {
                answer.set(data.toString());
            }

            @Override
            public void getPathFail(int code) {
                answer.set("fail " + code);
            }
        });
        // Fails the test if neither callback fires within 5 s.
        assertTrue(SdkRun.runUntil(() -> answer.get() != null, 5));
        return answer.get();
    }
}
