package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import com.cynovio.android.push.CynoVioPushException;

/**
 * The answer of one push server call, as the flows take it.
 */
public interface ApiCallback<T> {
    void onSuccess(@NonNull T result);

    void onFailure(@NonNull CynoVioPushException exception);
}
