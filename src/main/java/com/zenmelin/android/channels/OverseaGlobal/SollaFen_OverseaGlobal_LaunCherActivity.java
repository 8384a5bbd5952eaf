/*
 * Launcher activity that keeps the logo-screen base behaviour and checks the launch intent's
 * extras for push message fields when it is created. If a google.message_id extra is present and
 * non-empty, it sends a broadcast with a fixed action and the app's package name as category. Any
 * receiver that filters on that action and category can then react to a launch started by a push.
 * The remaining lifecycle overrides only delegate to the base class.
 */
package com.zenmelin.android.channels.OverseaGlobal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.zenmelin.sdk.base.logo.SollaFenLogoScreenActivity;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFen_OverseaGlobal_LaunCherActivity extends SollaFenLogoScreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this single-argument onCreate checks push extras; the PersistableBundle overload
        // does not.
        checkPushExtras();
    }

    private void checkPushExtras() {
        if (getIntent().getExtras()!=null){
            Logs.fi("LTPush"," this.getIntent().getExtras() : "+getIntent().getExtras().toString());
            Bundle bundle = getIntent().getExtras();
            String value_message_id = bundle.getString("google.message_id");
            Logs.fi("LTPush"," PUSH value key :  google.message_id  value  : "+value_message_id);
            String value_google_test = bundle.getString("google.test");
            Logs.fi("LTPush"," PUSH value key :  google.test  value  : "+value_google_test);
            // Only a non-empty message id triggers the wake broadcast; google.test is logged but
            // never affects the decision.
            if (!LTSDKUtils.isEmpty(value_message_id)){
                sendStartBroadcast(SollaFen_OverseaGlobal_LaunCherActivity.this);
            }
        }else {
            Logs.fi("LTPush"," this.getIntent().getExtras() : null");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void sendStartBroadcast(Context context) {
        Intent mBootCompleteIntent = new Intent();
        mBootCompleteIntent.setAction("com.longtupush.android.intent.WakedReceiver");
        // The package-name category limits matching receivers to those whose intent filter
        // declares this same category.
        mBootCompleteIntent.addCategory(context.getPackageName());
        context.sendBroadcast(mBootCompleteIntent);
    }
}
