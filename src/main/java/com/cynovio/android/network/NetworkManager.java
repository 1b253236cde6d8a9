/*
 * Static helpers over the system ConnectivityManager. They check whether the active network is
 * connected, look up the active network shared with NetworkReceiver, and register or unregister
 * receivers for connectivity broadcasts.
 */
package com.cynovio.android.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class NetworkManager {

    private NetworkManager() {
    }

    /**
     * @return true when the active network is connected
     */
    public static boolean isConnected(@NonNull Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Registers the receiver for connectivity changes (the system's CONNECTIVITY_ACTION broadcast).
     */
    public static void registerReceiver(@NonNull Context context, @NonNull NetworkReceiver receiver) {
        // Registering through ContextCompat with RECEIVER_NOT_EXPORTED supplies the export flag
        // that newer Android versions require for runtime receivers.
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unregisterReceiver(@NonNull Context context, @NonNull NetworkReceiver receiver) {
        // Unregistering a receiver that was never registered, or was already removed, is ignored,
        // so calling this twice is harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered (any more)
        }
    }

    @Nullable
    static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated like having no active network, which makes isConnected answer
        // false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
