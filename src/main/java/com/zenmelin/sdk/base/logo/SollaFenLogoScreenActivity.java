/*
 * Runs the launch splash flow and then opens the game's own entry activity. onCreate reads the
 * entry class, logo and video switches, step delay and orientation from manifest meta-data. A
 * channel dispatcher may run its own splash first; otherwise this activity shows its splash image.
 * The flow then goes to the optional logo video, then up to five numbered game logo images each
 * shown for mLogoTime, and finally an optional local privacy agreement gate before the game
 * activity starts. The steps are chained with posted delays and share mDrawable, mLogoImg and the
 * static mLogoActivity.
 */
package com.zenmelin.sdk.base.logo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.SollaFen_LocalAgreement_View;
import com.zenmelin.sdk.base.view.LTToast;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

/**
 * 图标页面
 */
public class SollaFenLogoScreenActivity  extends Activity{

	/**
	 * Resolved from meta-data in onCreate; it stays null when no class name is found or the lookup
	 * throws, and jumpGameActivity then exits the process instead of starting an activity.
	 */
	private Class<?> gameIntent = null;															//游戏具体入口Activity
	/**
	 * The activity the splash flow runs on and finishes at the end; it is assigned in onCreate or
	 * in the channel dispatcher callback, and closeLogoActivity clears it.
	 */
	public static Activity mLogoActivity;

	private SollaFen_LocalAgreement_View mLocalAgreement_View;

	private String mScreenFlag;																//横竖屏幕的标志
	private String mGameClass;																//游戏Manifest层的入口class
	/**
	 * Static, so onCreate resets it to 0 before reading meta-data; only the value 1 turns on the
	 * game logo sequence.
	 */
	private static int mGameLogoFlag;														//是否打开游戏logo的标志
	/**
	 * Read with getInt, so a missing key gives 0; only the value 1 turns the video on.
	 */
	private long mVideoFlag;																//视频开关参数
	/**
	 * Delay in milliseconds for each timed step; a value of 0 from meta-data is replaced by 2000.
	 */
	private long mLogoTime;																		//logo界面展示时间

	private Drawable mDrawable;
	private ImageView mLogoImg;
	private RelativeLayout relativeLayout=null;

	/**
	 * Stays true until the first setActivtiylayout call builds the view tree; after that, calls
	 * only swap the image.
	 */
	private boolean mInitLayoutFlag;

	private SollaFenVideoScreen mVideoScreen;

	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
	 * posts them; enterGameActivity and OpenPrePrivacyProtocol rely on this.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());														//跳转游戏主界面时需要在主线程

	//使用匿名方式实现接口LogoCallBack中定义的方法
	private SollaFenLogoCallBack mLogoCallback = new SollaFenLogoCallBack(){

		@Override
		public void refreshActivity(final int result) {
			// The video dialog calls this when playback ends, fails or is skipped with back;
			// result is not read, so every case goes on with videoToGameLogo on the logo
			// activity's UI thread.
			SollaFenLogoScreenActivity.mLogoActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videoToGameLogo();															//跳转游戏logo图
				}
			});
		}
	};

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-root instance started with ACTION_MAIN is finished at once, so a second splash
		// flow does not start on top of a task that is already running.
		if (!isTaskRoot()) {
			final String action = getIntent().getAction();
			if (action != null && action.equals(Intent.ACTION_MAIN)) {
				Logs.i("SollaFenSDKLog", "!this.isTaskRoot(), finish it");
				finish();
				return;
			}
		}

		mGameLogoFlag=0;
		mInitLayoutFlag=true;

		mDrawable=null;

		// requestWindowFeature has to come before any content is set; content is only set later,
		// in setActivtiylayout.
		SollaFenLogoScreenActivity.this.getWindow().setFlags(WindowManager.LayoutParams.
				FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);				//设置全屏显示窗口
		SollaFenLogoScreenActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);			//设置无标题显示窗口

		if(Build.VERSION.SDK_INT>=14){															//隐藏状态栏和导航栏
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().setAttributes(params);
		}

		SollaFenLogoScreenActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置一直打开屏幕

		// 获取xml中的游戏具体入口Activity
		try {
			// An exception anywhere in this block, such as missing meta-data or an unresolvable
			// class name, skips every read after it.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// A channel-specific entry class wins; sollafen_class_name is used only when that one
			// is empty.
			mGameClass=ai.metaData.getString("sollafen_channels_class_name");					//获取各渠道自己的入口

			if(LTSDKUtils.isEmpty(mGameClass)){
				mGameClass = ai.metaData.getString("sollafen_class_name");						//获取程序的input
			}

			mGameLogoFlag = ai.metaData.getInt("sollafen_logo_flag");							//是否打开游戏logo的标志
			mVideoFlag = ai.metaData.getInt("sollafen_videologo_flag");						//视频开关参数

			if(!LTSDKUtils.isEmpty(mGameClass))	{
				gameIntent=Class.forName(mGameClass);
			}

			mLogoTime = ai.metaData.getInt("sollafen_logotime");								//logo出现时间
			if(mLogoTime==0){
				mLogoTime=2000;																//默认2秒时间
			}

			mScreenFlag = ai.metaData.getString("sollafen_screenOrientation");				//获取横竖屏幕标志
			if(mScreenFlag==null){
				mScreenFlag="landscape";													//默认是横屏
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//判断当前渠道是否打开了渠道logo
		if(!dispalyChannelsLogo(this)){
			mLogoActivity=this;
			initLogo();
		}
	}

	/**
	 * 关闭logo界面。
	 */
	public static void closeLogoActivity(){
		// Finishes the splash activity from outside code; does nothing once the reference has been
		// cleared.
		if(mLogoActivity != null){
			mLogoActivity.finish();
			mLogoActivity = null;
		}
	}


	/**
	 * 把新的Intent交给渠道扩展接口处理。
	 * @param intent
	 */
	public void onNewIntent(Intent intent) {
		Log.i("SollaFenSDKLog", "logo onNewIntent");
		super.onNewIntent(intent);
		// The intent is passed both as the map value under "onNewIntent" and as the second
		// argument.
		HashMap<String , Object> result= new HashMap<String, Object>();
		result.put("onNewIntent",intent);
		LTChannelsManage.getInstance().Channel_Extend(result,intent);				//扩展接口
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("SollaFenSDKLog", "logo onPause");

		// The dialog exists only after displayVideo chose to play a video; forwarding lets it
		// store and restore its playback position.
		if(mVideoScreen != null){
			mVideoScreen.onPause();
		}
	}

	@Override
	protected void onResume() {
		Log.i("SollaFenSDKLog", "logo onResume");
		super.onResume();

		if(mVideoScreen != null){
			mVideoScreen.onResume();
		}
	}



	/**
	 * 显示渠道logo。
	 */
	private boolean dispalyChannelsLogo(Activity activity) {
		// Failures to set up the channel base class are only printed; the dispatcher below is
		// still called.
		try {
			LTChannelsManage.getInstance().init_BaseClass();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}

		HashMap<String ,Object> map = new HashMap<String ,Object>();
		map.put("function_name", "channelsinit");
		// The dispatcher's boolean result decides whether the channel handles the splash; when the
		// channel reports it is done, data "tencentfinish" ends the flow here and any other value
		// goes on to displayVideo.
		boolean ret = SollaFenSDK.getInstance(SollaFenLogoScreenActivity.this).channelsDispatcher(activity, map,
				new LTDispatcherCallBack() {
					@Override
					public void onFinished(String data) {
						Log.i("SollaFenSDKLog","SollaFenLogoScreenActivity onFinished data = " + data );
						if(!data.equals("tencentfinish")){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// On this path onCreate never assigned mLogoActivity, so it is
									// set here before displayVideo and the later steps use it.
									SollaFenLogoScreenActivity.mLogoActivity = activity;
									displayVideo();
								}
							});
						}
					}
				});
		Logs.i("SollaFenSDKLog","SollaFenLogoScreenActivity dispalyChannelsLogo ret = " + ret );
		return ret;
	}

	/**
	 * 显示游戏logo。
	 */
	private void initLogo() {
		// Any orientation value other than "landscape" selects the portrait resource name; a
		// failed lookup counts as no image.
		mLogoActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try{
					if (mScreenFlag.equals("landscape")){
						mDrawable = LTRhelperUtil.getDrawable(mLogoActivity, "sollafen_logo_landscape");
					}else{
						mDrawable = LTRhelperUtil.getDrawable(mLogoActivity, "sollafen_logo_protrait");
					}
				}catch(Exception e){
					mDrawable=null;
				}

				Logs.i("SollaFenSDKLog","SollaFenLogoScreenActivity onCreate mLogoTime = " + mLogoTime);
				Logs.i("SollaFenSDKLog","SollaFenLogoScreenActivity onCreate mGameLogoFlag = " + mGameLogoFlag + ", mVideoFlag =" + mVideoFlag);
				// With no splash image the flow goes straight to displayVideo; otherwise the image
				// stays up for mLogoTime, for example 2000 ms, before displayVideo runs.
				if(mDrawable == null){
					displayVideo();
				}else{
					setActivtiylayout();
					(new Handler()).postDelayed(new Runnable(){
						@Override
						public void run() {
							displayVideo();	
						}					
					}, mLogoTime);			
				}

			}
		});
	}

	/**
	 * 显示video。
	 */
	private void displayVideo(){
		// The video plays only when the flag is exactly 1 and the raw resource id is above 0; an
		// id of 0 means the resource was not found, so the flow falls back to displayLogo.
		if(mVideoFlag == 1){
			int rawid = 0;
			rawid=LTRhelperUtil.getRawResIDByName(mLogoActivity, SollaFenVideoScreen.VideoName);
			Log.i("SollaFenSDKLog", "displayVideo rawid =" + rawid);
			if(rawid > 0){
				//播放logo视频过程中，逻辑层刷新游戏logo图片。
				mVideoScreen = new SollaFenVideoScreen(mLogoActivity, mLogoCallback);
				mVideoScreen.show();
				// Loads the first game logo into the activity behind the dialog during playback,
				// so mDrawable already holds it when videoToGameLogo runs.
				displayGameLogo1();//显示第一个游戏logo
				// The logo image is hidden and made visible again 500 ms later.
				if(mLogoImg != null){
					mLogoImg.setVisibility(View.INVISIBLE);
				}
				
				(new Handler()).postDelayed(new Runnable(){
					@Override
					public void run() {
						if(mLogoImg != null){
							mLogoImg.setVisibility(View.VISIBLE);
						}
					}					
				}, 500);		//延时500毫秒后再显示logo
			}else{
				displayLogo();
			}
		}else{
			displayLogo();
		}
	}

	/**
	 * 显示logo。
	 */
	private void displayLogo(){
		// Only the value 1 runs the logo sequence; any other value goes straight to
		// enterGameActivity.
		if(mGameLogoFlag == 1){
			//打开游戏Logo
			displayGameLogo1();				//显示第一个游戏logo
			displayGameLogoOrEnterGame();	//根据第一个图片是否存在判断是直接进入游戏还是延时调用dispalyGameLogo2()
		}else{
			enterGameActivity();
		}
	}

	/**
	 * 视频播放结束后刷新游戏logo或者进入游戏主界面。
	 */
	private void videoToGameLogo(){
		// Does not reload the first image; it relies on mDrawable as displayGameLogo1 left it
		// during playback.
		if(mGameLogoFlag == 1){
			displayGameLogoOrEnterGame();		//不执行dispalyGameLogo1()方法，因为视频播放过程中调用dispalyGameLogo1()方法刷新了
		}else{
			enterGameActivity();
		}
	}

	/**
	 * 设置界面。
	 */
	@SuppressLint("InlinedApi")
	private void setActivtiylayout(){
		if(mDrawable != null){
			// The first call builds a full-screen RelativeLayout holding one CENTER_CROP ImageView
			// and sets it as content; later calls only replace the image in mLogoImg.
			if (mInitLayoutFlag){
				relativeLayout=new RelativeLayout(this);
				mLogoImg = new ImageView(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				relativeLayout.setLayoutParams(lp);			

				mInitLayoutFlag = false;
				mLogoImg.setImageDrawable(mDrawable);
				mLogoImg.setScaleType(ImageView.ScaleType.CENTER_CROP); 
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				mLogoImg.setLayoutParams(lp2);
				relativeLayout.addView(mLogoImg);
				setContentView(relativeLayout);

				Logs.i("SollaFenSDKLog", "logo setActivtiylayout");
			}else{
				mLogoImg.setImageDrawable(mDrawable);				
			}
		}
	}

	/**
	 * 显示游戏logo(第一个)。
	 */
	private void displayGameLogo1(){
		try{
			if (mScreenFlag.equals("landscape")){
				mDrawable = LTRhelperUtil.getDrawable(this, "sollafen_gamelogo_landscape1");
			}else{
				mDrawable = LTRhelperUtil.getDrawable(this, "sollafen_gamelogo_portrait1");
			}
		}catch(Exception e){
			mDrawable=null;
		}

		Logs.i("SollaFenSDKLog","dispalyGameLogo1 mDrawable =" + mDrawable);
		// A missing first logo leaves the screen as it was; the null mDrawable then makes
		// displayGameLogoOrEnterGame enter the game.
		if(mDrawable  != null){
			setActivtiylayout();
		}
	}

	/**
	 * 延时显示第二个游戏图片。
	 */
	private void displayGameLogoOrEnterGame(){
		// Starts the timed chain 2, 3, 4, 5, where each missing image ends the chain with
		// enterGameActivity; for example, with images 1 to 3 present and mLogoTime 2000, each
		// shows for 2000 ms, image 4 is missing, and the game opens about 6000 ms after image 1
		// appeared.
		if(mDrawable == null){											//第一个游戏logo图不存在，则直接进入游戏界面
			enterGameActivity();
		}else{
			(new Handler()).postDelayed(new Runnable(){
				@Override
				public void run() {
					dispalyGameLogo2();								//跳转logo第二个界面
				}
			}, mLogoTime);
		}
	}

	/**
	 * 显示第二个游戏图片。
	 */
	private void dispalyGameLogo2(){
		try{
			if (mScreenFlag.equals("landscape")){
				mDrawable = LTRhelperUtil.getDrawable(this, "sollafen_gamelogo_landscape2");
			}else{
				mDrawable = LTRhelperUtil.getDrawable(this, "sollafen_gamelogo_portrait2");
			}
		}catch(Exception e){
			mDrawable=null;
		}

		// A missing second image ends the sequence here.
		if(mDrawable == null){				//第二个logo图不存在，进入游戏主界面
			enterGameActivity();
		}else{
			setActivtiylayout();						//若第二个图片存在，则需要刷新界面
			(new Handler()).postDelayed(new Runnable(){
				@Override
				public void run() {
					dispalyGameLogo3();
				}
			}, mLogoTime);
		}
	}

	/**
	 * 显示第三个游戏图片。
	 */
	private void dispalyGameLogo3(){
		try{
			if (mScreenFlag.equals("landscape")){
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_landscape3");
			}else{
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_portrait3");
			}
		}catch(Exception e){
			mDrawable=null;
		}

		// Same rule as for image 2: no image means the game opens now, otherwise image 4 follows
		// after mLogoTime.
		if(mDrawable == null){				//第3个logo图不存在，进入游戏主界面
			enterGameActivity();
		}else{
			setActivtiylayout();						//若第三个图片存在，则需要刷新界面
			(new Handler()).postDelayed(new Runnable(){
				@Override
				public void run() {
					dispalyGameLogo4();
				}
			}, mLogoTime);
		}
	}

	/**
	 * 显示第四个游戏图片。
	 */
	private void dispalyGameLogo4(){
		try{
			if (mScreenFlag.equals("landscape")){
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_landscape4");
			}else{
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_portrait4");
			}
		}catch(Exception e){
			mDrawable=null;
		}

		// A missing fourth image ends the sequence; if it exists, image 5 is tried after
		// mLogoTime.
		if(mDrawable == null){				//第4个logo图不存在，进入游戏主界面
			enterGameActivity();
		}else{
			setActivtiylayout();						//若第四个图片存在，则需要刷新界面
			(new Handler()).postDelayed(new Runnable(){
				@Override
				public void run() {
					dispalyGameLogo5();
				}
			}, mLogoTime);
		}
	}

	/**
	 * 显示第五个游戏图片。
	 */
	private void dispalyGameLogo5(){
		try{
			if (mScreenFlag.equals("landscape")){
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_landscape5");
			}else{
				mDrawable = LTRhelperUtil.getDrawable(SollaFenLogoScreenActivity.this, "sollafen_gamelogo_portrait5");
			}
		}catch(Exception e){
			mDrawable=null;
		}

		if(mDrawable == null){				//第5个logo图不存在，进入游戏主界面
			enterGameActivity();
		}else{
			setActivtiylayout();						//若第五个图片存在，则需要刷新界面

			(new Handler()).postDelayed(new Runnable(){
				@Override
				public void run() {
					// The fifth image is the last; it stays up for the full mLogoTime before the
					// game opens.
					enterGameActivity();
				}
			}, mLogoTime);
		}
	}

	/**
	 * 跳转游戏主界面。
	 */
	private void enterGameActivity(){
		// This can be reached from a non-UI thread, so the launch below is either run directly or
		// posted to mMainHandler.
		boolean isMainThread=(Looper.myLooper() == Looper.getMainLooper());
		Logs.fi("SollaFenSDKLog"," enterGameActivity isMainThread = " + isMainThread);

		boolean isAgree=(boolean)LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_sp_localInitagreement_agreen", false);			//取出是否同意的值
		boolean isShowAgreemwnt=(boolean) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_localInit_agreement", false);
		String  agreement_ver =(String)LTSDKSPUtil.get(SollaFenDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");

		Logs.fi("SollaFenSDKLog"," SollaFenSDKInit isAgree = " + isAgree + " isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreement_ver);
		// The agreement gate applies only when meta-data enables it, the stored agreed flag is
		// false, and the stored version is "0" (the default when never saved) or empty; for
		// example, a version of "3" skips the gate even when the user has not agreed.
		if(isShowAgreemwnt && !isAgree  && (agreement_ver.equals("0")||agreement_ver.equals(""))   ) {
			// Local init data is parsed first because OpenPrePrivacyProtocol reads the privacy URL
			// from it.
			SollaFenDataCollector.getInstance().initBaseDataparseLocal();//无协议版本号的时候初始化
			OpenPrePrivacyProtocol();
			return;
		}
		if(isMainThread){
			jumpGameActivity();
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					jumpGameActivity();
				}
			});
		}
	}

	/**
	 * 跳转游戏主界面。
	 */
	private void jumpGameActivity() {
		// The game is started before the logo activity finishes, and overridePendingTransition
		// comes after both so the named animations apply to this switch.
		if(gameIntent!=null)												//判断入口activity是否为null
		{
			Intent intent=new Intent(SollaFenLogoScreenActivity.this,gameIntent);
			startActivity(intent);                                                                             //跳转进入游戏
			if(null!=mLogoActivity)
			{
				mLogoActivity.finish();
			}

			this.overridePendingTransition(LTRhelperUtil.getAnimResIDByName(this,"sollafen_in_anim"),LTRhelperUtil.getAnimResIDByName(this,"sollafen_out_anim"));
		}
		else
		{
			// With no entry class, the whole process ends instead of leaving the splash on screen.
			System.exit(0);												//入口activity为null时退出游戏
		}
	}
	
	/**
	 * 展示本地隐私协议
	 */
	public void OpenPrePrivacyProtocol(){
		Logs.fi("SollaFenSDKLog", "OpenPrePrivacyProtocol " + SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl());
		// Posted to the main handler because it builds a view and may be called off the UI thread.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// With an empty URL a toast is built from the sollafen_tip_cfgerror string and the
				// flow stops, without a jump to the game.
				if(!LTSDKUtils.isEmpty(SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl())){
					mLocalAgreement_View = new SollaFen_LocalAgreement_View(SollaFenDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					mLocalAgreement_View.show_webview(SollaFenDataCollector.getInstance().getLocalInitData().getPrePrivacyUrl(), new SollaFen_LocalAgreement_View.OnClickListener_Agreement() {
						@Override
						public void onClickConfirm(boolean isConfirm) {
							// Only a confirmation stores the agreed flag, which makes later
							// enterGameActivity calls skip the gate, and starts the game; false
							// does nothing here.
							if (isConfirm){
								LTSDKSPUtil.put(SollaFenDataCollector.getInstance().getmActivity(),  "sollafen_sp_localInitagreement_agreen",true);				//若为true则跳转游戏界面
								jumpGameActivity();
							}
						}
					});
					SollaFenUnionCallBack.AgreementListener(true, true, null);
				}else{
					Logs.i("SollaFenSDKLog", " getPrePrivacyUrl is null !!!");
					LTToast.makeText(SollaFenDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_tip_cfgerror"), Toast.LENGTH_LONG);
				}
			}
		});
	}
}
