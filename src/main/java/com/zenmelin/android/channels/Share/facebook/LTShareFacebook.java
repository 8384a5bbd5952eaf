/*
 * Shares images and links through the Facebook share dialog and reports each outcome to a
 * caller-supplied callback. Init builds a CallbackManager and a ShareDialog and registers one
 * result listener. SollaFenSendShare stores the caller's callback, builds content according to the
 * share flag and passes it to doshare, which either opens the dialog or shows a toast and fails at
 * once. Dialog results come back through onActivityResult, which feeds the CallbackManager so the
 * registered listener can fire. Init must run before any share or activity result, since both
 * fields it sets are used without null checks.
 */
package com.zenmelin.android.channels.Share.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.share.SollaFenShare;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTShareFacebook extends SollaFenShare {

    /**
     * Created in Init and given every activity result, so it can route the dialog's outcome to the
     * listener registered there.
     */
    CallbackManager callbackManager;
    private final int THUMB_SIZE = 150;
    /**
     * Replaced on each SollaFenSendShare call and read by every success and failure path, all of
     * which skip the report when it is null.
     */
    public LTShareCallback mLTShareCallback;
    ShareDialog shareDialog;

    public LTShareFacebook() {

    }

    @Override
    public void Init(Activity mActivity) {
        Logs.fi("ltshareLogin"," LTShareFacebook FBVersion: "+ FacebookSdk.getSdkVersion() + " ltsgareversion: "+"70011.003");
        callbackManager = CallbackManager.Factory.create();
        shareDialog=new ShareDialog(mActivity);
        // The listener is registered under the request code passed last. It reports success with
        // 6, and reports both cancel and error as failure with 6 and 0, the same values every
        // failure path in this class uses.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                Logs.fi("ltshareLogin"," onSuccess facebook share registerCallback onSuccess");
                if (mLTShareCallback != null) {
                    mLTShareCallback.SollaFenShareSuccess(6);
                }
            }

            @Override
            public void onCancel() {
                Logs.fi("ltshareLogin"," onCancel ");
                if (mLTShareCallback != null) {
                    mLTShareCallback.SollaFenShareFail(6, 0);
                }
            }

            @Override
            public void onError(FacebookException error) {
                Logs.fi("ltshareLogin"," FacebookException error = " + error.toString());
                if (mLTShareCallback != null) {
                    mLTShareCallback.SollaFenShareFail(6, 0);
                }
            }
        },132443);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forward the dialog's result never reaches callbackManager, and the caller
        // never hears of success, cancel or error.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void Destroyed() {
    }

    @Override
    public void SollaFenSendShare(int shareid,  LTShareParams params,LTShareCallback mShareCallback) {
        // Stored before dispatch so the listener from Init reports to this caller; a second share
        // started before the first finishes sends the first result to the newer callback.
        mLTShareCallback = mShareCallback;
        String shareflag=params.getShareFlag();
        // Flags are matched exactly: "text" fails at once, "textimage" shares a photo and "link"
        // shares a link. An empty flag or any other value does nothing, and the callback is never
        // called.
        if (!LTSDKUtils.isEmpty(shareflag) && shareflag.equals("text")){
            doShareText(params);
        }else if (!LTSDKUtils.isEmpty(shareflag) && shareflag.equals("textimage")){
            doShareImage(params);
        }else if (!LTSDKUtils.isEmpty(shareflag) && shareflag.equals("link")){
            doShareLink(params);
        }
    }

    @Override
    public void SollaFenSendShare( LTShareParams params,LTShareCallback mShareCallback) {

    }

    @Override
    public void SollaFenSendShareTask(int shareid, String task, LTShareParams params, LTShareCallback mShareCallback) {

    }

    @Override
    public void SollaFenSendShareTask(String task, LTShareParams params, LTShareCallback mShareCallback) {

    }

    /**
     * Text-only sharing never opens the dialog; it logs and reports failure immediately.
     */
    private void doShareText(LTShareParams params){
        Logs.fi("ltshareLogin","doShareText fail 分享失败");
        if (mLTShareCallback != null) {
            mLTShareCallback.SollaFenShareFail(6, 0);
        }
    }

    private void doShareImage(LTShareParams params){
        String imagePath = params.getShareImagepath();
        SharePhoto photo=null;
        if(!LTSDKUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("http")) {
                photo = new SharePhoto.Builder().setImageUrl(Uri.parse(imagePath)).build();
            } else {
                Bitmap img = BitmapFactory.decodeFile(imagePath);
                // decodeFile gives null when the file is missing or is not an image; photo then
                // stays null, as it does for an empty path.
                if (img != null) {
                    Logs.i("ltshareLogin", "share thumbBmp  原始 = " +img.getByteCount() +" getWidth = "+ img.getWidth() + " getHeight = "+img.getHeight());
                    photo = new SharePhoto.Builder().setBitmap(img).build();
                } else {
                    Logs.i("ltshareLogin", "share thumbBmp  原始 = null");
                }
            }
        }
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        doshare(content);
    }

    private void doShareLink(LTShareParams params){
        String url = params.getShareUrl();
        // The share title becomes the post's quote, and the share URL is the link target.
        String quote = params.getShareTitle();

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build();

        doshare(linkContent);

    }

    private void doshare(ShareContent content){
        // Asks whether this specific content can be shown in automatic mode.
        boolean canshowshare = shareDialog.canShow(content,ShareDialog.Mode.AUTOMATIC);
        Logs.fi("ltshareLogin"," doshare canshowshare + " + canshowshare);
        // Both checks must pass, and the static check always tests link content, even when photo
        // content is being shared.
        if (ShareDialog.canShow(ShareLinkContent.class) && canshowshare) {
            shareDialog.show(content);
        } else {
            // The message is looked up by resource name through the activity held by the data
            // collector.
            String error_str =  LTRhelperUtil.getString(SollaFenDataCollector.getInstance().getmActivity(), "sollafen_share_fb_sharefail_noinstall");
            // The toast uses the application context first and falls back to the activity; if both
            // are null, only a log line is written.
            if (SollaFenDataCollector.getInstance().getApplication() != null) {
                Toast.makeText(SollaFenDataCollector.getInstance().getApplication(), error_str, Toast.LENGTH_SHORT).show();
            }else if (SollaFenDataCollector.getInstance().getmActivity() != null) {
                Toast.makeText(SollaFenDataCollector.getInstance().getmActivity(), error_str, Toast.LENGTH_SHORT).show();
            }  else {
                Logs.fi("ltshareLogin"," getApplication and  getmActivity null ");
            }
            // Failure is reported whether or not a toast could be shown.
            if (mLTShareCallback != null) {
                mLTShareCallback.SollaFenShareFail(6, 0);
            }
        }
    }

}
