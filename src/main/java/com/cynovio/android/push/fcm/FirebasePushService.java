/*
 * FCM push service that obtains a token through the provider chosen by TokenProviderFactory and
 * reports it to the caller on the UI thread. Construction initializes push analytics and reports
 * usage under "push-fcm". Provider callbacks run on one shared single-thread executor and are then
 * re-posted to the UI thread. There, failures are logged and turned into a PushResult with code
 * 101 and a null token.
 */
package com.cynovio.android.push.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.audit.AuditReporter;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.PushService;
import com.cynovio.android.push.RequestTokenCallback;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.util.UiThreadHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * FCM(Firebase Cloud Messaging) Push Service
 */
public class FirebasePushService extends PushService {
    private static final String TAG = FirebasePushService.class.getSimpleName();

    /**
     * This executor is static and shared by every service instance, so provider callbacks from all
     * instances run one at a time on a single thread.
     */
    private static final Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Constructor
     *
     * @param context context
     */
    public FirebasePushService(@NonNull Context context) {
        super(context);

        CynoVioPushAnalytics.initialize(context);
        AuditReporter.reportUsage(context, "push-fcm");
    }

    /**
     * Returns tag.
     *
     * @return tag
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public String getPushType() {
        return "FCM";
    }

    @Override
    public void requestToken(@NonNull Context context, @NonNull final RequestTokenCallback callback) {
        TokenProviderFactory.getInstance().requestToken(SINGLE_THREAD_EXECUTOR, new TokenProvider.TokenCallback() {
            @Override
            public void onResult(@NonNull final TokenProvider.TokenResult result) {
                // The callback is moved to the UI thread so the caller can touch UI state from
                // onReceive.
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful is false when the token is null or an exception is set. A
                        // null token without an exception reaches this branch with a null cause,
                        // and the message then carries no cause text.
                        if (!result.isSuccessful()) {
                            Throwable cause = result.getException();
                            String message = "Fail to get a token";
                            if (cause != null) {
                                // For example, a cause whose message is "timeout" gives "Fail to
                                // get a token caused by timeout".
                                message += " caused by " + cause.getMessage();
                            }

                            PushLog.e(getTag(), message, cause);
                            callback.onReceive(new PushResult(101, message, cause), null);
                            return;
                        }

                        String token = result.getToken();
                        PushResult pushResult;
                        if (token != null) {
                            pushResult = PushResult.newSuccess();
                        } else {
                            String message = "Fail to get a token (token is null)";
                            pushResult = new PushResult(101, message);
                        }

                        callback.onReceive(pushResult, token);
                    }
                });
            }
        });
    }
}
