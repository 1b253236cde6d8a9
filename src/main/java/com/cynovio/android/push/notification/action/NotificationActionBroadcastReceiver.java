/*
 * Receives the broadcast fired by a notification action button and passes its Intent, which may be
 * null, to a new NotificationActionIntentHandler that validates the extras and carries out the
 * action.
 */
package com.cynovio.android.push.notification.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 액션 버튼클릭시 발생할 PendingIntent 에 사용되는 BroadcastReceiver
 *
 */
public class NotificationActionBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(@NonNull Context context, @Nullable Intent intent) {
    NotificationActionIntentHandler handler = new NotificationActionIntentHandler(context);

    handler.handleIntent(intent);
  }
}
