package com.zenmelin.sdk.base.Pay;

import com.bh.sdk.Interface.SollaFenSDK;
import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

/** The game's side of paying: start and log in, report the role, buy a product, read what it heard. */
public final class PayGame {

    private PayGame() {
    }

    /** Starts the program (the example logs in as a guest) and reports the role as the game does. */
    public static GameActivity startLoggedInWithRole() {
        GameActivity game = SdkRun.launch();
        // The guest login is heard as "login 4"; a timeout lists all callbacks so a stalled login
        // shows.
        if (!SdkRun.runUntil(() -> SdkRun.heard("login 4"), 30)) throw new AssertionError("no login: " + GameActivity.callbacks);
        // A pay with no role reported fails as 12, so the role is reported after login.
        reportRole(game);
        return game;
    }

    /**
     * Pay tests expect role-7 as the roleId on the backend's order.
     */
    static void reportRole(GameActivity game) {
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(LTRoleInfo.LTROLE_SENDTYPE_LOGIN);
        role.setPlayerid("role-7");
        role.setRoleName("Hero");
        role.setRolelevel("12");
        role.setViplevel("1");
        role.setServerid("s1");
        role.setServername("Server One");
        SollaFenSDK.getInstance(game).SollaFenSDKRoleInfo(role);
    }

    /**
     * Only id, price and currency vary; every product buys one unit with extension "ext-1".
     */
    public static LTProduct product(String id, String price, String currencyType) {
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

    /** Pays for the product and runs until the game hears a new pay result; returns that line. */
    static String pay(GameActivity game, LTProduct p) {
        // Counted before paying so that a result from an earlier pay is not taken for this one.
        int before = payResults();
        SollaFenSDK.getInstance(game).SollaFenSDKPay(p);
        return awaitPayResult(before);
    }

    /**
     * Counts the lines starting with "pay " in the static GameActivity.callbacks.
     */
    static int payResults() {
        int n = 0;
        for (String line : GameActivity.callbacks) if (line.startsWith("pay ")) n++;
        return n;
    }

    /** Runs until the game has heard more than before pay results; returns the newest. */
    static String awaitPayResult(int before) {
        // A timeout fails and lists the callbacks heard so far.
        if (!SdkRun.runUntil(() -> payResults() > before, 30)) throw new AssertionError("no pay result: " + GameActivity.callbacks);
        String last = null;
        // The newest pay line, skipping any later lines that are not pay results.
        for (String line : GameActivity.callbacks) if (line.startsWith("pay ")) last = line;
        return last;
    }
}
