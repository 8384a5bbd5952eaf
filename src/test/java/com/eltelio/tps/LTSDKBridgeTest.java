/*
 * Exercises LTSDKBridge the way Unity calls it: ProcessEvent takes an event number and a JSON or
 * plain string, and the JSON replies are read back from UnityPlayer.sentMessages. The first
 * @Before launches the demo game against BackendStandIn, waits for its login and keeps the
 * bridge's init reply in a static field, so later tests reuse that game and SDK state. answer
 * notes the message count, runs the Unity step, then pumps the looper until a reply with the
 * wanted cbType appears. shown returns the newest showing dialog of a class, and web gets that
 * dialog's webview so tests can dispatch JS bridge calls into it.
 */
package com.eltelio.tps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.bh.sdk.Interface.SollaFenSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.zenmelin.android.channels.OverseaGlobal.UserAgreemennt.SollaFen_UserAgreement_WebviewDialog;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.zenmelin.utils.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendStandIn;
import standin.Billing;
import standin.Statistics;

/**
 * The Unity bridge as Unity drives it: each ProcessEvent reaches the SDK, and the RecvFromSDK
 * message Unity gets back carries that event's result.
 */
@RunWith(RobolectricTestRunner.class)
public class LTSDKBridgeTest {

    /**
     * Static because JUnit builds a new test instance for each method; a non-null value marks the
     * bridge as already initialised.
     */
    private static JSONObject initReply;

    @Before
    public void startUnityGame() throws Exception {
        // Later tests skip the launch and init and depend on the game, login and init left by the
        // first setup.
        if (initReply != null) return;
        BackendStandIn.start();
        UnityPlayer.currentActivity = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // Event 0 with "1" is the bridge's init, and its cbType 0 reply is what
        // initAndLoginComeBackAsUnityJson checks.
        initReply = answer(0, () -> LTSDKBridge.ProcessEvent(0, "1"));
    }

    /** Lets the SDK's delayed work run out (its 1.5 s login-tap guard), which would be dropped with the looper between tests. */
    @After
    public void settle() {
        SdkRun.runUntil(() -> false, 2);
    }

    /** Runs what Unity does and returns the first RecvFromSDK message of cbType that follows (null if none in 10 s). */
    static JSONObject answer(int cbType, Runnable unity) throws Exception {
        // Only messages from this index on count, so older replies with the same cbType are
        // ignored; for example, with 4 messages already sent, find starts scanning at index 4.
        int from = UnityPlayer.sentMessages.size();
        unity.run();
        // The boolean from runUntil is ignored: on a timeout find gives null, which answer returns
        // and the caller's assertions then fail on.
        SdkRun.runUntil(() -> find(cbType, from) != null, 10);
        JSONObject found = find(cbType, from);
        // Each sentMessages entry holds object, method and message text, so this checks that the
        // reply went to the listener object and method Unity expects.
        if (found != null) assertEquals("Singleton_GameSDKListener.RecvFromSDK", sender(found));
        return found;
    }

    private static String sender(JSONObject message) {
        synchronized (UnityPlayer.sentMessages) {
            // Matches on the exact JSON text, so the first entry with identical text supplies the
            // sender.
            for (String[] m : UnityPlayer.sentMessages) if (m[2].equals(message.toString())) return m[0] + "." + m[1];
        }
        return null;
    }

    private static JSONObject find(int cbType, int from) {
        synchronized (UnityPlayer.sentMessages) {
            for (String[] m : UnityPlayer.sentMessages.subList(from, UnityPlayer.sentMessages.size())) {
                try {
                    JSONObject json = new JSONObject(m[2]);
                    // An entry that is not JSON, or has no int cbType, fails the test outright
                    // instead of being skipped.
                    if (json.getInt("cbType") == cbType) return json;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // Waits up to 10 s for a dialog of that class to be showing, and fails the test if none
        // appears.
        assertTrue(SdkRun.runUntil(() -> newest(type) != null, 10));
        return newest(type);
    }

    private static <T extends Dialog> T newest(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks backwards so the most recently shown dialog of that class wins, and skips dialogs
        // that are no longer showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    private static BridgeWebView web(Dialog page) {
        // The SDK's web dialogs hold their BridgeWebView under the resource name
        // sollafen_ui_webview, which is resolved at run time.
        return page.findViewById(LTRhelperUtil.getIdResIDByName(page.getContext(), "sollafen_ui_webview"));
    }

    private static SollaFenSDK sdk() {
        return SollaFenSDK.getInstance(UnityPlayer.currentActivity);
    }

    @Test
    public void initAndLoginComeBackAsUnityJson() throws Exception {
        // The init reply must mirror the SDK getters. Login (event 5) must answer with the
        // collector's user id as Uid and the init session id as Token.
        assertEquals(0, initReply.getInt("Code"));
        assertEquals(1, initReply.getInt("succ"));
        assertEquals(sdk().getServiceId(), initReply.getString("ServiceId"));
        assertEquals(sdk().getChannelId(), initReply.getString("ChannelId"));
        assertEquals(sdk().SollaFenSDKgetServicecode(), initReply.getString("ServiceCode"));

        JSONObject login = answer(5, () -> LTSDKBridge.ProcessEvent(5, ""));
        LTUserInfo user = SollaFenDataCollector.getInstance().getUserInfo();
        assertEquals(0, login.getInt("Code"));
        assertEquals(1, login.getInt("succ"));
        assertEquals(user.getUserID(), login.getString("Uid"));
        assertEquals(SollaFenDataCollector.getInstance().getNetInitData().getSessionId(), login.getString("Token"));
        assertEquals(user.getUserID(), new JSONObject(login.getString("ReturnJson")).getString("userId"));
        assertEquals("1", LTSDKBridge.ProcessEvent(8, "")); // a guest
    }

    @Test
    public void theUserCentreOpensAndASwitchAnswersWithTheSwitchedOrCancelledLogin() throws Exception {
        // Event 3 opens the user centre. Its webview must have loaded the /ucenter/menu page, and
        // it is dismissed before the account-switch flow starts.
        LTSDKBridge.ProcessEvent(3, "");
        LTAccountWebview centre = shown(LTAccountWebview.class);
        assertTrue(shadowOf(web(centre)).getLastLoadedUrl().endsWith("/ucenter/menu"));
        centre.dismiss();

        JSONObject cancelled = answer(9, () -> {
            LTSDKBridge.ProcessEvent(9, "");
            // Closing the login page without logging in makes event 9 answer with Code 11 and succ
            // 0.
            shown(LTAccountLoginWebview.class).closeDialog();
        });
        assertEquals(11, cancelled.getInt("Code"));
        assertEquals(0, cancelled.getInt("succ"));

        SdkRun.runUntil(() -> false, 2); // past the 1.5 s guard against repeated taps
        JSONObject switched = answer(9, () -> {
            LTSDKBridge.ProcessEvent(9, "");
            // Simulates the page's JS calling invokeSdkLoginSuccess, after which the switch
            // answers succ 1 with the collector's current user id.
            web(shown(LTAccountLoginWebview.class)).dispatch("invokeSdkLoginSuccess", "", data -> { });
        });
        assertEquals(0, switched.getInt("Code"));
        assertEquals(1, switched.getInt("succ"));
        assertEquals(SollaFenDataCollector.getInstance().getUserInfo().getUserID(), switched.getString("Uid"));
    }

    @Test
    public void roleInfoPayAndGiftCodesReachTheSdkAndTheBackend() throws Exception {
        // Billing.of wraps the backend that BackendStandIn.start returns, so the test can seed
        // gift codes and read order states on it.
        Billing billing = Billing.of(BackendStandIn.start());
        // Event 10 sends role info, and the collector must then hold the given PlayerId.
        LTSDKBridge.ProcessEvent(10, "{\"SendType\":\"1\",\"ServerId\":\"s1\",\"ServerName\":\"One\",\"RoleName\":\"Hero\","
                + "\"PlayerId\":\"role-7\",\"RoleLevel\":\"12\",\"VipLevel\":\"1\"}");
        assertEquals("role-7", SollaFenDataCollector.getInstance().getRoleInfo().getPlayerid());

        String product = "{\"ProductId\":\"gem_60\",\"ProductName\":\"60 gems\",\"ProductDesc\":\"gems\",\"Price\":\"0.99\","
                + "\"CurrencyType\":\"USD\",\"GamedDeliverUrl\":\"http://game.example/deliver\",\"BuyNum\":\"1\","
                + "\"Currency\":\"gem\",\"Extension\":\"ext-1\"}";
        // With no purchase queued in BillingClient, pay (event 11) comes back cancelled with Code
        // 13 and the product id as PbId.
        JSONObject cancelled = answer(11, () -> LTSDKBridge.ProcessEvent(11, product));
        assertEquals("{\"Code\":13,\"PbId\":\"gem_60\",\"PayType\":\"CODE_PAY_CANCEL\",\"cbType\":11,\"succ\":0}", cancelled.toString());
        // Queues a purchase for gem_60 so the next pay completes; the OrderId it answers must then
        // be in state paid on the backend.
        BillingClient.setNextPurchase("gem_60");
        JSONObject paid = answer(11, () -> LTSDKBridge.ProcessEvent(11, product));
        assertEquals(0, paid.getInt("Code"));
        assertEquals("CODE_PAY_SUCCESS", paid.getString("PayType"));
        assertEquals(1, paid.getInt("succ"));
        assertEquals("paid", billing.order(paid.getString("OrderId")).getString("state"));

        billing.addGiftCode("WELCOME", "pkg-1");
        String gift = "{\"GiftCode\":\"WELCOME\",\"Url\":\"\",\"ExtendParams\":\"from-unity\"}";
        // "GiftCode" carries what the SDK hands the listener: the package the code gives
        assertEquals("{\"Code\":0,\"GiftCode\":\"pkg-1\",\"ExtendParams\":\"from-unity\",\"cbType\":13,\"succ\":1}",
                answer(13, () -> LTSDKBridge.ProcessEvent(13, gift)).toString());
        // Redeeming the same gift code a second time answers Billing.GIFT_CODE_USED with succ 0.
        JSONObject again = answer(13, () -> LTSDKBridge.ProcessEvent(13, gift));
        assertEquals(Billing.GIFT_CODE_USED, again.getInt("Code"));
        assertEquals(0, again.getInt("succ"));
    }

    @Test
    public void cdnNoticePushShareAndExtendAnswerWithTheirData() throws Exception {
        // Event 2 must answer with the same sourceDomain and domainList as the CDN path list in
        // the collector's init data.
        JSONObject cdn = answer(2, () -> LTSDKBridge.ProcessEvent(2, ""));
        JSONObject hosts = new JSONObject(SollaFenDataCollector.getInstance().getNetInitData().getCdnPathList());
        assertEquals(hosts.getString("sourceDomain"), cdn.getString("sourceDomain"));
        assertEquals(hosts.getJSONArray("domainList").toString(), cdn.getJSONArray("domainList").toString());

        JSONObject notice = answer(4, () -> LTSDKBridge.ProcessEvent(4, "1"));
        assertEquals(0, notice.getInt("Code"));
        assertEquals(1, notice.getInt("succ"));
        // Size must equal the number of entries in the Data array, which is sent as JSON text.
        assertEquals(notice.getInt("Size"), new JSONArray(notice.getString("Data")).length());

        // Event 27 answers the push token in Msg with Code 601. The regex checks only its shape:
        // 11 word or dash characters, a colon, then 64 lower-case hex digits.
        JSONObject token = answer(27, () -> LTSDKBridge.ProcessEvent(27, ""));
        assertEquals(601, token.getInt("Code"));
        assertTrue(token.getString("Msg").matches("[\\w-]{11}:[0-9a-f]{64}"));

        // A share with typeId 6 answers Type 6 and succ 1. The second share leaves out ShareText
        // and typeId and fails with Code 1 and Type 0.
        assertEquals("{\"Code\":0,\"Type\":6,\"cbType\":14,\"succ\":1}", answer(14, () -> LTSDKBridge.ProcessEvent(14,
                "{\"ShareTitle\":\"Join me\",\"ShareText\":\"Level 30\",\"ShareImagepath\":\"https://cdn.example/a.png\",\"typeId\":6}")).toString());
        assertEquals("{\"Code\":1,\"Type\":0,\"cbType\":14,\"succ\":0}", answer(14, () -> LTSDKBridge.ProcessEvent(14,
                "{\"ShareTitle\":\"Join me\",\"ShareImagepath\":\"https://cdn.example/a.png\"}")).toString());

        // Gives the default product a price in EUR, so the getPayCurrency extension (event 17)
        // answers two params with EUR as Param2.
        BillingClient.setSkuPrice(LTRhelperUtil.getString(UnityPlayer.currentActivity, "sollafen_google_default_prop_id"), 1_100_000L, "EUR");
        assertEquals("{\"ExtId\":\"getPayCurrency\",\"ParamNum\":2,\"Param1\":\"0\",\"Param2\":\"EUR\",\"cbType\":17,\"succ\":1}",
                answer(17, () -> LTSDKBridge.ProcessEvent(17, "{\"ExtId\":\"getPayCurrency\",\"ParamNum\":0}")).toString());
        // With ParamNum 4, event 17 returns "0" directly from ProcessEvent.
        assertEquals("0", LTSDKBridge.ProcessEvent(17, "{\"ExtId\":\"getPayCurrency\",\"ParamNum\":4}"));
    }

    @Test
    public void theAgreementPageAnswersWithTheChoicesLocaleAndLogsAreSet() throws Exception {
        JSONObject agreed = answer(18, () -> {
            LTSDKBridge.ProcessEvent(18, "");
            // Dispatches invokeSdkPrivacySettingSet the way the agreement page would, and event 18
            // answers with the privacyData choices plus cbType and succ.
            web(shown(SollaFen_UserAgreement_WebviewDialog.class)).dispatch("invokeSdkPrivacySettingSet",
                    "{\"privacyVersion\":\"2\",\"privacyStatus\":\"1\",\"privacyData\":{\"marketing\":\"1\",\"analytics\":\"0\"}}", data -> { });
        });
        assertEquals("{\"marketing\":\"1\",\"analytics\":\"0\",\"cbType\":18,\"succ\":1}", agreed.toString());

        // Event 30 maps "jp" to the Japanese language and an unknown code such as "xx" to English.
        LTSDKBridge.ProcessEvent(30, "jp");
        assertEquals("ja", SollaFenDataCollector.getInstance().getmUserLocale().getLanguage());
        LTSDKBridge.ProcessEvent(30, "xx");
        assertEquals("en", SollaFenDataCollector.getInstance().getmUserLocale().getLanguage());

        // Event 15 turns debug logging on with "1" and off with "0".
        LTSDKBridge.ProcessEvent(15, "1");
        assertTrue(Logs.isShowLog);
        LTSDKBridge.ProcessEvent(15, "0");
        assertFalse(Logs.isShowLog);
    }

    @Test
    public void logPointsReachTheSdkStatisticsAndAnalyticsGoToAppsFlyerFacebookAndFirebase() throws Exception {
        Statistics stats = Statistics.of(BackendStandIn.start());
        // LT_LogPoint passes the key, the log id and a JSON value to the SDK statistics; the
        // backend must receive log 5010 with both the key and the value.
        LTSDKBridge.LT_LogPoint("level_up", "5010", "{\"level\":5}");
        assertTrue(SdkRun.runUntil(() -> stats.logIds().contains("5010"), 10));
        JSONObject log = stats.logs.get(stats.logIds().indexOf("5010"));
        assertEquals("level_up", log.getString("key"));
        assertEquals(5, log.getJSONObject("val").getInt("level"));

        String data = "{\"level\":5,\"score\":2.5,\"hero\":\"Ann\",\"won\":true,\"items\":[1,2]}";
        // The third argument selects the network: 1 goes to AppsFlyer, 2 to Facebook and 3 to
        // Firebase.
        LTSDKBridge.LT_SendAnalytics("af_level", data, 1);
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().contains("af_level"));
        LTSDKBridge.LT_SendAnalytics("fb_level", data, 2);
        assertTrue(AppEventsLogger.getLoggedEvents().contains("fb_level"));
        LTSDKBridge.LT_SendAnalytics("fa_level", data, 3);
        FirebaseAnalytics.Event event = FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
        assertEquals("fa_level", event.name);
        // Firebase params keep the JSON types: the int, double, string and boolean arrive typed,
        // and the array arrives as its JSON text.
        assertEquals(5, event.params.getInt("level"));
        assertEquals(2.5, event.params.getDouble("score"), 0);
        assertEquals("Ann", event.params.getString("hero"));
        assertTrue(event.params.getBoolean("won"));
        assertEquals("[1,2]", event.params.getString("items"));
    }
}
