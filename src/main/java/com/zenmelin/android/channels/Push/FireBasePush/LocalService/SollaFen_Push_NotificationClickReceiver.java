package com.zenmelin.android.channels.Push.FireBasePush.LocalService;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * Receives the tap on a push notification (remote or local; action
 * "sollafen.pushserver.noticeClick.&lt;package&gt;") and opens the game.
 * <p>
 * Extras: {@link LTPushFireBase#SOLLAFEN_NotifiCationID_KEY} (long), the notification's id, which is
 * cleared from the status bar; {@link LTPushFireBase#SOLLAFEN_LaunchClassName_KEY} (String), the
 * Activity to open, as a full class name or relative to the package (Activity.getLocalClassName).
 * When it names no Activity of the app (it may be empty or carry a push command), the app's launch
 * Activity is opened, which brings a running game to the front.
 */
public class SollaFen_Push_NotificationClickReceiver extends BroadcastReceiver {

    private static final String TAG = "LTPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is 0 when the extra is missing, and then a notification with id 0 is the one
        // cleared.
        long notificationId = intent.getLongExtra(LTPushFireBase.SOLLAFEN_NotifiCationID_KEY, 0);
        String launchName = intent.getStringExtra(LTPushFireBase.SOLLAFEN_LaunchClassName_KEY);
        Logs.i(TAG, "NotificationClickReceiver onReceive id = " + notificationId + " launchName = " + launchName);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast keeps only the low 32 bits, so the id must fit in an int to match the
        // notification shown.
        notificationManager.cancel((int) notificationId);

        Intent startIntent = getStartIntent(context, launchName);
        if (startIntent == null) {
            Logs.f(TAG, "NotificationClickReceiver: the app has no launch Activity");
            return;
        }
        // Android requires NEW_TASK when an Activity is started from a receiver's Context.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    /**
     * The Activity named by launchName, else the package's launch Activity (null if it has none).
     */
    private Intent getStartIntent(Context context, String launchName) {
        if (!LTSDKUtils.isEmpty(launchName)) {
            // The name is tried as a full class name first, then relative to the package. For
            // example, "ui.MainActivity" in package "com.x.game" becomes
            // "com.x.game.ui.MainActivity".
            Class<?> activityClass = findActivityClass(launchName);
            if (activityClass == null) {
                activityClass = findActivityClass(context.getPackageName() + "." + launchName);
            }
            if (activityClass != null) {
                return new Intent(context, activityClass);
            }
        }
        // null when the package has no launcher Activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private Class<?> findActivityClass(String className) {
        try {
            Class<?> c = Class.forName(className);
            // A class that is not an Activity is rejected, so the Intent can only open an
            // Activity.
            if (Activity.class.isAssignableFrom(c)) {
                return c;
            }
        } catch (ClassNotFoundException e) {
            Logs.i(TAG, "NotificationClickReceiver: no class " + className);
        }
        return null;
    }
}
