package app.fetch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.payco.session.LoginSessionManager;
import app.runtime.tasks.BitmapLoadRequest;
import app.runtime.tasks.MultiTaskRunnable;
import app.sdk.SdkUtils;

/**
 * Kind 2: a bitmap request taken off the caller's thread by BitmapLoadRequest.EXECUTOR: it hands
 * the request to the main thread, where MultiTaskRunnable (task 0) processes the bitmap and sets it
 * on the target view. A request whose context is gone is dropped.
 * Kind 0: the end of a web sign-in whose token is stored, run on the main thread: the progress
 * dialog closes and the session manager (source) reports the sign-in with the refresh token.
 */
public final class RunnableTask implements Runnable {
    public final Object source;
    public final int kind;
    public final String refreshToken;

    public RunnableTask(BitmapLoadRequest source, int kind) {
        this.source = source;
        this.kind = kind;
        this.refreshToken = null;
    }

    public RunnableTask(LoginSessionManager source, String refreshToken) {
        this.source = source;
        this.kind = 0;
        this.refreshToken = refreshToken;
    }

    @Override
    public void run() {
        if (kind == 0) {
            SdkUtils.dismissProgressDialog();
            ((LoginSessionManager) source).handleLoginSuccess(new Intent().putExtra("refresh_token", refreshToken));
            return;
        }
        Context context = (Context) ((BitmapLoadRequest) source).contextRef.get();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(0, context, false, this));
    }
}
