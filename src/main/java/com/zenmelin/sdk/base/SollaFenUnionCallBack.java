package com.zenmelin.sdk.base;

import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.Listener.SollaFenAccountBindListener;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.Listener.SollaFenSDKListener;
import com.zenmelin.sdk.base.Listener.SollaFenUserAgreementListener;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * Hands every result of the SDK and its channels to the listeners the game set
 * (SollaFenSDKListener, agreement, bind and extend listeners, all kept by SollaFenDataCollector).
 * Listeners are always called on the main thread: directly when the result arrives there,
 * otherwise posted to it. A listener the game has not set is skipped with a log line.
 * <p>
 * Result codes given to SollaFenSDKListener:
 * init success {@link #CODE_INIT_SUCCESS} (a failure passes the caller's code);
 * login / switch-account success {@link #CODE_LOGIN_SUCCESS} (a failure passes the caller's code);
 * pay {@link #CODE_PAY_SUCCESS}, {@link #CODE_PAY_FAIL}, {@link #CODE_PAY_CANCEL},
 * {@link #CODE_PAY_UNKNOWN} (order placed, result not known);
 * logout and exit {@link #CODE_LOGOUT_SUCCESS} / {@link #CODE_EXIT_GAME}.
 */
public class SollaFenUnionCallBack {

    private static final String TAG = "SollaFenSDKLog";

    /**
     * These values are what the game compares against, so changing any of them breaks games that
     * already check for it.
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_PAY_SUCCESS = 11;
    public static final int CODE_PAY_FAIL = 12;
    public static final int CODE_PAY_CANCEL = 13;
    public static final int CODE_PAY_UNKNOWN = 16;
    /**
     * Logout and exit share 0, so the game can tell them apart only by the callback that fires.
     */
    public static final int CODE_LOGOUT_SUCCESS = 0;
    public static final int CODE_EXIT_GAME = 0;

    /**
     * Failure reason the Google Play helper (SollaFen_GooglePay_Charging) and the official pay page
     * give for a purchase the player backed out of.
     */
    private static final int PAY_REASON_USER_CANCEL = 103;

    /**
     * Bound to the main looper once, at class load. Runnables posted from any thread run on the UI
     * thread in the order they were posted.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * On the main thread the runnable runs inline, so the game's callback has finished before this
     * method returns. From any other thread it runs later, in posting order, so the caller must
     * not expect the game to have seen the result yet.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * The listener is looked up when the callback runs, not when the result arrived, so one set in
     * between still receives it. When none is set the result is logged and dropped, never queued
     * for a later listener.
     */
    private static SollaFenSDKListener getSDKListener() {
        SollaFenSDKListener listener = SollaFenDataCollector.getInstance().getUnionSDKListener();
        if (listener == null) {
            Logs.f(TAG, "SollaFenUnionCallBack: no SollaFenSDKListener set (call SollaFenSDKInit first)");
        }
        return listener;
    }

    // ------------------------------------------------------------------ init

    /**
     * The channel has initialised.
     */
    public static void InitSuccess() {
        Logs.fi(TAG, "SollaFenUnionCallBack InitSuccess");
        // The flag is set before the callback runs or is posted, so code inside the game's init
        // callback already sees init as done.
        SollaFenDataCollector.getInstance().isChannelsInitSuccess = true;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKInitCallBack(CODE_INIT_SUCCESS, "init success");
                }
            }
        });
    }

    public static void InitFail(final int code, final String msg) {
        Logs.fi(TAG, "SollaFenUnionCallBack InitFail code = " + code + " msg = " + msg);
        // A failed init clears the flag even after an earlier success, so the SDK treats the
        // channel as not initialised.
        SollaFenDataCollector.getInstance().isChannelsInitSuccess = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKInitCallBack(code, msg);
                }
            }
        });
    }

    // ------------------------------------------------------------------ login

    /**
     * Builds the user data for the game from the current user info.
     *
     * @param token      the session id of this login
     * @param returnJson the user data the login returned
     */
    private static LTGameUserData createGameUserData(String token, String returnJson) {
        // With no user info held, uid, login type and user name stay null, but the token and
        // return JSON are still passed. getLocalInitData() must not be null, because its channel
        // id is read every time.
        SollaFenDataCollector collector = SollaFenDataCollector.getInstance();
        LTUserInfo userInfo = collector.getUserInfo();
        String uid = null;
        String loginType = null;
        String userName = null;
        if (userInfo != null) {
            uid = userInfo.getUserID();
            loginType = userInfo.getUserLoginType();
            userName = userInfo.getUserName();
        }
        return new LTGameUserData(uid, token, collector.getLocalInitData().getChannelId(), loginType, userName, returnJson);
    }

    /**
     * @param token      the session id of this login
     * @param returnJson the user data the login returned, kept as the last login's return info
     */
    public static void LoginSuccess(String token, String returnJson) {
        Logs.fi(TAG, "SollaFenUnionCallBack LoginSuccess");
        // Stored before the callback, so the game can read the last login's return info from
        // inside it.
        SollaFenDataCollector.getInstance().setmRenturnLoginUserInfo(returnJson);
        // Built on the calling thread, so the data reflects the user info at this moment, not at
        // the time the posted runnable runs.
        final LTGameUserData userData = createGameUserData(token, returnJson);
        Logs.i(TAG, "SollaFenUnionCallBack LoginSuccess userData = " + userData);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKLoginCallBack(CODE_LOGIN_SUCCESS, "login success", userData);
                }
            }
        });
    }

    public static void LoginFail(final int code, final String msg) {
        Logs.fi(TAG, "SollaFenUnionCallBack LoginFail code = " + code + " msg = " + msg);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    // A failure passes null user data, so the game must check the code before it
                    // touches userData.
                    listener.SollaFenSDKLoginCallBack(code, msg, null);
                }
            }
        });
    }

    /**
     * @param token      the session id of the new login
     * @param returnJson the user data the login returned
     */
    public static void SwitchingLoginSuccess(String token, String returnJson) {
        Logs.fi(TAG, "SollaFenUnionCallBack SwitchingLoginSuccess");
        // Same order as LoginSuccess: the return info is stored before the switch callback can
        // run.
        SollaFenDataCollector.getInstance().setmRenturnLoginUserInfo(returnJson);
        final LTGameUserData userData = createGameUserData(token, returnJson);
        Logs.i(TAG, "SollaFenUnionCallBack SwitchingLoginSuccess userData = " + userData);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKSwitchLoginCallBack(CODE_LOGIN_SUCCESS, "switch account success", userData);
                }
            }
        });
    }

    public static void SwitchingLoginFail(final int code, final String msg) {
        Logs.fi(TAG, "SollaFenUnionCallBack SwitchingLoginFail code = " + code + " msg = " + msg);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKSwitchLoginCallBack(code, msg, null);
                }
            }
        });
    }

    /**
     * The player is logged out: the current user and role are cleared and the game is told.
     */
    public static void LogoutSuccess() {
        Logs.fi(TAG, "SollaFenUnionCallBack LogoutSuccess");
        // Cleared before the callback, so the game finds no current user while it handles the
        // logout.
        SollaFenDataCollector.getInstance().clearCurrentUserInfo();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKLogoutCallBack(CODE_LOGOUT_SUCCESS, "logout success");
                }
            }
        });
    }

    // ------------------------------------------------------------------ pay

    /**
     * Sends a pay result. The pay in progress ends here, so the re-entry guard of
     * SollaFenSDK.SollaFenSDKPay is cleared first.
     */
    private static void payResult(final int code, final String pbId, final String orderId) {
        // Cleared on the calling thread before posting. Every pay result passes through here, and
        // a new SollaFenSDKPay started from inside the pay callback is not refused as re-entry.
        SollaFenDataCollector.isIsExecutePay = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKPayCallBack(code, pbId, orderId);
                }
            }
        });
    }

    /**
     * With no charge info the id is "", not null.
     */
    private static String currentPropId() {
        LTChargeInfo chargeInfo = SollaFenDataCollector.getInstance().getChargeInfo();
        return chargeInfo == null ? "" : chargeInfo.getPropId();
    }

    private static String currentOrderId() {
        LTChargeInfo chargeInfo = SollaFenDataCollector.getInstance().getChargeInfo();
        return chargeInfo == null ? "" : chargeInfo.getOrderId();
    }

    /**
     * A failure reason becomes the game's cancel code when the player backed out, else the fail
     * code.
     */
    private static int payFailCode(int reason) {
        // Both the game's cancel code 13 and the store's reason 103 become 13; every other reason,
        // including 0 and negatives, becomes 12. For example, 102 gives 12, 103 gives 13 and -4
        // gives 12.
        if (reason == CODE_PAY_CANCEL || reason == PAY_REASON_USER_CANCEL) {
            return CODE_PAY_CANCEL;
        }
        return CODE_PAY_FAIL;
    }

    /**
     * The current order is paid.
     */
    public static void PaymentSuccess() {
        Logs.fi(TAG, "SollaFenUnionCallBack PaymentSuccess");
        // The ids are read from the charge info held now, so it must still describe the order that
        // was paid.
        payResult(CODE_PAY_SUCCESS, currentPropId(), currentOrderId());
    }

    /**
     * The current order was placed but its payment result is not known.
     */
    public static void PaymentOrderSuccess() {
        Logs.fi(TAG, "SollaFenUnionCallBack PaymentOrderSuccess");
        payResult(CODE_PAY_UNKNOWN, currentPropId(), currentOrderId());
    }

    /**
     * The current order failed.
     *
     * @param reason the SDK's failure reason (e.g. 100 checks failed, 102 store failure,
     *               103 cancelled, -4 bad order data)
     */
    public static void PaymentFail(int reason) {
        Logs.fi(TAG, "SollaFenUnionCallBack PaymentFail reason = " + reason);
        // The ids come from the held charge info. Use the three-argument form when the failure
        // comes before that info is set.
        payResult(payFailCode(reason), currentPropId(), currentOrderId());
    }

    /**
     * A pay request failed before or while its order was made.
     *
     * @param reason  the SDK's failure reason
     * @param orderId the SDK order id, "" when none was made
     * @param pbId    the product id the game asked for
     */
    public static void PaymentFail(int reason, String orderId, String pbId) {
        Logs.fi(TAG, "SollaFenUnionCallBack PaymentFail reason = " + reason + " pbId = " + pbId + " orderId = " + orderId);
        // The ids are passed through as given and the charge info is not read, so this form works
        // when no order was made (orderId "").
        payResult(payFailCode(reason), pbId, orderId);
    }

    // ------------------------------------------------------------------ exit

    public static void exitGame() {
        Logs.fi(TAG, "SollaFenUnionCallBack exitGame");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenSDKListener listener = getSDKListener();
                if (listener != null) {
                    listener.SollaFenSDKExitgameCallBack(CODE_EXIT_GAME, "exit game");
                }
            }
        });
    }

    // ------------------------------------------------------------------ other listeners

    /**
     * User agreement events.
     *
     * @param isOpen true when an agreement page was just shown; false for a result
     * @param result whether the result is known (false: nothing stored to report)
     * @param data   the privacy data of the result, may be null
     */
    public static void AgreementListener(final boolean isOpen, final boolean result, final JSONObject data) {
        Logs.fi(TAG, "SollaFenUnionCallBack AgreementListener isOpen = " + isOpen + " result = " + result + " data = " + data);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenUserAgreementListener listener = SollaFenDataCollector.getInstance().getmAgreementListener();
                if (listener == null) {
                    Logs.i(TAG, "SollaFenUnionCallBack AgreementListener: no agreement listener set");
                    return;
                }
                // When isOpen is true, result and data are ignored.
                if (isOpen) {
                    listener.UserAgreementOpen();
                } else {
                    listener.UserAgreementResult(result, data);
                }
            }
        });
    }

    /**
     * Result of binding the current account to a third-party account.
     */
    public static void AccountBindListener(final boolean success, final int code, final String msg) {
        Logs.fi(TAG, "SollaFenUnionCallBack AccountBindListener success = " + success + " code = " + code);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenAccountBindListener listener = SollaFenDataCollector.getInstance().getmSollaFenAccountBindListener();
                if (listener == null) {
                    Logs.i(TAG, "SollaFenUnionCallBack AccountBindListener: no bind listener set");
                    return;
                }
                if (success) {
                    listener.SollaFenBindSuccess(code, msg);
                } else {
                    listener.SollaFenBindFail(code, msg);
                }
            }
        });
    }

    /**
     * Result of a channel extend call.
     *
     * @param name   the extend call's name, e.g. "GLoginMethodName_Unlock"
     * @param params "0" (done) or "-2" (failed), then any values
     */
    public static void ExtendListener(final String name, final String... params) {
        Logs.fi(TAG, "SollaFenUnionCallBack ExtendListener name = " + name);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SollaFenExtendListener listener = SollaFenDataCollector.getInstance().getSollaFenExtendListener();
                if (listener == null) {
                    Logs.i(TAG, "SollaFenUnionCallBack ExtendListener: no extend listener set");
                    return;
                }
                // The params array is passed on as received.
                listener.extendListener(name, params);
            }
        });
    }
}
