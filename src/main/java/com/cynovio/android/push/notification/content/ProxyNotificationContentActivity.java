/*
 * Activity with no UI of its own: onCreate hands its launching intent to
 * NotificationContentIntentHandler, which records the open, notifies the click listener and sends
 * the wrapped content intent.
 */
package com.cynovio.android.push.notification.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Proxy Activity for NHN Cloud Push Notification Content Intent
 */
public class ProxyNotificationContentActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationContentIntentHandler handler = new NotificationContentIntentHandler(getApplicationContext());

        Intent intent = getIntent();
        if (intent != null) {
            handler.handleIntent(intent);
        }

        // Finishing at once keeps this proxy from staying on screen.
        finish();
    }

}
