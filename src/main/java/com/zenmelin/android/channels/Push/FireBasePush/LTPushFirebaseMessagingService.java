/*
 * Shows a system notification for each incoming Firebase Cloud Messaging message.
 * onMessageReceived first stores a new random id in a static field. It then takes the title and
 * body from the notification payload or, when there is none, from the data map's "title" and
 * "body" keys. sendNotification reads that static id for both the click PendingIntent's request
 * code and the notify call. The click intent targets the click receiver with the package-suffixed
 * action, and the large icon is the app icon drawn into a bitmap; the other callbacks only log.
 */
package com.zenmelin.android.channels.Push.FireBasePush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenmelin.android.channels.Push.FireBasePush.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.Map;

public class LTPushFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Written by onMessageReceived before sendNotification reads it, so the starting value 100 is
     * replaced on the first message.
     */
    private static int PushNotificationid = 100;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Set first, so the intent, the PendingIntent and the notification built later all share
        // one id.
        PushNotificationid = LTPushFireBase.RandomNotificationId();

        Logs.fi("LTPush", "  onMessageReceived remoteMessage = " + remoteMessage.getMessageId());
        Logs.fi("LTPush", "  onMessageReceived remoteMessage getData = " + remoteMessage.getData().toString());
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Map<String, String> data = remoteMessage.getData();
            sendNotification(notification.getTitle(), notification.getBody(), data);
        } else {
            Logs.fi("LTPush", "  onMessageReceived remoteMessage remoteMessage.getNotification() == null ");
            // Json中没有Notification节点,发送本地推送
            Map<String, String> data = remoteMessage.getData();
            if (data != null) {
                Logs.fi("LTPush", "  onMessageReceived remoteMessage text ==  " + data.containsKey("title") +
                        " body == " + data.containsKey("body"));
                // A data-only message needs both keys; if either one is missing, nothing is shown.
                if (data.containsKey("title") && data.containsKey("body")) {
                    sendNotification(data.get("title"), data.get("body"), data);
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logs.fi("LTPush", "  LTPushFirebaseMessagingService onDeletedMessages  ");
    }

    @Override
    public void onMessageSent(@NonNull String msgId) {
        super.onMessageSent(msgId);
        Logs.fi("LTPush", "  LTPushFirebaseMessagingService onMessageSent var1:  " + msgId);
    }

    @Override
    public void onSendError(@NonNull String msgId, @NonNull Exception exception) {
        super.onSendError(msgId, exception);
        Logs.fi("LTPush", "  LTPushFirebaseMessagingService onSendError var1:  " + msgId + " var2:" + (exception == null ? "null" : exception.getMessage()));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Only logs the token; the SDK listener gets a token through LTPushFireBase.getPushToken.
        Logs.fi("LTPush", "  LTPushFirebaseMessagingService onNewToken var1: " + token);
    }

    //消息推送的内容显示
    private void sendNotification(String title, String messageBody, Map<String, String> data) {
        Logs.fi("LTPush", "  sendNotification notification title = " + title + " body = " + messageBody);

        Bitmap bitmap = getBitmap(getApplicationContext());
        PackageManager packageManager = getPackageManager();

        // Remote pushes pass an empty launch class name.
        Intent mIntent = getStartAppIntent(PushNotificationid, "");
        // Each push has its own request code (its notification id), so a newer push leaves the
        // extras of earlier click intents as they are.
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), PushNotificationid, mIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | LTPushFireBase.PENDING_INTENT_IMMUTABLE);

        // On Android 8 and later, "channel_id" must match the channel created below, or the
        // notification isn't posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pi)
                .setContentInfo("")
                .setLargeIcon(bitmap)
                .setColor(Color.RED)
                //添加了通知后闪烁灯光
                .setLights(Color.RED, 1000, 300)
                //添加了通知后震动
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(LTRhelperUtil.getDrawableResIDByName(getApplicationContext(),
                        "sollafen_push_base_notification_smallicon"));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelid = "channel_id";
            String channelName = "channel_name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists leaves its importance, lights and
            // vibration unchanged, so these settings apply only the first time. On Android 8 and
            // later, they govern sound, lights and vibration in place of the builder's defaults.
            NotificationChannel channel = new NotificationChannel(channelid,
                    channelName, importance);
            channel.setDescription("channel description");
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }

        // A new random id for each message keeps earlier notifications on screen instead of
        // replacing them.
        notificationManager.notify(PushNotificationid, notificationBuilder.build());
    }

    /**
     * Loads the application icon through PackageManager to use as the large icon; the method is
     * synchronized on the service instance.
     */
    public synchronized Bitmap getBitmap(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        Drawable d = applicationInfo.loadIcon(packageManager);
        return drawableToBitmap(d);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // RGB_565 drops alpha and uses 2 bytes per pixel, against 4 for ARGB_8888. A 192×192 icon
        // takes 73,728 bytes in RGB_565 and 147,456 in ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap has the drawable's intrinsic size, and setBounds makes draw fill it exactly.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private Intent getStartAppIntent(long notificationId, String launchClassName) {
        // The intent names an explicit component and also sets an action, so it is delivered to
        // that receiver class.
        Intent mIntent = new Intent(getApplicationContext(), SollaFen_Push_NotificationClickReceiver.class);
        mIntent.setAction("sollafen.pushserver.noticeClick." + this.getPackageName());

        // notificationId is a long parameter, so the extra is stored as a long and must be read
        // with getLongExtra.
        mIntent.putExtra(LTPushFireBase.SOLLAFEN_NotifiCationID_KEY, notificationId);
        mIntent.putExtra(LTPushFireBase.SOLLAFEN_LaunchClassName_KEY, launchClassName);

        return mIntent;
    }
}
