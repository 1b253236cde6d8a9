package com.cynovio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;

/**
 * Loads a notification image (large icon, big picture) from a URL or a local name.
 */
public interface BitmapLoader {
    @NonNull
    Future<Bitmap> load(@NonNull Context context, @NonNull String imageUrl);
}
