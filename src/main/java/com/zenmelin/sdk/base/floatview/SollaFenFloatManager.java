package com.zenmelin.sdk.base.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTInitFloatViewInfo;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Shows and hides the SDK's floating entry over the game Activity (the Activity held by
 * SollaFenDataCollector), in a window of that Activity.
 * <p>
 * When assets/floatingbar.cfg turns the float bar on, the entry is the button bar
 * SollaFenFloatView. Otherwise it is the draggable float button SollaFenFloatClose (tap: user-centre
 * menu; drop on the launcher at the bottom: hide until the device is shaken), which needs a
 * logged-in user. Nothing is shown while the game has turned the float view off
 * (SollaFenDataCollector.SDK_FLOATVIEW_MODE) or while an SDK page or dialog covers the game
 * (gone(true) ... show(false), see mIscolse).
 * <p>
 * Calls from other threads (e.g. the heartbeat's refresh) are carried out on the main thread.
 */
public class SollaFenFloatManager {

    private static final String TAG = "SollaFenSDKLog";
    private static final int FLOAT_SIZE_DP = 50;

    /**
     * One per process, created lazily under the class lock.
     */
    private static SollaFenFloatManager instance;

    /**
     * Window parameters of the float button; SollaFenFloatClose moves the button through x/y.
     */
    public static WindowManager.LayoutParams mParams;

    /**
     * True while the float button is on the screen.
     */
    public boolean mCloseShown;

    /**
     * True while an SDK page or dialog covers the game: the float stays hidden (onResume and the
     * shake do not bring it back) until the page closes with show(false).
     */
    public boolean mIscolse;

    /**
     * Red dot: there is unread customer-service feedback (set by the heartbeat and the pages,
     * shown by refresh()).
     */
    public boolean mFeedBack;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SollaFenFloatClose mFloatClose;
    /**
     * The Activity whose window holds the button. The button must be removed through this
     * Activity's WindowManager, even after SollaFenDataCollector has moved to another Activity.
     */
    private Activity mFloatActivity;
    private boolean mBarShown;

    private SollaFenFloatManager() {
    }

    public static synchronized SollaFenFloatManager getInstance() {
        if (instance == null) {
            instance = new SollaFenFloatManager();
        }
        return instance;
    }

    /**
     * Builds a new float button for the current Activity, with fresh window parameters; a button
     * already on the screen is taken off first.
     */
    public void init() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doInit();
            }
        });
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doShow();
            }
        });
    }

    /**
     * @param iscolse the new value of mIscolse; show(false) is the call of a page or dialog that
     *                closes and gives the game its float back
     */
    public void show(final boolean iscolse) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Set on the main thread together with the show, so gone(true) and show(false)
                // take effect in the order they were called.
                mIscolse = iscolse;
                doShow();
            }
        });
    }

    public void gone() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doGone();
            }
        });
    }

    /**
     * @param iscolse the new value of mIscolse; gone(true) is the call of a page or dialog that
     *                opens over the game
     */
    public void gone(final boolean iscolse) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mIscolse = iscolse;
                doGone();
            }
        });
    }

    /**
     * Takes the float off the screen and drops the button, so the next show() builds a new one
     * (used when the Activity is destroyed, on exit and after the player hid the button).
     */
    public void reset() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Removal needs mFloatClose and mFloatActivity, so it must come before they are
                // cleared.
                doGone();
                mFloatClose = null;
                mFloatActivity = null;
                // Cleared so a new Activity starts with the float allowed.
                mIscolse = false;
            }
        });
    }

    /**
     * Redraws the float button's icon, e.g. after mFeedBack changed.
     */
    public void refresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // No button, no work; the float bar is not refreshed here.
                if (mFloatClose != null) {
                    mFloatClose.refresh();
                }
            }
        });
    }

    private void runOnMain(Runnable task) {
        // On the main thread the work runs at once. From another thread it is posted and runs
        // after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    private boolean useFloatBar() {
        LTInitFloatViewInfo info = SollaFenDataCollector.getInstance().getLocalFloatViewInitData();
        // Without a local float config the button is used, not the bar.
        return info != null && info.isUseFloatView();
    }

    private void doInit() {
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        if (activity == null) {
            Logs.i(TAG, "SollaFenFloatManager init: no activity");
            return;
        }
        // Otherwise a button still on the screen would stay there with nothing left to remove it.
        removeFloatButton();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // An application window of the Activity: it needs no overlay permission and can only be
        // added through that Activity's WindowManager.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable keeps keys, including back, with the game. Not touch-modal passes touches
        // outside the 50 dp square to the game. No limits lets the button reach the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With LEFT|TOP, x and y are offsets from the top-left corner, which is how the button is
        // moved.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = LTSDKUtils.dip2px(activity, FLOAT_SIZE_DP);
        params.height = LTSDKUtils.dip2px(activity, FLOAT_SIZE_DP);
        mParams = params;

        // SollaFenFloatClose places itself through mParams, so the parameters must exist first.
        mFloatClose = new SollaFenFloatClose(activity);
        mFloatActivity = activity;
        Logs.i(TAG, "SollaFenFloatManager init x = " + mParams.x + " y = " + mParams.y);
    }

    private void doShow() {
        Activity activity = SollaFenDataCollector.getInstance().getmActivity();
        // Adding a window to a finishing Activity fails.
        if (activity == null || activity.isFinishing()) {
            Logs.i(TAG, "SollaFenFloatManager show: no activity");
            return;
        }
        if (!SollaFenDataCollector.SDK_FLOATVIEW_MODE || mIscolse) {
            Logs.i(TAG, "SollaFenFloatManager show skipped, mode = " + SollaFenDataCollector.SDK_FLOATVIEW_MODE + " iscolse = " + mIscolse);
            return;
        }

        // The bar, unlike the button, is shown to logged-out players too, with its logout-state
        // buttons.
        if (useFloatBar()) {
            try {
                SollaFenFloatView bar = SollaFenFloatView.getInstance(activity);
                bar.show();
                // A bar already on the screen only updates its login-only buttons and its
                // agreement button (the bar may have been built before the init reply's switch).
                if (SollaFenDataCollector.getInstance().isLogin()) {
                    bar.loginNoticeListener();
                } else {
                    bar.logoutNoticeListener();
                }
                bar.updateViewAgreement();
                // Set only after the bar came up, so a failure leaves doGone nothing to remove.
                mBarShown = true;
            } catch (Exception e) {
                Logs.e(TAG, "SollaFenFloatManager show bar error, e = " + e);
            }
            return;
        }

        if (!SollaFenDataCollector.getInstance().isLogin()) {
            Logs.i(TAG, "SollaFenFloatManager show skipped, not logged in");
            return;
        }
        // Adding the same view to the window manager twice throws.
        if (mCloseShown) {
            return;
        }
        // The button's window belongs to one Activity, so a new Activity needs a new button.
        if (mFloatClose == null || mFloatActivity != activity) {
            doInit();
        }
        try {
            windowManager(activity).addView(mFloatClose, mParams);
            // Set only after addView succeeded, so a failed add leaves the state "not shown" and
            // the next show() tries again.
            mCloseShown = true;
            mFloatClose.refresh();
            mFloatClose.startCountDownTimer();
            Logs.i(TAG, "SollaFenFloatManager float button shown");
        } catch (Exception e) {
            Logs.e(TAG, "SollaFenFloatManager show error, e = " + e);
        }
    }

    private void doGone() {
        if (mBarShown) {
            Activity activity = SollaFenDataCollector.getInstance().getmActivity();
            if (activity != null) {
                try {
                    SollaFenFloatView.getInstance(activity).removeView();
                } catch (Exception e) {
                    Logs.e(TAG, "SollaFenFloatManager remove bar error, e = " + e);
                }
            }
            // Cleared even when no Activity was there or removal failed, so the flag never stays
            // stuck.
            mBarShown = false;
        }
        removeFloatButton();
    }

    private void removeFloatButton() {
        if (mCloseShown && mFloatClose != null && mFloatActivity != null) {
            try {
                windowManager(mFloatActivity).removeView(mFloatClose);
            } catch (Exception e) {
                Logs.e(TAG, "SollaFenFloatManager remove error, e = " + e);
            }
        }
        // Cleared in every case, also after a failed removeView, so a later show() adds the button
        // again.
        mCloseShown = false;
    }

    private static WindowManager windowManager(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }
}
