/*
 * Supplies FCM push tokens to the SDK through the PushService contract. Constructing it
 * initializes push analytics and reports usage. requestToken asks FirebaseInstanceId for the
 * instance ID and receives completion on a shared single-thread executor. It then moves to the UI
 * thread to turn the task into a PushResult and token for the callback.
 */
package com.pridalio.android.push.fcm;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cynovio.android.audit.AuditReporter;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.PushService;
import com.pridalio.android.push.RequestTokenCallback;
import com.pridalio.android.push.analytics.ToastPushAnalytics;
import com.cynovio.android.util.UiThreadHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebasePushService extends PushService {
    private static final String TAG = FirebasePushService.class.getSimpleName();
    /**
     * Static, so every instance queues its completion listeners on the same single background
     * thread before each one hops to the UI thread.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Constructor
     *
     * @param context Application context
     */
    public FirebasePushService(@NonNull Context context) {
        super(context);
        // Each construction calls these again. ToastPushAnalytics.initialize logs and swallows an
        // IOException from transfer creation, so the constructor does not fail on it.
        ToastPushAnalytics.initialize(context);
        AuditReporter.reportUsage(context, "push-fcm");
    }

    @Override
    public String getPushType() {
        // The same push type string that FirebaseMessageReceiver uses for its preferences lookup
        // and audit entries.
        return "FCM";
    }

    @Override
    public void requestToken(@NonNull final Context context,
                             @NonNull final RequestTokenCallback callback) {
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(EXECUTOR, new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull final Task<InstanceIdResult> task) {
                        // The callback therefore always runs on the UI thread, whatever thread the
                        // task completed on.
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PushResult resultCode;
                                String token = null;

                                // A failed task yields code 101 with the cause appended. For
                                // example, an exception with message timeout gives "Fail to get a
                                // token caused by timeout". With no exception, the base text stays
                                // and the exception in the result is null.
                                if (!task.isSuccessful()) {
                                    Exception exception = task.getException();
                                    String errorMessage = "Fail to get a token";
                                    if (exception != null) {
                                        errorMessage += String.format(" caused by %s", exception.getMessage());
                                    }
                                    PushLog.e(TAG, errorMessage, exception);
                                    resultCode = new PushResult(
                                            101,
                                            errorMessage,
                                            task.getException());
                                } else {
                                    // A successful task with a null result is also reported as
                                    // code 101, leaving the token null.
                                    InstanceIdResult result = task.getResult();
                                    if (result != null) {
                                        resultCode = PushResult.newSuccess();
                                        token = result.getToken();
                                    } else {
                                        resultCode = new PushResult(
                                                101,
                                                "Fail to get a token (InstanceIdResult is null)",
                                                task.getException());
                                    }
                                }

                                // Called once per completion, and token is set only on the success
                                // path with a non-null result.
                                callback.onReceive(resultCode, token);
                            }
                        });
                    }
                });
    }
}
