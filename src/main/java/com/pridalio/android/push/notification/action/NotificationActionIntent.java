/*
 * Carries a notification action to NotificationActionReceiver as an explicit intent, and rebuilds
 * it on arrival. The Builder collects the action type, notification id, channel, message and
 * optional string parameters, and the constructor writes them as extras through populateIntent.
 * fromIntent reads those extras back, validates them, and wraps the received intent in a new
 * instance. Both constructors run populateIntent, so every instance also gets a fresh data URI.
 */
package com.pridalio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

class NotificationActionIntent extends Intent {

    /**
     * These extra keys are shared by populateIntent and fromIntent; changing a key on only one
     * side breaks the round trip.
     */
    final private static String EXTRA_TYPE = "toast.push.action.type";
    final private static String EXTRA_NOTIFICATION_ID = "toast.push.action.notification.id";
    final private static String EXTRA_NOTIFICATION_CHANNEL = "toast.push.action.notification.channel";
    final private static String EXTRA_MESSAGE = "toast.push.action.message";

    final private static String TAG = NotificationActionIntent.class.getSimpleName();

    private final PushAction.ActionType actionType;
    private final int notificationId;
    @NonNull private final String notificationChannel;
    @NonNull private final ToastPushMessage message;
    @NonNull private final EnumMap<IntentParameter, String> parameters;

    /**
     * Optional parameters are stored as extras under each constant's name, for example
     * OPEN_URL_LINK, so fromIntent can find them by iterating values().
     */
    protected enum IntentParameter {
        REPLY_INPUT_ID,
        OPEN_URL_LINK,
    }

    static class Builder {

        private Context context;
        private PushAction.ActionType actionType;
        private int notificationId;
        private String notificationChannel;
        private ToastPushMessage message;
        private EnumMap<IntentParameter, String> parameters;

        /**
         * Parameters start empty, so putParameter is optional; this same map is handed to the
         * built intent rather than copied.
         */
        Builder(@NonNull Context context) {
            this.context = context;
            parameters = new EnumMap<>(IntentParameter.class);
        }

        Builder setActionType(PushAction.ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        Builder setChannel(String channel) {
            this.notificationChannel = channel;
            return this;
        }

        Builder setMessage(ToastPushMessage message) {
            this.message = message;
            return this;
        }

        Builder putParameter(IntentParameter param, String value) {
            parameters.put(param, value);
            return this;
        }

        /**
         * The action type must be set before build, because populateIntent calls toString on it.
         */
        NotificationActionIntent build() {
            return new NotificationActionIntent(this);
        }
    }

    private NotificationActionIntent(Builder builder) {
        super(builder.context, NotificationActionReceiver.class);
        this.actionType = builder.actionType;
        this.notificationId = builder.notificationId;
        this.notificationChannel = builder.notificationChannel;
        this.message = builder.message;
        this.parameters = builder.parameters;
        populateIntent();
    }

    /**
     * Starts from the received intent's extras and data; populateIntent then rewrites the extras
     * with the validated values and replaces the data URI.
     */
    private NotificationActionIntent(@NonNull Intent intent,
            PushAction.ActionType actionType, int notificationId, @NonNull String notificationChannel,
            @NonNull ToastPushMessage message,
            @NonNull EnumMap<IntentParameter, String> parameters) {
        super(intent);
        this.actionType = actionType;
        this.notificationId = notificationId;
        this.notificationChannel = notificationChannel;
        this.message = message;
        this.parameters = parameters;
        populateIntent();
    }

    private void populateIntent() {
        putExtra(EXTRA_TYPE, actionType.toString());
        putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        putExtra(EXTRA_NOTIFICATION_CHANNEL, notificationChannel);
        putExtra(EXTRA_MESSAGE, message);
        for (Map.Entry<IntentParameter, String> entry : parameters.entrySet()) {
            putExtra(entry.getKey().toString(), entry.getValue());
        }
        // A random UUID in the data URI makes each intent differ under Intent.filterEquals, so
        // PendingIntents built for separate actions are not merged with one another.
        setData(new Uri.Builder()
                .scheme("notification")
                .authority("action")
                .appendQueryParameter("uuid", UUID.randomUUID().toString())
                .build());
    }

    @Nullable
    public static NotificationActionIntent fromIntent(@NonNull Intent intent) {
        NotificationActionIntent actionIntent = null;
        // All four required extras must be present; if any is missing the result is null, which
        // the receiver treats as an invalid intent.
        if (intent.hasExtra(EXTRA_TYPE)
                && intent.hasExtra(EXTRA_NOTIFICATION_ID)
                && intent.hasExtra(EXTRA_NOTIFICATION_CHANNEL)
                && intent.hasExtra(EXTRA_MESSAGE)) {

            PushAction.ActionType type = PushAction.ActionType.from(intent.getStringExtra(EXTRA_TYPE));

            // The -1 default makes a missing or negative id fail the check below, while 0 is
            // accepted.
            int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            if (notificationId < 0) {
                PushLog.e(TAG, "notification id MUST be positive");
                return actionIntent;
            }

            String channelString = intent.getStringExtra(EXTRA_NOTIFICATION_CHANNEL);
            if (TextUtils.isEmpty(channelString)) {
                return actionIntent;
            }

            // A null or foreign Parcelable fails the instanceof check, so null is returned instead
            // of a ClassCastException being thrown.
            Parcelable parcelable = intent.getParcelableExtra(EXTRA_MESSAGE);
            if (!(parcelable instanceof ToastPushMessage)) {
                return actionIntent;
            }
            ToastPushMessage msg = (ToastPushMessage)parcelable;

            EnumMap<IntentParameter, String> params = new EnumMap<>(IntentParameter.class);
            // Only parameters present as extras enter the map, so getParameter returns null for
            // the rest.
            for (IntentParameter param : IntentParameter.values()) {
                if (intent.hasExtra(param.toString())) {
                    params.put(param, intent.getStringExtra(param.toString()));
                }
            }
            actionIntent = new NotificationActionIntent(intent, type, notificationId, channelString, msg, params);
        }
        return actionIntent;
    }

    @NonNull
    PushAction.ActionType getActionType() {
        return this.actionType;
    }

    int getNotificationId() {
        return this.notificationId;
    }

    @NonNull
    String getNotificationChannel() {
        return this.notificationChannel;
    }

    @NonNull
    ToastPushMessage getMessage() {
        return this.message;
    }

    @NonNull
    EnumMap<IntentParameter, String> getParameters() {
        return this.parameters;
    }

    @Nullable
    String getParameter(IntentParameter key) {
        return this.parameters.get(key);
    }
}
