package com.zenmelin.sdk.base.floatview;

import static com.zenmelin.sdk.base.floatview.FloatViewTest.shown;
import static com.zenmelin.sdk.base.floatview.FloatViewTest.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTInitFloatViewInfo;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FloatViewRulesTest {

    private GameActivity game;

    /** The float button's icon, by resource name ("" when it has none). */
    private String icon() {
        // Reads the icon's resource name from the Robolectric shadow's createdFromResId; a null
        // drawable gives "" so the contains and startsWith checks below never throw.
        Drawable d = ((ImageView) window(game, "sollafen_float_out")).getDrawable();
        return d == null ? "" : game.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
    }

    @Test
    public void onlyButtonsSetTo1AreShownAndTheButtonsRedDotFollowsTheHeartbeat() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        // Closes any float view the SDK already has up before the test builds its own bar.
        sdk.SollaFenSDKCloseFloatViewFunction();

        // a bar built from a cfg with other values than 1
        LTInitFloatViewInfo cfg = SollaFenDataCollector.getInstance().getLocalFloatViewInitData();
        // The config is the collector's local float view data, so these setters change what the
        // new bar reads; "0", "2" and "true" each differ from "1", and all three views must stay
        // hidden.
        cfg.setNotice("0");
        cfg.setForum("2");
        cfg.setScan("true");
        SollaFenFloatView bar = new SollaFenFloatView(game);
        bar.show();
        assertFalse(shown(game, "zenmelin_mNoticeView") || shown(game, "zenmelin_mForumView") || shown(game, "zenmelin_mScan"));
        assertTrue(shown(game, "zenmelin_mSwitchView") && shown(game, "zenmelin_mCustomerview"));
        bar.removeView();

        // without the bar the game gets the float button; the heartbeat's unread messages light its red dot
        cfg.setUseFloatView(false);
        // With useFloatView now false on the same config, the float function must show the button
        // rather than a bar.
        sdk.SollaFenSDKFloatViewFunction();
        assertTrue(SdkRun.runUntil(() -> window(game, "sollafen_float_out") != null, 5));
        String uid = SollaFenDataCollector.getInstance().getUserInfo().getUserID();
        // The last argument is the unread count the next heartbeat reports; 2 should switch the
        // icon to a name containing "_new", and 0 should switch it back.
        backend.limitPlay(uid, "0", "", 2);
        // Starting the heartbeat again makes a fresh beat pick up the changed count within the
        // 10-step wait.
        SollaFenDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        assertTrue(SdkRun.runUntil(() -> icon().contains("_new"), 10));

        // at the right edge, with the messages read
        SollaFenFloatManager.mParams.x = game.getResources().getDisplayMetrics().widthPixels;
        // The button's x is set to the screen width, the right edge; clearing the messages there
        // must still leave the button with an icon.
        backend.limitPlay(uid, "0", "", 0);
        SollaFenDataCollector.getInstance().getLTAccountHeartBeat().startHeartbeat();
        assertTrue(SdkRun.runUntil(() -> !icon().contains("_new"), 10));
        assertFalse(icon().isEmpty());

        // once the idle button has slid to the edge, a tap that jitters a pixel brings it back and opens no page
        assertTrue(SdkRun.runUntil(() -> icon().startsWith("sollafen_float_on_"), 10));
        View button = window(game, "sollafen_float_out").getRootView();
        int pages = ShadowDialog.getShownDialogs().size();
        // Down at x 40, move to 42, up at 42, all at y 300: a two-pixel jitter that must count as
        // a tap, leaving the dialog count unchanged and the icon back at plain
        // "sollafen_float_on".
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 40}, {MotionEvent.ACTION_MOVE, 42}, {MotionEvent.ACTION_UP, 42}}) {
            // The arguments are downTime 0, eventTime 0, the action, x, y and metaState 0.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 300, 0));
        }
        assertEquals(pages, ShadowDialog.getShownDialogs().size());
        assertEquals("sollafen_float_on", icon());
    }
}
