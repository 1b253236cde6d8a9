package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapLog;

/**
 * Logcat output of the IAP server client.
 */
final class MobillLog {

    private MobillLog() {
    }

    static void d(@NonNull String tag, @NonNull String msg) {
        IapLog.d(tag, msg);
    }
}
