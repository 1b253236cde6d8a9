package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import com.cynovio.android.push.CynoVioPushException;

/**
 * The answer of one push server call, as PushApiClient gives it: the result or the failure.
 */
public interface ResultCallback<T> {
    void onResult(@NonNull T result);

    void onResult(@NonNull CynoVioPushException exception);
}
