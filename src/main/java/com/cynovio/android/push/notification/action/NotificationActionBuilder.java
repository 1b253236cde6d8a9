/*
 * Turns the buttons in a push message's rich content into NotificationCompat actions.
 * createActions reads the button list from the RichMessage, and createActionsFromButtons maps each
 * button's type to a create helper. Each create helper asks NotificationActionPendingIntentFactory
 * for a PendingIntent that carries the notification id, channel and message, and a matching build
 * helper wraps it with the button name. A reply button also gets a RemoteInput keyed by a fresh
 * random UUID, and the same key goes into the reply intent so the handler can later find the typed
 * text.
 */
package com.cynovio.android.push.notification.action;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.cynovio.android.push.listener.PushAction;
import com.cynovio.android.push.message.ButtonInfo;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.message.RichMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 푸시 알림에 붙는 액션 버튼을 생성하는 Builder Class
 *
 */
public class NotificationActionBuilder {

  /**
   * Returns null when the message has no RichMessage or its button list is null. An empty list
   * passes through and yields an empty action list, so callers must handle both null and empty.
   */
  @Nullable
  public static List<NotificationCompat.Action> createActions(@NonNull Context context,
                                                              int notificationId, @NonNull String channelId,
                                                              @NonNull CynoVioPushMessage message) {
    List<ButtonInfo> buttons = extractButtons(message);
    if (buttons == null) {
      // no buttons
      return null;
    }

    return createActionsFromButtons(context, buttons, notificationId, channelId, message);
  }

  /**
   * Actions keep the order of the input buttons. An enum type that is not one of the four cases
   * leaves action null, so that button adds nothing to the result.
   */
  @NonNull
  public static List<NotificationCompat.Action> createActionsFromButtons(@NonNull Context context, List<ButtonInfo> buttons,
                                                                         int notificationId, @NonNull String channelId,
                                                                         @NonNull CynoVioPushMessage message) {
    List<NotificationCompat.Action> actions = new ArrayList<>();

    for (ButtonInfo button : buttons) {
      NotificationCompat.Action action = null;
      PushAction.ActionType actionType = PushAction.ActionType.from(button.getButtonType());

      // Action 종류에 따라 다른 처리
      switch (actionType) {
        // The button hint becomes the label of the reply input field, and the button name becomes
        // the action title.
        case REPLY: {
          action = createReplyAction(context, button.getName(), button.getHint(), notificationId, channelId, message);
          break;
        }
        case OPEN_URL:
          // The link may be null. On API 31 and above the factory then attaches no content intent,
          // and on older versions it puts no link extra, so the handler ignores the tap in either
          // case.
          action = createOpenUrlAction(context, button.getName(), button.getLink(), notificationId, channelId, message);
          break;
        case OPEN_APP:
          action = createOpenAppAction(context, button.getName(), notificationId, channelId, message);
          break;
        case DISMISS:
          action = createDismissAction(context, button.getName(), notificationId, channelId, message);
          break;
      }

      if (action != null) {
        actions.add(action);
      }
    }

    return actions;
  }

  @Nullable
  private static List<ButtonInfo> extractButtons(@NonNull CynoVioPushMessage pushMessage) {
    RichMessage richMessage = pushMessage.getRichMessage();
    if (richMessage == null) {
      return null;
    }

    return richMessage.getButtons();
  }

  /**
   * A new key is made for every reply button, so two reply buttons never share a result key. The
   * key is used twice: as the RemoteInput result key, and as the REPLY_INPUT_RESULT_KEY extra that
   * the handler reads to look up the typed text.
   */
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.N)
  private static NotificationCompat.Action createReplyAction(
      @NonNull Context context, @Nullable String buttonName, @Nullable String buttonHint,
      int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    // 결과값을 담을 NotificationKey 를 새로 생성
    // 임의의 key 로 생성되며, 이 key를 통해 데이터를 식별함
    String notificationKey = UUID.randomUUID().toString();

    return buildReplyAction(notificationKey, buttonName, buttonHint,
        NotificationActionPendingIntentFactory.createReplyIntent(context, notificationKey,
            notificationId, channelId, message));
  }

  @NonNull
  private static NotificationCompat.Action createOpenAppAction(
      @NonNull Context context, @Nullable String buttonName,
      int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    return buildOpenAppAction(buttonName,
        NotificationActionPendingIntentFactory.createOpenAppIntent(context,
            notificationId, channelId, message));
  }

  @NonNull
  private static NotificationCompat.Action createOpenUrlAction(
      @NonNull Context context, @Nullable String buttonName, @Nullable String buttonLink,
      int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    return buildUrlAction(buttonName,
        NotificationActionPendingIntentFactory.createOpenUrlIntent(context, buttonLink,
            notificationId, channelId, message));
  }

  @NonNull
  private static NotificationCompat.Action createDismissAction(
      @NonNull Context context, @Nullable String buttonName,
      int notificationId, @NonNull String channelId, @NonNull CynoVioPushMessage message) {
    return buildDismissAction(buttonName,
        NotificationActionPendingIntentFactory.createDismissIntent(context,
            notificationId, channelId, message));
  }

  /**
   * Icon 0 means the action has no icon. setAllowGeneratedReplies lets the system offer suggested
   * replies alongside the free-text input.
   */
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.N)
  private static NotificationCompat.Action buildReplyAction(@NonNull String notificationKey,
                                                            @Nullable String buttonName,
                                                            @Nullable String buttonHint,
                                                            @NonNull PendingIntent replyPendingIntent) {
    // 응답 데이터를 전달하기 위한 builder
    RemoteInput remoteInput = buildRemoteInput(notificationKey, buttonHint);

    return new NotificationCompat.Action.Builder(0, buttonName, replyPendingIntent)
        .addRemoteInput(remoteInput)
        .setAllowGeneratedReplies(true)
        .build();
  }

  /**
   * The open-app, URL and dismiss builders are identical, so what a tap does is decided only by
   * the PendingIntent the factory built.
   */
  @NonNull
  private static NotificationCompat.Action buildOpenAppAction(@Nullable String buttonName, @NonNull PendingIntent actionPendingIntent) {
    return new NotificationCompat.Action.Builder(0, buttonName, actionPendingIntent).build();
  }

  @NonNull
  private static NotificationCompat.Action buildUrlAction(@Nullable String buttonName, @NonNull PendingIntent actionPendingIntent) {
    return new NotificationCompat.Action.Builder(0, buttonName, actionPendingIntent).build();
  }

  @NonNull
  private static NotificationCompat.Action buildDismissAction(@Nullable String buttonName, @NonNull PendingIntent actionPendingIntent) {
    return new NotificationCompat.Action.Builder(0, buttonName, actionPendingIntent).build();
  }

  /**
   * The label is shown as a hint in the inline input field, and the text the user types is stored
   * in the result bundle under notificationKey.
   */
  @NonNull
  private static RemoteInput buildRemoteInput(@NonNull String notificationKey, @Nullable String buttonHint) {
    return new RemoteInput.Builder(notificationKey)
        .setLabel(buttonHint)
        .build();
  }
}
