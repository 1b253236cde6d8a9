package com.cynovio.android.push.listener;

import androidx.annotation.NonNull;

import com.cynovio.android.push.message.CynoVioPushMessage;

/**
 * Told of each push message received, and whether the app was in the foreground then.
 */
public interface OnReceiveMessageListener extends PushListener {
    void onReceive(@NonNull CynoVioPushMessage message, boolean isForeground);
}
