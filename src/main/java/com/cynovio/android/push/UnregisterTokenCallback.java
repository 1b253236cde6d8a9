package com.cynovio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told, on the UI thread, how a token removal ended, with the removed token.
 */
public interface UnregisterTokenCallback {
    void onUnregister(@NonNull PushResult result, @Nullable String token);
}
