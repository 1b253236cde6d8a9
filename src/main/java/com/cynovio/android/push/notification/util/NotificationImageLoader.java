/*
 * Chooses a bitmap loader for a notification image by URL scheme. An http or https URL goes to
 * UrlBitmapLoader with retries, and any other string goes to ResourceBitmapLoader.
 */
package com.cynovio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.push.concurrent.Futures;

import java.util.concurrent.Future;

/**
 * Notification 에 설정될 이미지를 Loader
 */
public class NotificationImageLoader {

    /**
     * UrlBitmapLoader loops while count <= retryCount, so 2 allows up to three download attempts.
     */
    private static final int RETRY_COUNT = 2;

    @NonNull
    private BitmapLoader loader;

    @NonNull
    private final String url;

    public NotificationImageLoader(@NonNull String url) {
        this.url = url;
        String scheme = Uri.parse(url).getScheme();

        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            loader = new UrlBitmapLoader(RETRY_COUNT);
        } else {
            loader = new ResourceBitmapLoader();
        }
    }

    /**
     * Notification 에 설정될 이미지를 Loader 한다.
     *
     * @param context 컨텍스트
     * @return 이미지
     */
    @NonNull
    @WorkerThread
    public Future<Bitmap> load(@NonNull Context context) {
        try {
            return loader.load(context, url);
        } catch (Exception e) {
            // An exception thrown by loader.load itself becomes a Future holding null, so the
            // caller gets no image instead of an error.
            return Futures.immediate(null);
        }
    }

}
