package com.cynovio.android.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.listener.OnActionListener;
import com.cynovio.android.push.listener.OnClickListener;
import com.cynovio.android.push.listener.PushListener;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.listener.ReplyActionListener;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.content.NotificationContentIntents;
import com.cynovio.android.push.notification.util.NotificationUtils;

/**
 * Toast Push utility class
 */
public final class CynoVioNotification {

    /**
     * This is a default channel ID of the Push notification.
     * <p>
     * The ID of the default channel that Toast SDK uses when displaying a push notification.
     * This channel ID is used when a channel ID is not given to the {@link CynoVioNotification#notify} method.
     * </p>
     */
    public static final String DEFAULT_CHANNEL_ID = "toast-default-channel";

    /**
     * Sets the name of the default channel.
     * <p>
     * Set the name of the default channel that Toast SDK uses when displaying Push notifications.
     * </p>
     *
     * @param context            Context of the Application object in Android.
     * @param defaultChannelName Name of the channel to use by default
     */
    public static void setDefaultChannelName(@NonNull final Context context, @NonNull final String defaultChannelName) {
        // Every call looks up the manager through the context and forwards to it. This class keeps
        // no state of its own.
        NotificationChannelManager.getInstance(context).setDefaultChannelName(defaultChannelName);
    }

    /**
     * Sets the default options for push notifications.
     *
     * @param context Context of the Application object in Android.
     * @param options Default Push notification options
     */
    public static void setDefaultOptions(@NonNull final Context context, @Nullable final CynoVioNotificationOptions options) {
        // A null value is forwarded unchanged to the notification manager.
        PushNotificationManager.getInstance(context).saveDefaultOptions(options);
    }

    /**
     * Gets the default option for push notifications.
     *
     * @param context Context of the Application object in Android.
     * @return Default Push notification options
     */
    @Nullable
    public static CynoVioNotificationOptions getDefaultOptions(@NonNull final Context context) {
        // This may return null, for example after null was passed to setDefaultOptions.
        return PushNotificationManager.getInstance(context).getDefaultOptions();
    }

    /**
     * Sets a button click listener of a push notification.
     *
     * @param listener OnActionListener method
     */
    public static void setOnActionListener(@Nullable OnActionListener listener) {
        // The listener is registered under RECEIVE_ACTION. A null value is forwarded to the
        // listener manager unchanged.
        PushListenerManager.getInstance().setListener(PushListener.Type.RECEIVE_ACTION, listener);
    }

    /**
     * Sets a click listener of a push notification.
     *
     * @param listener OnClickListener method
     */
    public static void setOnClickListener(@Nullable OnClickListener listener) {
        // The listener is registered under CLICK_NOTIFICATION, a separate slot from the action
        // listener.
        PushListenerManager.getInstance().setListener(PushListener.Type.CLICK_NOTIFICATION, listener);
    }

    /**
     * Outputs the Toast Push messages to the Android status notification bar.
     *
     * @param context Context of the Application object in Android.
     * @param message Toast Push message object
     */
    public static void notify(@NonNull final Context context, @NonNull final CynoVioPushMessage message) {
        // When no intent is given, the app's default content intent is built here, and the message
        // goes out on DEFAULT_CHANNEL_ID.
        PendingIntent contentIntent = NotificationUtils.getApplicationContentIntent(context);
        PushNotificationManager.getInstance(context).notify(DEFAULT_CHANNEL_ID, message, contentIntent);
    }

    /**
     * Outputs the Toast Push messages to the Android status notification bar.
     *
     * @param context       Context of the Application object in Android.
     * @param message       Toast Push message object
     * @param contentIntent Default Intent invoked when clicking the notification.
     */
    public static void notify(@NonNull final Context context, @NonNull final CynoVioPushMessage message, @Nullable final PendingIntent contentIntent) {
        // A null contentIntent is passed through unchanged rather than replaced with the app's
        // default intent.
        PushNotificationManager.getInstance(context).notify(DEFAULT_CHANNEL_ID, message, contentIntent);
    }

    /**
     * Outputs the Toast Push messages to the Android status notification bar.
     *
     * @param context   Context of the Application object in Android.
     * @param channelId The channel ID on which the notification will be sent.
     * @param message   Toast Push message object
     */
    public static void notify(@NonNull final Context context, @NonNull final String channelId, @NonNull final CynoVioPushMessage message) {
        // This is the same as the first overload except that the caller chooses the channel.
        PendingIntent contentIntent = NotificationUtils.getApplicationContentIntent(context);
        PushNotificationManager.getInstance(context).notify(channelId, message, contentIntent);
    }

    /**
     * Outputs the Toast Push messages to the Android status notification bar.
     *
     * @param context       Context of the Application object in Android.
     * @param channelId     The channel ID on which the notification will be sent.
     * @param message       Toast Push message object
     * @param contentIntent Default Intent invoked when clicking the notification.
     */
    public static void notify(@NonNull final Context context, @NonNull final String channelId, @NonNull final CynoVioPushMessage message, @Nullable final PendingIntent contentIntent) {
        PushNotificationManager.getInstance(context).notify(channelId, message, contentIntent);
    }

    /**
     * Outputs the Android notification.
     *
     * @param context      Context of the Application object in Android.
     * @param notification Android Notification object
     * @param id           The notification ID
     */
    public static void notify(@NonNull final Context context, final int id, @NonNull final Notification notification) {
        // This overload posts a ready-made Notification under the caller's ID. It skips message
        // parsing and channel selection.
        PushNotificationManager.getInstance(context).notify(id, notification);
    }

    /**
     * Gets the service intent which is called when a notification is clicked.
     *
     * @param context       Context of the Application object in Android.
     * @param message       Toast Push message object
     * @param contentIntent Default Intent invoked when clicking the notification.
     * @return Push service intent
     */
    @NonNull
    public static PendingIntent getServiceIntent(@NonNull final Context context, @NonNull final CynoVioPushMessage message, @Nullable final PendingIntent contentIntent) {
        // The returned intent wraps the message together with the caller's contentIntent.
        // Without a given intent, the app's launch intent is the target.
        return NotificationContentIntents.createContentIntent(context, message,
                contentIntent != null ? contentIntent : NotificationUtils.getApplicationContentIntent(context));
    }

    /**
     * Sets up the OnReplyAction Callback event.
     *
     * @param listener ReplyActionListener method
     * @deprecated Use {@link CynoVioNotification#setOnActionListener(OnActionListener)} instead.
     */
    @Deprecated
    public static void setReplyActionListener(@Nullable ReplyActionListener listener) {
        // The deprecated listener uses its own type, DEPRECATED_RECEIVE_ACTION, so setting it does
        // not replace a listener set through setOnActionListener.
        PushListenerManager.getInstance().setListener(PushListener.Type.DEPRECATED_RECEIVE_ACTION, listener);
    }
}
