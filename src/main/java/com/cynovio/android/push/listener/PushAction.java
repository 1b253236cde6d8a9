/*
 * Describes one user action on a pushed notification: its ActionType, the notification id and
 * channel, the message it came from, and any typed reply text. Callers start with newBuilder or
 * the Builder constructor and fill in the optional values. build() then passes the Builder to the
 * private constructor, which copies each field once, and no setters exist afterwards.
 * ActionType.from turns either a raw name or a ButtonInfo.ButtonType into an action type by
 * matching constant names, so both enums must keep the same names.
 */
package com.cynovio.android.push.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.push.message.ButtonInfo;
import com.cynovio.android.push.message.CynoVioPushMessage;

/**
 * Action reported to OnActionListener. It can only be made through Builder, and its channel and
 * message are never null.
 */
public class PushAction {
    @NonNull
    private final ActionType actionType;
    private int notificationId;
    @NonNull
    private final String notificationChannel;
    @NonNull
    private final CynoVioPushMessage message;
    @Nullable
    private CharSequence userText;

    /**
     * Only the channel and the message are checked here. An unset notificationId stays 0, and an
     * unset userText stays null.
     */
    private PushAction(@NonNull Builder builder) {
        if (builder.notificationChannel == null || builder.message == null) {
            throw new IllegalArgumentException("notificationChannel and message can not bil null.");
        }

        this.actionType = builder.actionType;
        this.notificationId = builder.notificationId;
        this.notificationChannel = builder.notificationChannel;
        this.message = builder.message;
        this.userText = builder.userText;
    }

    @NonNull
    public ActionType getActionType() { return actionType; }

    public int getNotificationId() { return notificationId; }

    @NonNull
    public String getNotificationChannel() { return notificationChannel; }

    @NonNull
    public CynoVioPushMessage getMessage() { return message; }

    @Nullable
    public CharSequence getUserText() { return userText; }

    @Override
    @NonNull
    public String toString() {

        // String concatenation prints an unset userText as the text null.
        return "PushAction" +
                "{" +
                "actionType=\'" + actionType.name() + "\'" +
                ", notificationId=" + notificationId +
                ", notificationChannel=\'" + notificationChannel + "\'" +
                ", message=" + message.toString() +
                ", userText=" + userText +
                "}";
    }

    @NonNull
    public static Builder newBuilder(@NonNull ActionType actionType) {
        // Same as new Builder(actionType) with nothing else set, so build() on this builder throws
        // until a channel and a message are supplied.
        Builder builder = new Builder(actionType);
        return builder;
    }

    public enum ActionType {
        REPLY,
        OPEN_APP,
        OPEN_URL,
        DISMISS;

        @NonNull
        public static ActionType from(@Nullable String actionTypeStr) {
            // TextUtils.isEmpty rejects both null and an empty string before valueOf runs.
            if (!TextUtils.isEmpty(actionTypeStr)) {
                // valueOf matches only the exact, case-sensitive constant name. Any other text,
                // such as "reply", makes valueOf throw IllegalArgumentException.
                return ActionType.valueOf(actionTypeStr);
            } else {
                throw new IllegalArgumentException("ActionType can not be null or empty.");
            }
        }

        @NonNull
        public static ActionType from(@NonNull ButtonInfo.ButtonType buttonType) {
            // The mapping goes through the name, so REPLY maps to REPLY and OPEN_URL to OPEN_URL.
            // UNKNOWN has no ActionType counterpart and is rejected here.
            if (buttonType != ButtonInfo.ButtonType.UNKNOWN) {
                return ActionType.from(buttonType.name());
            } else {
                throw new IllegalArgumentException(buttonType.name() + "is not support action type.");
            }
        }
    }

    /**
     * Values can be set in any order, and a later call overwrites an earlier one. Each setter
     * returns the same Builder for chaining, and nothing is validated until build().
     */
    public static class Builder {
        public static final String TAG = "PushAction$Builder";

        @NonNull
        private final ActionType actionType;
        private int notificationId;
        @Nullable private String notificationChannel;
        @Nullable private CynoVioPushMessage message;
        @Nullable private CharSequence userText;

        public Builder(@NonNull ActionType actionType) { this.actionType = actionType; }

        /**
         * Any int is accepted, including 0 and negative values.
         */
        public Builder setNotificationId(int id) {
            this.notificationId = id;
            return this;
        }

        public Builder setNotificationChannel(@Nullable String notificationChannel) {
            this.notificationChannel = notificationChannel;
            return this;
        }

        public Builder setMessage(@Nullable CynoVioPushMessage message) {
            this.message = message;
            return this;
        }

        public Builder setUserText(@Nullable CharSequence userText) {
            this.userText = userText;
            return this;
        }

        /**
         * Throws IllegalArgumentException if setNotificationChannel or setMessage was not given a
         * non-null value.
         */
        public PushAction build() {
            return new PushAction(this);
        }
    }
}
