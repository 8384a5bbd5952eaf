package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Base of the SDK's plug-in modules (OAID, voice channels): the SDK forwards the game Activity's
 * lifecycle to these hooks. Every hook does nothing here; a module overrides the ones it needs.
 * The dispatch hooks return false, i.e. the event is not consumed.
 */
public class SollaFenInterfaceClass {

    /**
     * This overload is distinct from LTChannelsBaseInterface.Init() without arguments, so
     * overriding one does not receive calls to the other.
     */
    public void Init(Activity activity) {
    }

    public void attachBaseContext(Context base) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /**
     * Named Destroyed, not onDestroy: a module method called onDestroy is not reached through this
     * type.
     */
    public void Destroyed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * False leaves the event to the Activity's normal dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onBackPressed() {
    }
}
