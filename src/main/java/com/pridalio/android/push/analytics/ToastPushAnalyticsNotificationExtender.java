package com.pridalio.android.push.analytics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.CynoVioNotification;
import com.cynovio.android.push.notification.util.NotificationUtils;

/**
 * Handles the event of when user opens push notification.
 *
 * @deprecated use {@link ToastPushAnalytics#getAnalyticsEvent(Context, String, CynoVioPushMessage)} instead
 */
@Deprecated
public class ToastPushAnalyticsNotificationExtender {
    private Intent launchIntent;

    /**
     * Constructor
     *
     * @param launchIntent launch intent
     */
    @Deprecated
    public ToastPushAnalyticsNotificationExtender(@Nullable Intent launchIntent) {
        // A null launch intent is stored as is; extend then leaves the tap to the app's launch
        // intent.
        this.launchIntent = launchIntent;
    }

    /**
     * Add PendingIntent to send events to TOAST.
     *
     * @param context android context
     * @param message {@link com.cynovio.android.push.message.CynoVioPushMessage}
     * @param builder {@link android.support.v4.app.NotificationCompat.Builder} builder to add PendingIntent for analytics
     * @return {@link android.support.v4.app.NotificationCompat.Builder} with PendingIntent for analytics.
     */
    @NonNull
    @Deprecated
    public NotificationCompat.Builder extend(@NonNull Context context,
                                             @NonNull CynoVioPushMessage message,
                                             @NonNull NotificationCompat.Builder builder) {
        // Replaces any content intent already on the builder, so the tap action becomes the intent
        // returned by getServiceIntent. A fresh request code from createNewId() on each call keeps
        // PendingIntents for different notifications from matching each other. FLAG_UPDATE_CURRENT
        // then only refreshes extras on a match; from Android 12 the intent must also be immutable.
        return builder.setContentIntent(CynoVioNotification.getServiceIntent(
                context,
                message,
                launchIntent == null ? null : PendingIntent.getActivity(
                        context,
                        NotificationUtils.createNewId(),
                        launchIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
                ))
        );
    }
}
