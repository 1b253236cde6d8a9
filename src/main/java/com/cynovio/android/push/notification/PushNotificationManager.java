/*
 * Process-wide entry point that posts push messages as notifications and manages notification
 * channels. The single instance, created by the first getInstance call, copies manifest defaults
 * from DefaultOptionsReader into OptionsStore. OptionsStore then supplies the default options for
 * channel creation and for each notification. notify passes a message to NotificationPresenter and
 * posts the Notification it hands back through NotificationManagerCompat, while the channel
 * methods delegate to NotificationChannelManager.
 */
package com.cynovio.android.push.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.util.NotificationUtils;

class PushNotificationManager {

    /**
     * Created lazily under the class lock in getInstance; later calls return this instance
     * whatever context they pass.
     */
    private static PushNotificationManager INSTANCE;

    @NonNull
    private final Context context;
    @NonNull
    private final OptionsStore optionsStore;
    @NonNull
    private final NotificationManagerCompat notificationManager;
    @NonNull
    private final NotificationChannelManager channelManager;

    private PushNotificationManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.optionsStore = OptionsStore.getInstance(this.context);
        this.notificationManager = NotificationManagerCompat.from(this.context);
        this.channelManager = NotificationChannelManager.getInstance(this.context);

        // Read and store default options from meta-data.
        final DefaultOptionsReader defaultOptionsReader = DefaultOptionsReader.create(this.context);
        // Defaults are stored only when the manifest declares some, so the store is not written
        // with null when the meta-data is absent.
        if (defaultOptionsReader.hasDefaultOptions()) {
            saveDefaultOptions(defaultOptionsReader.buildDefaultOptions());
        }
    }

    public static synchronized PushNotificationManager getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PushNotificationManager(context);
        }
        return INSTANCE;
    }

    @Nullable
    public CynoVioNotificationOptions getDefaultOptions() {
        return optionsStore.getDefaultOptions();
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel getDefaultChannel() {
        return channelManager.getChannel(channelManager.getDefaultChannelId());
    }

    public void saveDefaultOptions(@Nullable CynoVioNotificationOptions options) {
        optionsStore.setDefaultOptions(options);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel getChannel(@NonNull String channelId) {
        return channelManager.getChannel(channelId);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel createDefaultChannel() {
        final String channelId = channelManager.getDefaultChannelId();
        final String channelName = channelManager.getDefaultChannelName();
        // The options may be null when no defaults were ever stored; they are passed on unchanged.
        final CynoVioNotificationOptions options = optionsStore.getDefaultOptions();


        // This check runs before creation, so a second call for the same id throws
        // IllegalStateException instead of reaching createChannel.
        if (channelManager.getChannel(channelId) != null) {
            throw new IllegalStateException("An already created channel exists.");
        }

        return channelManager.createChannel(channelId, channelName, options);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel createChannel(@NonNull String channelId,
                                             @NonNull String channelName,
                                             @Nullable CynoVioNotificationOptions options
    ) {
        if (channelManager.getChannel(channelId) != null) {
            throw new IllegalStateException("An already created channel exists.");
        }
        return channelManager.createChannel(channelId, channelName, options);
    }

    public void notify(@NonNull String channelId,
                       @NonNull CynoVioPushMessage message,
                       @Nullable PendingIntent intent
    ) {
        // "toast-default-channel" is a placeholder id that stands for the default channel.
        // NotificationChannel exists only from API 26, so older versions take the id string
        // without asking for a channel object.
        if ("toast-default-channel".equals(channelId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = channelManager.getDefaultChannel().getId();
            } else {
                channelId = channelManager.getDefaultChannelId();
            }
        }

        // Each call asks NotificationUtils for a new id and builds with the current default
        // options. Posting happens in the callback, once the presenter has produced the
        // Notification.
        final int notificationId = NotificationUtils.createNewId();
        final NotificationPresenter presenter = new NotificationPresenter(notificationId, channelId, message, intent);
        presenter.build(context, getDefaultOptions(), new NotificationPresenter.Callback2() {
            @Override
            public void onNotificationBuilt(int notificationId, @NonNull Notification notification) {
                PushNotificationManager.this.notify(notificationId, notification);
            }
        });
    }

    public void notify(int notificationId, @NonNull Notification notification1) {
        notificationManager.notify(notificationId, notification1);
    }

    /**
     * Activity.requestPermissions exists only from API 23. The result arrives in the activity's
     * onRequestPermissionsResult with requestCode. Before API 33 the platform knows no such
     * permission, so the result there is whether the app's notifications are enabled.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @MainThread
    public void requestNotificationPermission(@NonNull Activity activity, int requestCode) {
        String[] permissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // The activity's callback is invoked directly, before this method returns, so callers
            // get the result through the same onRequestPermissionsResult path on every version.
            activity.onRequestPermissionsResult(requestCode, permissions, new int[]{
                    notificationManager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            return;
        }
        activity.requestPermissions(permissions, requestCode);
    }

}
