/*
 * Connects the host SDK to Google Sign-In and Google Play Games achievements and leaderboards.
 * Init reads a client id from the app's manifest meta-data and builds a GoogleSignInClient and a
 * GoogleApiClient; Login, logout, accountLogout and revokeAccess use that client, so Init must run
 * first. Login opens the sign-in activity, and onActivityResult passes its result under RC_SIGN_IN
 * to the registered listener. Channel_Spreads runs the action named in its first argument at once
 * when a games-scoped account exists; otherwise it stores the arguments, opens a games sign-in,
 * and onActivityResult replays them. Action outcomes go out through
 * SollaFenUnionCallBack.ExtendListener, with "0" for success and "-2" for errors.
 */
package com.zenmelin.android.channels.GoogleLibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * Pay, Analysis_ChargrInfo and the user-center, switch-account, float-frame and lifecycle hooks
 * are empty or return false, so only sign-in, sign-out, revoke and the Spreads dispatch do any
 * work.
 */
public class SollaFen_GoogleLogin_Charging extends LTChannelsBaseInterface {

	/**
	 * Set by Init from the manifest and used both as the id-token client id and the
	 * server-auth-code client id.
	 */
	private String GoogleClient_id;

	/**
	 * Captured from SollaFenDataCollector in Init; it launches the sign-in activity and scopes the
	 * sign-out and revoke completion listeners.
	 */
	private Activity mActivity;
	//google client
	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Connected in Init and reconnected by google_login_Silently; its connection callbacks only
	 * log.
	 */
	private GoogleApiClient mGoogleApiClient;

	/**
	 * Optional; each notify helper checks it for null, so events are dropped while no listener is
	 * set.
	 */
	private SollaFen_GooleLogin_Listener mSollaFen_GooleLogin_Listener;

	// Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;

	//全部排行榜界面的请求码
	public static final int RC_UNUSED = 5001;
    /**
     * Request code for the games sign-in opened by google_login_Silently; onActivityResult matches
     * it to replay the stored Spreads call.
     */
    public static final int RC_SIGN_IN_Silently = 9001002;
    /**
     * This code, RC_LEADERBOARDS_UI and RC_UNUSED tag the Play Games UIs; onActivityResult only
     * logs results that carry them.
     */
    public static final int RC_ACHIEVEMENT_UI = 9003001;
    public static final int RC_LEADERBOARDS_UI = 9004001;

	//通用日志前缀
	private static final String TAG = "SollaFen_GoogleLogin_Charging >> ";

    /**
     * Arguments of the latest Channel_Spreads call, with the action name in element 0; a newer
     * call overwrites a pending one before its sign-in returns.
     */
    private String[] SpreadsMethodName;


    /*
	* 初始化登录信息 main_client id
	*/
    @Override
    public void Init() {
        Logs.fi("SollaFenSDKLog",TAG+" Init ");
        mActivity = SollaFenDataCollector.getInstance().getmActivity();

        try {
            // metaData is null when the app declares no meta-data; that exception and any other
            // are caught and printed, and GoogleClient_id keeps its previous value, which is null
            // on the first Init.
            GoogleClient_id = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("LTGoogleLoginClient");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logs.i("SollaFenSDKLog"," GoogleClient_id = "+GoogleClient_id);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GoogleClient_id)
                .requestServerAuthCode(GoogleClient_id)
                .requestEmail()
                .requestId()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);

        // Second client built with the same options; connect() is asynchronous and its outcome
        // reaches only the logging callbacks below.
        mGoogleApiClient = new GoogleApiClient.Builder(SollaFenDataCollector.getInstance().getmActivity())
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mGoogleApiClient.connect();

        Logs.i("SollaFenSDKLog"," Init mGoogleApiClient:"+mGoogleApiClient);

    }


    /**
     * apiclient 链接的监听
     * **/
    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            Logs.i("SollaFenSDKLog", "onConnected arg0 =  " + bundle);
        }

        @Override
        public void onConnectionSuspended(int i) {
            Logs.i("SollaFenSDKLog", "onConnectionSuspended arg0 =  " + i);
        }
    };

    /**
     * apiclient 链接失败的监听
     * **/
    private GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            Logs.i("SollaFenSDKLog", "OnConnectionFailedListener arg0 =  " + connectionResult);
        }
    };



	/**
	 * @param mSollaFen_GooleLogin_Listener
	 * 用于发送登录消息
	 */
	public void setGooleLoginListener(SollaFen_GooleLogin_Listener mSollaFen_GooleLogin_Listener) {
		Logs.fi("SollaFenSDKLog",TAG+" setGooleLoginListener "+" listener ");
		this.mSollaFen_GooleLogin_Listener = mSollaFen_GooleLogin_Listener;
	}



    /**
     * google 登录
     */
	@Override
    public boolean Login() {
        Logs.fi("SollaFenSDKLog",TAG+" Login ");
        // Starts signing out the current account before the sign-in UI opens; the sign-out is
        // asynchronous and is not awaited.
        accountLogout();
        if (mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result comes back through onActivityResult under RC_SIGN_IN, which calls
            // LoginSuccess or LoginFail.
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            Logs.f("SollaFenSDKLog",TAG+" mGoogleSignInClient == null ");
            // The only branch where Login reports failure without waiting for an activity result.
            LoginFail();
        }
        // Always false; the login outcome reaches callers only through the listener.
        return false;
    }

    @Override
    public boolean Pay() {
        return false;
    }

	/**
	 * 自定义登出
	 */
	@Override
	public void logout() {
		Logs.f("SollaFenSDKLog",TAG+" Google sign out ");
		// The listener is bound to mActivity; on completion it notifies the listener through
		// LogoutSuccess.
		mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				Logs.f("SollaFenSDKLog",TAG+" Google logout success ");
				LogoutSuccess();
			}
		});
	}



    /**
     * google play 整体的登出
     */
    public void accountLogout() {
        Logs.f("SollaFenSDKLog",TAG+" Google accountLogout sign out ");
        // Same sign-out as logout, but it notifies no listener; Login calls it before opening the
        // sign-in UI.
        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logs.f("SollaFenSDKLog",TAG+" accountLogout Google logout success ");
            }
        });
    }


    /**
     * 撤销 google 授权
     */
    public void revokeAccess() {
        // Revokes the granted access; on completion revokeAccessSuccess notifies the listener.
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logs.f("SollaFenSDKLog",TAG+" Google revokeAccess success ");
                        revokeAccessSuccess();
                    }
                });
    }


    /**
     * Indicates whether the user is signed in.
     *
     * @return true if the user had previously signed in, false otherwise.
     */
    private boolean isSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(
                SollaFenDataCollector.getInstance().getmActivity());

        // Signed in here means a cached account that also holds the games-lite scope; an account
        // without that scope counts as not signed in, so Channel_Spreads opens the games sign-in.
        return (account != null) &&
                GoogleSignIn.hasPermissions(account, Games.SCOPE_GAMES_LITE);
    }


	/**
	 * Channel_Spreads对象的方法调用
	 *
	 * 如果没登录 就先静默登录，在登录回调里再提交数据；
	 * 如果登录了 就直接提交数据；
	 */
	public String Channel_Spreads(String... data ){
		// The arguments are joined with two spaces for logging only.
		StringBuffer strSBuffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			strSBuffer.append(data[i]+"  ");
		}
		Logs.fi("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_Spreads data = "+strSBuffer.toString());
		// Precondition: data has at least one element and data[0] contains "_". For example
		// "GP_Unlock" yields "Unlock"; a name without "_" makes split(...)[1] throw
		// ArrayIndexOutOfBoundsException before the call is stored.
		Logs.fi("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging MethodName = "+data[0].split("_")[1]);

        // Stored before the branch because the silent sign-in path reads it again in
        // onActivityResult.
        SpreadsMethodName = data;

        // Channel_SpreadsEX is called at once only when an account holds the games-lite scope.
        // Otherwise the call is kept in SpreadsMethodName and replayed from onActivityResult once
        // the silent sign-in succeeds.
        if(!isSignedIn()){
            google_login_Silently();
        }else{
            Channel_SpreadsEX(SpreadsMethodName);
        }

		// Always empty; results are sent through ExtendListener.
		return "";
	}


	/**
	 * Channel_Spreads对象的方法调用
	 */
	private String Channel_SpreadsEX(String... data ){
		StringBuffer strSBuffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			strSBuffer.append(data[i]+"  ");
		}
		Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_Spreads data = "+strSBuffer.toString());
		// Only the second "_" segment is used, so "GP_submitScore_x" dispatches to "submitScore".
		String MethodName = data[0].split("_")[1];
		Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging MethodName = "+MethodName);

		// Each branch checks its argument count and reports "-2" under data[0] when it is short;
		// an unknown name matches no branch and sends no callback.
		if("Unlock".equals(MethodName)){
			if(data.length >= 2){
				AchievementsUnlock(data[0],data[1]);
			}else{
				Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_SpreadsEX method = "+data[0]+" 参数异常");
				SollaFenUnionCallBack.ExtendListener(data[0],"-2");//解锁成就 参数错误
			}
		}else if("Increment".equals(MethodName)){
			if(data.length >=3){
				// data[2] must be a decimal int; otherwise parseInt throws NumberFormatException,
				// which propagates to the caller of Channel_Spreads but is caught and reported as
				// "-2" during the replay in onActivityResult.
				AchievementsIncrement(data[0] , data[1] , Integer.parseInt(data[2]));
			}else{
				Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_SpreadsEX method = "+data[0]+" 参数异常");
				SollaFenUnionCallBack.ExtendListener(data[0],"-2");//递增 参数错误
			}
		}else if("submitScore".equals(MethodName)){
			if(data.length >=3){
				submitScoreImmediate(data[0] , data[1] , Integer.parseInt(data[2]));
			}else{
				Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_SpreadsEX method = "+data[0]+" 参数异常");
				SollaFenUnionCallBack.ExtendListener(data[0],"-2");//提交分数 参数错误
			}
		}else if("showAchievements".equals(MethodName)){
			// show 成就榜单；
			showAchievements();
			// "0" is sent right after the UI is requested and before it opens; showAchievements
			// does nothing when no account is cached.
			SollaFenUnionCallBack.ExtendListener(data[0],"0");
		}else if("showLeaderboards".equals(MethodName)){
			if(data.length >= 2){
				showLeaderboards(data[0],data[1]);
			}else{
				Logs.i("SollaFenSDKLog"," SollaFen_GoogleLogin_Charging Channel_SpreadsEX method = "+data[0]+" 参数异常");
				SollaFenUnionCallBack.ExtendListener(data[0],"-2");//参数错误
			}
		}else if("showAllLeaderboards".equals(MethodName)){
			showAllLeaderboards();
			// As with showAchievements, "0" is sent without waiting for the leaderboard intent
			// task.
			SollaFenUnionCallBack.ExtendListener(data[0],"0");
		}
		return "";
	}




	/**
	 * Only RC_SIGN_IN and RC_SIGN_IN_Silently are handled; every other request code is logged and
	 * ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.fi("SollaFenSDKLog",TAG+" onActivityResult requestCode ="+requestCode+",resultCode = "+resultCode+",data = "+data);
		if (requestCode == RC_SIGN_IN) {
			// getResult(ApiException.class) throws ApiException when sign-in failed or was
			// cancelled, and that sends control to LoginFail.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				Logs.fi("SollaFenSDKLog",TAG+" getException :"+task.getException());
				LoginSuccess(task.getResult(ApiException.class));
			} catch (ApiException e) {
				Logs.f("SollaFenSDKLog",TAG+"Google sign in failed e = " + e.getLocalizedMessage()+" code = "+e.getStatusCode());
				LoginFail();
			}
		}else if(requestCode == RC_SIGN_IN_Silently){
			try {
				// The loading indicator is stopped before the result is read, so it also stops
				// when parsing fails.
				LTLoading.stop_Loading();
				// Read through the Auth API; a null result or a non-success status both report
				// "-2" under the stored action name.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				if(result!=null){
					//用户登录信息
					Logs.i("SollaFenSDKLog","RC_SIGN_IN_Silently " +"result =  OK getSignInAccount = " +result.getSignInAccount());
					Status mStatus = result.getStatus();
					if(mStatus!=null && mStatus.isSuccess()){
						Logs.i("SollaFenSDKLog"," RC_SIGN_IN_Silently" +"result =  OK mStatus = " +mStatus.getStatusMessage()+" mStatus code = "+mStatus.getStatusCode());
                        // The stored call is replayed only when the silent sign-in succeeded. The
                        // actions then look up the last signed-in account again.
                        Channel_SpreadsEX(SpreadsMethodName);
					}else{
						SollaFenUnionCallBack.ExtendListener(SpreadsMethodName[0],"-2");//连接 google 异常
					}
				}else{
					SollaFenUnionCallBack.ExtendListener(SpreadsMethodName[0],"-2");//连接 google 异常
				}
			}catch (Exception e){
				Logs.i("SollaFenSDKLog"," RC_SIGN_IN_Silently exception = "+e);
				// A failure here reports "-2" only when a stored call exists to name.
				if(SpreadsMethodName!=null && SpreadsMethodName.length>0){
					SollaFenUnionCallBack.ExtendListener(SpreadsMethodName[0],"-2");//连接 google 异常
				}
			}
		}
	}

	/**
	 * Like the three helpers below it, this forwards one outcome to the listener when one is set.
	 */
	private void revokeAccessSuccess() {
		Logs.fi("SollaFenSDKLog",TAG+" revokeAccessSuccess Google account ");
		if(mSollaFen_GooleLogin_Listener!=null){
			mSollaFen_GooleLogin_Listener.onRevokeAccessSuccess();
		}
	}

	private void LogoutSuccess() {
		Logs.fi("SollaFenSDKLog",TAG+" LogoutSuccess Google account ");
		if(mSollaFen_GooleLogin_Listener!=null){
			mSollaFen_GooleLogin_Listener.onLogoutSuccess();
		}
	}

	private void LoginFail() {
		Logs.fi("SollaFenSDKLog",TAG+" LoginFail Google sign in failed ");
		if(mSollaFen_GooleLogin_Listener!=null){
			mSollaFen_GooleLogin_Listener.onLoginFaile();
		}
	}

	private void LoginSuccess(GoogleSignInAccount account) {
		// Logs the account details, then hands the whole GoogleSignInAccount to the listener.
		Logs.i("SollaFenSDKLog",TAG+" LoginSuccess "+" start getAccount() = "+account.getAccount().toString());
		Logs.i("SollaFenSDKLog",TAG+" LoginSuccess  id = "+account.getId()+ " Account = "+account.getAccount().toString());
		if(mSollaFen_GooleLogin_Listener!=null){
			mSollaFen_GooleLogin_Listener.onLoginSuccess(account);
		}
	}

	public void google_login_Silently(){
        Logs.i("SollaFenSDKLog","google_login_Silently start");

        // Reconnects the GoogleApiClient unless a connection is already in progress; the sign-in
        // below does not wait for that connection.
        if (!(mGoogleApiClient != null && mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.connect();

            Logs.i("SollaFenSDKLog","google_login_Silently mGoogleApiClient 没有连接 " +
                    "重新连接 mGoogleApiClient："+mGoogleApiClient);
        }


		// A separate client built with DEFAULT_GAMES_SIGN_IN, which requests the games-lite scope
		// that isSignedIn checks; despite the method name it opens the sign-in activity, and its
		// result returns under RC_SIGN_IN_Silently.
		GoogleSignInClient signInClient = GoogleSignIn.getClient(SollaFenDataCollector.getInstance().getmActivity(),
				GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

		Intent intent = signInClient.getSignInIntent();
		SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, RC_SIGN_IN_Silently);
	}










    /*Call when the surface　 is excuted，　and used for releasing the resources　　　　　　　　　　　　*/
	@Override
    public void Destroyed() {

    }






	/*
	 *  Goto_UserCenter
	 */
	@Override
    public void Goto_UserCenter() {

    }

	/*
	 *  isUserCenterEnable
	 */
	@Override
    public boolean isUserCenterEnable() {
        // Reported as unavailable, like switch account and logout below, to match the empty hooks.
        return false;
    }

	/*
	 * SwitchAccount
	 */
	@Override
    public void SwitchAccount() {

    }


	/*
		 * ShowFloatFrame
		 */
	@Override
    public void ShowFloatFrame() {

    }



	/*
	 * CloseFloatFrame
	 */
	@Override
    public void CloseFloatFrame() {

    }


	/*
	 *  isSwitchAccountEnable
	 */
	@Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

	/*
	 *  isLogoutEnable
	 */
	@Override
    public boolean isLogoutEnable() {
        return false;
    }

	/** Called when the orientation is changed.
	 *  @param newConfig The new configuration.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

	/** Called when the MainActivity is paused.
	 */
	@Override
    public void onPause() {

    }

	/**onResume()在MainActivity的每次恢复时被调用，指Activity可以与用户交互。
	 */
	@Override
    public void onResume() {


    }

	/**onRestart()在MainActivity重新启动时被调用。
	 */
	@Override
    public void onRestart() {

    }

	/**onStart()在MainActivity可见时被调用
	 */
	@Override
    public void onStart() {

    }

	/**onStop()在MainActivity不可见时被调用。
	 */
	@Override
    public void onStop() {

    }

	/**
	 * The unlock is only issued and its result is not observed; "0" is reported with the key at
	 * once, and "-2" is reported for an empty key or when no cached account exists.
	 */
	public void AchievementsUnlock(final String methodName , String key){
		if(!LTSDKUtils.isEmpty(key)){
			GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity());
			if (account != null && Games.getAchievementsClient(SollaFenDataCollector.getInstance().getmActivity(),account) != null) {
				Games.getAchievementsClient(SollaFenDataCollector.getInstance().getmActivity(),
						GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity())).unlock(key);
				Logs.fi("SollaFenSDKLog","AchievementsUnlock "+" mAchievementsClient != null 返回" );
				SollaFenUnionCallBack.ExtendListener(methodName,"0",key);

			} else {
				Logs.fi("SollaFenSDKLog"," MethodName = "+methodName+"解锁错误，连接google 异常");
				SollaFenUnionCallBack.ExtendListener(methodName,"-2");//连接 google 异常
			}

		}else{
			Logs.d("SollaFenSDKLog"," MethodName = "+methodName+"解锁错误 成就key 为空");
			SollaFenUnionCallBack.ExtendListener(methodName,"-2");//解锁成就 参数错误
		}
	}

	/**
	 * Issues the increment by steps for the last signed-in account and reports "0" with the key
	 * without waiting for the result; an empty key reports "-2".
	 */
	public void AchievementsIncrement(final String methodName , String key, int steps){
		if(!LTSDKUtils.isEmpty(key)){
			Games.getAchievementsClient(SollaFenDataCollector.getInstance().getmActivity(),
					GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity())).increment(key, steps);
			SollaFenUnionCallBack.ExtendListener(methodName,"0",key);
		}else{
			Logs.d("SollaFenSDKLog","MethodName = "+methodName+"参数错误");
			SollaFenUnionCallBack.ExtendListener(methodName,"-2");//递增 参数错误
		}
	}

	/**
	 * Submits the score to leaderboardId for the last signed-in account and reports "0" with the
	 * id at once; an empty id reports "-2".
	 */
	public void submitScoreImmediate(final String methodName , String leaderboardId, int score){
		if(!LTSDKUtils.isEmpty(leaderboardId)){
			Games.getLeaderboardsClient(SollaFenDataCollector.getInstance().getmActivity(),
                    GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity())).submitScore(leaderboardId,score);
			SollaFenUnionCallBack.ExtendListener(methodName,"0",leaderboardId);
		}else{
			Logs.d("SollaFenSDKLog"," MethodName = "+methodName+"参数错误");
			SollaFenUnionCallBack.ExtendListener(methodName,"-2");//参数错误
		}
	}


	/**
	 * Reports nothing itself; the achievements UI opens under RC_ACHIEVEMENT_UI only after the
	 * intent task succeeds, and a missing account or a failed task leaves it closed.
	 */
	public void showAchievements(){
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity());
        if (account != null) {
            AchievementsClient mAchievementsClient = Games.getAchievementsClient(SollaFenDataCollector.getInstance().getmActivity(),account);
            if(mAchievementsClient!=null){
                mAchievementsClient
                        .getAchievementsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                            }
                        });
            }
        }
	}


	/**
	 * Requests the intent for one leaderboard; the UI opens under RC_LEADERBOARDS_UI when the task
	 * succeeds.
	 */
	public void showLeaderboards(final String methodName , String key){
		if(!LTSDKUtils.isEmpty(key)){
			Games.getLeaderboardsClient(SollaFenDataCollector.getInstance().getmActivity(),
					GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity())).
					getLeaderboardIntent(key).addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, RC_LEADERBOARDS_UI);

				}
			});


			// Sent right after the request, before the success listener has run.
			SollaFenUnionCallBack.ExtendListener(methodName,"0", key);
		}else{
			Logs.d("info"," MethodName = "+methodName+" 参数错误");
			SollaFenUnionCallBack.ExtendListener(methodName,"-2");//参数错误
		}
	}

	/**
	 * Opens the all-leaderboards UI under RC_UNUSED once the intent task succeeds; nothing is
	 * reported to the caller here.
	 */
	public void showAllLeaderboards(){
		Games.getLeaderboardsClient(SollaFenDataCollector.getInstance().getmActivity(),
				GoogleSignIn.getLastSignedInAccount(SollaFenDataCollector.getInstance().getmActivity())).
				getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				SollaFenDataCollector.getInstance().getmActivity().startActivityForResult(intent, RC_UNUSED);
			}
		});
	}

    @Override
    public boolean Analysis_ChargrInfo(JSONObject jsonObject) {
        // Always false.
        return false;
    }


}
