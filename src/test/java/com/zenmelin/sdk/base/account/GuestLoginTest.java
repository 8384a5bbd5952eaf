/*
 * Starts with no stored account and expects the program to log in as a new guest. The test finds
 * that guest on the backend by currentUserType "speedy" and expects the second callback to carry
 * its user id and the session id as token. It then checks the single stored row for the guest's
 * user id, device id and type 1, and the guest flags on the SDK. Last, it reads the welcome
 * banner's username text straight from the window manager's views.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void aFirstStartLogsInAsANewGuestThatIsStoredAndWelcomed() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        GameActivity game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 30));

        JSONObject guest = backend.findUser("currentUserType", "speedy");
        String session = SollaFenDataCollector.getInstance().getNetInitData().getSessionId();
        // Index 1: the login is the second line the game hears, and the line before it is not
        // checked here.
        assertEquals("login 4 uid=" + guest.getString("userId") + " token=" + session, GameActivity.callbacks.get(1));

        List<LTUserInfo> stored = LTUserInfoDatabase.getUserInfoList(game, false, false);
        assertEquals(1, stored.size());
        assertEquals(guest.getString("userId"), stored.get(0).getUserID());
        assertEquals(guest.getString("deviceId"), stored.get(0).getUserRandomDeviceId());
        assertEquals(1, stored.get(0).getUserType());
        assertTrue(SollaFenSDK.getInstance(game).isAutomLogin());
        assertTrue(SollaFenSDK.getInstance(game).SollaFenCheckUserisgGuest());

        // The expected text comes from the program's own string resource, so the test does not
        // depend on its wording.
        String welcome = LTRhelperUtil.getString(game, "sollafen_dialog_loading_tip_tourist");
        assertEquals(welcome, bannerText(game));
    }

    /**
     * Scans every view the window manager holds for the welcome username view and returns its
     * text; it returns null if no window has one, and then the assertEquals fails.
     */
    private static String bannerText(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View name = view.findViewById(LTRhelperUtil.getIdResIDByName(context, "sollafen_ui_loginwelcom_username"));
            if (name != null) return ((TextView) name).getText().toString();
        }
        return null;
    }
}
