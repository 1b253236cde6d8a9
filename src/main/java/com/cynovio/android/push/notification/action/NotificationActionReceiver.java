/*
 * Receives notification action broadcasts and parses each one with
 * NotificationActionIntent.fromIntent, logging and ignoring malformed intents. For a valid intent,
 * it sends an "OPENED" analytics event when the message has analytics enabled and the action is
 * not DISMISS. It then picks the NotificationAction that matches the action type and passes it the
 * parsed intent.
 */
package com.cynovio.android.push.notification.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.listener.PushAction;

public class NotificationActionReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationActionReceiver";

    private void handleIntent(@NonNull Context context, @NonNull Intent intent) {
        NotificationActionIntent notificationActionIntent = NotificationActionIntent.fromIntent(intent);
        if (notificationActionIntent == null) {
            PushLog.w(TAG, "Intent for Notification.Action is invalid : " + intent);
            return;
        }

        PushAction.ActionType actionType = notificationActionIntent.getActionType();
        // Dismissals are not counted as opens. Unlike the notification service, this path sends
        // the event without checking isValid.
        if (actionType != PushAction.ActionType.DISMISS && notificationActionIntent.getMessage().isAnalyticsEnabled()) {
            CynoVioPushAnalytics.sendEvent(context,
                    CynoVioPushAnalytics.getAnalyticsEvent(context, "OPENED", notificationActionIntent.getMessage()));
        }

        NotificationAction notificationAction = null;
        // A new handler object is created for each broadcast; REPLY, OPEN_APP, OPEN_URL and
        // DISMISS each map to one class.
        switch (actionType) {
        case REPLY:
            notificationAction = new ReplyAction();
            break;
        case OPEN_APP:
            notificationAction = new OpenAppAction();
            break;
        case OPEN_URL:
            notificationAction = new OpenUrlAction();
            break;
        case DISMISS:
            notificationAction = new DismissAction();
            break;
        default:
            break;
        }

        notificationAction.handle(context, notificationActionIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All handling runs synchronously inside onReceive.
        handleIntent(context, intent);
    }
}
