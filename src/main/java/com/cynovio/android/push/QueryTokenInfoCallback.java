package com.cynovio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told, on the UI thread, what the push server holds for this device's token.
 */
public interface QueryTokenInfoCallback {
    void onQuery(@NonNull PushResult result, @Nullable TokenInfo tokenInfo);
}
