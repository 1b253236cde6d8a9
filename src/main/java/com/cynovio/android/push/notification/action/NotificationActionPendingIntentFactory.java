/*
 * Builds the PendingIntents behind the notification action buttons. Each one starts from
 * buildActionIntent, whose extras are the action type string, notification id, channel and
 * message, read back by NotificationActionIntentHandler under the same keys. Reply and dismiss
 * always target the broadcast receiver. Open-app and open-url target the receiver below API 31. On
 * API 31 and above they target ProxyNotificationActionActivity, with the real launch or
 * ACTION_VIEW intent nested inside as a CONTENT_INTENT PendingIntent. Broadcast PendingIntents get
 * a request code from NotificationUtils.createNewId together with FLAG_UPDATE_CURRENT, which would
 * overwrite the extras of an existing PendingIntent with an equal request code and Intent.
 */
package com.cynovio.android.push.notification.action;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.util.NotificationUtils;

import app.sdk.SdkUtils;

/**
 * 푸시 알림에 붙는 액션 버튼에 사용하기 위한 PendingIntent를 생산하는 팩토리 Class
 *
 */
class NotificationActionPendingIntentFactory {

  public NotificationActionPendingIntentFactory() {
  }

  /**
   * The action type is stored as the enum's toString and parsed back by ActionType.from in the
   * handler, so the two must stay consistent. The key strings must also match the handler's
   * extract methods exactly.
   */
  @NonNull
  private static Intent buildActionIntent(@NonNull String actionType, int notificationId,
                                          @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    Intent intent = new Intent();

    intent.putExtra("com.cynovio.push.notification.action.ACTION_TYPE", actionType);
    intent.putExtra("com.cynovio.push.notification.action.NOTIFICATION_ID", notificationId);
    intent.putExtra("com.cynovio.push.notification.action.NOTIFICATION_CHANNEL_ID", channelId);
    intent.putExtra("com.cynovio.push.notification.MESSAGE", message);

    return intent;
  }

  /**
   * On API 31 and above, the reply PendingIntent must be FLAG_MUTABLE so the system can add the
   * RemoteInput results to the Intent; without it, the typed text would not reach the handler.
   */
  @NonNull
  public static PendingIntent createReplyIntent(@NonNull Context context, @NonNull String notificationKey,
                                                int notificationId, @NonNull String channelId,
                                                @NonNull CynoVioPushMessage message) {
    Intent intent = buildActionIntent(PushAction.ActionType.REPLY.toString(), notificationId, channelId, message);

    intent.setClass(context, NotificationActionBroadcastReceiver.class);

    // The handler uses this key to find the typed text among the RemoteInput results.
    intent.putExtra("com.cynovio.push.notification.action.REPLY_INPUT_RESULT_KEY", notificationKey);

    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      flags |= PendingIntent.FLAG_MUTABLE;
    }

    return PendingIntent.getBroadcast(context, NotificationUtils.createNewId(), intent, flags);
  }

  @NonNull
  public static PendingIntent createDismissIntent(@NonNull Context context,
                                                  int notificationId, @NonNull String channelId,
                                                  @NonNull CynoVioPushMessage message) {
    Intent intent = buildActionIntent(PushAction.ActionType.DISMISS.toString(), notificationId, channelId, message);

    intent.setClass(context, NotificationActionBroadcastReceiver.class);

    // Dismiss carries no user input, so on API 31 and above it is made FLAG_IMMUTABLE.
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }

    return PendingIntent.getBroadcast(context, NotificationUtils.createNewId(), intent, flags);
  }

  @NonNull
  public static PendingIntent createOpenAppIntent(@NonNull Context context,
                                                  int notificationId, @NonNull String channelId,
                                                  @NonNull CynoVioPushMessage message) {
    Intent intent = buildActionIntent(PushAction.ActionType.OPEN_APP.toString(), notificationId, channelId, message);

    // These flags are used only on the path below API 31. The API 31 path returns a PendingIntent
    // built by SdkUtils instead.
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;

    // The launcher intent is resolved when the button is built. If the package has no launcher
    // activity, no CONTENT_INTENT is added, and the handler drops the tap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // 앱 런처 onLaunch 액티비티를 Intent 로 받음
      Intent launchContentIntent = null;
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        launchContentIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
      }

      // 앱 실행하는 PendingIntent 를 따로 생서
      if (launchContentIntent != null) {
        launchContentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentPendingIntent = SdkUtils.createPendingIntent(context, launchContentIntent);
        intent.putExtra("com.cynovio.push.notification.CONTENT_INTENT", contentPendingIntent);
      }

      // 대신 중계하는 Activity 로 이동
      intent.setClass(context, ProxyNotificationActionActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      return SdkUtils.createPendingIntent(context, intent);
    } else {
      intent.setClass(context, NotificationActionBroadcastReceiver.class);
    }

    return PendingIntent.getBroadcast(context, NotificationUtils.createNewId(), intent, flags);
  }

  @NonNull
  public static PendingIntent createOpenUrlIntent(@NonNull Context context, @Nullable String link,
                                                  int notificationId, @NonNull String channelId,
                                                  @NonNull CynoVioPushMessage message) {
    Intent intent = buildActionIntent(PushAction.ActionType.OPEN_URL.toString(), notificationId, channelId, message);

    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    // Below API 31, the tap goes to the receiver, which opens the raw link itself through the
    // handler's legacy path. A null link adds no extra, and the handler then ignores the tap.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      intent.setClass(context, NotificationActionBroadcastReceiver.class);

      if (link != null) {
        intent.putExtra("com.cynovio.push.notification.action.OPEN_URL_LINK", link);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Android 12(S) 이상을 위한 IMMUTABLE
        flags |= PendingIntent.FLAG_IMMUTABLE;
      }

      return PendingIntent.getBroadcast(context, NotificationUtils.createNewId(), intent, flags);
    }

    // On API 31 and above, the URL is opened by a nested ACTION_VIEW PendingIntent. If the link is
    // null, no content intent is added and the handler returns without opening anything.
    if (link != null) {
      // 직접 URL 링크를 여는 PendingIntent 를 생성하여 전달
      Intent urlOpenIntent = new Intent(Intent.ACTION_VIEW);
      urlOpenIntent.setData(Uri.parse(link));

      urlOpenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      intent.putExtra("com.cynovio.push.notification.CONTENT_INTENT", SdkUtils.createPendingIntent(context, urlOpenIntent));
    }

    // As with open-app, the proxy activity receives the action and fires the nested view intent
    // after analytics and listener dispatch.
    intent.setClass(context, ProxyNotificationActionActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    return SdkUtils.createPendingIntent(context, intent);
  }
}
