package io.drasavia.debug;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.RemoteViews;

/**
 * Plain static holder; every field starts null and nothing here sets it.
 */
public final class DebugNotificationHolder {
    public static DebugNotificationHolder instance;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;
}
