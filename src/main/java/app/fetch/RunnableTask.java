package app.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.runtime.tasks.BitmapLoadRequest;
import app.runtime.tasks.MultiTaskRunnable;

/**
 * A bitmap request taken off the caller's thread by BitmapLoadRequest.EXECUTOR: it hands the
 * request to the main thread, where MultiTaskRunnable (task 0) processes the bitmap and sets it on
 * the target view. A request whose context is gone is dropped.
 */
public final class RunnableTask implements Runnable {
    public final Object source;
    public final int kind;

    public RunnableTask(BitmapLoadRequest source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) ((BitmapLoadRequest) source).contextRef.get();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(0, context, false, this));
    }
}
