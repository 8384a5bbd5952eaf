/* Stand-in for Firebase Cloud Messaging's RemoteMessage (not available here): only the members this SDK calls. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A push message, read from the extras of its delivery Intent: {@code google.message_id} (the id),
 * {@code gcm.notification.title} / {@code gcm.notification.body} (the notification block, present
 * when either is), and every other string extra not starting with "google." or "gcm." (the data).
 */
public class RemoteMessage {

    private final String mMessageId;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Keys such as from and collapse_key stay in the data here; the real getData leaves
            // them out.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        this.mMessageId = extras.getString("google.message_id");
        this.mData = Collections.unmodifiableMap(data);
        String title = extras.getString("gcm.notification.title");
        String body = extras.getString("gcm.notification.body");
        this.mNotification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public String getMessageId() {
        return mMessageId;
    }

    /** The message's data (empty when it has none). */
    public Map<String, String> getData() {
        return mData;
    }

    /** The notification block, or null when the message is data only. */
    public Notification getNotification() {
        return mNotification;
    }

    /** The notification block of a message. */
    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            this.mTitle = title;
            this.mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
