package com.cynovio.android.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * @return the device's Android ID (Settings.Secure.ANDROID_ID), null when it is not available
     */
    @SuppressLint("HardwareIds")
    @Nullable
    public static String getAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
