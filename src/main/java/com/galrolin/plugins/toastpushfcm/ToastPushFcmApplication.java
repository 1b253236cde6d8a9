/*
 * Application subclass that, at process start, registers a notification-click listener passing
 * each clicked push message to ToastPushFcmPlugin.convertJson, which forwards it to JavaScript or
 * holds it for later.
 */
package com.galrolin.plugins.toastpushfcm;

import android.support.annotation.NonNull;

import com.igaworks.IgawDefaultApplication;
import com.cynovio.android.push.listener.OnClickListener;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.notification.CynoVioNotification;

public class ToastPushFcmApplication extends IgawDefaultApplication {

    private static final String TAG = "ToastPushFcmApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        CynoVioNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull CynoVioPushMessage message) {
                // A static call, so clicks are handled even before any plugin instance or
                // JavaScript callback exists.
                ToastPushFcmPlugin.convertJson(message);
            }
        });
    }
}
