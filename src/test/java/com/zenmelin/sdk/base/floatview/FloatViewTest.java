package com.zenmelin.sdk.base.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenSDKNoticeListener;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    private GameActivity game;

    /** The window holding the view with this id (the float bar or the float button), or null. */
    static View window(GameActivity game, String id) {
        WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        // Views are searched in the order the shadow lists them, and the first match wins. The
        // result is null when no window holds the id, for example while an SDK page has hidden the
        // bar.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View found = v.findViewById(LTRhelperUtil.getIdResIDByName(game, id));
            if (found != null) return found;
        }
        return null;
    }

    static boolean shown(GameActivity game, String id) {
        View button = window(game, id);
        return button != null && button.getVisibility() == View.VISIBLE;
    }

    /** Taps a bar button; the SDK page it opened is closed as the page would; returns the page's URL. */
    private String open(String id, Class<? extends LTJsWebviewBase> page) {
        // The shown-dialog list only grows, so `before` marks where this tap's dialogs start.
        // Searching only `subList(before, size)` keeps an older page of the same class, opened by
        // an earlier call, from satisfying the wait.
        int before = ShadowDialog.getShownDialogs().size();
        window(game, id).performClick();
        assertTrue(SdkRun.runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
                if (page.isInstance(d) && d.isShowing()) return true;
            }
            return false;
        }, 10));
        LTJsWebviewBase opened = null;
        // Each match overwrites `opened`, so the newest page of the class among this tap's dialogs
        // is the one used.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (page.isInstance(d)) opened = (LTJsWebviewBase) d;
        }
        String url = shadowOf(opened.mWebView).getLastLoadedUrl();
        assertNull("a page hides the bar", window(game, "zenmelin_mNoticeView"));
        // Dispatching `invokeSdkCloseWebiew` with empty data closes the page the way the page's
        // own script would. The wait that follows matters because the next call of `open` taps a
        // button in the bar.
        opened.mWebView.dispatch("invokeSdkCloseWebiew", "", null);
        assertTrue("closing the page brings the bar back", SdkRun.runUntil(() -> shown(game, "zenmelin_mNoticeView"), 5));
        return url;
    }

    @Test
    public void theFloatBarShowsTheButtonsTheCfgEnablesEachReachesItsTargetAndCloseHidesIt() throws Exception {
        // The overrides put `agreementSwitch` "1" and `agreementVersion` "0" into the init reply,
        // and the loop below expects `zenmelin_mAgreement` among the shown buttons.
        BackendStandIn.start().initOverrides.put("agreementSwitch", "1").put("agreementVersion", "0");
        game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));

        SollaFenSDK.getInstance(game).SollaFenSDKFloatViewFunction();
        assertTrue(SdkRun.runUntil(() -> shown(game, "zenmelin_mSwitchView"), 5));
        for (String id : new String[]{"zenmelin_mNoticeView", "zenmelin_mSwitchView", "zenmelin_mLogoutView", "zenmelin_mAccountView",
                "zenmelin_mCustomerview", "zenmelin_mAgreement"}) {
            assertTrue(id, shown(game, id));
        }
        // Forum and scan must each be absent or hidden; the assertion fails if either one is
        // visible.
        assertFalse("the cfg leaves out the buttons with nothing behind them", shown(game, "zenmelin_mForumView") || shown(game, "zenmelin_mScan"));

        open("zenmelin_mAccountView", LTAccountWebview.class);
        List<String> notices = new CopyOnWriteArrayList<>();
        // A dynamic proxy records the name of each listener method the SDK calls. Calls declared
        // by `Object` (`equals`, `hashCode`, `toString`) go to the list itself. Every other call
        // is added by name and returns null, which the listener's methods need.
        SollaFenSDK.getInstance(game).SollaFenSetSDKNoticeListener((SollaFenSDKNoticeListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SollaFenSDKNoticeListener.class}, (p, m, a) -> m.getDeclaringClass() == Object.class ? m.invoke(notices, a) : notices.add(m.getName()) ? null : null));
        window(game, "zenmelin_mNoticeView").performClick();
        assertTrue(SdkRun.runUntil(() -> notices.contains("SollaFenSDKNoLoginNotice"), 5));
        assertEquals(BackendStandIn.BASE + "/question/question_index", open("zenmelin_mCustomerview", LTJsWebviewBase.class));
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy(), open("zenmelin_mAgreement", LTSpecifyingWebView.class));
        open("zenmelin_mSwitchView", LTAccountLoginWebview.class);
        window(game, "zenmelin_mLogoutView").performClick();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("logout"), 10));

        SollaFenSDK.getInstance(game).SollaFenSDKCloseFloatViewFunction();
        // The condition is never true, so this only runs the queued work for the full limit of 1
        // before checking that the bar's window is gone.
        SdkRun.runUntil(() -> false, 1);
        assertNull(window(game, "zenmelin_mNoticeView"));
    }
}
