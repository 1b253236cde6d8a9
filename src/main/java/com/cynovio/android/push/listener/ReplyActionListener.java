package com.cynovio.android.push.listener;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 알림의 답장 동작을 처리하기 위한 인터페이스이다.
 *
 * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
 */
@Deprecated
public interface ReplyActionListener extends PushListener {
    /**
     * 알림의 답장을 받았을 때 수행하는 callback method
     * @param context android context.
     * @param result reply noti message
     * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
     */
    @Deprecated
    void onReceiveReplyAction(@NonNull Context context, @NonNull ReplyActionResult result);

    /**
     * 답장 noti 정보를 담은 클래스
     */
    @Deprecated
    class ReplyActionResult {
        /** 답장 동작의 intent */
        @NonNull
        private Intent intent;
        /** Reply Noti의 사용자 입력 */
        @NonNull
        private CharSequence userInput;
        /** 알림의 ID */
        private int notificationId;
        /** 알림 채널 ID  */
        @NonNull
        private String notificationChannel;
        /** extra 맵 */
        @NonNull
        private Map<String, String> extras;

        /**
         * 기본 생성자
         * @param intent notification intent
         * @param userInput user input
         * @param notificationId notification id
         * @param notificationChannel notification channel
         * @param extras extra data map
         */
        public ReplyActionResult(@NonNull Intent intent, @NonNull CharSequence userInput,
                                 int notificationId, @Nullable String notificationChannel,
                                 @NonNull Map<String, String> extras) {
            // The intent, input and extras map are stored as passed, with no copy, so later
            // changes by the caller show through the getters.
            this.intent = intent;
            this.userInput = userInput;
            this.notificationId = notificationId;
            // The channel name is stored as given, or as an empty string when none is given.
            this.notificationChannel = notificationChannel != null ? notificationChannel : "";
            this.extras = extras;
        }

        /**
         * extra 맵 반환
         *
         * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
         * @return extra 맵
         */
        @NonNull
        @Deprecated
        public Map<String, String> getExtras() {
            // Returns the same map instance this result holds, so edits made through it change
            // this result's extras.
            return extras;
        }

        /**
         * 알림의 id 반환
         *
         * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
         * @return 알림 id
         */
        @Deprecated
        public int getNotificationId() {
            // The id is the int given at construction; no range check is applied here.
            return notificationId;
        }

        /**
         * intent 반환
         *
         * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
         * @return intent
         */
        @NonNull
        @Deprecated
        public Intent getIntent() {
            return intent;
        }

        /**
         * 사용자 입력 반환
         *
         * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
         * @return 사용자 입력
         */
        @Deprecated
        @NonNull
        public CharSequence getUserInput() {
            // Kept as a CharSequence, so styled text is preserved; call toString() when a plain
            // string is needed.
            return userInput;
        }

        /**
         * 알림 채널 반환
         *
         * @deprecated {@link ReplyActionListener}는 더 이상 사용되지 않습니다.
         * @return 알림 채널
         */
        @Deprecated
        @NonNull
        public String getNotificationChannel() {
            return notificationChannel;
        }
    }
}
