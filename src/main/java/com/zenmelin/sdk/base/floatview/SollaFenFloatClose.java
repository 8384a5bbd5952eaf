/*
 * Runs a draggable floating button as its own window, positioned through the static
 * SollaFenFloatManager.mParams that this class and the manager both read and write. init builds
 * the button from an inflated layout and places it at a saved spot or at the slot set in the
 * manifest. A touch that stays within 5 pixels of the press point is a tap: it opens the user
 * menu, or restores the icon if the button is hidden. A larger move drags the window and shows a
 * launcher overlay at the bottom; on release the button snaps to the nearer side, that side is
 * saved, and two chained timers first change the icon and then switch to an edge icon.
 */
package com.zenmelin.sdk.base.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmelin.sdk.base.account.LTAccount;
import com.zenmelin.sdk.base.account.LTAccountHeartBeat;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/*
 * 主要负责浮动窗口的触摸和关闭
 */
public class SollaFenFloatClose extends LinearLayout {

	/**
	 * Confirmation dialog, created only when a drag ends over the launcher.
	 */
	private LTTip mSollaFenTip;

	/**
	 * Launcher overlay is attached only during a drag; every removal path sets it back to null so
	 * createLauncher can add it again.
	 */
	private SollaFenFloatLauncher mLauncher;
	/**
	 * mIsHide becomes true when the second timer swaps in the edge icon; a tap while it is true
	 * restores the icon instead of opening the menu.
	 */
	private boolean mIsTransparent, mIsHide;
	/**
	 * Screen size in pixels, read again by getIsRightBigger; mFloatPosition is the start slot read
	 * from manifest meta-data.
	 */
	private int mScreenHeight, mScreenWidth, mFloatPosition;
	/**
	 * mXInView/mYInView hold the finger's offset inside the button, so dragging keeps the same
	 * point under the finger; mPressDownX/Y hold the raw press point, where 0 means not yet
	 * recorded.
	 */
	private int mXInView, mYInView, mPressDownX, mPressDownY;
	private SharedPreferences mSharedPreferences;
	public WindowManager.LayoutParams launcherParams;
	/**
	 * Screen height taken once in init; isReadyToLaunch uses it even after mScreenHeight is read
	 * again.
	 */
	private int mLauncherScreenHeight;
	private LTAccountHeartBeat mLTAccountHeartBeat;
	/**
	 * True when the button's x is nearer the left edge, e.g. width 1080 and x 300 gives 300 < 780.
	 */
	private boolean mIsRightBigger;
	/**
	 * mTimer counts down to the icon change; mTimer2 counts down to the edge icon.
	 */
	private CountDownTimer mTimer, mTimer2;

	/* 關閉按鈕 */
	private ImageView mIBtn;
	/**
	 * Inflated layout, used only as the source of mIBtn.
	 */
	private View mButtonView;

	private Context mContext;

	/**
	 * Seconds for the first stage: MyCountDownTimer runs for 3 * 1000 = 3000 ms.
	 */
	private static final int TIME_TRANSPARENT = 3;
	/**
	 * Pixels moved per step of MagneticMoveTask; each step triggers one window update.
	 */
	private static final int PER_MAGNETIC_DISTANCE = 10;

	/**
	 * Both constructors store the context before init, because init needs it for inflation,
	 * resources and the WindowManager.
	 */
	public SollaFenFloatClose(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private SollaFenFloatClose(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * Looked up from mContext on each call instead of being cached.
	 */
	private WindowManager getWM() {
		return (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		Logs.i("SollaFenSDKLog","winClose init");
		/*  得到按钮视图对象 */
		mButtonView = LayoutInflater.from(mContext).inflate(LTRhelperUtil.getLayoutResIDByName(mContext, "sollafen_float_layout"), null);

		// The image has to be detached from its inflated parent before addView below, because a
		// view with a parent cannot be added to a second one.
		mIBtn = (ImageView) mButtonView.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "sollafen_float_out"));
		/*  移除按钮视图对象 */
		((ViewGroup) mButtonView).removeView(mIBtn);

		// Must run before the isPading call further down, which reads mFloatPosition.
		readPosition();

		addView(mIBtn);

		/* 得到屏幕的宽度和高度 */
		DisplayMetrics dm = new DisplayMetrics();
		getWM().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mLauncherScreenHeight = dm.heightPixels;
		mScreenHeight = dm.heightPixels;
		// Default y at half height; replaced below by the saved position or by isPading.
		SollaFenFloatManager.mParams.y = mScreenHeight /2;
		Logs.i("SollaFenSDKLog","mScreenWidth=" + mScreenWidth + "mScreenHeight=" + mScreenHeight);
		
		/* 读取持久化信息 */
		mSharedPreferences = mContext.getSharedPreferences("sollafen_floatwin", Context.MODE_PRIVATE);
		// Saved snap position; the defaults apply only when the keys are absent.
		int x = mSharedPreferences.getInt("float_x", 0);
		int y = mSharedPreferences.getInt("float_y", mScreenHeight /2);
		boolean flag = mSharedPreferences.getBoolean("float_flag", false);
		Logs.i("SollaFenSDKLog","mScreenWidth=" + mScreenWidth + "mScreenHeight=" + mScreenHeight + "float_x=" + x + "float_y=" + y
		 + "flag = "+ flag);
		// float_flag is written only after a drag release, so on first start the manifest slot
		// decides the position.
		if (flag) {
			/* 重新给浮点按钮赋值 */
			SollaFenFloatManager.mParams.x = x;
			SollaFenFloatManager.mParams.y = y;
		} else {
			/* 重新给浮点按钮赋值 */
			isPading(mFloatPosition);
		}

		mIsHide = false;
	}



	private void readPosition() {
		try {
			// If the meta-data bundle or key is missing the lookup fails or throws, and the catch
			// falls back to 0, which isPading maps to its default spot.
			mFloatPosition = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("sollafen_float_position");
			Logs.i("SollaFenSDKLog","mFloatPosition="+mFloatPosition);
		} catch (Exception e) {
			mFloatPosition = 0;
			e.printStackTrace();
		}
	}

	/**
	 * Maps slots to edge points: 1 to 3 are the left edge at top, middle and bottom, 4 to 6 the
	 * right edge; e.g. slot 5 on 1080x1920 gives (1080, 960), and any other value gives (0, 100).
	 */
	public void isPading(int position) {
		switch (position) {
		case 1:
			SollaFenFloatManager.mParams.x = 0;
			SollaFenFloatManager.mParams.y = 0;
			break;
		case 2:
			SollaFenFloatManager.mParams.x = 0;
			SollaFenFloatManager.mParams.y = mScreenHeight /2;
			break;
		case 3:
			SollaFenFloatManager.mParams.x = 0;
			SollaFenFloatManager.mParams.y = mScreenHeight;
			break;
		case 4:
			SollaFenFloatManager.mParams.x = mScreenWidth;
			SollaFenFloatManager.mParams.y = 0;
			break;
		case 5:
			SollaFenFloatManager.mParams.x = mScreenWidth;
			SollaFenFloatManager.mParams.y = mScreenHeight/2;
			break;
		case 6:
			SollaFenFloatManager.mParams.x = mScreenWidth;
			SollaFenFloatManager.mParams.y = mScreenHeight;
			break;
		default:
			SollaFenFloatManager.mParams.x = 0;
			SollaFenFloatManager.mParams.y = 100;
			break;
		}
	}

	/**
	 * Reads the display size again, so a rotation since init is reflected before the side is
	 * chosen.
	 */
	private void getIsRightBigger() {
		DisplayMetrics dm = new DisplayMetrics();
		getWM().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;	
		mScreenHeight = dm.heightPixels;
		int x = SollaFenFloatManager.mParams.x;
		mIsRightBigger = x < (mScreenWidth -x);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The single image child takes the bounds this view was given.
		mIBtn.layout(left, top, right, bottom);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}


	/** 
	 * 创建发射器视图
	 */
	@SuppressLint("InlinedApi")
	public synchronized void  createLauncher() {
		// The launcher is added only once per drag; later MOVE events reuse it until a removal
		// sets mLauncher to null.
		try {
			if (mLauncher == null) {
				mLauncher = new SollaFenFloatLauncher(mContext);
				launcherParams = new WindowManager.LayoutParams();
				launcherParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
				launcherParams.format = PixelFormat.RGBA_8888;
				// Anchors the launcher window to the bottom-right corner.
				launcherParams.gravity = Gravity.END | Gravity.BOTTOM;
				getWM().addView(mLauncher, launcherParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@SuppressLint("NewApi")
	public boolean isReadyToLaunch(float ax,float ay){
		/* 浮点按钮水平位于释放区域内，
		 * 且垂直方向接近屏幕底部
		 * */
		try {
			// Ready when both horizontal edges of the button fall strictly inside the launcher
			// image and the button is low enough. Example: image at x 400 with width 300, button x
			// 450 with width 100 gives 450 > 400 and 550 < 700; with height 1920 and launcher
			// height 200, y must be at least 1670. Any exception gives false.
			if (SollaFenFloatManager.mParams.x > mLauncher.launcherImg.getX()  && (SollaFenFloatManager.mParams.x + SollaFenFloatManager.mParams.width < mLauncher.launcherImg.getX() + mLauncher.launcherImg.getWidth()) && ((SollaFenFloatManager.mParams.y + mLauncher.height + 50 >= mLauncherScreenHeight))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return false;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Claiming down, move and up here sends touches on the image child to this view's
		// onTouchEvent.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logs.i("SollaFenSDKLog","down" );
			return true;
		case MotionEvent.ACTION_MOVE:
			Logs.i("SollaFenSDKLog","move");
			return true;
		case MotionEvent.ACTION_UP:
			Logs.i("SollaFenSDKLog","up");
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({"ClickableViewAccessibility", "NewApi"})
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Masking removes the pointer-index bits, so the cases below match on the action alone.
		int action = event.getAction() & event.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Cancels pending timers so the icon does not change while the finger is down.
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (mTimer2 != null) {
				mTimer2.cancel();
			}
			/* 恢复原配置 */
			mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on"));
			mXInView = (int) event.getX();
			mYInView = (int) event.getY();
			// The press point is recorded only while unset; both values are reset to 0 after each
			// release.
			if (mPressDownX == 0) {
				mPressDownX = (int) event.getRawX();
			}
			if (mPressDownY == 0) {
				mPressDownY = (int) event.getRawY();
			}
			Logs.i("SollaFenSDKLog","当前的X轴="+mPressDownX+"当前的Y轴="+mPressDownY);
			// A launcher still attached from an earlier drag is removed at the start of a new
			// touch.
			if (mLauncher != null) {
				getWM().removeView(mLauncher);
				mLauncher = null;
				Logs.i("SollaFenSDKLog","mLauncher removeView!!");
			}
			return false;

		case MotionEvent.ACTION_MOVE:
			Logs.i("SollaFenSDKLog","ACTION_MOVE start auto move");
			int pressUpX = (int) (event.getRawX());
			int pressUpY = (int) (event.getRawY());
			
			// Movement within a 5-pixel box around the press point leaves the window in place, so
			// small jitter still counts as a tap.
			if ((pressUpX >= mPressDownX - 5) && (pressUpX <= mPressDownX + 5) && (pressUpY >= mPressDownY - 5) && (pressUpY <= mPressDownY + 5)) {
				//点击事件
				return true;
			}
			mIsHide = false;
			Logs.i("SollaFenSDKLog","ACTION_MOVE:mPressDownX="+mPressDownX+" pressUpX="+pressUpX+
										" mPressDownY="+mPressDownY+" pressUpY="+pressUpY);
			
			//更新坐标位置
			updatePostion((int) event.getRawX(), (int) event.getRawY());
		
			//更新探针位置
			createLauncher();
			// createLauncher can fail and leave mLauncher null, so the status update is guarded.
			if (mLauncher != null) {
				mLauncher.updateLauncherStatus(isReadyToLaunch(event.getRawX(),event.getRawY()));
			}
			break;
		case MotionEvent.ACTION_UP:
			Logs.i("SollaFenSDKLog","MotionEvent.ACTION_UP");
			// 点击位置判断
			int pressUpX1 = (int) (event.getRawX());
			int pressUpY1 = (int) (event.getRawY());
			Logs.i("SollaFenSDKLog","mPressDownX="+mPressDownX+" pressUpX="+pressUpX1+
					" mPressDownY="+mPressDownY+" pressUpY="+pressUpY1);
			// Restarted on every release, tap or drag, so the icon sequence always begins again.
			startCountDownTimer();

			// Same 5-pixel box as MOVE; e.g. press (100, 200) and release (104, 197) is a tap.
			if ((pressUpX1 >= mPressDownX - 5) && (pressUpX1 <= mPressDownX + 5) && (pressUpY1 >= mPressDownY - 5) && (pressUpY1 <= mPressDownY + 5)) {
				mPressDownX = 0;
				mPressDownY = 0;
				//点击事件
				Logs.i("SollaFenSDKLog","点击事件");
				if (mIsHide) {
					mIsHide = false;
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on"));
					refresh();
				} else {
					LTAccount.UserCenter_Menu(mContext);
				}
				mIsHide = false;
				return true;
			}
			
			Logs.i("SollaFenSDKLog","MotionEvent.ACTION_UP START MOVE");
			mPressDownX = 0;
			mPressDownY = 0;
			Logs.i("SollaFenSDKLog","mScreenHeight="+mScreenHeight+" and mScreentWidth="+mScreenWidth);
			// Raw minus in-view x gives the button's left edge on screen; e.g. width 1080, raw 700
			// and in-view 40 give left 660 and right 420, so the button snaps right.
			int left = (int) (event.getRawX() - event.getX());
			int right = mScreenWidth - left;
			Logs.i("SollaFenSDKLog","left="+left +" and right="+right);
			/* 持久化存储信息 */
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			/* 位于左边，将浮点按钮向左偏移 */
			if (left < right) {
				// The slide runs only when mCloseShown is set, but the side is saved either way.
				if(SollaFenFloatManager.getInstance().mCloseShown){
					new MagneticMoveTask(0,SollaFenFloatManager.mParams.y).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				// The snapped side is saved with float_flag set, so init restores this position
				// instead of the configured sollafen_float_position on the next start.
				editor.putInt("float_x", 0);
				editor.putInt("float_y", SollaFenFloatManager.mParams.y);
				editor.putBoolean("float_flag", true);
				editor.apply();
				/* 否则向右偏移 */
			} else {
				// The right side is stored as the full screen width, matching how isPading places
				// the right-edge slots.
				editor.putInt("float_x", mScreenWidth);
				editor.putInt("float_y", SollaFenFloatManager.mParams.y);
				editor.putBoolean("float_flag", true);
				editor.apply();
				if(SollaFenFloatManager.getInstance().mCloseShown){
					new MagneticMoveTask(mScreenWidth,SollaFenFloatManager.mParams.y).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		
			//移动完成发射飞机
			if(mLauncher !=null){
				// Uses the button position left in mParams by the drag.
				if(isReadyToLaunch(event.getX(),event.getY())){
					mSollaFenTip = new LTTip(mContext,false,LTRhelperUtil.getString(mContext, "sollafen_float_la_confirm"), LTRhelperUtil.getString(mContext, "sollafen_float_la_cancel"), LTRhelperUtil.getString(mContext, "sollafen_float_la_tiptext")  ,
							new LTTip.OnTipClickListener() {

								@SuppressLint("InlinedApi")
								@Override
								public void onClickConfirm() {
										// Confirm hides the button and removes the launcher, then
										// waits on the sensor: the callback returns early while
										// mCloseShown or mIscolse is set, and otherwise rebuilds,
										// shows the button and unregisters itself.
										SollaFenFloatManager.getInstance().gone();

									
										if(mLauncher !=null){
											getWM().removeView(mLauncher);
											mLauncher = null;
											SollaFenFloatSensor.getInstance().registerListener(new SollaFenFloatSensor.SollaFenSensorListener() {

												@Override
												public void callback() {
														if (SollaFenFloatManager.getInstance().mCloseShown || SollaFenFloatManager.getInstance().mIscolse) {
															return;
														}
														SollaFenFloatManager.getInstance().init();
														SollaFenFloatManager.getInstance().show();
														SollaFenFloatSensor.getInstance().unregisterListener();
												}
											});
											SollaFenFloatManager.getInstance().reset();
											Logs.i("SollaFenSDKLog","onClickConfirmm Launcher removeView!!");
										}else{
											Logs.i("SollaFenSDKLog","onClickConfirm mLauncher is null!!");
										}
								}

								@Override
								public void onClickCancel() {
									if(mLauncher !=null){
										getWM().removeView(mLauncher);
										mLauncher = null;				
										Logs.i("SollaFenSDKLog","onClickCancel mLauncher removeView!!");
									}else{
										Logs.i("SollaFenSDKLog","onClickCancel mLauncher is null!!");
									}
									// Cancel only removes the launcher and restores the icon; the
									// button stays shown.
									refresh();
								}
							});
					mSollaFenTip.setTitleText(LTRhelperUtil.getString(mContext, "sollafen_float_la_titile"));
					mSollaFenTip.show();
					// Runs as soon as the tip is shown, before the user answers it.
					refresh();					
				}else{
					if(mLauncher !=null){
						getWM().removeView(mLauncher);
						mLauncher = null;				
						Logs.i("SollaFenSDKLog","mLauncher removeView!!");
					}
					refresh();
				}
			}else{
				// A null launcher means createLauncher never attached one during this touch.
				if(mLauncher !=null){
					getWM().removeView(mLauncher);
					mLauncher = null;
					Logs.i("SollaFenSDKLog","mLauncher removeView!!");
				}
			}

			break;
		}
		// Returned for MOVE and for the drag branch of UP; taps and DOWN return earlier.
		return super.onTouchEvent(event);
	}

	private void updatePostion(int pressUpX, int pressUpY) {
		// e.g. raw x 500 with an in-view offset of 30 puts the window's x at 470.
		SollaFenFloatManager.mParams.x = pressUpX - mXInView;
		SollaFenFloatManager.mParams.y = pressUpY - mYInView;
		getWM().updateViewLayout(this, SollaFenFloatManager.mParams);
	}

	/**
	 * Cancels any running first-stage timer, so only one three-second countdown is active.
	 */
	public void startCountDownTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new MyCountDownTimer(TIME_TRANSPARENT * 1000, 1000);
		mTimer.start();
	}

	/**
	 * Clears mIsHide and sets mIsRightBigger before the 2-second countdown, whose onFinish reads
	 * both.
	 */
	public void startCountDownTimer2() {
		if (mTimer2 != null) {
			mTimer2.cancel();
		}
		mIsHide = false;
		mTimer2 = new MyCountDownTimer2(2 * 1000, 1000);
		mTimer2.start();
		getIsRightBigger();
	}
	
	/**
	 * Picks the icon by side, mFeedBack and mIsHide; only the hidden icons set a scale type,
	 * aligning the image to the edge the button sits on.
	 */
	public synchronized void refresh(){
		Logs.i("SollaFenSDKLog","==refresh==");
		getIsRightBigger();
		//恢復原來圖標
		if (mIsRightBigger) {
			if (SollaFenFloatManager.getInstance().mFeedBack) {
				if (mIsHide) {
					mIBtn.setScaleType(ImageView.ScaleType.FIT_START);
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_left_new"));
				} else { 
					mIBtn.setImageDrawable(LTRhelperUtil.getDrawable(mContext, "sollafen_float_left_new"));
					mIBtn.invalidate();
				}
			} else {
				if (mIsHide) {
					mIBtn.setScaleType(ImageView.ScaleType.FIT_START);
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_left"));
				} else { 
					mIBtn.setImageDrawable(LTRhelperUtil.getDrawable(mContext, "sollafen_float_on"));
					mIBtn.invalidate();
				}
			}
	
		} else {
			if (SollaFenFloatManager.getInstance().mFeedBack) {
				if (mIsHide) {
					mIBtn.setScaleType(ImageView.ScaleType.FIT_END);
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_rigth_new"));
				} else { 
					mIBtn.setImageDrawable(LTRhelperUtil.getDrawable(mContext, "sollafen_float_rigth_new"));
					mIBtn.invalidate();
				}
			} else {
				if (mIsHide) {
					mIBtn.setScaleType(ImageView.ScaleType.FIT_END);
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_rigth"));
				} else { 
					mIBtn.setImageDrawable(LTRhelperUtil.getDrawable(mContext, "sollafen_float_on"));
					mIBtn.invalidate();
				}
			}
	
		}

	}

	/**
	 * First stage: after three seconds, if mCloseShown is set, it shows the click icon and starts
	 * the second stage.
	 */
	@SuppressLint("NewApi")
	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (!mIsTransparent) {

				Logs.i("SollaFenSDKLog","MyCountDownTimer:onFinish:");
				if(SollaFenFloatManager.getInstance().mCloseShown){
					mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_click"));
					/* 第二次计时 */
					startCountDownTimer2();
				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Second stage: after two seconds it marks the button hidden and shows the edge icon for the
	 * side set when the stage began.
	 */
	private class MyCountDownTimer2 extends CountDownTimer {
		public MyCountDownTimer2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {
			if (!mIsTransparent) {
				

				Logs.i("SollaFenSDKLog","MyCountDownTimer:onFinish:"+SollaFenFloatManager.getInstance().mCloseShown);
				if(SollaFenFloatManager.getInstance().mCloseShown){
					mIsHide = true;
					if (mIsRightBigger) {
						if (SollaFenFloatManager.getInstance().mFeedBack) {
							mIBtn.setScaleType(ImageView.ScaleType.FIT_START);
							mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_left_new"));
						} else {
							mIBtn.setScaleType(ImageView.ScaleType.FIT_START);
							mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_left"));
						}
					} else {
						if (SollaFenFloatManager.getInstance().mFeedBack) {
							mIBtn.setScaleType(ImageView.ScaleType.FIT_END);
							mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_rigth_new"));
						} else {
							mIBtn.setScaleType(ImageView.ScaleType.FIT_END);
							mIBtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_float_on_right"));
						}
					}

				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Slides the button toward a target one step at a time on a pool thread; each step posts an
	 * update handled on the UI thread.
	 */
	private class MagneticMoveTask extends AsyncTask<Void, Void, Void> {
		private int pX, pY;
		private int deltaX, deltaY;

		public MagneticMoveTask(int x, int y) {
			pX = x;
			pY = y;
		}

		@Override
		protected void onPreExecute() {
			// Direction is fixed once from the target and the current coordinates. Example: target
			// x 0 and current x 300 give deltaX -300, so the left loop runs 300, 290 and on until
			// x reaches -10, which takes 31 steps.
			deltaX = pX - Math.abs(SollaFenFloatManager.mParams.x);
			deltaY = pY - Math.abs(SollaFenFloatManager.mParams.y);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (deltaX == 0) {
				if (deltaY > 0) {
					// The loops test the bound before stepping, so they stop one step past it.
					while (SollaFenFloatManager.mParams.y <= mScreenHeight) {
						SollaFenFloatManager.mParams.y += PER_MAGNETIC_DISTANCE;
						publishProgress();
					}
				} else {
					while (SollaFenFloatManager.mParams.y >= 0) {
						SollaFenFloatManager.mParams.y -= PER_MAGNETIC_DISTANCE;
						publishProgress();						
					}
				}
			} else if (deltaX < 0) {
				while (SollaFenFloatManager.mParams.x >= 0) {
					SollaFenFloatManager.mParams.x -= PER_MAGNETIC_DISTANCE;
					publishProgress();
				}
				 
			} else {
				while (SollaFenFloatManager.mParams.x <= mScreenWidth) {
					SollaFenFloatManager.mParams.x += PER_MAGNETIC_DISTANCE;
					publishProgress();
				}			
			}

				
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			try {
				// Runs on the UI thread; errors, such as the view having left the window, are
				// logged.
				getWM().updateViewLayout(SollaFenFloatClose.this, SollaFenFloatManager.mParams);
			} catch (Exception e) {
				Logs.i("SollaFenSDKLog",e.toString());
			}
		}
	}


}
