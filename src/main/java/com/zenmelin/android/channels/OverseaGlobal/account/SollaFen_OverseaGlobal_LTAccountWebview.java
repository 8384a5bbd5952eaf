/*
 * Account web page variant that replaces the bridge handler for third-party login. When the page
 * calls invokeSdkThirdLogin, the decoded name selects one of four channel extend calls:
 * GoogleLogin, FBLogin, appleLogin or TwitterLogin. The first argument the channel sends back is
 * encoded and returned to the page as the reply. Any other name gets an encoded "false" at once. A
 * recognised name is answered only from inside the channel's listener, so the page receives a
 * reply only when the channel calls back.
 */
package com.zenmelin.android.channels.OverseaGlobal.account;

import android.content.Context;

import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.ui.LTAccountWebview;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeHandler;
import com.zenmelin.utils.jsbridge.CallBackFunction;

public class SollaFen_OverseaGlobal_LTAccountWebview extends LTAccountWebview {

    /**
     * All constructors pass their arguments straight through to LTAccountWebview.
     */
    public SollaFen_OverseaGlobal_LTAccountWebview(Context context) {
        super(context);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, int theme) {
        super(context, theme);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, int themeResId, ZenmeLin_Webview_Base_Close_callback listener) {
        super(context, themeResId, listener);
    }

    public SollaFen_OverseaGlobal_LTAccountWebview(Context context, ZenmeLin_Webview_Base_Close_callback listener) {
        super(context, listener);
    }

    /**
     * 调用三方登录
     */
    @Override
    protected void invokeSdkThirdLogin() {
        mWebView.registerHandler("invokeSdkThirdLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String thirdLoginName = LTSDKUtils.WebViewDataDeCode(data);
                // The literal comes first in each equals call, so a null decoded name falls
                // through to the "false" reply instead of throwing.
                if ("GoogleLogin".equals(thirdLoginName)) {
                    // The extend name passed to the channel matches the page's name exactly, and
                    // no argument object is sent.
                    LTChannelsManage.getInstance().Channel_Extend("GoogleLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String name, String... args) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_GOOGLE 调用谷歌登录 arg[0]："+args[0]);
                            // args[0] is read without a length check, so the channel must report
                            // at least one argument, or the listener throws before replying.
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(args[0]));
                        }
                    });

                } else if ("FBLogin".equals(thirdLoginName)) {
                    LTChannelsManage.getInstance().Channel_Extend("FBLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String name, String... args) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK 调用FB登录");
                            // The same reply rule holds here: the channel's first argument is
                            // encoded and returned to the page.
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(args[0]));
                        }
                    });
                } else if ("appleLogin".equals(thirdLoginName)) {
                    LTChannelsManage.getInstance().Channel_Extend("appleLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String name, String... args) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_AppleSign 调用苹果登录");
                            // Same pattern: the page's reply waits for the channel's first
                            // callback argument.
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(args[0]));
                        }
                    });
                }else if ("TwitterLogin".equals(thirdLoginName)){
                    LTChannelsManage.getInstance().Channel_Extend("TwitterLogin", null, new SollaFenExtendListener() {
                        @Override
                        public void extendListener(String name, String... args) {
                            Logs.i("SollaFenSDKLog", " LTBASESDK_OVERSEA_OTHER_LOGIN_Twitter 调用推特登录");
                            // Same pattern: the channel must pass at least one argument for the
                            // page to get a reply.
                            function.onCallBack(LTSDKUtils.WebViewDataEnCode(args[0]));
                        }
                    });
                }else {
                    // An unrecognised name is answered at once with an encoded "false", and no
                    // channel call is made.
                    function.onCallBack(LTSDKUtils.WebViewDataEnCode("false"));
                }
            }
        });
    }
}
