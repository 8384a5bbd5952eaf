package com.zenmelin.sdk.base.opservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Window-less Activity that picks the screenshot for the customer-service page: the page's
 * invokeSdkUploadImg starts it, it runs the pick (permission, gallery) of
 * LTOpServiceUpdateImageModel, hands the gallery's result on (which uploads the image and
 * answers the page), and closes.
 */
public class LTOpServiceActivity extends Activity {

    /**
     * The running instance; LTOpServiceUpdateImage shows its dialogs and starts the gallery
     * through it.
     */
    public static LTOpServiceActivity mOpService_Activity;

    public static LTOpServiceActivity getOpServiceActivity() {
        return mOpService_Activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.i("SollaFenSDKLog", "LTOpServiceActivity onCreate");
        // Set before the pick starts, because LTOpServiceUpdateImage shows its dialogs and starts
        // the gallery through this reference.
        mOpService_Activity = this;
        LTOpServiceUpdateImageModel.getInstance().updateGameImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("SollaFenSDKLog", "LTOpServiceActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // The result is handed on before finish(), while the static reference still points to this
        // Activity.
        LTOpServiceUpdateImage.getInstance().serviceActivityResult(requestCode, resultCode, data);
        closeOpServiceActivity();
    }

    /**
     * Ends the pick: the page may start a new one, and this Activity finishes.
     */
    public void closeOpServiceActivity() {
        // Clearing the flag lets the page start a new pick. If it stays set, later picks are
        // refused.
        LTOpServiceUpdateImageModel.getInstance().setOpServiceActFlag(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this instance, so a newer instance that has already
        // set itself is not wiped.
        if (mOpService_Activity == this) {
            mOpService_Activity = null;
        }
    }
}
