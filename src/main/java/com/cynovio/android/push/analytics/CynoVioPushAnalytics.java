package com.cynovio.android.push.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.internal.AnalyticsQueueManager;
import com.cynovio.android.push.analytics.util.FileQueue;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.io.File;
import java.io.IOException;

import app.analytics.migration.EventMigrator;

/**
 * NHN Cloud Push Analytics 클래스이다.
 */
public class CynoVioPushAnalytics {

    private static final String logTag = CynoVioPushAnalytics.class.getSimpleName();

    private CynoVioPushAnalytics() {
    }

    /**
     * {@link AnalyticsEvent}을 생성하여 반환한다.
     *
     * @param context                     컨텍스트
     * @param eventType                   이벤트 타입
     * @param receivedCynoVioPushMessage push 메시지
     * @return 분석 이벤트
     */
    @NonNull
    public static AnalyticsEvent getAnalyticsEvent(
        @NonNull Context context,
        @NonNull String eventType,
        @NonNull CynoVioPushMessage receivedCynoVioPushMessage) {
        return (new AnalyticsEvent.Builder(context, eventType))
            .setPushMessage(receivedCynoVioPushMessage)
            .build();
    }

    /**
     * 푸시 분석 기능 초기화한다.
     *
     * @param context 애플리케이션 컨텍스트
     */
    public static void initialize(@NonNull Context context) {
        try {
            // Creates the queue manager early so the send worker can start. A failure is only
            // logged; sendEvent tries to create it again.
            AnalyticsQueueManager.getInstance(context);
        } catch (IOException e) {
            PushLog.e(logTag, "Failed to create transfer", e);
        }

        // Events left in the older queue directory are handed to EventMigrator. That queue is
        // opened with the same 20480 limit as the current one, and only when the directory exists.
        final File oldQueueDir = new File(context.getFilesDir(), "toast/push/analytics-queue");
        if (oldQueueDir.exists()) {
            new EventMigrator(context.getApplicationContext(),
                new FileQueue(oldQueueDir, 20480, true)
            ).start();
        }
    }

    /**
     * 분석 이벤트를 전송한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param event     분석 이벤트
     */
    public static void sendEvent(@NonNull Context context, @NonNull AnalyticsEvent event) {
        // Invalid events are dropped here; isValid logs the reason.
        if (!event.isValid()) {
            return;
        }

        try {
            // getInstance creates the manager on first use if initialize was not called or failed.
            AnalyticsQueueManager.getInstance(context).enqueue(event);
        } catch (IOException e) {
            PushLog.e(logTag, "Failed to create transfer", e);
        }
    }
}
