/*
 * Downloads a notification bitmap from a URL on the shared DefaultExecutor and retries after
 * failures. load turns the string into an ASCII URL and submits a task that calls downloadBitmap
 * until it gets a bitmap or runs out of attempts. The caller gets the Future at once.
 */
package com.cynovio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.concurrent.DefaultExecutor;
import com.cynovio.android.push.util.CloseableUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class UrlBitmapLoader implements BitmapLoader {

    /**
     * Log tag.
     */
    private static final String TAG = "nncje";

    /**
     * Number of extra attempts after the first; the no-argument constructor sets 0, which means a
     * single try.
     */
    private final int retryCount;

    public UrlBitmapLoader() {
        retryCount = 0;
    }

    public UrlBitmapLoader(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    @NonNull
    @WorkerThread
    public Future<Bitmap> load(@NonNull final Context context, @NonNull final String imageUrl) {
        return DefaultExecutor.getExecutor().submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // toASCIIString percent-encodes non-ASCII characters before URL parses the
                // address. A malformed string throws here, which ends the task, and the exception
                // surfaces through the Future.
                URL url = new URL(new URI(imageUrl).toASCIIString());

                int count = 0;
                Bitmap bitmap;

                // With retryCount 2 the loop runs for count 1, 2 and 3. A 500 ms pause follows
                // each null result, including the last one.
                do {
                    count++;

                    bitmap = downloadBitmap(url);
                    if (bitmap == null) {
                        try {
                            // NOTE : 다음 시도까지 잠시 대기
                            Thread.sleep(500);
                        } catch (InterruptedException ignore) {
                            // NOTE : InterruptedException은 처리하지 않음
                        }
                    } else {
                        return bitmap;
                    }
                } while (count <= retryCount);

                // Reached only when every attempt returned null, so the value is null.
                return bitmap;
            }
        });
    }

    @Nullable
    @WorkerThread
    private Bitmap downloadBitmap(URL url) {
        InputStream inputStream = null;
        try {
            inputStream = url.openStream();

            // A null from decodeStream for content it cannot decode also leads to a retry.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to get image from url", e);
        } finally {
            // Runs on both the success path and the failure path, after the bitmap has been
            // decoded.
            CloseableUtils.closeSafety(inputStream);
        }
        return null;
    }

}
