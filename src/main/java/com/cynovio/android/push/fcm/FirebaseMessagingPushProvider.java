/*
 * Exposes one lazily created provider that reports the push type "FCM". The holder class, and with
 * it the instance, is initialized on first access, which getProvider triggers.
 */
package com.cynovio.android.push.fcm;

import com.cynovio.android.push.PushProvider;

/**
 * Firebase Messaging Push provider.
 */
@Deprecated
public class FirebaseMessagingPushProvider implements PushProvider {

    /**
     * Returns instance of the push provider.
     *
     * @return provider instance.
     */
    @Deprecated
    public static FirebaseMessagingPushProvider getProvider() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    @Deprecated
    public String getPushType() {
        return "FCM";
    }

    public static class InstanceHolder {
        static final FirebaseMessagingPushProvider INSTANCE = new FirebaseMessagingPushProvider();

        private InstanceHolder() {
        }
    }
}
