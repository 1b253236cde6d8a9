/*
 * Handles the Intents delivered by action buttons, either through the broadcast receiver or the
 * proxy activity, by reading back the extras the factory wrote. handleIntent checks, in this
 * order, the extras, the action type, a notification id of 0 or more, a non-empty channel and a
 * message, then branches on the type. Each branch cancels the notification and tells
 * PushListenerManager with a PushAction. All branches except dismiss also send an OPENED analytics
 * event. On API 31 and above, open-app and open-url fire the nested content PendingIntent. Below
 * that, the handler closes system dialogs and starts the app or URL itself. The collaborators are
 * passed to the constructor so tests can replace them.
 */
package com.cynovio.android.push.notification.action;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

/**
 * 액션 버튼에서 수신하게 되는 Intent 를 처리를 담당하는 Handler Class
 *
 */
class NotificationActionIntentHandler {
  private static final String LOG_TAG = "NotificationActionIntentHandler";

  /**
   * Context used to build analytics events, send broadcasts and start activities. The receiver
   * passes its own context here, while the proxy activity passes the application context.
   */
  @NonNull
  private final Context appContext;
  /**
   * Cancels the posted notification by the id carried in the intent.
   */
  @NonNull
  private final NotificationManagerCompat notificationManager;
  /**
   * Receives each PushAction built by the dispatch methods.
   */
  @NonNull
  private final PushListenerManager listenerManager;

  @VisibleForTesting
  public NotificationActionIntentHandler(@NonNull Context context, @NonNull NotificationManagerCompat notificationManager,
                                         @NonNull PushListenerManager listenerManager) {
    this.appContext = context;
    this.notificationManager = notificationManager;
    this.listenerManager = listenerManager;
  }

  /**
   * Production constructor: it binds the notification manager for this context and the shared
   * PushListenerManager instance.
   */
  public NotificationActionIntentHandler(@NonNull Context context) {
    this(context, NotificationManagerCompat.from(context), PushListenerManager.getInstance());
  }

  /**
   * The factory writes this extra only for open-app and open-url on API 31 and above. A missing
   * value or any other Parcelable type gives null, and the caller then drops the action.
   */
  @Nullable
  private static PendingIntent extractContentIntent(@NonNull Bundle extras) {
    Parcelable content = extras.getParcelable("com.cynovio.push.notification.CONTENT_INTENT");
    if (content instanceof PendingIntent) {
      return (PendingIntent) content;
    }

    return null;
  }

  /**
   * Returns null when the extra is missing or is not a CynoVioPushMessage, which makes
   * handleIntent stop.
   */
  @Nullable
  private static CynoVioPushMessage extractMessage(@NonNull Bundle extras) {
    Parcelable messageObj = extras.getParcelable("com.cynovio.push.notification.MESSAGE");
    if (messageObj instanceof CynoVioPushMessage) {
      return (CynoVioPushMessage)messageObj;
    }

    return null;
  }

  @Nullable
  private static String extractChannelId(@NonNull Bundle extras) {
    return extras.getString("com.cynovio.push.notification.action.NOTIFICATION_CHANNEL_ID");
  }

  /**
   * The default of -1 marks a missing id. handleIntent rejects negative ids, so 0 is accepted as a
   * valid id.
   */
  private static int extractNotificationId(@NonNull Bundle extras) {
    return extras.getInt("com.cynovio.push.notification.action.NOTIFICATION_ID", -1);
  }

  @Nullable
  private static String extractReplyInput(@NonNull Bundle extras) {
    // This extra holds the RemoteInput result key, the UUID made by the builder, not the typed
    // text. The text is looked up with this key in getRemoteInputText.
    return extras.getString("com.cynovio.push.notification.action.REPLY_INPUT_RESULT_KEY");
  }

  @Nullable
  private static String extractOpenUrl(@NonNull Bundle extras) {
    return extras.getString("com.cynovio.push.notification.action.OPEN_URL_LINK");
  }

  /**
   * A missing or empty string gives null. Any other value goes to ActionType.from, so it must
   * match the enum string the factory wrote.
   */
  @Nullable
  private static PushAction.ActionType extractActionType(@NonNull Bundle extras) {
    String value = extras.getString("com.cynovio.push.notification.action.ACTION_TYPE");
    if (TextUtils.isEmpty(value)) {
      return null;
    }

    return PushAction.ActionType.from(value);
  }

  /**
   * Dismiss sends no OPENED event; it only cancels the notification, closes dialogs on older
   * targets and notifies listeners.
   */
  private void handleDismiss(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 보관함 닫기
    cancelNotification(notificationId);

    // 열린 Dialog 닫기
    dismissSystemDialogs();

    // Dismiss 이벤트 전달
    dispatchDismiss(notificationId, channelId, message);
  }

  /**
   * The typed text is read after the notification is cancelled and may be null if the intent
   * carries no remote input results. Listeners still receive a REPLY action in that case.
   */
  private void handleReply(@NonNull Intent intent, @NonNull String notificationKey, int notificationId,
                           @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 메시지 OPENED 이벤트 전송
    trackOpened(message);

    // 보관함 닫기
    cancelNotification(notificationId);

    // 입력 값 전달 이벤트 전송
    String text = getRemoteInputText(intent, notificationKey);
    dispatchReply(notificationId, channelId, text, message);
  }

  /**
   * Listeners are told before the PendingIntent is sent. If the send fails with CanceledException,
   * the failure is only logged, and the OPEN_APP action has already been dispatched.
   */
  private void handleOpenAppPendingIntent(@NonNull PendingIntent pendingIntent, int notificationId,
                                          @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 메시지 OPENED 이벤트 전송
    trackOpened(message);

    // 보관함 닫기
    cancelNotification(notificationId);

    // 앱 오픈 이벤트 전달
    dispatchOpenApp(notificationId, channelId, message);

    // 앱 실행
    try {
      pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
      PushLog.e(LOG_TAG, "Failed to send pending intent for notification", e);
    }
  }

  /**
   * The PendingIntent here is the ACTION_VIEW intent the factory nested for the link. It is
   * started only after analytics, cancel and listener dispatch have run.
   */
  @RequiresApi(api = Build.VERSION_CODES.S)
  private void handleOpenUrlPendingIntent(@NonNull PendingIntent pendingIntent, int notificationId,
                                          @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 메시지 OPENED 이벤트 전송
    trackOpened(message);

    // 보관함 닫기
    cancelNotification(notificationId);

    // URL 오픈 이벤트 전달
    dispatchOpenUrl(notificationId, channelId, message);

    // URL 오픈
    try {
      pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
      PushLog.e(LOG_TAG, "Failed to send pending intent for notification", e);
    }
  }

  /**
   * Used below API 31, when the action arrives by broadcast. It closes system dialogs such as the
   * notification shade before starting the launcher activity directly.
   */
  @Deprecated
  private void handleOpenAppLegacy(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 메시지 OPENED 이벤트 전송
    trackOpened(message);

    // 보관함 닫기
    cancelNotification(notificationId);

    // 열린 Dialog 닫기
    dismissSystemDialogs();

    // 앱 오픈 이벤트 전달
    dispatchOpenApp(notificationId, channelId, message);

    // 앱 실행
    launchAppActivity();
  }

  /**
   * Used below API 31 with the link taken from the OPEN_URL_LINK extra, and opened by
   * NotificationUtils.openURL after listeners are notified.
   */
  @Deprecated
  private void handleOpenUrlLegacy(@NonNull String link, int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 메시지 OPENED 이벤트 전송
    trackOpened(message);

    // 보관함 닫기
    cancelNotification(notificationId);

    // 열린 Dialog 닫기
    dismissSystemDialogs();

    // URL 오픈 이벤트 전달
    dispatchOpenUrl(notificationId, channelId, message);

    // URL 오픈
    openUrl(link);
  }

  private void cancelNotification(int notificationId) {
    notificationManager.cancel(notificationId);
  }

  /**
   * The broadcast is sent only when the app's targetSdkVersion is below S. The check uses the
   * target level, not the device version, so on a new device an app with an older target still
   * sends it.
   */
  @Deprecated
  private void dismissSystemDialogs() {
    if (appContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S) {
      // 열린 Dialog 닫기
      Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      appContext.sendBroadcast(intent);
    }
  }

  /**
   * Returns without starting anything when the package manager is null or the package has no
   * launcher activity.
   */
  @Deprecated
  private void launchAppActivity() {
    PackageManager packageManager = appContext.getPackageManager();
    if (packageManager == null) {
      return;
    }

    // 앱 런처 onLaunch 액티비티를 Intent 로 받아옴
    Intent intent = packageManager.getLaunchIntentForPackage(appContext.getPackageName());
    if (intent == null) {
      return;
    }

    appContext.startActivity(intent);
  }

  @Deprecated
  private void openUrl(@NonNull String link) {
    NotificationUtils.openURL(appContext, link);
  }

  @NonNull
  private AnalyticsEvent buildOpenedEvent(@NonNull CynoVioPushMessage message) {
    return CynoVioPushAnalytics.getAnalyticsEvent(appContext, "OPENED", message);
  }

  /**
   * Two gates apply: the message must have analytics enabled and the built event must be valid. If
   * either fails, nothing is sent.
   */
  private void trackOpened(@NonNull CynoVioPushMessage message) {
    if (!message.isAnalyticsEnabled()) {
      return;
    }

    AnalyticsEvent event = buildOpenedEvent(message);
    if (!event.isValid()) {
      return;
    }

    sendAnalyticsEvent(event);
  }

  private void sendAnalyticsEvent(@NonNull AnalyticsEvent event) {
    CynoVioPushAnalytics.sendEvent(appContext, event);
  }

  /**
   * Fills the fields every action shares. Callers add type-specific data before building, as
   * dispatchReply does with the user text.
   */
  @NonNull
  private static PushAction.Builder newActionBuilder(@NonNull PushAction.ActionType actionType, int notificationId,
                                                     @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    return PushAction.newBuilder(actionType)
        .setNotificationId(notificationId)
        .setNotificationChannel(channelId)
        .setMessage(message);
  }

  private void dispatchAction(@NonNull PushAction action) {
    listenerManager.onReceiveAction(action);
  }

  private void dispatchOpenApp(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    PushAction.Builder builder = newActionBuilder(PushAction.ActionType.OPEN_APP, notificationId, channelId, message);
    dispatchAction(builder.build());
  }

  private void dispatchOpenUrl(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    PushAction.Builder builder = newActionBuilder(PushAction.ActionType.OPEN_URL, notificationId, channelId, message);
    dispatchAction(builder.build());
  }

  private void dispatchReply(int notificationId, @NonNull String channelId, @Nullable String userText,
                             @NonNull CynoVioPushMessage message) {
    PushAction.Builder builder = newActionBuilder(PushAction.ActionType.REPLY, notificationId, channelId, message);
    builder.setUserText(userText);
    dispatchAction(builder.build());
  }

  private void dispatchDismiss(int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    PushAction.Builder builder = newActionBuilder(PushAction.ActionType.DISMISS, notificationId, channelId, message);
    dispatchAction(builder.build());
  }

  /**
   * RemoteInput.getResultsFromIntent returns null when the intent carries no input results.
   * getString returns null when the key is absent.
   */
  @Nullable
  private static String getRemoteInputText(@NonNull Intent intent, @NonNull String key) {
    BaseBundle results = RemoteInput.getResultsFromIntent(intent);
    if (results == null) {
      return null;
    }

    return results.getString(key);
  }

  /**
   * Each failed check returns silently. The only exception is a negative notification id, which is
   * logged as an error.
   */
  public void handleIntent(@Nullable Intent intent) {
    if (intent == null) {
      // invalid intent
      return;
    }

    // 유효성 검사
    Bundle extras = intent.getExtras();
    if (extras == null) {
      // no data
      return;
    }

    PushAction.ActionType actionType = extractActionType(extras);
    if (actionType == null) {
      // no type
      return;
    }

    int notificationId = extractNotificationId(extras);
    if (notificationId < 0) {
      PushLog.e(LOG_TAG, "Notification ID must be 0 or greater than 0.");
      return;
    }

    String channelId = extractChannelId(extras);
    if (TextUtil.isEmpty(channelId)) {
      // no channel
      return;
    }

    CynoVioPushMessage message = extractMessage(extras);
    if (message == null) {
      // no message
      return;
    }

    // Action 종류에 따라 다른 처리
    switch (actionType) {
      case REPLY: {
        String notificationKey = extractReplyInput(extras);
        if (TextUtil.isEmpty(notificationKey)) {
          // no notification key
          return;
        }

        handleReply(intent, notificationKey, notificationId, channelId, message);
        return;
      }
      case OPEN_URL: {
        // On API 31 and above, the factory sends open-url taps to the proxy activity with a nested
        // content intent. Below that, they come by broadcast with the raw link as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          PendingIntent pendingIntent = extractContentIntent(extras);
          if (pendingIntent == null) {
            return;
          }

          handleOpenUrlPendingIntent(pendingIntent, notificationId, channelId, message);
          return;
        }

        String link = extractOpenUrl(extras);
        if (TextUtil.isEmpty(link)) {
          return;
        }

        handleOpenUrlLegacy(link, notificationId, channelId, message);
        return;
      }
      case OPEN_APP: {
        // Open-app is split the same way: on API 31 and above it fires the nested launch intent,
        // and below that it launches the app itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          PendingIntent pendingIntent = extractContentIntent(extras);
          if (pendingIntent == null) {
            return;
          }

          handleOpenAppPendingIntent(pendingIntent, notificationId, channelId, message);
          return;
        }

        handleOpenAppLegacy(notificationId, channelId, message);
        return;
      }
      case DISMISS:
        handleDismiss(notificationId, channelId, message);
        return;
      // Any other action type is ignored without logging.
      default:
        break;
    }
  }
}
