package com.cynovio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told, on the UI thread, how a token registration ended.
 */
public interface RegisterTokenCallback {
    void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo);
}
