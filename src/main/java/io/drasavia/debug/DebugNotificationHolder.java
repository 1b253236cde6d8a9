package io.drasavia.debug;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import io.drasavia.R;
import io.drasavia.preferences.AppPreference;
import io.drasavia.preferences.AppPreferenceServerDomainKt;

/**
 * The debug build's way into the debug screen: an ongoing notification (view_debug_notification)
 * that shows the server the app talks to and opens DebugActivity from its button. The one shown is
 * held here, so a server change can update it.
 */
public final class DebugNotificationHolder {
    private static final String CHANNEL_ID = "debug";
    private static final int NOTIFICATION_ID = 9999;

    public static DebugNotificationHolder instance;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;

    /** Posts the debug notification (again, with the current server). */
    public static void show(Context context) {
        DebugNotificationHolder holder = new DebugNotificationHolder();
        holder.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            holder.notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Debug", NotificationManager.IMPORTANCE_LOW));
        }
        holder.remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_debug_notification);
        holder.remoteViews.setTextViewText(R.id.debug_notification_tv_server_state, AppPreferenceServerDomainKt.getServerDomain(AppPreference.Companion));
        Intent intent = new Intent(context, DebugActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.remoteViews.setOnClickPendingIntent(R.id.debug_notification_btn_debug_activity,
                PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        holder.notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_status_bar_icon)
                .setCustomContentView(holder.remoteViews)
                .setOngoing(true)
                .build();
        holder.notificationManager.notify(NOTIFICATION_ID, holder.notification);
        instance = holder;
    }

    /** Shows the current server in the notification, when one is shown. */
    public static void update(Context context) {
        if (instance != null) {
            show(context);
        }
    }
}
