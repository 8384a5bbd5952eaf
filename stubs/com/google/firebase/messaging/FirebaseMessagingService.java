/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not available here): only the members this SDK calls. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Base of the app's push service. A message arrives as an Intent with action
 * {@link #ACTION_MESSAGING_EVENT} started on the service; its extras become a
 * {@link RemoteMessage} handed to {@link #onMessageReceived}. The other hooks are for subclasses.
 */
public abstract class FirebaseMessagingService extends Service {

    private static final String TAG = "FirebaseMessagingSvc";

    /** Action of the Intent that delivers a message (the service's intent-filter action). */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** The service is started for each message, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            // Called on the main thread here; the real service calls onMessageReceived on a
            // background thread.
            onMessageReceived(new RemoteMessage(extras));
        } else {
            Log.w(TAG, "onStartCommand: not a message " + intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Hook: a message arrived. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Hook: messages waiting for this install were dropped. */
    public void onDeletedMessages() {
    }

    /** Hook: an upstream message was sent. */
    public void onMessageSent(String msgId) {
    }

    /** Hook: an upstream message could not be sent. */
    public void onSendError(String msgId, Exception exception) {
    }

    /** Hook: the install got a new push token. */
    public void onNewToken(String token) {
    }
}
