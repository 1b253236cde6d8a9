/*
 * Gets the push token directly from a FirebaseMessaging instance, either the one passed in or the
 * default one. The result is reported through the callback, which runs on the caller's executor.
 */
package com.cynovio.android.push.fcm;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executor;

/**
 * FirebaseMessaging Token Provider
 */
class FirebaseMessagingTokenProvider implements TokenProvider {
    @NonNull
    private final FirebaseMessaging firebaseMessaging;

    /**
     * Constructor
     *
     * @param firebaseMessaging firebase messaging
     */
    public FirebaseMessagingTokenProvider(@NonNull FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }

    /**
     * Constructor
     */
    public FirebaseMessagingTokenProvider() {
        // This needs the default Firebase app to be available when the provider is constructed.
        this(FirebaseMessaging.getInstance());
    }

    @Override
    public void requestToken(@NonNull Executor executor, @NonNull final TokenCallback callback) {
        firebaseMessaging.getToken()
                .addOnCompleteListener(executor, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure, the token stays null and the task's exception is forwarded.
                        // On success, that exception is null, so whether TokenResult counts as
                        // successful depends only on the token being non-null.
                        String token = null;
                        if (task.isSuccessful()) {
                            token = task.getResult();
                        }

                        callback.onResult(new TokenResult(token, task.getException()));
                    }
                });
    }
}
