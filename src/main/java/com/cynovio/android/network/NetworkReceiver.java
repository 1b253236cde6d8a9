package com.cynovio.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

/**
 * Receives connectivity changes, registered through {@link NetworkManager#registerReceiver}.
 * Each change hands over the active network, null when there is none.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceive(NetworkManager.getActiveNetworkInfo(context));
    }

    public abstract void onReceive(@Nullable NetworkInfo networkInfo);
}
