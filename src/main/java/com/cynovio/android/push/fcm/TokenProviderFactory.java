/*
 * Chooses how tokens are fetched. When FirebaseMessaging has a public getToken method, the direct
 * provider is used; otherwise the reflective instance-id provider is used.
 */
package com.cynovio.android.push.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Token Provider Factory
 */
class TokenProviderFactory {

    public TokenProviderFactory() {
    }

    /**
     * Returns instance of the token provider.
     *
     * @return provider instance.
     */
    @NonNull
    public static synchronized TokenProvider getInstance() {
        // The shared provider is created once, on first access to the holder. In contrast, provide
        // builds a new provider on every call.
        return InstanceHolder.INSTANCE;
    }

    public static TokenProvider provide() {
        return createProvider();
    }

    private static TokenProvider createProvider() {
        try {
            // getMethod finds only public methods, inherited ones included. The result is
            // discarded because only whether the method exists matters.
            FirebaseMessaging.class.getMethod("getToken");

            return new FirebaseMessagingTokenProvider();
        } catch (NoSuchMethodException ignored) {
            return new FirebaseInstanceIdTokenProvider();
        }
    }

    public static class InstanceHolder {
        @NonNull
        static final TokenProvider INSTANCE = provide();

        private InstanceHolder() {
        }
    }
}
