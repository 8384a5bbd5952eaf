/*
 * Connects Facebook login to the channel base interface. Init creates a CallbackManager and
 * registers the login callback with the shared LoginManager. Login starts a read-permission login,
 * and onActivityResult passes Facebook's result back through that manager into the callback.
 * Success paths end in LoginSuccess, which makes sure a current Profile exists before reporting
 * the token to the listener, while cancel and error are relayed directly. Init has to run before
 * Login and before activity results arrive, otherwise callbackManager is null and results are
 * dropped.
 */
package com.zenmelin.android.channels.FBLoginLibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.Arrays;

import org.json.JSONObject;

public class SollaFen_FBLogin_Charging extends LTChannelsBaseInterface{
    private static final String Log_Tag = " FBPlay ==> ";
    private static final String Log = "ltfblogin";
    public static final String userPlatformId = "0231";
    private Activity mActivity;
    /**
     * Optional listener; each use checks for null, so without one the outcomes are only logged.
     */
    private LTFBOnCompleteListener mLTFBOnCompleteListener;
    public static final String FRIENDS = "user_friends";
    public static final String PROFILE = "public_profile";
    public static final String STATUS = "user_status";
    /**
     * Null until Init runs; onActivityResult checks it before forwarding.
     */
    public CallbackManager callbackManager;

    public SollaFen_FBLogin_Charging(Activity activity){
        mActivity = activity;
    }

    public void setFBOnCompleteListener(LTFBOnCompleteListener callback){
        mLTFBOnCompleteListener = callback;
    }

    @Override
    public void Init() {
        Logs.i(Log, Log_Tag+" Init start FBVersion: "+(FacebookSdk.getSdkVersion()));

        // The manager created here is the one onActivityResult feeds, so both must use this same
        // instance for mFacebookLoginCallback to fire.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, mFacebookLoginCallback);
    }

    @Override
    public boolean Pay() {
        Logs.i(Log, Log_Tag+" Pay start ");

        return false;
    }

    @Override
    public boolean Login() {
        Logs.i(Log, Log_Tag+" Login start ");

        // Clears any existing session before the current token is read, so each Login call starts
        // from a logged-out state.
        LoginManager.getInstance().logOut();

        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token that exists but has expired counts as logged out and leads to the login dialog.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        Logs.i(Log, Log_Tag+" Login isLoggedIn = "+isLoggedIn);
        if( !isLoggedIn ) {

            // The outcome arrives later through onActivityResult and callbackManager into
            // mFacebookLoginCallback, not as a return value here.
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
        }else{
            Logs.i(Log, Log_Tag+" Login 有登录状态，facebookUserID = "+accessToken.getUserId() + " getApplicationId = "+accessToken.getApplicationId());
            if(profile != null)
                Logs.i(Log, Log_Tag+" currentProfile  facebookId = "+profile.getId() + " facebookName = "+profile.getName());
            // An existing valid token skips the dialog and goes straight to profile resolution and
            // the listener.
            LoginSuccess(accessToken);
        }


        return true;
    }

    private FacebookCallback<LoginResult> mFacebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Logs.i(Log, Log_Tag+" onSuccess callbackManager = "+loginResult.getAccessToken().toString());
            AccessToken accessToken = loginResult.getAccessToken();
          Logs.i(Log, Log_Tag+" onSuccess fbAccessToken = "+accessToken.getUserId());
            // The profile fetch runs in the background, so the read just below may still return
            // null; LoginSuccess covers that case with its own Graph request.
            Profile.fetchProfileForCurrentAccessToken();

            Profile profile = Profile.getCurrentProfile();
            if(profile != null)
                 Logs.i(Log, Log_Tag+" currentProfile  facebookId = "+profile.getId() + " facebookName = "+profile.getName());

            LoginSuccess(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            Logs.i(Log, Log_Tag+" onCancelonCancelonCancelonCancel ");
            if(mLTFBOnCompleteListener != null)
                mLTFBOnCompleteListener.onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            Logs.i(Log, Log_Tag+" onErroronErroronErroronError error = "+error.toString());
            if(mLTFBOnCompleteListener != null)
                mLTFBOnCompleteListener.onError(error);
        }
    };

    /**
     * Reports the token to the listener only once a Profile is available or a Graph lookup has
     * finished, so with no cached profile the call returns before the listener fires.
     */
    public void LoginSuccess(AccessToken accessToken){

        Profile fbProfile = Profile.getCurrentProfile();
        if (fbProfile == null) {
            // Asks Graph for the user's "me" data using the raw token string; the listener is
            // called from the callback below.
            Utility.getGraphMeRequestWithCacheAsync(accessToken.getToken(),
                    new Utility.GraphMeRequestWithCacheCallback() {
                        @Override
                        public void onSuccess(JSONObject userInfo) {
                            Profile profile;
                            String userId = userInfo.optString("id");

                            if (userId == null) {
                                return;
                            }

                            String link = userInfo.optString("link");
                            // Builds the profile from the returned fields, parsing the link into a
                            // Uri.
                            profile = new Profile(
                                    userId,
                                    userInfo.optString("first_name"),
                                    userInfo.optString("middle_name"),
                                    userInfo.optString("last_name"),
                                    userInfo.optString("name"),
                                    link != null ? Uri.parse(link) : null
                            );
                            // Stored as the SDK's current profile, so a later LoginSuccess finds
                            // it and skips this request.
                            Profile.setCurrentProfile(profile);

                            if (mLTFBOnCompleteListener != null) {
                                mLTFBOnCompleteListener.onCompleted(accessToken);
                                return;
                            }
                        }

                        @Override
                        public void onFailure(FacebookException error) {
                            Logs.i(Log, Log_Tag + "Got unexpected exception: " + error);

                            // A failed lookup still reports the token as completed, leaving the
                            // current profile unset.
                            if (mLTFBOnCompleteListener != null) {
                                mLTFBOnCompleteListener.onCompleted(accessToken);
                                return;
                            }
                        }
                    });

            return;
        }else{
            // A cached profile lets the listener be notified immediately and synchronously.
            if (mLTFBOnCompleteListener != null)
                mLTFBOnCompleteListener.onCompleted(accessToken);
        }
    }

    @Override
    public boolean isLogoutEnable() {
        return false;
    }

    @Override
    public void logout() {
        Logs.i(Log, Log_Tag+" logout start ");

        LoginManager.getInstance().logOut();
    }

    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public void SwitchAccount(){
        Logs.i(Log, Log_Tag+" SwitchAccount start ");

    }

    @Override
    public void Destroyed() {
        Logs.i(Log, Log_Tag+" Destroyed start ");


    }

    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    @Override
    public void Goto_UserCenter(){
    }

    @Override
    public void ShowFloatFrame(){

    }

    @Override
    public void CloseFloatFrame(){

    }

    @Override
    public boolean Analysis_ChargrInfo(JSONObject callChargeObject){

        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, but only results with the Facebook request code reach
        // callbackManager; other codes get no further handling.
        Logs.i(Log, Log_Tag+" onActivityResult > "+" requestCode = "+requestCode + " resultCode = "+resultCode + "  data = "+data);
        //facebook请求码
        if(requestCode == 64206){
            if(callbackManager != null)
                callbackManager.onActivityResult(requestCode,resultCode,data);
            return;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }
}
