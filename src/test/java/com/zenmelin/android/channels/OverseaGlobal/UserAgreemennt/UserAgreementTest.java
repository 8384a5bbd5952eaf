/*
 * Checks the user agreement flow and the privacy settings shared across pages. The static listener
 * records opens and results in heard. shown polls ShadowDialog for the last showing dialog of a
 * class, and call dispatches a handler on a page's web view and waits up to 5 s for its answer.
 * With the local pre-init agreement flag put in the app's metadata, the test opens the agreement
 * page and accepts it. It then checks that consent written on one page is read on another, and
 * finally refuses the agreement again.
 */
package com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {

    /**
     * Static alongside the listener and never cleared in this class, so entries pile up across the
     * test's steps.
     */
    static final List<String> heard = new CopyOnWriteArrayList<>();

    static final SollaFenUserAgreementListener LISTENER = new SollaFenUserAgreementListener() {
        @Override public void UserAgreementOpen() { heard.add("open"); }
        @Override public void UserAgreementResult(boolean result, JSONObject data) { heard.add("result " + result + " " + data); }
    };

    /** The newest shown dialog of the given class, waiting for it. */
    static <T extends Dialog> T shown(Class<T> type) {
        AtomicReference<T> found = new AtomicReference<>();
        SdkRun.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Keeps overwriting found, so the last showing match in getShownDialogs wins.
                if (type.isInstance(dialog) && dialog.isShowing()) found.set(type.cast(dialog));
            }
            return found.get() != null;
        }, 10);
        // runUntil's result is ignored here; this assert fails with the class name if no such
        // dialog showed within 10 s.
        assertTrue(type.getSimpleName() + " shown", found.get() != null);
        return found.get();
    }

    /** What the page hears back from a call of the SDK's handler. */
    static String call(LTJsWebviewBase page, String handler, String data) {
        AtomicReference<String> answer = new AtomicReference<>();
        page.mWebView.dispatch(handler, data, answer::set);
        assertTrue(SdkRun.runUntil(() -> answer.get() != null, 5));
        return answer.get();
    }

    @Test
    public void theAgreementPageStoresThePlayersChoiceForEveryReaderAndTellsTheGame() throws Exception {
        BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        sdk.SollaFenSetAgreementListener(LISTENER);
        // the game ships the local pre-init agreement, and nothing is agreed yet
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putBoolean("sollafen_localInit_agreement", true);
        assertFalse(sdk.SollaFenCheckUserAgreement());

        // the server's agreement switch is off: SollaFenOpenAgreement opens nothing
        sdk.SollaFenOpenAgreement();
        // Gives the SDK a second to call the listener, and heard must still be empty.
        SdkRun.runUntil(() -> !heard.isEmpty(), 1);
        assertEquals("[]", heard.toString());

        sdk.SollaFenOpenUserAgreement();
        SollaFen_UserAgreement_WebviewDialog agreement = shown(SollaFen_UserAgreement_WebviewDialog.class);
        // The agreement page loads the ucenter privacy URL taken from the init data.
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getUcenterPrivacy(), shadowOf(agreement.mWebView).getLastLoadedUrl());
        // With privacyStatus "1", the listener hears true with privacyData as its data, and the
        // agreement check turns true.
        call(agreement, "invokeSdkPrivacySettingSet", "{\"privacyVersion\":\"2\",\"privacyStatus\":\"1\",\"privacyLocale\":\"1\",\"privacyData\":{\"country\":\"1\"}}");
        assertTrue(SdkRun.runUntil(() -> heard.contains("result true {\"country\":\"1\"}"), 5));
        assertTrue(sdk.SollaFenCheckUserAgreement());

        // before any choice every page reads the same consent; a choice made on one is read by the other
        sdk.SollaFenSDKOpenWebview(BackendStandIn.BASE + "/pages/privacy");
        LTSpecifyingWebView other = shown(LTSpecifyingWebView.class);
        // Before any Set, both pages must answer the same Get.
        assertEquals(call(other, "invokeSdkUbiPrivacySettingGet", ""), call(agreement, "invokeSdkUbiPrivacySettingGet", ""));
        // Consent is shared both ways: set on the agreement page and read on the other, then set
        // on the other and read back on the agreement page.
        call(agreement, "invokeSdkUbiPrivacySettingSet", "{\"personalizedDiscounts\":\"0\",\"marketingPurposes\":\"1\"}");
        JSONObject seen = new JSONObject(call(other, "invokeSdkUbiPrivacySettingGet", ""));
        assertEquals("0", seen.getString("personalizedDiscounts"));
        assertEquals("1", seen.getString("marketingPurposes"));
        call(other, "invokeSdkUbiPrivacySettingSet", "{\"personalizedDiscounts\":\"1\",\"marketingPurposes\":\"0\"}");
        seen = new JSONObject(call(agreement, "invokeSdkUbiPrivacySettingGet", ""));
        assertEquals("1", seen.getString("personalizedDiscounts"));
        assertEquals("0", seen.getString("marketingPurposes"));

        // refusing the agreement makes it owed again
        call(agreement, "invokeSdkPrivacySettingSet", "{\"privacyVersion\":\"2\",\"privacyStatus\":\"2\"}");
        assertFalse(sdk.SollaFenCheckUserAgreement());
    }
}
