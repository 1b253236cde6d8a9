/*
 * Creates, renames and looks up the notification channels the SDK posts on, through one shared
 * instance that holds the application context and a private preferences file. The default
 * channel's name comes from the saved preference, then the name read by DefaultOptionsReader, then
 * the application's name. getDefaultChannel creates the default channel on first use from
 * OptionsStore's default options, and createChannel maps a set of options onto a new channel. Most
 * channel methods need Android O or later, while saving the name works on every level.
 */
package com.cynovio.android.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

/**
 * Creates and looks up the notification channels the SDK posts on, the default one included.
 */
class NotificationChannelManager {
    /**
     * Private preferences file that keeps the default channel name across restarts.
     */
    private static final String PREFERENCES_NAME = "com.cynovio.push.notification.Preferences";
    private static final String DEFAULT_CHANNEL_NAME_KEY = "defaultChannelName";

    /**
     * Created once and shared. The context of the first getInstance call is the one kept.
     */
    private static NotificationChannelManager instance;

    @NonNull
    private final Context context;
    @NonNull
    private final SharedPreferences preferences;

    private NotificationChannelManager(@NonNull Context context) {
        // The application context is kept rather than the caller's, since the shared instance
        // outlives any one caller.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized NotificationChannelManager getInstance(@NonNull Context context) {
        // The method is synchronized, so concurrent first calls build one instance. Contexts
        // passed in later calls are ignored.
        if (instance == null) {
            instance = new NotificationChannelManager(context);
        }
        return instance;
    }

    @NonNull
    public String getDefaultChannelId() {
        return CynoVioNotification.DEFAULT_CHANNEL_ID;
    }

    /**
     * The name set through {@link #setDefaultChannelName}, else the manifest's
     * default_channel_name meta-data, else the application's name.
     */
    @NonNull
    public String getDefaultChannelName() {
        String name = preferences.getString(DEFAULT_CHANNEL_NAME_KEY, null);
        if (TextUtil.isEmpty(name)) {
            name = DefaultOptionsReader.create(context).getDefaultChannelName();
        }
        if (TextUtil.isEmpty(name)) {
            name = NotificationUtils.getApplicationName(context);
        }
        return name;
    }

    /**
     * Saves the name; an existing default channel is renamed at once.
     */
    public void setDefaultChannelName(@NonNull String name) {
        // apply() saves asynchronously. The name is stored on every API level, but only O and
        // later also rename a live channel.
        preferences.edit().putString(DEFAULT_CHANNEL_NAME_KEY, name).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = getChannel(getDefaultChannelId());
            // When the default channel does not exist yet, nothing is renamed here.
            // getDefaultChannel reads the saved name when it creates the channel.
            if (channel != null) {
                channel.setName(name);
                // Creating a channel again with an existing ID updates that channel's name.
                getNotificationManager().createNotificationChannel(channel);
            }
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel getChannel(@NonNull String channelId) {
        return getNotificationManager().getNotificationChannel(channelId);
    }

    /**
     * The default channel, created with the default options on first use.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel getDefaultChannel() {
        NotificationChannel channel = getChannel(getDefaultChannelId());
        // The channel is created only when the system has none with this ID, so changed default
        // options do not reach an existing default channel.
        if (channel == null) {
            channel = createChannel(getDefaultChannelId(), getDefaultChannelName(),
                    OptionsStore.getInstance(context).getDefaultOptions());
        }
        return channel;
    }

    /**
     * The options give the channel's importance (from the priority), badge, lights, vibration and
     * sound.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationChannel createChannel(@NonNull String channelId, @NonNull String channelName,
                                             @Nullable CynoVioNotificationOptions options) {
        // With null options the channel gets the defaults from newDefaultOptions.
        if (options == null) {
            options = CynoVioNotificationOptions.newDefaultOptions();
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationUtils.getNotificationImportance(options.getPriority()));
        channel.setShowBadge(options.isBadgeEnabled());
        // Lights are turned on only when a color was configured. NOT_CONFIGURED leaves the
        // system's light setting unchanged.
        if (options.getLightColor() != CynoVioNotificationOptions.NOT_CONFIGURED) {
            channel.enableLights(true);
            channel.setLightColor(options.getLightColor());
        }
        // A null pattern leaves vibration at the channel's default.
        if (options.getVibratePattern() != null) {
            channel.enableVibration(true);
            channel.setVibrationPattern(options.getVibratePattern());
        }
        // Without a sound option the channel keeps the system's default sound. A given URI is
        // played with notification usage attributes.
        if (options.getSound() != null) {
            channel.setSound(options.getSound(), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        // The channel is registered with the system before it is returned, so callers can post on
        // its ID at once.
        getNotificationManager().createNotificationChannel(channel);
        return channel;
    }

    @NonNull
    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
