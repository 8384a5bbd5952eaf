/*
 * Exercises SollaFenSDKChannelExtend, the string-keyed extend call, and reads its answers from the
 * extend listener. The listener records each answer as the call name followed by its parameters.
 * One game is launched and logged in per class, so Play Games sign-in state and the
 * started-activity record carry over between tests. For that reason the first test and signIn both
 * check whether an account is already signed in. Calls that need a Play Games account may open the
 * Google sign-in screen, which extend answers while it waits. Store calls list the backend's props
 * with BillingClient prices, and transferToGooglePlay opens a Play Store market link.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.bh.sdk.Interface.SollaFenSDK;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;
import standin.Billing;

/** The channel extend calls as the game makes them: Play Games achievements and leaderboards, the store. */
@RunWith(RobolectricTestRunner.class)
public class ChannelExtendTest {

    /**
     * Static so one launched game serves every test in the class; startGame returns at once when
     * it is already set.
     */
    private static GameActivity game;
    /**
     * Static and copy-on-write: the listener registered once in startGame adds to it, and extend
     * clears it before each call.
     */
    private static final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void startGame() throws Exception {
        if (game != null) return;
        BackendStandIn.start();
        game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        // Registered only on the first run. Each entry joins name and params with spaces, for
        // example "GLoginMethodName_Unlock 0 ach_first_win".
        SollaFenSDK.getInstance(game).SollaFenSDKSetExtendListener((name, params) -> heard.add(name + " " + String.join(" ", params)));
    }

    private static GoogleSignInAccount player() {
        return new GoogleSignInAccount("g-1", "id-token", "player@example.com", "Player", "Pla", "Yer", "auth-code", null);
    }

    /**
     * The screens the game Activity started. They are recorded by the Instrumentation it was
     * started with (the first test's), which the shadows of later tests no longer read.
     */
    private static Object screens() {
        return Shadow.extract(ReflectionHelpers.getField(game, "mInstrumentation"));
    }

    /** The sign-in screen the SDK opened, if any, answers (with the account put in, or cancelled). */
    private static void answerSignInScreen() {
        ShadowActivity.IntentForResult screen;
        // Drains every pending for-result start. Only sign-in screens are answered, with RESULT_OK
        // and an empty Intent; whether sign-in then succeeds depends on the account last given to
        // GoogleSignIn.setSignedInAccount.
        while ((screen = ReflectionHelpers.callInstanceMethod(screens(), "getNextStartedActivityForResult")) != null) {
            if (GoogleSignIn.ACTION_SIGN_IN.equals(screen.intent.getAction())) {
                // Calls onActivityResult on the game by reflection, as Android would deliver it,
                // with the request code the SDK used to start the screen.
                ReflectionHelpers.callInstanceMethod(Activity.class, game, "onActivityResult",
                        ClassParameter.from(int.class, screen.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                        ClassParameter.from(Intent.class, new Intent()));
            }
        }
    }

    /** The screen the SDK opened last (null if none); the older ones are dropped. */
    private static Intent lastStarted() {
        // Takes the newest start and clears the rest, so the next lastStarted sees only screens
        // opened after this call.
        Intent newest = ReflectionHelpers.callInstanceMethod(screens(), "getNextStartedActivity");
        ReflectionHelpers.callInstanceMethod(screens(), "clearNextStartedActivities");
        return newest;
    }

    /** Makes the extend call; returns what the extend listener heard (null if nothing within 10 s). */
    private static String extend(String... values) {
        heard.clear();
        SollaFenSDK.getInstance(game).SollaFenSDKChannelExtend(values);
        // Each poll answers any waiting sign-in screen, so calls blocked on sign-in can finish.
        // Only the first heard answer is returned.
        SdkRun.runUntil(() -> {
            answerSignInScreen();
            return !heard.isEmpty();
        }, 10);
        return heard.isEmpty() ? null : heard.get(0);
    }

    private static void signIn() {
        // Skips when Play Games already has an account. Otherwise a showAllLeaderboards call
        // drives the sign-in and must answer 0.
        if (GoogleSignIn.getLastSignedInAccount(game) != null) return;
        GoogleSignIn.setSignedInAccount(player());
        assertEquals("GLoginMethodName_showAllLeaderboards 0", extend("GLoginMethodName_showAllLeaderboards"));
    }

    @Test
    public void anUnlockSignsInToPlayGamesFirstAndTheGameHearsItsResult() {
        // The refused sign-in can be checked only on a run where no account is signed in yet.
        if (GoogleSignIn.getLastSignedInAccount(game) == null) {
            // the player backs out of the Play Games sign-in: no account, the unlock fails
            GoogleSignIn.setSignedInAccount(null);
            assertEquals("GLoginMethodName_Unlock -2", extend("GLoginMethodName_Unlock", "ach_first_win"));
            // a call that needs no account argument is not reported as done either
            assertEquals("GLoginMethodName_showAchievements -2", extend("GLoginMethodName_showAchievements"));
        }
        // With an account present, the unlock answers 0 plus the achievement id and is recorded by
        // AchievementsClient.
        GoogleSignIn.setSignedInAccount(player());
        assertEquals("GLoginMethodName_Unlock 0 ach_first_win", extend("GLoginMethodName_Unlock", "ach_first_win"));
        assertTrue(AchievementsClient.unlockedAchievements.contains("ach_first_win"));
    }

    @Test
    public void signedInAchievementAndLeaderboardCallsReachPlayGamesAndMissingArgumentsFail() {
        signIn();
        // Answers carry code 0 and the first argument. The steps and the score are checked against
        // what AchievementsClient and LeaderboardsClient recorded.
        assertEquals("GLoginMethodName_Increment 0 ach_steps", extend("GLoginMethodName_Increment", "ach_steps", "3"));
        assertEquals(Integer.valueOf(3), AchievementsClient.achievementSteps.get("ach_steps"));
        assertEquals("GLoginMethodName_submitScore 0 board_1", extend("GLoginMethodName_submitScore", "board_1", "1200"));
        assertEquals(Long.valueOf(1200), LeaderboardsClient.submittedScores.get("board_1"));

        assertEquals("GLoginMethodName_showLeaderboards 0 board_1", extend("GLoginMethodName_showLeaderboards", "board_1"));
        // Lets the started screen land before lastStarted reads it.
        SdkRun.runUntil(() -> false, 1);
        Intent board = lastStarted();
        assertEquals("board_1", board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals("GLoginMethodName_showAchievements 0", extend("GLoginMethodName_showAchievements"));
        SdkRun.runUntil(() -> false, 1);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, lastStarted().getAction());

        // Each call made without its id argument answers -2, the same code as a failed sign-in.
        for (String call : new String[]{"Unlock", "Increment", "submitScore", "showLeaderboards"}) {
            assertEquals("GLoginMethodName_" + call + " -2", extend("GLoginMethodName_" + call));
        }
    }

    @Test
    public void storeCallsListTheBackendsPropsWithStorePricesAndOpenThePlayStore() throws Exception {
        // Adds gem_999 to the backend's props. In the listing below it comes third, after gem_60
        // and gem_300, and month_card comes last as type "subs".
        Billing.of(BackendStandIn.start()).addProp("gem_999", "gem_999", false);
        BillingClient.setSkuPrice("gem_999", 9_990_000L, "EUR");
        String skus = extend("SkuDetails");
        assertTrue(skus, skus.startsWith("SkuDetails 0 "));
        JSONArray listings = new JSONArray(skus.substring("SkuDetails 0 ".length()));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < listings.length(); i++) ids.add(listings.getJSONObject(i).getString("productId"));
        assertEquals(List.of("gem_60", "gem_300", "gem_999", "month_card"), ids);
        assertEquals("EUR", listings.getJSONObject(2).getString("price_currency_code"));
        assertEquals("subs", listings.getJSONObject(3).getString("type"));

        // getPayCurrency answers the currency of the default prop id read from the game's
        // resources, here JPY.
        BillingClient.setSkuPrice(LTRhelperUtil.getString(game, "sollafen_google_default_prop_id"), 1_100_000L, "JPY");
        assertEquals("getPayCurrency 0 JPY", extend("getPayCurrency"));

        // Empties the started-screen record so that the next lastStarted returns only the store
        // Intent.
        lastStarted();
        SollaFenSDK.getInstance(game).SollaFenSDKChannelExtend("transferToGooglePlay");
        Intent store = lastStarted();
        assertNotNull(store);
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
