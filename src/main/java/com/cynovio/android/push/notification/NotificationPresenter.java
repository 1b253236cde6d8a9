/*
 * Turns one push message and a set of notification options into a built Notification, handed to a
 * Callback2. build first picks the thread: with no large icon or image URL, createNotification
 * runs on the caller's thread; otherwise it runs on the executor, because loadImage blocks until
 * each image arrives. createNotification sets the base fields, then applies only the options that
 * are configured and resolves the sound. Last, applyRichMessage adds the group, the images and the
 * action buttons. All fields are final and set once in the constructor, so one instance can serve
 * several build calls.
 */
package com.cynovio.android.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.concurrent.DefaultExecutor;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.message.GroupInfo;
import com.cynovio.android.push.message.LargeIconInfo;
import com.cynovio.android.push.message.MediaInfo;
import com.cynovio.android.push.message.RichMessage;
import com.cynovio.android.push.notification.action.NotificationActionBuilder;
import com.cynovio.android.push.notification.content.NotificationContentIntents;
import com.cynovio.android.push.notification.util.NotificationImageLoader;
import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

import java.util.List;

/**
 * Builds the Android notification for one push message: title, body, icons, the options' sound,
 * vibration, lights and badge, the rich message's group, large icon, picture and buttons, and the
 * content intent. Images are loaded on a background thread; the callback gets the result there.
 */
class NotificationPresenter {
    /**
     * Log tag for the image-load failures reported by loadImage.
     */
    private static final String TAG = "NotificationPresenter";

    /**
     * Receives the built notification with the id it is to be posted under.
     */
    interface Callback2 {
        void onNotificationBuilt(int notificationId, @NonNull Notification notification);
    }

    /**
     * Also passed to the action builder, so the buttons are created for this same notification id.
     */
    private final int notificationId;
    @NonNull
    private final String channelId;
    @NonNull
    private final CynoVioPushMessage message;
    @Nullable
    private final PendingIntent contentIntent;

    NotificationPresenter(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message,
                          @Nullable PendingIntent contentIntent) {
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.message = message;
        this.contentIntent = contentIntent;
    }

    /**
     * A message without images is built on the calling thread; one with images on the SDK's
     * executor, since the images may come from the network.
     */
    public void build(@NonNull final Context context, @Nullable final CynoVioNotificationOptions options,
                      @NonNull final Callback2 callback) {
        // Null options fall back to a fresh default set, so createNotification never receives
        // null.
        final CynoVioNotificationOptions notificationOptions =
                options != null ? options : CynoVioNotificationOptions.newDefaultOptions();
        // Both getters return null for a missing or empty source, so this test matches exactly the
        // images applyRichMessage would try to load. With none of them, nothing blocks and the
        // result is delivered synchronously.
        if (getLargeIconUrl() == null && getMediaUrl() == null) {
            callback.onNotificationBuilt(notificationId, createNotification(context, notificationOptions));
            return;
        }
        // loadImage waits on a Future, so image loading would otherwise block the caller. The
        // callback therefore runs on an executor thread in this branch.
        DefaultExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.onNotificationBuilt(notificationId, createNotification(context, notificationOptions));
            }
        });
    }

    @NonNull
    private Notification createNotification(@NonNull Context context, @NonNull CynoVioNotificationOptions options) {
        // The BigTextStyle set here is only a starting point: applyRichMessage runs later and may
        // replace it with a BigPictureStyle. Auto-cancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getBody()))
                .setSmallIcon(getSmallIcon(context, options))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(createContentIntent(context));

        // NOT_CONFIGURED is a sentinel meaning unset; each option guarded this way leaves the
        // builder's default in place.
        if (options.getPriority() != CynoVioNotificationOptions.NOT_CONFIGURED) {
            builder.setPriority(options.getPriority());
        }
        if (options.getColor() != CynoVioNotificationOptions.NOT_CONFIGURED) {
            builder.setColor(options.getColor());
        }
        if (options.getLightColor() != CynoVioNotificationOptions.NOT_CONFIGURED) {
            // The on and off durations are used only when a light color is configured.
            builder.setLights(options.getLightColor(), options.getLightOnMs(), options.getLightOffMs());
        }
        if (options.getVibratePattern() != null) {
            builder.setVibrate(options.getVibratePattern());
        }
        // The message's own sound (a raw resource name) wins over the default one.
        Uri sound = getMessageSound(context);
        if (sound == null) {
            sound = options.getSound();
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        // A badge number of 0 or below, or a disabled badge, leaves the count unset.
        if (options.isBadgeEnabled() && message.getBadgeNumber() > 0) {
            builder.setNumber(message.getBadgeNumber());
        }

        // Runs after the options are applied, so a big picture style it sets replaces the
        // BigTextStyle set above.
        applyRichMessage(context, builder);
        return builder.build();
    }

    private void applyRichMessage(@NonNull Context context, @NonNull NotificationCompat.Builder builder) {
        RichMessage richMessage = message.getRichMessage();
        if (richMessage == null) {
            return;
        }

        GroupInfo group = richMessage.getGroup();
        if (group != null && !TextUtil.isEmpty(group.getKey())) {
            builder.setGroup(group.getKey());
        }

        String largeIconUrl = getLargeIconUrl();
        // loadImage returns null on any failure, so a broken image URL still yields a
        // notification, just without the image.
        Bitmap largeIcon = largeIconUrl != null ? loadImage(context, largeIconUrl) : null;
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // An expandable image shows as the big picture; otherwise it stands in for a missing
        // large icon.
        String mediaUrl = getMediaUrl();
        Bitmap picture = mediaUrl != null ? loadImage(context, mediaUrl) : null;
        if (picture != null) {
            // getMedia() cannot be null here, because getMediaUrl returns non-null only when the
            // media exists.
            if (richMessage.getMedia().isExpandable()) {
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(picture)
                        .setSummaryText(message.getBody()));
            } else if (largeIcon == null) {
                // For example, a non-expandable image whose large icon failed to load becomes the
                // large icon. If the large icon did load, the non-expandable picture is not used.
                builder.setLargeIcon(picture);
            }
        }

        List<NotificationCompat.Action> actions =
                NotificationActionBuilder.createActions(context, notificationId, channelId, message);
        // A null list means the message has no buttons.
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }
        }
    }

    /**
     * A click action wins over the given intent; without either the app's launch intent is used.
     */
    @Nullable
    private PendingIntent createContentIntent(@NonNull Context context) {
        if (TextUtil.isEmpty(message.getClickAction()) && contentIntent != null) {
            return NotificationContentIntents.createContentIntent(context, message, contentIntent);
        }
        return NotificationContentIntents.createContentIntent(context, message);
    }

    private static int getSmallIcon(@NonNull Context context, @NonNull CynoVioNotificationOptions options) {
        // Both the sentinel and 0 count as unset. The fallback order is the app's icon, then the
        // system default app icon, so the small icon is never 0.
        if (options.getSmallIcon() != CynoVioNotificationOptions.NOT_CONFIGURED && options.getSmallIcon() != 0) {
            return options.getSmallIcon();
        }
        int icon = NotificationUtils.getApplicationIcon(context);
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    @Nullable
    private Uri getMessageSound(@NonNull Context context) {
        // The message's sound name is looked up as a raw resource of the app; an id of 0 means no
        // such resource, and the options' sound is used instead.
        int soundId = NotificationUtils.getResourceId(context, message.getSound(), "raw");
        if (soundId == 0) {
            return null;
        }
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(soundId))
                .build();
    }

    @Nullable
    private String getLargeIconUrl() {
        RichMessage richMessage = message.getRichMessage();
        LargeIconInfo largeIcon = richMessage != null ? richMessage.getLargeIcon() : null;
        // An empty source counts as no large icon.
        return largeIcon != null && !TextUtil.isEmpty(largeIcon.getSource()) ? largeIcon.getSource() : null;
    }

    @Nullable
    private String getMediaUrl() {
        RichMessage richMessage = message.getRichMessage();
        MediaInfo media = richMessage != null ? richMessage.getMedia() : null;
        // Only media of type IMAGE with a non-empty source is loaded; any other media type gives
        // null.
        if (media == null || media.getMediaType() != MediaInfo.MediaType.IMAGE || TextUtil.isEmpty(media.getSource())) {
            return null;
        }
        return media.getSource();
    }

    @Nullable
    private static Bitmap loadImage(@NonNull Context context, @NonNull String url) {
        try {
            // get() blocks until the bitmap is ready. Any failure, including an interruption or a
            // loader exception, is logged and turned into null.
            return new NotificationImageLoader(url).load(context).get();
        } catch (Exception e) {
            PushLog.e(TAG, "Failed to load notification image: " + url, e);
            return null;
        }
    }
}
