/* Stand-in for Tapjoy's Tapjoy (not available here): only the members this SDK calls. */
package com.tapjoy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/**
 * Tapjoy: connection, user id, placements and the user's virtual currency. Connecting succeeds
 * for any non-empty SDK key. The balance is kept here: spending needs enough of it, awarding adds
 * to it, and a test may set it ({@link #setCurrencyBalance}) as if offers had been completed; a
 * balance check that finds more than last reported tells the earned-currency listener. Every
 * answer arrives on the main thread; calls before a connection fail.
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";
    private static final String NOT_CONNECTED = "Tapjoy is not connected";

    private static boolean sConnected;
    private static Activity sActivity;
    private static String sUserId;
    private static TJEarnedCurrencyListener sEarnedCurrencyListener;
    private static String sCurrencyName = "coins";
    private static int sBalance;
    private static int sReportedBalance;

    private Tapjoy() {
    }

    public static void connect(Activity activity, final String sdkKey, Hashtable<String, Object> connectFlags,
                               final TJConnectListener listener) {
        Log.i(TAG, "connect sdkKey=" + sdkKey + " flags=" + connectFlags);
        post(new Runnable() {
            @Override
            public void run() {
                // Connects for any non-null, non-empty key without contacting a server, and the
                // activity and flags are only logged, whereas Tapjoy validates the key remotely.
                boolean connected = sdkKey != null && !sdkKey.isEmpty();
                synchronized (Tapjoy.class) {
                    sConnected = connected;
                }
                if (connected) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
    }

    public static synchronized boolean isConnected() {
        return sConnected;
    }

    public static synchronized void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static void setUserID(final String userId, final TJSetUserIDListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.onSetUserIDFailure(NOT_CONNECTED);
                    return;
                }
                synchronized (Tapjoy.class) {
                    sUserId = userId;
                }
                listener.onSetUserIDSuccess();
            }
        });
    }

    public static synchronized String getUserID() {
        return sUserId;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /**
     * Test hook: the user's currency and balance, as if earned with completed offers.
     */
    public static synchronized void setCurrencyBalance(String currencyName, int balance) {
        sCurrencyName = currencyName;
        sBalance = balance;
    }

    public static synchronized void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        sEarnedCurrencyListener = listener;
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.onGetCurrencyBalanceResponseFailure(NOT_CONNECTED);
                    return;
                }
                String currencyName;
                int balance;
                int earned;
                TJEarnedCurrencyListener earnedListener;
                // The balance lives only in this process, while Tapjoy fetches it from its
                // servers; earned is the rise since the last report, so 30 after a reported 10
                // tells the earned listener 20.
                synchronized (Tapjoy.class) {
                    currencyName = sCurrencyName;
                    balance = sBalance;
                    earned = sBalance - sReportedBalance;
                    sReportedBalance = sBalance;
                    earnedListener = sEarnedCurrencyListener;
                }
                listener.onGetCurrencyBalanceResponse(currencyName, balance);
                if (earned > 0 && earnedListener != null) {
                    earnedListener.onEarnedCurrency(currencyName, earned);
                }
            }
        });
    }

    public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.onSpendCurrencyResponseFailure(NOT_CONNECTED);
                    return;
                }
                String currencyName;
                int balance;
                boolean enough;
                // Spending and awarding change only the in-memory balance, unlike Tapjoy's
                // server-side ledger, and move the reported mark so a later balance check does not
                // count them as earned.
                synchronized (Tapjoy.class) {
                    currencyName = sCurrencyName;
                    enough = amount <= sBalance;
                    if (enough) {
                        sBalance -= amount;
                        sReportedBalance = sBalance;
                    }
                    balance = sBalance;
                }
                if (!enough) {
                    listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
                } else {
                    listener.onSpendCurrencyResponse(currencyName, balance);
                }
            }
        });
    }

    public static void awardCurrency(final int amount, final TJAwardCurrencyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isConnected()) {
                    listener.onAwardCurrencyResponseFailure(NOT_CONNECTED);
                    return;
                }
                String currencyName;
                int balance;
                synchronized (Tapjoy.class) {
                    sBalance += amount;
                    sReportedBalance = sBalance;
                    currencyName = sCurrencyName;
                    balance = sBalance;
                }
                listener.onAwardCurrencyResponse(currencyName, balance);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
