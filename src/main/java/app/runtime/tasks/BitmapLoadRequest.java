/*
 * Carries one blur job: the bitmap, its ImageMetrics and the ImageTarget to deliver to. The
 * Context is held only through a WeakReference, so a pending job does not keep it alive.
 */
package app.runtime.tasks;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ImageTarget;

public final class BitmapLoadRequest {
    /**
     * This pool is shared by all requests; it creates threads on demand and reuses idle ones.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final ImageMetrics metrics;
    public final ImageTarget callback;
    public final WeakReference contextRef;
    public final Bitmap bitmap;
    public BitmapLoadRequest(Context context, Bitmap bitmap, ImageMetrics metrics, ImageTarget callback) {
        this.metrics = metrics;
        this.callback = callback;
        this.contextRef = new WeakReference(context);
        this.bitmap = bitmap;
    }
}
