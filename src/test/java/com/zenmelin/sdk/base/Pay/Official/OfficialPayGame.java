package com.zenmelin.sdk.base.Pay.Official;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

/** The pay page a web pay opens (the game's side of paying is PayGame). */
final class OfficialPayGame {

    private OfficialPayGame() {
    }

    /** Runs until a pay page other than previous is showing; returns it. */
    static LTOfficialPayWebView awaitPayPage(LTOfficialPayWebView previous) {
        // Passing the last page makes a second pay wait for a new page rather than return the one
        // still open.
        SdkRun.runUntil(() -> LTOfficialPay.getInstance().mPayWebView != null
                && LTOfficialPay.getInstance().mPayWebView != previous
                && LTOfficialPay.getInstance().mPayWebView.isShowing(), 30);
        LTOfficialPayWebView page = LTOfficialPay.getInstance().mPayWebView;
        // The runUntil result is not checked, so a timeout is caught here and reported with every
        // callback heard.
        if (page == null || page == previous) throw new AssertionError("no pay page: " + GameActivity.callbacks);
        return page;
    }
}
