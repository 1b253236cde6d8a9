package com.cynovio.android.push.tag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.push.PushResult;

import java.util.Set;

/**
 * Defines Basic callback to be invoked when the required PushResult is received.
 */
public interface UserTagCallback {

    /**
     * Invoked when the PushResult is received.
     *
     * @param fetchResult A result object returned when the server response is received.
     * @param tags User's tags.
     */
    void onResult(@NonNull PushResult fetchResult, @Nullable Set<String> tags);
}
