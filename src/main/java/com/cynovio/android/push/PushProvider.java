package com.cynovio.android.push;

import androidx.annotation.NonNull;

/**
 * A source of push tokens, named by its push type ("FCM", "ADM").
 */
public interface PushProvider {
    @NonNull
    String getPushType();
}
