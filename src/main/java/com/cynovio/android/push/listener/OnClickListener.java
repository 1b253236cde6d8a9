package com.cynovio.android.push.listener;

import androidx.annotation.NonNull;

import com.cynovio.android.push.message.CynoVioPushMessage;

/**
 * Told when the user taps a push notification.
 */
public interface OnClickListener extends PushListener {
    void onClick(@NonNull CynoVioPushMessage message);
}
