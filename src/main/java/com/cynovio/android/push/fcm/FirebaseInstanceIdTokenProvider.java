/*
 * Fetches a push token through the Firebase instance-id classes, which are reached only by
 * reflection so this code has no compile-time link to them. It gets the singleton, starts its
 * instance-id task and attaches a completion listener that runs on the caller's executor. The
 * listener reads the token off the result by reflection again. Setup failures are also delivered
 * to the callback through the given executor.
 */
package com.cynovio.android.push.fcm;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cynovio.android.util.Reflect;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * FirebaseInstanceId Token Provider
 */
class FirebaseInstanceIdTokenProvider implements TokenProvider {
    static final String INSTANCE_ID_CLASS_NAME = "com.google.firebase.iid.FirebaseInstanceId";
    static final String INSTANCE_ID_RESULT_CLASS_NAME = "com.google.firebase.iid.InstanceIdResult";

    public FirebaseInstanceIdTokenProvider() {
    }

    @Override
    public void requestToken(@NonNull final Executor executor, @NonNull final TokenCallback callback) {
        try {
            Class<?> instanceIdClass = Class.forName(INSTANCE_ID_CLASS_NAME);
            Method method = instanceIdClass.getMethod("getInstance");
            // The receiver is null because getInstance is a static method.
            Object instanceId = method.invoke(null);

            method = instanceIdClass.getMethod("getInstanceId");
            Object firebaseTask = method.invoke(instanceId);

            // The task is only known as an Object here, so the listener is attached by looking up
            // addOnCompleteListener on Task and calling it reflectively.
            Reflect.invoke(firebaseTask, Reflect.getMethod(Task.class, "addOnCompleteListener", new Class[]{Executor.class, OnCompleteListener.class}),
                    executor, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            String token = null;
                            boolean success = task.isSuccessful();

                            if (success) {
                                Object instanceIdResult = task.getResult();
                                if (instanceIdResult != null) {
                                    try {
                                        Class<?> instanceIdResultClass = Class.forName(INSTANCE_ID_RESULT_CLASS_NAME);
                                        Method method = instanceIdResultClass.getMethod("getToken");

                                        token = (String) method.invoke(instanceIdResult);
                                    } catch (Exception e) {
                                        // A result that lacks the expected getToken method reports
                                        // the reflection error instead of the task outcome, and
                                        // returns so the callback is not called a second time.
                                        callback.onResult(new TokenResult(null, e));
                                        return;
                                    }
                                }
                            }

                            // If the task failed, or succeeded with a null result, the token stays
                            // null and the task's exception is forwarded. TokenResult counts a
                            // null token as unsuccessful.
                            callback.onResult(new TokenResult(token, task.getException()));
                        }
                    });
        } catch (final Exception exception) {
            // The callback is posted to the executor rather than called directly, so it runs on
            // the same executor as in the listener path.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(new TokenResult(null, exception));
                }
            });
        }
    }
}
