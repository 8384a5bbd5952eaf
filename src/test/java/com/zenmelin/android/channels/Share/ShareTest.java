/*
 * Sends shares through SollaFenSDK and records what LTShareCallback hears as "success type" or
 * "fail type code". One game is launched per class and waited on until "init 1" is heard. Before
 * every test the share error on ShareDialog is reset, so a failure from one test does not reach
 * the next. share clears heard, sends, and returns the first answer, or null after 10 s. The tests
 * cover type 6 shares, shares and types that fail at once, and the calls made without a type or
 * with a task, including the panel.
 */
package com.zenmelin.android.channels.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.share.widget.ShareDialog;
import com.zenmelin.android.channels.Share.uidialog.SollaFenShareDialog;
import com.zenmelin.android.channels.Share.uidialog.SollaFenShareItemNode;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

/** Share as the game calls it: the share channel loaded by name, Facebook behind it, and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Static so the game is reused. heard and callback are per instance, since JUnit makes a new
     * instance for each test.
     */
    private static GameActivity game;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final LTShareCallback callback = new LTShareCallback() {
        @Override
        public void SollaFenShareSuccess(int type) {
            heard.add("success " + type);
        }

        @Override
        public void SollaFenShareFail(int type, int code) {
            heard.add("fail " + type + " " + code);
        }
    };

    @Before
    public void startGame() throws Exception {
        // Runs before the early return so every test starts with no share error set.
        ShareDialog.setShareError(null);
        if (game != null) return;
        BackendStandIn.start();
        game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
    }

    /**
     * The tests pair "textimage" with an image path, "link" with a URL and "text" with neither.
     */
    private static LTShareParams params(String flag, String image, String url) {
        LTShareParams p = new LTShareParams();
        p.setShareFlag(flag);
        p.setShareTitle("Join me");
        p.setShareText("Level 30!");
        p.setShareImagepath(image);
        p.setShareUrl(url);
        return p;
    }

    private String share(int type, LTShareParams p) {
        heard.clear();
        SollaFenSDK.getInstance(game).SollaFenSDKSendShare(type, p, callback);
        SdkRun.runUntil(() -> !heard.isEmpty(), 10);
        return heard.isEmpty() ? null : heard.get(0);
    }

    @Test
    public void aFacebookPhotoOrLinkIsPostedAndTheResultReachesTheGame() {
        assertEquals("success 6", share(6, params("textimage", "https://cdn.example/shot.png", null)));
        assertEquals("success 6", share(6, params("link", null, "https://game.example/invite")));
        // With the share error set, the same photo share now fails with code 0.
        ShareDialog.setShareError("network down");
        assertEquals("fail 6 0", share(6, params("textimage", "https://cdn.example/shot.png", null)));
    }

    @Test
    public void whatFacebookCannotPostAndChannelsNotPackagedFailAtOnce() {
        // A text-only share and an empty image path both fail at once for type 6.
        assertEquals("fail 6 0", share(6, params("text", null, null)));
        assertEquals("fail 6 0", share(6, params("textimage", "", null)));
        // These types all fail with code 0, even for a photo share that type 6 accepts.
        for (int type : new int[]{0, 1, 3, 5, 7}) {
            assertEquals("fail " + type + " 0", share(type, params("textimage", "https://cdn.example/shot.png", null)));
        }
    }

    @Test
    public void thePanelOffersFacebookAloneSoItSharesThereAndCancellingFails() {
        heard.clear();
        // With no type given, a photo share ends as success 6 without any panel to answer.
        SollaFenSDK.getInstance(game).SollaFenSDKSendShare(params("textimage", "https://cdn.example/shot.png", null), callback);
        assertTrue(SdkRun.runUntil(() -> !heard.isEmpty(), 10));
        assertEquals("success 6", heard.get(0));

        heard.clear();
        SollaFenSDK.getInstance(game).SollaFenSDKSendShare(params("text", null, null), callback);
        assertTrue(SdkRun.runUntil(() -> !heard.isEmpty(), 10));
        // A text share with no type fails as type 0 with code 0.
        assertEquals("fail 0 0", heard.get(0));

        // the task panel is shown even for one entry; the player backs out of it
        heard.clear();
        SollaFenSDK.getInstance(game).SollaFenSendShareTask("task-1", params("link", null, "https://game.example/invite"), callback);
        assertTrue(SdkRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof SollaFenShareDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
        Dialog panel = ShadowDialog.getLatestDialog();
        // The task panel's grid holds a single item, of share type 6.
        assertEquals(1, firstGrid(panel).getAdapter().getCount());
        assertEquals(6, ((SollaFenShareItemNode) firstGrid(panel).getAdapter().getItem(0)).getShareType());
        // Cancelling the panel reports fail 0 0 to the callback.
        panel.cancel();
        assertTrue(SdkRun.runUntil(() -> !heard.isEmpty(), 10));
        assertEquals("fail 0 0", heard.get(0));
    }

    private static GridView firstGrid(Dialog panel) {
        // The grid must be the first child of the dialog's content view for this cast to hold.
        return (GridView) ((android.view.ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
    }
}
