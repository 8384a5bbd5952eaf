/*
 * Loads up to five channel-specific share implementations by class name through reflection,
 * forwards the activity lifecycle to each one that loaded, and routes share requests by numeric
 * type to the matching one. Init must run first, because it sets the activity, the channel objects
 * and the dialog; before it, the lifecycle forwarders do nothing and the panel methods throw
 * NullPointerException. Panel requests build an entry list from the loaded channels and the share
 * flag, then show it in the dialog or share directly when there is one entry. A picked entry
 * dismisses the dialog and re-enters the typed share with the stored callback. Failures from a
 * cancelled dialog or an empty panel go to that stored callback on the UI thread.
 */
package com.zenmelin.android.channels.Share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenmelin.android.channels.Share.uidialog.SollaFenShareDialog;
import com.zenmelin.android.channels.Share.uidialog.SollaFenShareItemNode;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.share.SollaFenShare;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as a composite SollaFenShare: each overridden lifecycle method fans out to whichever
 * channel objects were loaded, in the order WeChat, QQ, Weibo, Facebook, Twitter.
 */
public class SollaFenManage extends SollaFenShare {

    /**
     * Fully qualified names handed to Class.forName in Init; a channel whose class cannot be
     * loaded or built leaves its field null, and every method treats null as that channel being
     * unavailable.
     */
    private final String Class_Name_WeChat = "com.zenmelin.android.channels.Share.WeChat.LTShareWeChat";
    private final String Class_Name_QQ = "com.zenmelin.android.channels.Share.QQ.LTShareQQ";
    private final String Class_Name_WeiBo = "com.zenmelin.android.channels.Share.WeiBo.SollaFenShareWeibo";
    private final String Class_Name_Facebook = "com.zenmelin.android.channels.Share.facebook.LTShareFacebook";
    private final String Class_Name_Twitter = "com.zenmelin.android.channels.Share.twitter.LTShareTwitter";

    /**
     * Set only in Init; used for the dialog, for resource lookups in getShareDialogItem, and for
     * runOnUiThread when results are posted.
     */
    private Activity mActivity;
    /**
     * Callback of the latest request that passed a non-null callback; each such request overwrites
     * it, and sendShare and SollaFenShareFail read it later.
     */
    private LTShareCallback mLTShareCallback;
    /**
     * Built once in Init with the cancel listener, then refilled through reShape for each panel
     * request.
     */
    private SollaFenShareDialog mSollaFenShareDialog;
    /**
     * List last built for a panel; sendShare indexes it by the clicked position, so it has to stay
     * the list given to reShape while that dialog is showing, and a new panel request replaces it.
     */
    private ArrayList<SollaFenShareItemNode> shareDialogItem;

    /**
     * Each channel field is null when its class failed to load, and stays as set by the last Init
     * call.
     */
    private SollaFenShare mShare_Wechat; //微信
    private SollaFenShare mShare_QQ; //QQ
    private SollaFenShare mShare_WeiBo; //微博
    private SollaFenShare mShare_Facebook; //Facebook
    private SollaFenShare mShare_Twitter; //Twitter


    /**
     * Creates all five channels first, then calls Init on each non-null one with the same
     * activity, and builds the dialog last, after mActivity is set; mOnCancelListener is a field
     * initialiser, so it is already non-null here.
     */
    @Override
    public void Init(Activity activity) {
        Logs.i("ltshare", " Init ");
        mActivity = activity;

        // Example: if the QQ class is absent, init_BaseClass catches ClassNotFoundException and
        // returns null, so mShare_QQ stays null, the panel gets no QQ entries, and types 1 and 2
        // report failure with flag 0.
        mShare_Wechat = (SollaFenShare) init_BaseClass(Class_Name_WeChat);
        mShare_QQ = (SollaFenShare) init_BaseClass(Class_Name_QQ);
        mShare_WeiBo = (SollaFenShare) init_BaseClass(Class_Name_WeiBo);
        mShare_Facebook = (SollaFenShare) init_BaseClass(Class_Name_Facebook);
        mShare_Twitter = (SollaFenShare) init_BaseClass(Class_Name_Twitter);

        if(mShare_Wechat != null)
        {
            mShare_Wechat.Init(activity);
        }

        if(mShare_QQ != null)
        {
            mShare_QQ.Init(activity);
        }

        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.Init(activity);
        }

        if(mShare_Facebook != null)
        {
            mShare_Facebook.Init(activity);
        }

        if(mShare_Twitter != null)
        {
            mShare_Twitter.Init(activity);
        }

        mSollaFenShareDialog = new SollaFenShareDialog(mActivity,mOnCancelListener);
    }

    /**
     * Creates an instance through the no-argument constructor, or returns null when the name is
     * empty or any Exception is thrown; nothing is rethrown.
     */
    private Object init_BaseClass(String classname)
    {
        Logs.i("ltshare", " init_BaseClass classname = " + classname);
        if (LTSDKUtils.isEmpty(classname) || LTSDKUtils.isEmpty(classname))
            return null;

        try {
            // The caller casts the result to SollaFenShare, so a loaded class of another type would
            // throw ClassCastException in Init, outside this try.
            return Class.forName(classname).newInstance();
        } catch (InstantiationException e1) {
            // Each catch only logs at info level and falls through to the null return below.
            Logs.i("ltshare", " init_BaseClass InstantiationException classname = " + classname);
        } catch (IllegalAccessException e1) {
            Logs.i("ltshare", " init_BaseClass IllegalAccessException classname = " + classname);
        } catch (ClassNotFoundException e1) {
            Logs.i("ltshare", " init_BaseClass ClassNotFoundException classname = " + classname);
        } catch(Exception e1) {
            Logs.i("ltshare", " init_BaseClass Exception classname = " + classname);
        }

        return null;
    }

    /**
     * Forwards the saved state to each loaded channel; before Init every field is null and the
     * call does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onCreate(savedInstanceState);
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onCreate(savedInstanceState);
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onCreate(savedInstanceState);
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onCreate(savedInstanceState);
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onCreate(savedInstanceState);
        }
    }

    /**
     * Only forwards to the channels; the fields, the dialog and the stored callback are left as
     * they are.
     */
    @Override
    public void Destroyed() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.Destroyed();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.Destroyed();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.Destroyed();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.Destroyed();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.Destroyed();
        }
    }

    /**
     * Forwards onStart to each loaded channel, following the same null checks as the other
     * lifecycle methods.
     */
    @Override
    public void onStart() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onStart();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onStart();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onStart();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onStart();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onStart();
        }
    }

    /**
     * Forwards onResume to each loaded channel.
     */
    @Override
    public void onResume() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onResume();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onResume();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onResume();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onResume();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onResume();
        }
    }

    /**
     * Forwards onPause to each loaded channel.
     */
    @Override
    public void onPause() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onPause();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onPause();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onPause();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onPause();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onPause();
        }
    }

    /**
     * Forwards onStop to each loaded channel.
     */
    @Override
    public void onStop() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onStop();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onStop();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onStop();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onStop();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onStop();
        }
    }

    /**
     * Forwards onRestart to each loaded channel.
     */
    @Override
    public void onRestart() {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onRestart();
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onRestart();
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onRestart();
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onRestart();
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onRestart();
        }
    }

    /**
     * Passes the same Configuration object to every loaded channel.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onConfigurationChanged(newConfig);
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onConfigurationChanged(newConfig);
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onConfigurationChanged(newConfig);
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onConfigurationChanged(newConfig);
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Every loaded channel sees every new intent; none of them is chosen by the intent's contents
     * here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onNewIntent(intent);
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onNewIntent(intent);
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onNewIntent(intent);
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onNewIntent(intent);
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onNewIntent(intent);
        }
    }

    /**
     * Results are not filtered by requestCode, so every loaded channel receives every result and
     * has to ignore codes it does not own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mShare_Wechat != null)
        {
            mShare_Wechat.onActivityResult(requestCode, resultCode, data);
        }
        if(mShare_QQ != null)
        {
            mShare_QQ.onActivityResult(requestCode, resultCode, data);
        }
        if(mShare_WeiBo != null)
        {
            mShare_WeiBo.onActivityResult(requestCode, resultCode, data);
        }
        if(mShare_Facebook != null)
        {
            mShare_Facebook.onActivityResult(requestCode, resultCode, data);
        }
        if(mShare_Twitter != null)
        {
            mShare_Twitter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @Title: SollaFenSendShare
     * @Description: 第三方渠道分享
     * @param type 分享渠道类型
     * @param shareParams 分享的参数
     * @param callback 分享结果回调
     */
    @Override
    public void SollaFenSendShare(int type, LTShareParams shareParams, LTShareCallback callback) {

        // A null callback ends the request with only a log line; no channel is called and nothing
        // is reported back.
        if(callback == null) {
            Logs.f("ltshare", "SollaFenManage " + "callback = null ,回调为null 不允许分享");
            return;
        }
        // Stored so that a later dialog cancel or panel pick reports to this callback.
        mLTShareCallback = callback;

        Logs.i("ltshare", "SollaFenManage " + "type = " + type );
        // shareParams is dereferenced here, so a null parameter object throws before any channel is
        // chosen.
        Logs.i("ltshare", "SollaFenManage " + "logValue = " + shareParams.toString());

        // Types 1 and 2 go to QQ, 3 and 4 to WeChat, 5 to Weibo, 6 to Facebook and 7 to Twitter.
        // Any other type fails at once with flag 0.
        HashMap<String, Object> map_ = null;

        // Each supported case first sends a statistics log, then delegates with the same type,
        // parameters and callback, so reporting the outcome is left to the channel.
        switch (type)
        {
            case 1 : // QQ
            case 2 : // QQ空间
            {
                if(mShare_QQ != null)
                {
                    map_ = new HashMap<String, Object>();
                    // getRoleInfo is fetched again for each value; when it returns null, the map
                    // holds only the channel label and the event.
                    if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                        map_.put("roleLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                        map_.put("roleVipLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                    }
                    // Type 1 logs "QQ" and type 2 logs "Qzone".
                    map_.put("shareChannel", type == 1 ? "QQ" : "Qzone");
                    map_.put("shareEvent", "Start");
                    // Sent before delegating, so a start is logged even when the channel later
                    // fails.
                    LTStatisticsEntry.getInstance().sendGameInfoLog("117", "sdk-share", map_);

                    // Types 1 and 2 both go to the QQ object, which receives the type and tells
                    // the two targets apart.
                    mShare_QQ.SollaFenSendShare(type, shareParams, callback);
                }
                else
                {
                    Logs.f("ltshare", " apk内不支持QQ渠道分享， 请打包以后使用此功能或联系技术支持");
                    // callback was checked at entry, so this branch always reports failure with
                    // flag 0. It runs directly on the calling thread, unlike SollaFenShareFail.
                    if(callback != null)
                    {
                        callback.SollaFenShareFail(type,0);
                    }
                }
            }
            break;

            case 3 : // 微信好友
            case 4 : // 微信朋友圈
            {
                if(mShare_Wechat != null)
                {
                    map_ = new HashMap<String, Object>();
                    if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                        map_.put("roleLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                        map_.put("roleVipLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                    }
                    // Type 3 logs "WeChat" and type 4 logs "WeChatLine".
                    map_.put("shareChannel", type == 3 ? "WeChat" : "WeChatLine");
                    map_.put("shareEvent", "Start");
                    LTStatisticsEntry.getInstance().sendGameInfoLog("117", "sdk-share", map_);

                    // Both WeChat types go to the same object with their type unchanged.
                    mShare_Wechat.SollaFenSendShare(type, shareParams, callback);
                }
                else
                {
                    Logs.f("ltshare", " apk内不支持微信渠道分享， 请打包以后使用此功能或联系技术支持");
                    if(callback != null)
                    {
                        callback.SollaFenShareFail(type,0);
                    }
                }
            }
            break;

            case 5 : // 微博
            {
                if(mShare_WeiBo != null)
                {
                    map_ = new HashMap<String, Object>();
                    if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                        map_.put("roleLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                        map_.put("roleVipLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                    }
                    // Weibo has only type 5, so the label is fixed.
                    map_.put("shareChannel", "SinaWeibo");
                    map_.put("shareEvent", "Start");
                    LTStatisticsEntry.getInstance().sendGameInfoLog("117", "sdk-share", map_);

                    // Delegates with type 5, the caller's parameters and the callback.
                    mShare_WeiBo.SollaFenSendShare(type, shareParams, callback);
                }
                else
                {
                    Logs.f("ltshare", " apk内不支持微博渠道分享， 请打包以后使用此功能或联系技术支持");
                    if(callback != null)
                    {
                        callback.SollaFenShareFail(type,0);
                    }
                }
            }
            break;

            case 6 : // Facebook
            {
                if(mShare_Facebook != null)
                {
                    map_ = new HashMap<String, Object>();
                    if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                        map_.put("roleLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                        map_.put("roleVipLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                    }
                    // Facebook has only type 6, so the label is fixed.
                    map_.put("shareChannel", "Facebook");
                    map_.put("shareEvent", "Start");
                    LTStatisticsEntry.getInstance().sendGameInfoLog("117", "sdk-share", map_);

                    // Delegates with type 6; the panel never offers this type for the "text" flag,
                    // but a direct call with type 6 still reaches this point.
                    mShare_Facebook.SollaFenSendShare(type, shareParams, callback);
                }
                else
                {
                    Logs.f("ltshare", " apk内不支持facebook渠道分享， 请打包以后使用此功能或联系技术支持");
                    if(callback != null)
                    {
                        callback.SollaFenShareFail(type,0);
                    }
                }
            }
            break;

            case 7 : // Twitter
            {
                if(mShare_Twitter != null)
                {
                    map_ = new HashMap<String, Object>();
                    if (SollaFenDataCollector.getInstance().getRoleInfo() != null) {
                        map_.put("roleLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleLv());
                        map_.put("roleVipLevel",SollaFenDataCollector.getInstance().getRoleInfo().getRoleVipLv());
                    }
                    // Twitter has only type 7, so the label is fixed.
                    map_.put("shareChannel", "Twitter");
                    map_.put("shareEvent", "Start");
                    LTStatisticsEntry.getInstance().sendGameInfoLog("117", "sdk-share", map_);

                    // Delegates with type 7, the caller's parameters and the callback.
                    mShare_Twitter.SollaFenSendShare(type, shareParams, callback);
                }
                else
                {
                    Logs.f("ltshare", " apk内不支持twitter渠道分享， 请打包以后使用此功能或联系技术支持");
                    if(callback != null)
                    {
                        callback.SollaFenShareFail(type,0);
                    }
                }
            }
            break;

            default: // no such channel
            {
                Logs.f("ltshare", " 不支持的分享类型 type = " + type);
                // Called directly, not through SollaFenShareFail, so it runs on the caller's
                // thread; callback is known to be non-null from the entry check.
                callback.SollaFenShareFail(type,0);
            }
            break;
        }
    }

    /**
     * @Title: SollaFenSendShare
     * @Description: 第三方渠道分享（内置的分享面板）
     * @param shareParams 分享的参数
     * @param callback 分享结果回调
     */
    public void SollaFenSendShare( final LTShareParams shareParams,LTShareCallback callback){

        // As in the typed overload, a null callback ends the request silently apart from the log.
        if(callback == null) {
            Logs.f("ltshare", "SollaFenManage " + "callback = null ,回调为null 不允许分享");
            return;
        }
        Logs.f("ltshare", "SollaFenManage " + "SollaFenSendShare start " );

        mLTShareCallback = callback;


        // Example: flag "link", QQ and WeChat loaded, no image or thumbnail, gives entries for
        // types 1, 3 and 4, so the dialog is used; with only Twitter loaded the list is just type
        // 7 and is shared at once.
        shareDialogItem = getShareDialogItem(shareParams);
        if(shareDialogItem.size() > 0)
        {
            if(shareDialogItem.size() == 1){
                // A single entry skips the panel: sendShare(0) dismisses the dialog and shares
                // straight to that entry's type.
                sendShare(0,shareParams);
            }else{
                mSollaFenShareDialog.reShape(mActivity, shareDialogItem, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The click result is posted to the UI thread; position is final so the
                        // runnable can capture it.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendShare(position,shareParams);
                            }
                        });

                    }
                });
            }

        }
        else
        {
            Logs.f("ltshare", " apk内不支持任何渠道分享， 请打包以后使用此功能或联系技术支持");
            // An empty list reports type 0 and flag 0 through the stored callback set just above.
            SollaFenShareFail(0,0);
        }
    }

    /**
     * Dismisses the dialog, then looks up the share type of the entry at position in
     * shareDialogItem and runs the typed overload with the stored callback; position must lie
     * within that list.
     */
    private void sendShare(int position,LTShareParams mLTShareParams){
        mSollaFenShareDialog.dismiss();
        SollaFenSendShare(shareDialogItem.get(position).getShareType(),mLTShareParams,mLTShareCallback);

    }

    /**
     * @Title: SollaFenSendShareTask
     * @Description: 第三方渠道分享（任务系统的分享），目前只保存回调
     * @param type 分享渠道类型
     * @param logName 分享的日志类型
     * @param shareParams 分享的参数
     * @param callback 分享结果回调
     */
    public void SollaFenSendShareTask( int type, String logName, LTShareParams shareParams,LTShareCallback callback){

        // This overload only stores the callback; type, logName and shareParams are not used.
        if(callback == null) {
            // Null callbacks are refused here too, and the stored callback is left unchanged.
            Logs.f("ltshare", "SollaFenManage " + "callback = null ,回调为null 不允许分享");
            return;
        }
        // Replaces whatever callback an earlier request stored.
        this.mLTShareCallback = callback;
    }

    /**
     * @Title: SollaFenSendShareTask
     * @Description: 第三方渠道分享（任务系统的分享），点击面板选项只关闭面板
     * @param logName 分享的日志类型
     * @param shareParams 分享的参数
     * @param callback 分享结果回调
     */
    public void SollaFenSendShareTask(String logName, final LTShareParams shareParams,LTShareCallback callback){

        // Same entry check and callback storage as the other panel method.
        if(callback == null) {
            Logs.f("ltshare", "SollaFenManage " + "callback = null ,回调为null 不允许分享");
            return;
        }
        this.mLTShareCallback = callback;

        // Unlike the other panel method, a single entry still goes through the dialog.
        shareDialogItem = getShareDialogItem(shareParams);
        if(shareDialogItem.size() > 0)
        {
            // Picking an entry only dismisses the dialog: no share is sent and the callback is not
            // called.
            mSollaFenShareDialog.reShape(mActivity, shareDialogItem, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mSollaFenShareDialog.dismiss();
                }
            });
        }
        else
        {
            Logs.f("ltshare", " apk内不支持任何渠道分享， 请打包以后使用此功能或联系技术支持");
            // Same failure report as an empty panel in the other overload: type 0, flag 0, on the
            // UI thread.
            SollaFenShareFail(0,0);
        }
    }

    /**
     * Builds panel entries in a fixed order: QQ, WeChat, Weibo, Facebook, Twitter. The third
     * argument of each node is the share type later passed to SollaFenSendShare.
     */
    private ArrayList<SollaFenShareItemNode> getShareDialogItem(final LTShareParams shareParams){
        // The list is new on every call, so each panel request starts from the channels loaded
        // now.
        ArrayList<SollaFenShareItemNode> mtempBaseShareItemNodes = new ArrayList<SollaFenShareItemNode>();

        // shareParams is dereferenced here, so null throws. Flags other than "text", "textimage"
        // and "link", null included, add no QQ entries, while WeChat, Weibo, Facebook and Twitter
        // entries do not depend on the flag except Facebook, which is left out for "text".
        final String shareFlag=shareParams.getShareFlag();

        //QQ
        if(mShare_QQ!=null){

            // Example: flag "text" with QQ loaded adds only the Qzone entry (type 2); "textimage"
            // adds QQ (1) and Qzone (2).
            if("text".equals(shareFlag)){//纯文字分享

                //QQ空间分享

                mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2));

            }else if("textimage".equals(shareFlag)){//图文分享 支持QQ  QQ空间

                //QQ分享
                mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QQ"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qq"),1));
                //QQ空间分享
                mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2));

            }else if("link".equals(shareFlag)){//链接分享
                // Writes the app name into the caller's shareParams when the title is empty, so
                // the chosen channel later receives the filled title.
                if(LTSDKUtils.isEmpty(shareParams.getShareTitle())){
                    shareParams.setShareTitle(LTSDKUtils.getAppName(mActivity));
                }

                //QQ分享
                mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QQ"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qq"),1));

                //判断是否支持qq空间
                if(!LTSDKUtils.isEmpty(shareParams.getShareImagepath()) || !LTSDKUtils.isEmpty(shareParams.getShareThumbImage())){
                    //QQ空间分享
                    mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_QZONE"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_qzone"),2));
                }
            }
        }

        //微信
        if(mShare_Wechat!=null){
            //分享到微信好友
            mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_WX"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_wechat"),3));
            //分享到微信朋友圈
            mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_PY"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_wechatmoments"),4));
        }

        //微博
        if(mShare_WeiBo!=null){
            //微博分享
            mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_WB"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_sinaweibo"),5));
        }

        //FB
        if(mShare_Facebook!=null){

            //FB  纯文字不显示
            if(!"text".equals(shareFlag)){
                // Facebook gets type 6 for every flag except "text".
                mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_FB"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_fbmoments"),6));
            }

            }

        //twitter
        if(mShare_Twitter!=null){
            //Twitter分享
            mtempBaseShareItemNodes.add(new SollaFenShareItemNode(LTRhelperUtil.getStringResIDByName(mActivity, "sollafen_share_Twitter"), LTRhelperUtil.getDrawableResIDByName(mActivity, "ltsharebase_logo_twitter"),7));
        }
        // May be empty; both panel methods check the size before using it.
        return mtempBaseShareItemNodes;
    }

    //取消分享
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

        // Cancelling reports type 0 and flag 0, a type that none of the switch cases handles,
        // through the stored callback.
        @Override
        public void onCancel(DialogInterface arg0) {
          SollaFenShareFail(0,0);
        }
    };


    /**
     * Does nothing when no callback has been stored yet; otherwise posts the failure to the UI
     * thread.
     */
    private void SollaFenShareFail(final int type,final int flag)
    {
        Logs.f("ltshare", " SollaFenShareFail type = " + type + " flag = " + flag );
        if(mLTShareCallback != null)
        {
            // mLTShareCallback is read when the runnable runs, not when it is posted, so a
            // callback stored in between receives this failure.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLTShareCallback.SollaFenShareFail(type, flag);
                }
            });
        }
    }
}
