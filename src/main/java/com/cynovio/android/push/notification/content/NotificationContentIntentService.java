package com.cynovio.android.push.notification.content;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * A service that processes notification content pending intents.
 */
@Deprecated
public class NotificationContentIntentService extends IntentService {

    /**
     * Log tag.
     */
    private static final String TAG = "NotificationContentIntentService";

    /**
     * Instantiates a new Notification content intent service.
     */
    public NotificationContentIntentService() {
        // The name given here is used for the IntentService worker thread.
        super("NotificationContentIntentService");
    }

    /**
     * Runs on the worker thread. The handler gets the application context, so it keeps no
     * reference to this service.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        NotificationContentIntentHandler handler =
                new NotificationContentIntentHandler(getApplicationContext());
        handler.handleIntent(intent);
    }

}
