/*
 * Loads a notification bitmap synchronously from the app's assets or drawable resources and
 * returns it in a completed Future. A string starting with the asset prefix is read from assets by
 * the path that follows; any other string is taken as a drawable resource name. An asset read
 * error is logged and gives a null bitmap.
 */
package com.cynovio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.concurrent.Futures;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

public class ResourceBitmapLoader implements BitmapLoader {

    /**
     * Log tag.
     */
    private static final String TAG = "nncjd";

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private @Nullable Bitmap loadBitmap(@NonNull Context context, @NonNull String url) {
        if (url.startsWith(ASSET_PREFIX)) {
            return loadFromAssets(context, url.replace(ASSET_PREFIX, ""));
        }

        return loadFromResources(context, url);
    }

    @Nullable
    private Bitmap loadFromAssets(@NonNull Context context, @NonNull String path) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding fails; decodeStream returns null
        // for data it cannot decode.
        try (InputStream is = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to create image from assets", e);
        }
        return bitmap;
    }

    @Nullable
    private Bitmap loadFromResources(@NonNull Context context, @NonNull String resName) {
        int id = NotificationUtils.getResourceId(context, resName, "drawable");
        Bitmap bitmap = null;

        Drawable drawable = context.getResources().getDrawable(id, null);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            // A vector drawable has no backing bitmap, so one is created at its intrinsic size and
            // the vector is drawn into it. Other drawable types match neither branch and give
            // null.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    @AnyThread
    @NonNull
    @Override
    public Future<Bitmap> load(@NonNull Context context, @NonNull String imageUrl) {
        // The work runs on the calling thread, so the Future is already complete when it is
        // returned.
        return Futures.immediate(loadBitmap(context, imageUrl));
    }

}
