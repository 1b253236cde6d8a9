/*
 * Post-processes a received push message. An analytics "RECEIVED" event is sent only when the
 * message allows it. Next, the app's receivers for the message-event action get an explicit
 * broadcast that requires a package-specific permission. When there are no such receivers, a
 * notification is shown in the background, or in the foreground only if the default options allow
 * it. Registered listeners are told about the message in every case.
 */
package com.cynovio.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.application.ActivityLifecycleTracker;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.CynoVioNotification;
import com.cynovio.android.push.notification.CynoVioNotificationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Push 수신 후 데이터 후처리를 돕는 핸들러
 */
public final class CynoVioPushMessageHandler {
    private static final String TAG = "CynoVioPushMessageHandler";

    /**
     * 브로드캐스트 Intent 에 담기는 푸시 메시지 키
     */
    public static final String PUSH_MESSAGE_KEY = "com.cynovio.push.message";


    /**
     * 푸시 메시지 송신자 키
     */
    public static final String PUSH_SENDER_KEY = "com.cynovio.push.sender";
    private static final String RECEIVE_PERMISSION_SUFFIX = "toast.push.permission.RECEIVE";
    private static final String MESSAGE_EVENT_ACTION = "com.pridalio.android.push.MESSAGE_EVENT";

    /**
     * Looks up broadcast receivers in this app's own package for MESSAGE_EVENT_ACTION and turns
     * each one into an explicit Intent by class name. A receiver whose class cannot be loaded is
     * logged and skipped. The result is empty when nothing matches.
     */
    @NonNull
    private static ArrayList<Intent> getMessageReceivers(@NonNull Context context) {
        Intent intent = new Intent(MESSAGE_EVENT_ACTION);
        intent.setPackage(context.getPackageName());

        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        ArrayList<Intent> messageReceivers = new ArrayList<>();
        if (resolveInfoList.size() > 0) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                Intent pushBroadcast;
                try {
                    pushBroadcast = new Intent(context, Class.forName(resolveInfo.activityInfo.name));
                    messageReceivers.add(pushBroadcast);
                } catch (ClassNotFoundException e) {
                    PushLog.e(TAG, "class not found.", e);
                }
            }
        }

        return messageReceivers;
    }

    /**
     * Push 수신 후 후처리를 위한 메소드(분석로깅, 브로드캐스트, 노티)
     *
     * @param context        컨텍스트
     * @param pushMessage    수신된 Push에 대한 내용
     * @param senderInfoJson sender 정보
     */
    public static void post(@NonNull Context context, @NonNull CynoVioPushMessage pushMessage, @Nullable String senderInfoJson) {

        if (pushMessage.isAnalyticsEnabled()) {
            CynoVioPushAnalytics.sendEvent(context,
                    CynoVioPushAnalytics.getAnalyticsEvent(context, "RECEIVED", pushMessage));
        }

        ArrayList<Intent> messageReceivers = getMessageReceivers(context);

        // Read once, so the notification choice and the listener see the same foreground state.
        boolean isForeground = ActivityLifecycleTracker.isForeground();
        if (messageReceivers.size() > 0) {
            // For a package "com.example.app" this gives
            // "com.example.app.toast.push.permission.RECEIVE", so only holders of that permission
            // receive the broadcast.
            String receivePermission = context.getPackageName() + "." + RECEIVE_PERMISSION_SUFFIX;
            for (Intent intent : messageReceivers) {
                intent.putExtra(PUSH_MESSAGE_KEY, pushMessage);

                // The sender extra is added only when sender info was supplied.
                if (senderInfoJson != null) {
                    intent.putExtra(PUSH_SENDER_KEY, senderInfoJson);
                }

                // When any receiver exists, no notification is shown here; showing one is left to
                // the receivers.
                context.sendBroadcast(intent, receivePermission);
            }
        } else if (!isForeground) {
            // With no receivers and the app in the background, the notification is always shown.
            CynoVioNotification.notify(context, pushMessage);
        } else {
            CynoVioNotificationOptions options = CynoVioNotification.getDefaultOptions(context);
            // In the foreground, missing default options or a disabled foreground setting means
            // the message is not shown.
            if(options == null || options.isForegroundEnabled() == false) {
                // 노티 표시 설정에서 foreground enabled가 설정되어 있지 않은 경우에 메시지 표시안함
            } else {
                CynoVioNotification.notify(context, pushMessage);
            }
        }
        // Runs after every branch, passing the foreground state that was read earlier.
        PushListenerManager.getInstance().onReceiveMessage(pushMessage, isForeground);
    }
}
