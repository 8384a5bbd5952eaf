/*
 * Checks the agreement prompt that init opens when the init reply turns the agreement switch on
 * with a version the player has not agreed to. One listener records what the game hears in the
 * static heard list, and both the prompt and the agreement opened by the game feed it. Pages are
 * played by dispatching their bridge calls directly. initAgain reruns init and waits for a new
 * session id, so the dialog count after it sees what that init opened.
 */
package com.zenmelin.sdk.base.account.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.Listener.SollaFenUserAgreementListener;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AgreementPromptTest {

    /**
     * A CopyOnWriteArrayList, so entries added on any thread show up in the test's polling. It is
     * cleared before the second part, so indices 0 and 1 refer to that part.
     */
    static final List<String> heard = new CopyOnWriteArrayList<>();

    static final SollaFenUserAgreementListener LISTENER = new SollaFenUserAgreementListener() {
        @Override public void UserAgreementOpen() { heard.add("open"); }
        // Entries read "result <bool> <data>". The test matches them as text and later parses the
        // data after the prefix.
        @Override public void UserAgreementResult(boolean result, JSONObject data) { heard.add("result " + result + " " + data); }
    };

    /** The shown dialogs of the given class, oldest first. */
    static <T extends Dialog> List<T> shown(Class<T> type) {
        // Oldest first, with closed dialogs left out by isShowing, so the size checks count only
        // pages still open.
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) found.add(type.cast(dialog));
        }
        return found;
    }

    static void play(LTJsWebviewBase page, String handler, String data) {
        // Any answer is dropped; the test watches only the listener and the dialogs.
        page.mWebView.dispatch(handler, data, answer -> { });
    }

    /** The game inits again; returns once the new init reply has been taken in and the looper settled. */
    static void initAgain(SollaFenSDK sdk, GameActivity game) {
        // Init counts as done once the session id differs from this one. Otherwise the assertion
        // fails after 30 s.
        String before = SollaFenDataCollector.getInstance().getNetInitData().getSessionId();
        sdk.SollaFenSDKInit("1.0.0", game);
        assertTrue(SdkRun.runUntil(() -> !before.equals(SollaFenDataCollector.getInstance().getNetInitData().getSessionId()), 30));
        // The condition is never true, so this just runs the looper for a full second and lets a
        // page the new init opens be shown before the caller counts.
        SdkRun.runUntil(() -> false, 1);
    }

    @Test
    public void aNewerAgreementOnTheServerIsPromptedBeforeLoginAndTheGameHearsTheChoice() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        // Switch 1 with version 2 makes init prompt a player who has agreed to nothing yet.
        backend.initOverrides.put("agreementSwitch", "1").put("agreementVersion", "2");
        GameActivity game = SdkRun.launch();
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        sdk.SollaFenSetAgreementListener(LISTENER);

        // the prompt page opens after init and the login waits for it
        assertTrue(SdkRun.runUntil(() -> shown(LTPromptWebview.class).size() == 1, 30));
        LTPromptWebview prompt = shown(LTPromptWebview.class).get(0);
        assertEquals(BackendStandIn.BASE + "/login/login_prompt", shadowOf(prompt.mWebView).getLastLoadedUrl());
        // Gives the login two seconds to happen; it must not, since it waits for the prompt.
        SdkRun.runUntil(() -> SdkRun.heard("login"), 2);
        assertFalse(SdkRun.heard("login"));
        // privacyStatus 1 reaches the game as result true, with privacyData {"ads":"1"} as the
        // data.
        play(prompt, "invokeSdkPrivacySettingSet", "{\"privacyVersion\":\"2\",\"privacyStatus\":\"1\",\"privacyData\":{\"ads\":\"1\"}}");
        assertTrue(SdkRun.runUntil(() -> heard.contains("result true {\"ads\":\"1\"}"), 5));
        play(prompt, "invokeSdkCloseWebiew", "");
        // Closing the prompt lets the held login go on.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));

        // with the switch on, the game can open the agreement itself; its page's ad choices reach the game
        heard.clear();
        sdk.SollaFenOpenAgreement();
        assertTrue(SdkRun.runUntil(() -> heard.contains("open") && shown(LTSpecifyingWebView.class).size() == 1, 5));
        LTSpecifyingWebView agreement = shown(LTSpecifyingWebView.class).get(0);
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy(), shadowOf(agreement.mWebView).getLastLoadedUrl());
        play(agreement, "invokeSdkUbiPrivacySettingSet", "{\"personalizedDiscounts\":\"1\",\"marketingPurposes\":\"0\"}");
        assertTrue(SdkRun.runUntil(() -> heard.size() == 2, 5));
        // Strips "result true ", 12 characters, and parses the rest as the choices the page sent.
        JSONObject choice = new JSONObject(heard.get(1).substring("result true ".length()));
        assertEquals("1", choice.getString("personalizedDiscounts"));
        assertEquals("0", choice.getString("marketingPurposes"));
        play(agreement, "invokeSdkCloseWebiew", "");

        // the version agreed is not prompted again; a newer one is
        initAgain(sdk, game);
        // Version 2 was agreed above, so the same version opens no prompt; after the server moves
        // to 3, one opens.
        assertEquals(0, shown(LTPromptWebview.class).size());
        backend.initOverrides.put("agreementVersion", "3");
        initAgain(sdk, game);
        assertEquals(1, shown(LTPromptWebview.class).size());
    }
}
