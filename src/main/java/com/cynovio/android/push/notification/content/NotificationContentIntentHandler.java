package com.cynovio.android.push.notification.content;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.message.CynoVioPushMessage;

/**
 * Shared by the service and the proxy activity. It unpacks the wrapper built by
 * NotificationContentIntents, records the open, notifies listeners and then sends the wrapped
 * target.
 */
class NotificationContentIntentHandler {

    /**
     * Log tag.
     */
    private static final String TAG = "NotificationContentIntentHandler";

    /**
     * Application context
     */
    @NonNull
    private final Context context;

    /**
     * The listener manager
     */
    @NonNull
    private final PushListenerManager listenerManager;

    /**
     * Instantiates a new Notification content intent handler.
     *
     * @param context the application context
     */
    public NotificationContentIntentHandler(@NonNull Context context) {
        this(context, PushListenerManager.getInstance());
    }

    /**
     * Instantiates a new Notification content intent handler.
     *
     * @param context         the application context
     * @param listenerManager the listener manager
     */
    public NotificationContentIntentHandler(@NonNull Context context, @NonNull PushListenerManager listenerManager) {
        this.context = context;
        this.listenerManager = listenerManager;
    }

    /**
     * Processes an intent.
     *
     * @param intent the intent
     */
    public void handleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // A missing message, or one of another type, skips analytics and listeners, but the target
        // is still sent.
        CynoVioPushMessage message = getMessageFromBundle(extras);
        if (message != null) {
            sendOpenedAnalytics(message);
            notifyClickListener(message);
        }

        // Listeners are called before the target is sent. A cancelled pending intent is only
        // logged, and nothing else is started.
        PendingIntent contentIntent = getContentIntent(extras);
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                PushLog.e(TAG, "Failed to send pending intent for notification", e);
            }
        }
    }

    /**
     * Send analytics data about the push message.
     *
     * @param message the NHN Cloud push message
     */
    private void sendOpenedAnalytics(@NonNull CynoVioPushMessage message) {
        // Messages with analytics turned off send nothing, and events that fail validation are
        // dropped.
        if (!message.isAnalyticsEnabled()) {
            return;
        }

        AnalyticsEvent event = createOpenedEvent(message);
        if (event.isValid()) {
            sendAnalyticsEvent(event);
        }
    }

    /**
     * Returns the NHN Cloud push message from the bundle.
     *
     * @param bundle the bundle
     * @return the NHN Cloud push message
     */
    @Nullable
    private static CynoVioPushMessage getMessageFromBundle(@NonNull Bundle bundle) {
        // instanceof also rejects null, so a missing key or a value of another type gives null.
        Parcelable parcelable = bundle.getParcelable("com.cynovio.push.notification.MESSAGE");
        if (parcelable instanceof CynoVioPushMessage) {
            return (CynoVioPushMessage) parcelable;
        } else {
            return null;
        }
    }

    /**
     * Returns the contents intent from the bundle.
     *
     * @param bundle the bundle
     * @return the contents intent
     */
    @Nullable
    private static PendingIntent getContentIntent(@NonNull Bundle bundle) {
        Parcelable parcelable = bundle.getParcelable("com.cynovio.push.notification.CONTENT_INTENT");
        if (parcelable instanceof PendingIntent) {
            return (PendingIntent) parcelable;
        } else {
            return null;
        }
    }


    /**
     * Returns the analytics event object about the push message click.
     *
     * @param message the NHN Cloud push message
     * @return the analytics event
     */
    @NonNull
    private AnalyticsEvent createOpenedEvent(@NonNull CynoVioPushMessage message) {
        // "OPENED" is the event type recorded for a notification tap.
        return CynoVioPushAnalytics.getAnalyticsEvent(context, "OPENED", message);
    }

    /**
     * Sends analytics data about the push message.
     *
     * @param event the NHN Cloud analytics event
     */
    private void sendAnalyticsEvent(@NonNull AnalyticsEvent event) {
        CynoVioPushAnalytics.sendEvent(context, event);
    }

    /**
     * Sends the notification click event.
     *
     * @param message the NHN Cloud push message
     */
    private void notifyClickListener(@NonNull CynoVioPushMessage message) {
        listenerManager.onClickNotification(message);
    }

}
