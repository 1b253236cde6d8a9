/*
 * Declares a deprecated push listener callback that receives a Context and a ReplyActionResult.
 * That result is a plain holder bundling the reply intent, the text the user entered, the
 * notification id and channel, and a string map of extras.
 */
package com.pridalio.android.push.listener;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

@Deprecated
public interface ReplyActionListener extends PushListener {
    @Deprecated
    void onReceiveReplyAction(@NonNull Context context, @NonNull ReplyActionResult replyActionResult);

    @Deprecated
    class ReplyActionResult {
        @NonNull private Intent intent;
        @NonNull private CharSequence userInput;
        /**
         * A plain int with no check; getNotificationId returns whatever id the caller passed.
         */
        private int notificationId;
        @NonNull private String notificationChannel;
        @NonNull private Map<String, String> extras;

        /**
         * Stores each argument by reference without copying, so later changes the caller makes to
         * the intent or the extras map show through the getters.
         */
        public ReplyActionResult(
                @NonNull Intent intent, @NonNull CharSequence userInput, int notificationId, @Nullable String notificationChannel,
                @NonNull Map<String, String> extras) {
            this.intent = intent;
            this.userInput = userInput;
            this.notificationId = notificationId;
            this.notificationChannel = notificationChannel;
            this.extras = extras;
        }

        @Deprecated
        @NonNull
        public Intent getIntent() {
            return intent;
        }

        @Deprecated
        @NonNull
        public CharSequence getUserInput() {
            return userInput;
        }

        @Deprecated
        public int getNotificationId() {
            return notificationId;
        }

        @Deprecated
        @Nullable
        public String getNotificationChannel() {
            return notificationChannel;
        }

        @Deprecated
        @NonNull
        public Map<String, String> getExtras() {
            return extras;
        }
    }
}
