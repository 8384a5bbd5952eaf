package com.zenmelin.sdk.base.Pay.Official;

import com.bh.sdk.Interface.SollaFenSDK;
import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

/** The game's side of a web pay: start, log in, report the role, buy; and the pay page it opens. */
final class OfficialPayGame {

    private OfficialPayGame() {
    }

    static GameActivity startLoggedInWithRole() {
        GameActivity game = SdkRun.launch();
        if (!SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30)) throw new AssertionError("no login: " + GameActivity.callbacks);
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(LTRoleInfo.LTROLE_SENDTYPE_LOGIN);
        role.setPlayerid("role-7");
        role.setRoleName("Hero");
        role.setRolelevel("12");
        role.setViplevel("1");
        role.setServerid("s1");
        role.setServername("Server One");
        SollaFenSDK.getInstance(game).SollaFenSDKRoleInfo(role);
        return game;
    }

    static LTProduct product(String id, String price, String currencyType) {
        LTProduct p = new LTProduct();
        p.setProductId(id);
        p.setProductName("60 gems");
        p.setProductDesc("a pile of gems");
        p.setPrice(price);
        p.setCurrencyType(currencyType);
        p.setGamedDeliverUrl("http://game.example/deliver");
        p.setBuyNum("1");
        p.setCurrency("gem");
        p.setExtension("ext-1");
        return p;
    }

    /** Runs until a pay page other than previous is showing; returns it. */
    static LTOfficialPayWebView awaitPayPage(LTOfficialPayWebView previous) {
        SdkRun.runUntil(() -> LTOfficialPay.getInstance().mPayWebView != null
                && LTOfficialPay.getInstance().mPayWebView != previous
                && LTOfficialPay.getInstance().mPayWebView.isShowing(), 30);
        LTOfficialPayWebView page = LTOfficialPay.getInstance().mPayWebView;
        if (page == null || page == previous) throw new AssertionError("no pay page: " + GameActivity.callbacks);
        return page;
    }
}
