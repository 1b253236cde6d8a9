package com.pridalio.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.application.ActivityLifecycleTracker;
import com.pridalio.android.push.analytics.ToastPushAnalytics;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.CynoVioNotification;
import com.pridalio.android.push.notification.ToastNotificationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle push messages.
 */
public final class ToastPushMessageHandler {
    private static final String TAG = "ToastPushMessageHandler";
    /**
     * Suffix of the broadcast permission; post prefixes it with the app's package name.
     */
    private static final String RECEIVE_PERMISSION = "toast.push.permission.RECEIVE";
    private static final String MESSAGE_EVENT = "com.pridalio.android.push.MESSAGE_EVENT";
    static final String MESSAGE_KEY = "com.pridalio.android.push.message";
    static final String SENDER_KEY = "com.pridalio.android.push.sender";

    /**
     * Delivers a received push message to the app's receivers, or shows it as a notification.
     * 
     * @param context the context
     * @param message the Toast Push Message
     * @param senderKey sender key
     */
    public static void post(@NonNull Context context, @NonNull ToastPushMessage message, @Nullable String senderKey) {
        // The RECEIVED event is sent before delivery, whichever delivery path is taken.
        if (message.isAnalyticsEnabled()) {
            ToastPushAnalytics.sendEvent(context, ToastPushAnalytics.getAnalyticsEvent(context, "RECEIVED", message));
        }

        final ArrayList<Intent> intentList = getReceiverIntents(context);
        final boolean foreground = ActivityLifecycleTracker.isForeground();

        // Manifest receivers take precedence. When at least one exists, the SDK shows no
        // notification itself, in the foreground or the background.
        if (intentList.size() > 0) {
            // For example, package com.example.app gives
            // com.example.app.toast.push.permission.RECEIVE. Only receivers holding that
            // permission get the broadcast.
            final String permission = String.format("%s.%s", context.getPackageName(), RECEIVE_PERMISSION);

            // Broadcast to android app components registered on the AndroidManifest.
            for (Intent intent : intentList) {
                intent.putExtra(MESSAGE_KEY, message);
                // The sender extra is omitted rather than set to null, so receivers read null when
                // it is absent.
                if (senderKey != null) {
                    intent.putExtra(SENDER_KEY, senderKey);
                }

                context.sendBroadcast(intent, permission);
            }
        } else if (!foreground) {
            // In the background, the default notification is shown.
            CynoVioNotification.notify(context, message);
        } else {
            // In the foreground, the default notification is shown only if enabled in the options.
            final ToastNotificationOptions defaultOptions = CynoVioNotification.getDefaultOptions(context);
            if (defaultOptions != null && defaultOptions.isForegroundEnabled()) {
                CynoVioNotification.notify(context, message);
            }
        }

        // Broadcast to the message listener.
        PushListenerManager.getInstance().onReceiveMessage(message, foreground);
    }

    /**
     *  Get a list of BroadcastReceiver to receive Toast Push.
     */
    @NonNull
    private static ArrayList<Intent> getReceiverIntents(@NonNull Context context) {
        final Intent intent = new Intent(MESSAGE_EVENT);
        // Limit broadcasting to just listen in app.
        intent.setPackage(context.getPackageName());

        final List<ResolveInfo> resolveInfoList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        final ArrayList<Intent> intentList = new ArrayList<Intent>();
        if (resolveInfoList.size() > 0) {
            for (ResolveInfo info : resolveInfoList) {
                try {
                    // Each receiver gets an explicit intent naming its class and carrying no
                    // action. A receiver whose class cannot be loaded is logged and skipped, and
                    // the rest are still delivered.
                    Intent receiverIntent = new Intent(context, Class.forName(info.activityInfo.name));
                    intentList.add(receiverIntent);
                } catch (ClassNotFoundException e) {
                    PushLog.e(TAG, "class not found.", e);
                }
            }
        }

        return intentList;
    }
}
