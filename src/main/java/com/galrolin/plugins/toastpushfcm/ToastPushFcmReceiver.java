/*
 * On each incoming push, sets the default notification options, builds an intent that opens
 * MainActivity with the message attached and a request code of its own, wraps that intent with
 * getNotificationServiceIntent, and hands the message and content intent to notify.
 */
package com.galrolin.plugins.toastpushfcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

import com.pridalio.android.push.ToastPushMessageReceiver;
import com.pridalio.android.push.message.ToastRemoteMessage;
import com.cynovio.android.push.notification.CynoVioNotification;
import com.cynovio.android.push.notification.CynoVioNotificationOptions;
import com.wisdomhouse.galrolin.MainActivity;
import com.wisdomhouse.galrolin.R;

public class ToastPushFcmReceiver extends ToastPushMessageReceiver {

    private static final String TAG = "ToastPushReceiver";
    /**
     * Fixed once at class load as seconds since the epoch; used as the starting value for the
     * request codes, so each notification gets its own pending intent.
     */
    private static final int REQUEST_CODE = (int) (System.currentTimeMillis() / 1000L);
    /**
     * getAndIncrement gives each message its own code: if the class loads when the clock reads
     * 1,000 seconds, the codes are 1000, 1001 and so on.
     */
    private static final AtomicInteger nextRequestCode = new AtomicInteger(REQUEST_CODE);

    /**
     * Push event
     *
     * @param context       application context
     * @param remoteMessage remote message
     */
    @Override
    public void onMessageReceived(@NonNull Context context, @NonNull ToastRemoteMessage remoteMessage) {
        // The default options are set again for every message, before notify, so they apply to
        // this notification.
        CynoVioNotificationOptions defaultOptions = new CynoVioNotificationOptions.Builder()
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.icon)
                .setColor(Color.RED)
                .setLights(Color.RED, 0, 300)
                .enableForeground(true)
                .enableBadge(true)
                .build();
        CynoVioNotification.setDefaultOptions(context, defaultOptions);

        context.getPackageManager();
        Intent launchIntent = new Intent(context, MainActivity.class);

        // MainActivity receives the push message under the extra key "message".
        launchIntent.putExtra("message", remoteMessage.getMessage());
        // NEW_TASK is required when starting an activity from a non-activity context; CLEAR_TOP
        // brings back an existing MainActivity by closing the activities above it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT a matching pending intent would have its extras replaced, so
        // the distinct request code keeps each notification's message separate.
        PendingIntent contentIntent = PendingIntent.getActivity(context, nextRequestCode.getAndIncrement(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent notificationIntent = getNotificationServiceIntent(context, remoteMessage, contentIntent);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "comicokr");

        mBuilder.setContentIntent(notificationIntent);

        // notify is given the MainActivity content intent built above.
        notify(context, remoteMessage, contentIntent);
    }
}
