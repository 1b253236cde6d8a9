/*
 * Handles a tap on a notification by reading two extras from the incoming intent: a push message
 * parcel and a content PendingIntent. When a message is present, it may report an "OPENED"
 * analytics event, notifies the listener manager, and tries to open the message's click action as
 * a URL. If that URL opens, handling ends there. Otherwise, including when there is no message or
 * the URL fails to open, the stored PendingIntent is sent. The two public keys below name the
 * extras that senders place in the intent.
 */
package com.cynovio.android.push.notification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

@Deprecated
public class CynoVioNotificationService extends IntentService {
    private static final String TAG = "CynoVioNotificationService";

    /**
     * 알림의 Content Intent를 위한 파라미터
     */
    public static final String CONTENT_INTENT_KEY = "com.pridalio.android.push.notification.contentIntent";

    /**
     * 푸시 메시지를 위한 파라미터, 푸시 메시지 데이터가 이 키에 의해 전달된다.
     */
    public static final String PUSH_MESSAGE_KEY = "com.pridalio.android.push.notification.message";

    public CynoVioNotificationService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Without extras neither value can be read, so the request is only logged and dropped.
        if (intent == null || intent.getExtras() == null) {
            PushLog.e(TAG, "Failed to handle notification intent: intent or bundle is null");
            return;
        }

        Context context = getApplicationContext();
        Bundle bundle = intent.getExtras();
        Parcelable parcelable = bundle.getParcelable(PUSH_MESSAGE_KEY);
        // The instanceof test also rejects a missing entry or a parcel of another type; in either
        // case the message steps are skipped and handling falls through to the content intent.
        if (parcelable instanceof CynoVioPushMessage) {
            CynoVioPushMessage message = (CynoVioPushMessage) parcelable;

            if (message.isAnalyticsEnabled()) {
                AnalyticsEvent event = CynoVioPushAnalytics.getAnalyticsEvent(context, "OPENED", message);
                // The event is sent only when it reports itself valid, so an event that could not
                // be built is dropped silently.
                if (event.isValid()) {
                    CynoVioPushAnalytics.sendEvent(context, event);
                }
            }

            // The listener hears about the click before the URL is tried, so it is informed even
            // when the URL opens and the method returns early.
            PushListenerManager.getInstance().onClickNotification(message);

            if (!TextUtil.isEmpty(message.getClickAction())) {
                if (NotificationUtils.openURL(context, message.getClickAction())) {
                    return;
                }
                // After a failed open the code does not return, so the notification's content
                // intent still runs as a fallback.
                PushLog.e(TAG, "Failed to open url: " + message.getClickAction());
            }
        }

        parcelable = bundle.getParcelable(CONTENT_INTENT_KEY);
        if (parcelable instanceof PendingIntent) {
            PendingIntent pendingIntent = (PendingIntent) parcelable;
            try {
                // A PendingIntent that has been cancelled throws CanceledException here; that is
                // logged and handling ends.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                PushLog.e(TAG, "Failed to send pending intent for notification", e);
            }
        }
    }
}
