package com.cynovio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the token a push service issued for this device.
 */
public interface RequestTokenCallback {
    void onReceive(@NonNull PushResult result, @Nullable String token);
}
