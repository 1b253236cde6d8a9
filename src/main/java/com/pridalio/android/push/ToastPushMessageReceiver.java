package com.pridalio.android.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.application.ActivityLifecycleTracker;
import com.cynovio.android.push.CynoVioPushMessageHandler;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.pridalio.android.push.message.ToastRemoteMessage;
import com.cynovio.android.push.notification.CynoVioNotification;

/**
 * Push messages broadcasted by the Toast Push are received.
 * 
 * <p>
 * To use {@link ToastPushMessageReceiver}, you must specify the android:name in your AndroidManifest.xml file as follows:
 * 
 * <pre class="prettyprint">
 * &lt;receiver android:name="sample.push.receiver.ToastMessageReceiver" android:exported="false"&gt;
 *     &lt;intent-filter &gt;
 *         &lt;action android:name="com.pridalio.android.push.MESSAGE_EVENT" /&gt;
 *     &lt;/intent-filter&gt;
 * &lt;/receiver&gt;
 * </pre>
 * 
 * It must also have a valid intent-filter and you must declare an extended
 * {@link ToastPushMessageReceiver}, as implement the
 * {@link #onMessageReceived(Context, ToastRemoteMessage)} method.
 */
public abstract class ToastPushMessageReceiver extends BroadcastReceiver {
    /**
     * This method is final so subclasses cannot change how the extras are unpacked; they get the
     * result through onMessageReceived.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reads the extras written by CynoVioPushMessageHandler.post. The sender key is null when
        // post had none to add.
        final CynoVioPushMessage message = intent.getParcelableExtra(CynoVioPushMessageHandler.PUSH_MESSAGE_KEY);
        final String senderKey = intent.getStringExtra(CynoVioPushMessageHandler.PUSH_SENDER_KEY);

        // Messages arriving here are always wrapped with the "toast-default-channel" channel ID,
        // which the notify overloads then pass on.
        onMessageReceived(context, new ToastRemoteMessage("toast-default-channel", message, senderKey));
    }

    /**
     * Must override this method to implement.
     * 
     * @param context the {@link Context}
     * @param message the {@link ToastRemoteMessage}
     * @see ToastRemoteMessage
     */
    public abstract void onMessageReceived(@NonNull Context context, @NonNull ToastRemoteMessage message);

    /**
     * Checks to see if the application is currently in the foreground.
     * 
     * @return true for Foreground, false for Background.
     */
    public final boolean isAppForeground() {
        // Reads the same tracker that CynoVioPushMessageHandler.post uses to choose between
        // notifying and staying silent.
        return ActivityLifecycleTracker.isForeground();
    }

    /**
     * Outputs the remote messages as notification.
     * 
     * @param context the {@link Context}
     * @param message the {@link ToastRemoteMessage}
     */
    public final void notify(@NonNull Context context, @NonNull ToastRemoteMessage message) {
        // Shows the message on the channel carried by the ToastRemoteMessage, with no custom click
        // intent.
        CynoVioNotification.notify(context, message.getChannelId(), message.getMessage());
    }

    /**
     * Outputs the remote message as notification.
     * 
     * @param context the {@link Context}
     * @param message the {@link ToastRemoteMessage}
     * @param contentIntent the intent to run when the notification is clicked
     */
    public final void notify(@NonNull Context context, @NonNull ToastRemoteMessage message, @Nullable PendingIntent contentIntent) {
        CynoVioNotification.notify(context, message.getChannelId(), message.getMessage(), contentIntent);
    }

    /**
     * Outputs the Android Notification Builder as a Android notification.
     * 
     * @param context the {@link Context}
     * @param notificationId the notification identifier
     * @param notification the Android notification object to be displayed
     */
    public final void notify(@NonNull Context context, int notificationId, @NonNull Notification notification) {
        // Shows a notification the subclass built itself, under the ID it chose.
        CynoVioNotification.notify(context, notificationId, notification);
    }

    /**
     * Get a PendingIntent that points to a Service of internal.
     * 
     * @param context the {@link Context}
     * @param message the {@link ToastRemoteMessage}
     * @param intent the path to goes on action
     */
    @NonNull
    public final PendingIntent getNotificationServiceIntent(@NonNull Context context, @NonNull ToastRemoteMessage message,
            @NonNull PendingIntent intent) {
        // Passes the message and the given PendingIntent on to CynoVioNotification, which builds the
        // returned intent.
        return CynoVioNotification.getServiceIntent(context, message.getMessage(), intent);
    }

}
