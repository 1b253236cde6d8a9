package com.pridalio.android.push.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cynovio.android.push.PushLog;
import com.pridalio.android.push.analytics.transfer.TransferFactory;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.io.IOException;

/**
 * Helper class for enabling push analytics.
 */
public class ToastPushAnalytics {
    /**
     * Log tag for failures while creating the analytics transfer.
     */
    private static final String TAG = ToastPushAnalytics.class.getSimpleName();

    /**
     * Only static helpers; this class is never instantiated.
     */
    private ToastPushAnalytics() {
    }

    /**
     * Initialize the analytics module
     *
     * @param context {@link android.content.Context} to be used to get resources.
     */
    public static void initialize(@NonNull Context context) {
        // An IOException from creating the transfer is logged and swallowed, so initialization
        // never throws to the caller.
        try {
            TransferFactory.createTransfer(context);
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to create transfer", e);
        }
    }

    /**
     * Send an {@link AnalyticsEvent}.
     *
     * @param context {@link android.content.Context} to be used to get resources
     * @param event   {@link AnalyticsEvent}
     * @see AnalyticsEvent.Builder
     */
    public static void sendEvent(@NonNull Context context, @NonNull AnalyticsEvent event) {
        // Invalid events are dropped without any log. If the transfer cannot be created, the error
        // is only logged and the event is lost rather than thrown.
        if (event.isValid()) {
            try {
                TransferFactory.createTransfer(context).send(event);
            } catch (IOException e) {
                PushLog.e(TAG, "Failed to create transfer", e);
            }
        }
    }

    /**
     * Returns an instance of {@link AnalyticsEvent} which is created from the {@code message}.
     *
     * @param context   {@link android.content.Context} to be used to get resources
     * @param eventType (required) A type of event
     * @param message   push message
     * @return {@link AnalyticsEvent}
     */
    @NonNull
    public static AnalyticsEvent getAnalyticsEvent(@NonNull Context context,
                                                   @NonNull String eventType,
                                                   @NonNull ToastPushMessage message) {
        // The event is built from the message. Its validity is checked later, in sendEvent.
        return new AnalyticsEvent.Builder(context, eventType)
                .setPushMessage(message)
                .build();
    }
}
