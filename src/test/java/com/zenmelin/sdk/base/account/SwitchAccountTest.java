/*
 * Walks one session through role reports, the user centre page, an account switch and a logout,
 * checking SollaFenDataCollector after each step. Pages are played through PagePlay, which
 * dispatches their bridge calls directly. The switch registers a new account, dan, from the login
 * page. So the later checks on the guest flag and on the stored login flag refer to dan, not the
 * guest.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    /**
     * Every role has the same player, name and server; only the send type and level vary between
     * reports.
     */
    private static LTRoleInfo role(String sendType, String level) {
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(sendType);
        role.setPlayerid("r-1");
        role.setRoleName("Rolf");
        role.setServerid("s-3");
        role.setRolelevel(level);
        return role;
    }

    @Test
    public void rolesThenTheUserCentreThenASwitchToAnotherAccountThenLogout() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        String loginPage = BackendStandIn.BASE + "/pages/ucenter/login";
        backend.initOverrides.put("accountSwittchLoginUrl", loginPage);
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30));
        String guestId = backend.findUser("currentUserType", "speedy").getString("userId");
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        SollaFenDataCollector collector = SollaFenDataCollector.getInstance();

        // role info of each send type reaches the account side; only the role login (1) opens pay
        sdk.SollaFenSDKRoleInfo(role("0", "1"));
        // Send type 0 leaves the role login type at 0. Type 1 sets it to 1, and types 2 and 3
        // leave it at 1.
        assertEquals(0, collector.getGameRoleLoginType());
        sdk.SollaFenSDKRoleInfo(role("1", "1"));
        assertEquals(1, collector.getGameRoleLoginType());
        sdk.SollaFenSDKRoleInfo(role("2", "2"));
        sdk.SollaFenSDKRoleInfo(role("3", "9"));
        // The level kept is 2 from the send type 2 report, not 9 from the send type 3 report.
        assertEquals("2", collector.getRoleInfo().getRoleLv());
        assertEquals(1, collector.getGameRoleLoginType());
        // The service code decodes from Base64 to text that holds the player id, role name and
        // server id joined by |.
        assertTrue(LTSDKUtils.base64decode(collector.getServicecode()).contains("|r-1|Rolf|s-3|"));

        // the user centre shows the logged-in user
        sdk.SollaFenSDKShowUserCenter();
        LTAccountWebview centre = PagePlay.shown(LTAccountWebview.class);
        assertEquals(BackendStandIn.BASE + "/ucenter/menu", PagePlay.url(centre));
        // The centre page asks the SDK for the current user, which is still the guest logged in at
        // launch.
        assertEquals(guestId, new JSONObject(PagePlay.call(centre, "invokeSdkGetCurrentUser", "")).getString("userId"));
        PagePlay.close(centre);

        // switch: the login page logs in another account, reported as a switch; the old roles are gone
        PagePlay.pastTapGuard();
        sdk.SollaFenSDKSwitchAccount();
        LTAccountLoginWebview page = PagePlay.shown(LTAccountLoginWebview.class);
        assertEquals(loginPage, PagePlay.url(page));
        JSONObject dan = PagePlay.registerAndLogIn(page, "dan", "pw-dan");
        // Waits for any switch callback, then checks that it carries code 4 and dan's uid.
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("switch"), 10));
        assertTrue(SdkRun.heard("switch 4 uid=" + dan.getString("userId")));
        // After the switch the role login type is back to 0, so roles must be reported again.
        assertEquals(0, collector.getGameRoleLoginType());
        assertFalse(sdk.SollaFenCheckUserisgGuest());

        // logout: the game hears it, and dan's next login will show the login page (flag 1)
        sdk.SollaFenSDKLogout();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("logout 0"), 5));
        assertFalse(collector.isLogin());
        // dan's stored row now has login flag 1, the flag that makes LoginRulesTest's next login
        // show the login page.
        assertEquals(1, LTUserInfoDatabase.getUserInfo_id(game, dan.getString("userId")).getUserLoginFlag());
    }
}
