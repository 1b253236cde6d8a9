package com.cynovio.android.push.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.push.message.CynoVioPushMessage;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an FCM {@link RemoteMessage} into the SDK's {@link CynoVioPushMessage}.
 */
class RemoteMessageWrapper {
    @NonNull
    private final RemoteMessage remoteMessage;

    RemoteMessageWrapper(@NonNull RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    /**
     * The message's data keys ("title", "body", "richMessage", ...) make the push message; a
     * notification payload fills in a title or body the data lacks.
     */
    @NonNull
    CynoVioPushMessage toPushMessage(@NonNull Context context) {
        Map<String, String> data = new HashMap<>(remoteMessage.getData());
        CharSequence title = data.get(CynoVioPushMessage.EXTRA_TITLE_KEY);
        CharSequence body = data.get(CynoVioPushMessage.EXTRA_BODY_KEY);

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            if (title == null) {
                title = notification.getTitle();
            }
            if (body == null) {
                body = notification.getBody();
            }
        }
        return new CynoVioPushMessage(context, "FCM", title, body, data);
    }
}
