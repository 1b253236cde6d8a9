/*
 * Builds and parses the intent that NotificationActionReceiver receives for a notification action.
 * The intent carries an action type, a notification id, a channel, the push message, and optional
 * string parameters keyed by IntentParameter. The Builder collects the fields, and its constructor
 * writes them into extras. fromIntent reads the same extras back from a received intent, validates
 * them, and wraps them in a new instance. Both constructors end in writeExtras, so the typed
 * fields and the extras stay in step, and each instance gets a fresh data URI.
 */
package com.cynovio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

class NotificationActionIntent extends Intent {
    private static final String TAG = "NotificationActionIntent";

    /**
     * These keys are shared by writeExtras and fromIntent; changing one without the other makes
     * intents built earlier unreadable.
     */
    private static final String TYPE_KEY = "cynovio.push.action.type";
    private static final String NOTIFICATION_ID_KEY = "cynovio.push.action.notification.id";
    private static final String NOTIFICATION_CHANNEL_KEY = "cynovio.push.action.notification.channel";
    private static final String MESSAGE_KEY = "cynovio.push.action.message";

    /**
     * The toString value of each constant is itself the extra key for that optional parameter.
     */
    public enum IntentParameter {
        REPLY_INPUT_ID,
        OPEN_URL_LINK,
    }

    @Nullable
    public static NotificationActionIntent fromIntent(@NonNull Intent intent) {
        // All four required extras must be present, otherwise the intent is treated as not being a
        // notification action at all.
        if (!intent.hasExtra(TYPE_KEY) ||
                !intent.hasExtra(NOTIFICATION_ID_KEY) ||
                !intent.hasExtra(NOTIFICATION_CHANNEL_KEY) ||
                !intent.hasExtra(MESSAGE_KEY)) {
            return null;
        }

        PushAction.ActionType actionType = PushAction.ActionType.from(intent.getStringExtra(TYPE_KEY));

        // The -1 default applies when the id cannot be read, so the check rejects that case as
        // well as negative ids; zero and above pass.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, -1);
        if (notificationId < 0) {
            PushLog.e(TAG, "notification id MUST be positive");
            return null;
        }

        String notificationChannel = intent.getStringExtra(NOTIFICATION_CHANNEL_KEY);
        // A null or empty channel name rejects the intent without logging.
        if (TextUtils.isEmpty(notificationChannel)) {
            return null;
        }

        Parcelable messageExtra = intent.getParcelableExtra(MESSAGE_KEY);
        if (!(messageExtra instanceof CynoVioPushMessage)) {
            return null;
        }
        CynoVioPushMessage message = (CynoVioPushMessage) messageExtra;

        // Only parameters present as extras are copied, so absent ones stay out of the map and
        // getParameter returns null for them.
        EnumMap<IntentParameter, String> parameters = new EnumMap<>(IntentParameter.class);
        for (IntentParameter parameter : IntentParameter.values()) {
            if (intent.hasExtra(parameter.toString())) {
                parameters.put(parameter, intent.getStringExtra(parameter.toString()));
            }
        }

        // The copy constructor writes the extras again, which also replaces the copied data URI
        // with one carrying a new uuid.
        return new NotificationActionIntent(intent, actionType, notificationId, notificationChannel, message, parameters);
    }

    private final PushAction.ActionType actionType;
    private final int notificationId;
    @NonNull
    private final String notificationChannel;
    @NonNull
    private final CynoVioPushMessage message;
    @NonNull
    private final EnumMap<IntentParameter, String> parameters;

    /**
     * NotificationActionReceiver로 전달 될 intent를 생성한다.
     */
    public static class Builder {
        private Context context;
        /**
         * Fields left unset stay null or 0; setActionType must be called before build, because
         * writeExtras calls toString on the action type.
         */
        private PushAction.ActionType actionType;
        private int notificationId;
        private String notificationChannel;
        private CynoVioPushMessage message;
        private EnumMap<IntentParameter, String> parameters;

        public Builder(@NonNull Context context) {
            this.context = context;
            // The map is created here so putParameter can be called without any other setup.
            this.parameters = new EnumMap<>(IntentParameter.class);
        }

        public Builder setActionType(PushAction.ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setNotificationChannel(String notificationChannel) {
            this.notificationChannel = notificationChannel;
            return this;
        }

        public Builder setMessage(CynoVioPushMessage message) {
            this.message = message;
            return this;
        }

        /**
         * Putting the same name twice keeps only the last value.
         */
        public Builder putParameter(IntentParameter name, String value) {
            this.parameters.put(name, value);
            return this;
        }

        public NotificationActionIntent build() {
            // The builder's parameter map is passed to the intent as is, not copied, so later
            // putParameter calls on this builder change the intent's map but not its already
            // written extras.
            return new NotificationActionIntent(this);
        }
    }

    private void writeExtras() {
        // The action type travels as its string form and is turned back into an ActionType with
        // ActionType.from in fromIntent.
        putExtra(TYPE_KEY, actionType.toString());
        putExtra(NOTIFICATION_ID_KEY, notificationId);
        putExtra(NOTIFICATION_CHANNEL_KEY, notificationChannel);
        putExtra(MESSAGE_KEY, message);

        for (Map.Entry<IntentParameter, String> e : parameters.entrySet()) {
            putExtra(e.getKey().toString(), e.getValue());
        }

        // extras는 PendingIntent를 구분하는 데 사용되지 않으므로,
        // uuid를 data의 query parameter로 추가하여 intent가 항상 달라지도록 한다.
        this.setData(new Uri.Builder().scheme("notification").authority("action").appendQueryParameter("uuid", UUID.randomUUID().toString()).build());
    }

    private NotificationActionIntent(Builder builder) {
        // The component is set to NotificationActionReceiver, so the broadcast is delivered only
        // to that class.
        super(builder.context, NotificationActionReceiver.class);

        this.actionType = builder.actionType;
        this.notificationId = builder.notificationId;
        this.notificationChannel = builder.notificationChannel;
        this.message = builder.message;
        this.parameters = builder.parameters;

        writeExtras();
    }

    private NotificationActionIntent(@NonNull Intent intent, PushAction.ActionType actionType, int notificationId,
            @NonNull String notificationChannel,
            @NonNull CynoVioPushMessage message,
            @NonNull EnumMap<IntentParameter, String> parameters) {
        // The Intent copy constructor carries over the received intent's action, data and extras;
        // writeExtras then overwrites the known keys and the data.
        super(intent);

        this.actionType = actionType;
        this.notificationId = notificationId;
        this.notificationChannel = notificationChannel;
        this.message = message;
        this.parameters = parameters;

        writeExtras();
    }

    @NonNull
    public PushAction.ActionType getActionType() {
        return actionType;
    }

    /**
     * Returns null for any parameter that was not supplied.
     */
    @Nullable
    public String getParameter(IntentParameter name) {
        return parameters.get(name);
    }

    public int getNotificationId() {
        return notificationId;
    }

    @NonNull
    public String getNotificationChannel() {
        return notificationChannel;
    }

    @NonNull
    public CynoVioPushMessage getMessage() {
        return message;
    }

    @NonNull
    public EnumMap<IntentParameter, String> getParameters() {
        return parameters;
    }
}
