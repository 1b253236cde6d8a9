/*
 * Relays action intents on API 31 and above: it passes its launch Intent to a new handler, which
 * fires the nested content PendingIntent, then finishes at once without setting any layout.
 */
package com.cynovio.android.push.notification.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Android 12(S) 이상에서 액션 Intent 를 대신 처리하기 위한 중계 Activity
 *
 */
public class ProxyNotificationActionActivity extends Activity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NotificationActionIntentHandler handler = new NotificationActionIntentHandler(getApplicationContext());

    Intent intent = getIntent();
    if (intent != null) {
      handler.handleIntent(intent);
    }

    finish();
  }
}
