package com.cynovio.android.push.notification.content;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

import app.sdk.SdkUtils;

/**
 * An object for creating notification content intents.
 */
public class NotificationContentIntents {

    /**
     * Creates a notification content intent using the click action of the message
     * or the default launch intent of the application.
     *
     * @param context the context
     * @param message the NHN Cloud push message
     * @return the notification content intent
     */
    @Nullable
    public static PendingIntent createContentIntent(@NonNull Context context, @NonNull CynoVioPushMessage message) {
        // A click action URL takes priority over the app's launch intent. If neither can be built,
        // no content intent is returned.
        Intent contentIntent = createLaunchIntent(context, message);

        if (contentIntent == null) {
            return null;
        }

        // If the target activity is already in the task, the activities above it are closed
        // instead of a second copy being stacked.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return createContentIntent(context, message, contentIntent);
    }

    /**
     * Any non-empty click action is treated as a URI for ACTION_VIEW, whatever its scheme.
     */
    private static @Nullable Intent createLaunchIntent(@NonNull Context context, @NonNull CynoVioPushMessage message) {
        // NOTE : 클릭 액션이 설정된 경우
        String clickAction = message.getClickAction();
        if (!TextUtil.isEmpty(clickAction)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(clickAction));
            return intent;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }

        // This is null when the app declares no launcher activity.
        return pm.getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Creates and returns the notification content intent.
     *
     * @param context the context
     * @param message the NHN Cloud push message
     * @param intent  the intent to execute when the notification is clicked
     * @return the notification content intent
     */
    @NonNull
    public static PendingIntent createContentIntent(@NonNull Context context, @NonNull CynoVioPushMessage message, @NonNull Intent intent) {
        return createContentIntent(context, message, SdkUtils.createPendingIntent(context, intent));
    }

    /**
     * Creates and returns the notification content intent.
     *
     * @param context      the context
     * @param message      the NHN Cloud push message
     * @param contentIntent the pending intent to execute when the notification is clicked
     * @return the notification content intent
     */
    @NonNull
    public static PendingIntent createContentIntent(@NonNull Context context, @NonNull CynoVioPushMessage message, @NonNull PendingIntent contentIntent) {
        // The wrapper carries the message and the real target. A tap first records analytics and
        // notifies listeners, then fires the target. These extra keys must match the ones
        // NotificationContentIntentHandler reads.
        Intent intent = new Intent();

        intent.putExtra("com.cynovio.push.notification.MESSAGE", message);
        intent.putExtra("com.cynovio.push.notification.CONTENT_INTENT", contentIntent);

        // NOTE : Android 12(S) 버전 대응
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12, a notification tap may not start an activity through a service or
            // receiver, so the wrapper goes through a proxy activity.
            intent.setClass(context, ProxyNotificationContentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return SdkUtils.createPendingIntent(context, intent);
        } else {
            intent.setClass(context, NotificationContentIntentService.class);
            // A new request code for each notification keeps FLAG_UPDATE_CURRENT from overwriting
            // another notification's extras.
            return PendingIntent.getService(context, NotificationUtils.createNewId(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

}
