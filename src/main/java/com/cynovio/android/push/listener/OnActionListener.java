package com.cynovio.android.push.listener;

import androidx.annotation.NonNull;

/**
 * Told when the user taps a button of a push notification.
 */
public interface OnActionListener extends PushListener {
    void onAction(@NonNull PushAction action);
}
