/*
 * Receives notification action broadcasts, reports an opened event for analytics when that is
 * enabled, and passes the action to a handler chosen by its type.
 */
package com.pridalio.android.push.notification.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.cynovio.android.push.PushLog;
import com.pridalio.android.push.analytics.ToastPushAnalytics;
import com.cynovio.android.push.listener.PushAction;

public class NotificationActionReceiver extends BroadcastReceiver {

    final private static String TAG = NotificationActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    private void handleIntent(@NonNull Context context, @NonNull Intent intent) {
        // Intents that fail validation in fromIntent are logged and dropped here, so handlers only
        // ever receive complete action intents.
        NotificationActionIntent actionIntent = NotificationActionIntent.fromIntent(intent);
        if (actionIntent == null) {
            PushLog.w(TAG, "Intent for Notification.Action is invalid : " + intent);
            return;
        }

        PushAction.ActionType type = actionIntent.getActionType();

        // Dismissing does not count as opening, so only the other action types send the OPENED
        // event, and only for messages with analytics enabled.
        if (type != PushAction.ActionType.DISMISS && actionIntent.getMessage().isAnalyticsEnabled()) {
            ToastPushAnalytics.sendEvent(context,
                    ToastPushAnalytics.getAnalyticsEvent(context, "OPENED", actionIntent.getMessage()));
        }

        ActionHandler actionHandler = null;
        // Each action type maps to one handler, created anew for each broadcast; the analytics
        // event is sent before the handler runs.
        switch (type) {
            case REPLY:
                actionHandler = new ReplyActionHandler();
                break;
            case OPEN_APP:
                actionHandler = new OpenAppActionHandler();
                break;
            case OPEN_URL:
                actionHandler = new OpenUrlActionHandler();
                break;
            case DISMISS:
                actionHandler = new DismissActionHandler();
                break;
            default:
                break;
        }
        actionHandler.handle(context, actionIntent);
    }
}
