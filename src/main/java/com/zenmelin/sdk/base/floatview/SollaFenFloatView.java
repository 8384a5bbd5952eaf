/*
 * Shows a strip of image buttons in its own window over the host Activity, with each button
 * switched on by flags from a local float-view configuration. initDataView reads those flags and
 * the layout numbers when the object is built. show inflates the strip with createHandleView, sets
 * the login-dependent buttons through updateViewstate and adds it through WindowManager;
 * removeView takes it away again. loginNoticeListener and logoutNoticeListener change the shared
 * isLogin flag and then refresh visibility and layout on the UI thread. When the configuration
 * turns the feature off, isOpenFloat is false and show, removeView and both listeners return at
 * once.
 */
package com.zenmelin.sdk.base.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.account.LTAccountEntry;
import com.zenmelin.sdk.base.nativeNotice.SollaFenNativeNoticeManage;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class SollaFenFloatView extends LinearLayout {
    /**
     * Set only by initDataView; when false, show, removeView and the login listeners do nothing.
     */
    private boolean isOpenFloat;
    private static SollaFenFloatView instance;
    private ImageButton mNoticeView, mSwitchView, mAccountView, mLogoutView, mCustomerView,mForumView,mAgreementView,mScanView;
    private View mView;
    private Activity mContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    /**
     * Feature flags parsed from the configuration; a button is set up only when its flag equals 1,
     * so 0 or any other value leaves it untouched.
     */
    private int NoticeView,AccountView,SwitchView,LogoutView,CustomerView,ForumView=0,mAgreement=0,mScan=0;
    /**
     * margin, topSize and spacing are passed through LTSDKUtils.dip2px before use; viewLeftOrRight
     * 1 docks the window on the right and any other value on the left; viewOrientation 1 stacks
     * buttons vertically and any other value lays them out horizontally.
     */
    private int margin, topSize, spacing,viewLeftOrRight=0,viewOrientation;
    /**
     * isShowFloat keeps show from adding the window twice; isLogin decides whether the
     * account-related buttons are visible.
     */
    private boolean isShowFloat,isLogin = false;

    /**
     * The layout params object is created once here and reused by show and updateWindowPosition.
     * initDataView runs in the constructor, so the configuration is read again whenever
     * getInstance builds a new instance for another Activity.
     */
    public SollaFenFloatView(Activity context) {
        super(context);
        windowManagerParams = new WindowManager.LayoutParams();
        this.mContext = context;
        initDataView();
    }

    /**
     * Process-wide singleton. A new instance is created whenever a different Activity is passed,
     * so only the latest Activity is kept.
     */
    public static SollaFenFloatView getInstance(Activity context) {
        // The Activity is compared by reference, so passing the same Activity again returns the
        // existing instance with its shown state.
        if (instance == null || instance.mContext != context) {
            instance = new SollaFenFloatView(context);
        }
        return instance;
    }

    public void initDataView(){
        // The whole button set hangs on this configuration switch; all numeric settings below are
        // read only when it is on.
        if(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().isUseFloatView()){
            isOpenFloat = true;
            Logs.i("SollaFenSDKLog", " initDataView " + "配置文件存在，功能开启!");
            // Each configured value goes through LTSDKUtils.parseInt before it is stored and
            // compared with 1.
            NoticeView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getNotice());
            AccountView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getUserCenter());
            SwitchView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getSwitchAccount());
            LogoutView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getLogout());
            CustomerView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getCustomer());
            ForumView = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getForum());
            margin=LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getMargin());
            topSize = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getTopSize());
            viewLeftOrRight = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getLeftOrRight());
            viewOrientation = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getViewOrientation());
            spacing = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getSpacing());
            mAgreement = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getAgreement());
            mScan = LTSDKUtils.parseInt(SollaFenDataCollector.getInstance().getLocalFloatViewInitData().getScan());
            Logs.d("SollaFenSDKLog", "floatViewInitDataView-->NoticeView= " + NoticeView + " AccountView= " + AccountView + " SwitchView= " + SwitchView + " LogoutView= " + LogoutView + " CustomerView= " + CustomerView + " ForumView= " + ForumView + " margin= " + margin + " topSize= " + topSize + " viewLeftOrRight= " + viewLeftOrRight + " viewOrientation=  " + viewOrientation + " spacing= " + spacing +" mAgreement="+mAgreement+" mScan="+mScan);
        }else {
            // In a fresh instance the flags keep their default of 0 here, so no button would be
            // configured.
            isOpenFloat = false;
            Logs.fi("SollaFenSDKLog", " initDataView " + "配置文件不存在，功能关闭!");
        }
    }
    /**
     * 登录状态改变监听方法
     */
    public void loginNoticeListener() {
        if (!isOpenFloat) {
            return;
        }
        // isLogin is set before updateWindowPosition so the posted runnable reads the new state.
        isLogin = true;
        updateWindowPosition();
    }

    /**
     * 注销动作监听
     */
    public void logoutNoticeListener() {
        if (!isOpenFloat) {
            return;
        }
        // Clearing isLogin makes updateViewstate hide the switch, logout, account and scan buttons
        // on the next refresh.
        isLogin = false;
        updateWindowPosition();
    }
    /**
     * 显示漂浮按钮
     */
    public void show() {
        Logs.i("SollaFenSDKLog", "showshow start");
        if (!isOpenFloat) {
            return;
        }
        // While the window is shown, further calls return without rebuilding it.
        if (isShowFloat) {
            return;
        } else {
            // removeView resets isShowFloat to false, so it must run before the flag is set to
            // true below; it also drops any earlier mView from the window.
            removeView();
            isShowFloat = true;
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The view is built before updateViewstate, which reads the button fields that
            // createHandleView fills in.
            mView = createHandleView(mContext);
            // Login state is read from the data collector at show time, so the buttons match the
            // current state even if no listener was called earlier.
            isLogin = SollaFenDataCollector.getInstance().isLogin();
            updateViewstate();
            // 设置LayoutParams(全局变量）相关参数
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            windowManagerParams.format = PixelFormat.TRANSLUCENT; // 设置图片格式，效果为背景透明
            windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能抢占聚焦点
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不阻塞事件传递到后面的窗口
            // Example: viewLeftOrRight 1 gives RIGHT|TOP, while 0 or 2 both give LEFT|TOP. With
            // RIGHT gravity, x is measured from the right edge, so the same margin keeps the strip
            // the same distance from whichever edge it is docked to.
            if (viewLeftOrRight == 1) {
                windowManagerParams.gravity = Gravity.RIGHT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为右侧置顶
                Logs.d("SollaFenSDKLog", "坐标系为右上");
            } else {
                windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
                Logs.d("SollaFenSDKLog", "坐标系为左上");
            }
            windowManagerParams.x = LTSDKUtils.dip2px(mContext, margin); // 设置位置偏移量
            windowManagerParams.y = LTSDKUtils.dip2px(mContext, topSize); // 设置位置偏移量
            // 设置悬浮窗口长宽数据
            windowManagerParams.width = LayoutParams.WRAP_CONTENT;
            windowManagerParams.height = LayoutParams.WRAP_CONTENT;
            // The same params object is later passed to updateViewLayout, so changes to it carry
            // over to refreshes.
            windowManager.addView(mView, windowManagerParams);
        }
    }

    /**
     * 销毁漂浮按钮
     */
    public void removeView() {
        // With the feature off, nothing could have been added, so there is nothing to remove.
        if (!isOpenFloat) {
            return;
        }
        // This clears children of this LinearLayout itself; the window content is mView, handled
        // below.
        removeAllViews();
        isShowFloat = false;
        // The null check makes repeated calls harmless, and setting mView to null afterwards makes
        // updateWindowPosition skip its refresh.
        if (mView != null) {
            Logs.d("SollaFenSDKLog", "removeWindowView");
            windowManager.removeView(mView);
            mView = null;
        }
    }

    /**
     * 更新位置
     */
    private void updateWindowPosition() {
        Logs.i("SollaFenSDKLog", "updateWindowPosition start");
        // The outer check runs on the caller's thread. The runnable checks again because
        // removeView may run between posting and execution.
        if (windowManager != null && mView != null && isShowFloat) {
            // Visibility changes and the layout update are both posted to the UI thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView == null || !isShowFloat) {
                        return;
                    }
                    updateViewstate();
                    // 刷新显示
                    windowManager.updateViewLayout(mView, windowManagerParams);
                }
            });
        }
    }

    /**
     * 创建View
     */
    private View createHandleView(final Activity activity) {
        Logs.i("SollaFenSDKLog", "createHandleView start");
        // The layout is looked up by resource name at runtime and inflated without a parent.
        View mX = LayoutInflater.from(mContext).inflate(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_floatview_show"), null);
        LinearLayout.LayoutParams layoutParams;
        // The cast requires the layout's root element to be a LinearLayout.
        LinearLayout Llayout = (LinearLayout) mX;
        if (viewOrientation == 1) {
            Llayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            Llayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Every button block below follows one pattern: find the button, add the spacing gap, set
        // initial visibility and attach a click handler. Vertically the gap is a bottom margin.
        // Horizontally it is on the side away from the docked edge: rightMargin when docked left
        // (0), leftMargin otherwise.
        if (NoticeView == 1) {
            mNoticeView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mNoticeView"));
            layoutParams = (LinearLayout.LayoutParams) mNoticeView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // The notice button does not depend on login, so it is visible as soon as it is
            // configured.
            mNoticeView.setVisibility(View.VISIBLE);
            mNoticeView.setLayoutParams(layoutParams);
            // The listener only logs the measured size and returns true so drawing goes on. It
            // stays registered, so it runs before every draw.
            mNoticeView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //获取组件宽和高的方法：
                    Logs.d("SollaFenSDKLog", "使用ViewTreeObserver 获取宽高：width:" + mNoticeView.getMeasuredWidth() + "---->height:" + mNoticeView.getMeasuredHeight());
                    //返回值是boolean类型（true表示可以继续向下执行；false表示停止执行）
                    return true;
                }
            });
            mNoticeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SollaFenNativeNoticeManage.getInstance().showNotice();
                    Logs.d("SollaFenSDKLog", "imageNotice onclick come in");
                }
            });
        }
        if (SwitchView == 1) {
            mSwitchView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mSwitchView"));
            layoutParams = (LinearLayout.LayoutParams) mSwitchView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // Starts hidden; updateViewstate shows it only when switching is enabled and the user
            // is logged in.
            mSwitchView.setVisibility(View.GONE);
            mSwitchView.setLayoutParams(layoutParams);
            mSwitchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logs.d("SollaFenSDKLog", "mSwitchView onclick come in");
                    // The SDK enable flag is checked again at click time, so a disabled switch
                    // does nothing even if the button is visible.
                    if (SollaFenSDK.getInstance(activity).isSwitchAccountEnable()) {
                        // The statistics event is sent before the switch flow starts.
                        LTStatisticsEntry.getInstance().sendSdkEventLog("3004", "sdk-login-start", null);
                        LTAccountEntry.getInstance().LTAccountSwitchAccount();
                    }
                }
            });
        }
        if (LogoutView == 1) {
            mLogoutView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mLogoutView"));
            layoutParams = (LinearLayout.LayoutParams) mLogoutView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            mLogoutView.setVisibility(View.GONE);
            mLogoutView.setLayoutParams(layoutParams);
            mLogoutView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logs.d("SollaFenSDKLog", "mLogoutView onclick come in");
                    if (SollaFenSDK.getInstance(activity).isLogoutEnable()) {
                        // The local flag is cleared before the SDK logout call. The buttons are
                        // not refreshed here; that happens when updateWindowPosition next runs.
                        isLogin = false;
                        SollaFenSDK.getInstance(activity).SollaFenSDKLogout();
                    }
                }
            });
        }
        if (AccountView == 1) {
            mAccountView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mAccountView"));
            layoutParams = (LinearLayout.LayoutParams) mAccountView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // Like switch and logout, the user-center button starts hidden and is shown by
            // updateViewstate.
            mAccountView.setVisibility(View.GONE);
            mAccountView.setLayoutParams(layoutParams);
            mAccountView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logs.d("SollaFenSDKLog", "mAccountView onclick come in");
                    if (SollaFenSDK.getInstance(activity).isUserCenterEnable()) {
                        SollaFenSDK.getInstance(activity).SollaFenSDKShowUserCenter();
                    }
                }
            });
        }


        if (CustomerView == 1) {
            mCustomerView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mCustomerview"));
            layoutParams = (LinearLayout.LayoutParams) mCustomerView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // The customer button is always visible when configured, whatever the login state.
            mCustomerView.setVisibility(View.VISIBLE);
            mCustomerView.setLayoutParams(layoutParams);
            mCustomerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logs.d("SollaFenSDKLog", "mCustomerView onclick come in");
                    SollaFenSDK.getInstance(activity).SollaFenSDKFeedback();
                }
            });

        }

        if (ForumView == 1) {
            mForumView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mForumView"));
            layoutParams = (LinearLayout.LayoutParams) mForumView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // The forum button is likewise visible whenever configured.
            mForumView.setVisibility(View.VISIBLE);
            mForumView.setLayoutParams(layoutParams);
            mForumView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Logs.d("SollaFenSDKLog", "mForumView onclick come in");

                }
            });

        }
        if (mAgreement == 1) {
            mAgreementView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mAgreement"));
            layoutParams = (LinearLayout.LayoutParams) mAgreementView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            // Visibility also needs the network init data's agreement switch to equal "1";
            // otherwise the button keeps the visibility set in the layout file.
            if(SollaFenDataCollector.getInstance().getNetInitData().getAgreementSwitch().equals("1")){
                mAgreementView.setVisibility(View.VISIBLE);
            }
            mAgreementView.setLayoutParams(layoutParams);
            mAgreementView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logs.i("SollaFenSDKLog", "mAgreementView onclick come in");
                    SollaFenSDK.getInstance(activity).SollaFenOpenAgreement();
                }
            });
        }
        if (mScan == 1) {
            mScanView = (ImageButton) Llayout.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "zenmelin_mScan"));
            layoutParams = (LinearLayout.LayoutParams) mScanView.getLayoutParams();
            if (viewOrientation == 1) {
                layoutParams.bottomMargin = LTSDKUtils.dip2px(mContext, spacing);
            } else {
                if (viewLeftOrRight == 0) {
                    layoutParams.rightMargin = LTSDKUtils.dip2px(mContext, spacing);
                } else {
                    layoutParams.leftMargin = LTSDKUtils.dip2px(mContext, spacing);
                }
            }
            mScanView.setVisibility(View.GONE);
            mScanView.setLayoutParams(layoutParams);
            // The scan icon is loaded by name through the collector's Activity, not through
            // mContext, and replaces the image from the layout.
            Drawable drawable=LTRhelperUtil.getDrawable(SollaFenDataCollector.getInstance().getmActivity(),"sollafen_floatview_scan");
            mScanView.setImageDrawable(drawable);
            mScanView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logs.i("SollaFenSDKLog", "mScanView onclick come in");
                    SollaFenSDK.getInstance(activity).SollaFenOpenScan();
                }
            });
        }
        return mX;
    }

    /**
     * Brings the agreement button in line with the current configuration and network switch. It
     * shows the button only when both are "on" and hides it in every other case. The null checks
     * cover a view that was never looked up because the flag was not 1.
     */
    public void updateViewAgreement(){
        if (mAgreement == 1 && SollaFenDataCollector.getInstance().getNetInitData().getAgreementSwitch().equals("1")) {
            if (mAgreementView != null) {
                mAgreementView.setVisibility(View.VISIBLE);
            }
        }else {
            if (mAgreementView != null) {
                mAgreementView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * 更新状态
     */
    private void updateViewstate() {
        // The switch, logout and user-center buttons are visible only when all three hold: the
        // button is configured, its SDK enable flag is true, and isLogin is true. Example:
        // SwitchView 1 with switching enabled stays GONE while logged out and becomes VISIBLE
        // after loginNoticeListener.
        Logs.i("SollaFenSDKLog", "updateViewstateupdateViewstate start");
        if (SwitchView == 1 && SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).isSwitchAccountEnable()) {
            if (isLogin) {
                mSwitchView.setVisibility(View.VISIBLE);
            } else {
                mSwitchView.setVisibility(View.GONE);
            }
        } else {
            // A null check is needed here because the button is looked up only when its flag is 1.
            if (mSwitchView != null) {
                mSwitchView.setVisibility(View.GONE);
            }
        }
        if (LogoutView == 1 && SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).isLogoutEnable()) {
            if (isLogin) {
                mLogoutView.setVisibility(View.VISIBLE);
            } else {
                mLogoutView.setVisibility(View.GONE);
            }
        } else {
            if (mLogoutView != null) {
                mLogoutView.setVisibility(View.GONE);
            }
        }
        if (AccountView == 1 && SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).isUserCenterEnable()) {
            if (isLogin) {
                mAccountView.setVisibility(View.VISIBLE);
            } else {
                mAccountView.setVisibility(View.GONE);
            }
        } else {
            if (mAccountView != null) {
                mAccountView.setVisibility(View.GONE);
            }
        }
        // The scan button depends only on its configuration flag and the login state, not on an
        // SDK enable flag.
        if(mScan==1) {
            if (isLogin) {
                mScanView.setVisibility(View.VISIBLE);
            } else {
                mScanView.setVisibility(View.GONE);
            }
        }
    }
}
