/*
 * Exercises remote push through Firebase and local push through alarms, calling the SDK as the
 * game does. `@Before` gives each test an initialized SDK. Notifications and alarms are read
 * through Robolectric shadows of the application's services. Remote messages come from building
 * the messaging service with a messaging-event intent. Local pushes are scheduled with
 * `LTPushAddLocalNotification` and made to show by firing their alarm directly. `scheduledPushIds`
 * reads each alarm's saved intent back to the `LTPushLocalData` it carries, and `tap` sends a
 * notification's content intent and returns the Activity it started.
 */
package com.zenmelin.sdk.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bh.sdk.Interface.SollaFenSDK;
import com.eltelio.tps.LTSDKBridge;
import com.unity3d.player.UnityPlayer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenmelin.android.channels.OverseaGlobal.SollaFen_OverseaGlobal_LaunCherActivity;
import com.zenmelin.android.channels.Push.FireBasePush.LTPushFirebaseMessagingService;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendStandIn;

/** Remote push (Firebase) and local push (alarms), called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private GameActivity game;

    @Before
    public void startGame() throws Exception {
        BackendStandIn.start();
        // `GameActivity.callbacks` is static, so it is cleared before launch; otherwise an "init
        // 1" recorded earlier could end the wait below at once.
        GameActivity.callbacks.clear();
        game = SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("init 1"), 30));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Taps the notification: its content intent is sent; returns the Activity it opened. */
    private static Intent tap(Notification notification) throws Exception {
        // Sending the intent only queues the start. Running the loop for the full limit first lets
        // the start be recorded, and `getNextStartedActivity` returns null if nothing was started.
        notification.contentIntent.send();
        SdkRun.runUntil(() -> false, 1);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theTokenReachesTheGameAndAMessageIsShownAndOpensTheGame() throws Exception {
        List<String> heard = new ArrayList<>();
        SollaFenSDK.getInstance(game).LTPushSetPushListener((code, token) -> heard.add(code + " " + token));
        SollaFenSDK.getInstance(game).LTPushGetPushToken();
        assertTrue(SdkRun.runUntil(() -> !heard.isEmpty(), 5));
        // The token line must be code 601, a space, 11 word characters or dashes, a colon, and 64
        // lower-case hex digits.
        assertTrue(heard.get(0), heard.get(0).matches("601 [\\w-]{11}:[0-9a-f]{64}"));

        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("google.message_id", "m1")
                .putExtra("gcm.notification.title", "Event")
                .putExtra("gcm.notification.body", "Double gold today");
        // The notification is read right after `startCommand`, so handling the message must post
        // it before the call returns.
        Robolectric.buildService(LTPushFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Double gold today", shadowOf(shown.get(0)).getContentText().toString());

        // another notification comes (a local push): tapping the older one clears that one only
        SollaFenSDK.getInstance(game).LTPushAddLocalNotification(localPush(11, "Energy is full"));
        // The local push is set an hour ahead, so its alarm is fired directly rather than waited
        // for.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        assertTrue(SdkRun.runUntil(() -> shadowOf(notifications()).getNotification(11) != null, 5));
        Intent opened = tap(shown.get(0));
        assertNotNull(opened);
        assertEquals(SollaFen_OverseaGlobal_LaunCherActivity.class.getName(), opened.getComponent().getClassName());
        // One notification is left after the tap, and it is id 11, so the tap cleared only the
        // remote one.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertNotNull(shadowOf(notifications()).getNotification(11));
    }

    @Test
    public void unityHearsTheTokenAsAPushTokenEvent() throws Exception {
        // The bridge's replies are read from `UnityPlayer.sentMessages`; it is cleared so
        // `unityHeard` only sees this test's messages.
        UnityPlayer.currentActivity = game;
        UnityPlayer.sentMessages.clear();
        LTSDKBridge.ProcessEvent(0, "1");
        // Event 0's reply is awaited before event 27 is sent, so the token is asked for after init
        // has answered.
        assertTrue(SdkRun.runUntil(() -> unityHeard(0) != null, 30));
        LTSDKBridge.ProcessEvent(27, "");
        assertTrue(SdkRun.runUntil(() -> unityHeard(27) != null, 5));
        JSONObject token = new JSONObject(unityHeard(27));
        assertEquals(601, token.getInt("Code"));
        assertTrue(token.getString("Msg").matches("[\\w-]{11}:[0-9a-f]{64}"));
        assertEquals(1, token.getInt("succ"));
    }

    private static String unityHeard(int cbType) {
        // The list is scanned while holding its own lock.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] m : UnityPlayer.sentMessages) {
                // `m[2]` holds the message JSON. The trailing comma keeps `"cbType":2,` from
                // matching a message whose cbType is 27.
                if (m[2].contains("\"cbType\":" + cbType + ",")) return m[2];
            }
        }
        return null;
    }

    private static LTPushLocalData localPush(int id, String content) {
        LTPushLocalData data = new LTPushLocalData();
        data.setNotificationId(id);
        data.setTitle("Reminder");
        data.setContent(content);
        // `3600_000L` ms is one hour after now.
        data.setBroadcastTime(System.currentTimeMillis() + 3600_000L);
        return data;
    }

    @Test
    public void aLocalPushSetsAnAlarmThatShowsItsNotification() throws Exception {
        // Cancelling first means a notification with id 11 can only come from the alarm fired
        // below.
        notifications().cancelAll();
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        sdk.LTPushAddLocalNotification(localPush(11, "Energy is full"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        alarms().fireAlarm(alarm);
        SdkRun.runUntil(() -> shadowOf(notifications()).getNotification(11) != null, 5);
        Notification shown = shadowOf(notifications()).getNotification(11);
        assertNotNull(shown);
        assertEquals("Energy is full", shadowOf(shown).getContentText().toString());
    }

    /** The notification ids of the local pushes whose alarms are still set. */
    private static List<Integer> scheduledPushIds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The local push data is read from the alarm's saved intent: the bundle extra
            // `sollafenPushExtraBundle`, under the key `sollafenLocalPushData`.
            LTPushLocalData data = intent.getBundleExtra("sollafenPushExtraBundle").getParcelable("sollafenLocalPushData");
            ids.add(data.getNotificationId());
        }
        return ids;
    }

    @Test
    public void removedLocalPushesAreCancelledBeforeTheyFire() throws Exception {
        SollaFenSDK sdk = SollaFenSDK.getInstance(game);
        sdk.LTPushAddLocalNotification(localPush(21, "a"));
        sdk.LTPushAddLocalNotification(localPush(22, "b"));
        sdk.LTPushAddLocalNotification(localPush(23, "c"));
        // Removal takes the id as a string. "22" cancels only push 22, and "arena" matches no id,
        // so 21 and 23 stay in that order.
        sdk.LTPushRemoveLocalPush("22");
        sdk.LTPushRemoveLocalPush("arena");
        assertEquals(Arrays.asList(21, 23), scheduledPushIds());
        // Remove-all must leave no scheduled alarm behind.
        sdk.LTPushRemoveAllLocalPush();
        assertTrue(scheduledPushIds().isEmpty());
    }
}
