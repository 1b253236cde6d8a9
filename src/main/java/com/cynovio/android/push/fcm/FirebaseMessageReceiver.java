/*
 * Receives Firebase messaging callbacks. Incoming messages are converted and passed with their
 * sender to the push message handler, and a refreshed token is re-registered with the push server.
 * Token refresh relies on the app key and service zone that an earlier initialization stored in
 * push preferences; if either is missing, it logs and stops. If no push instance exists for the
 * app key, one is rebuilt from the stored settings before registration. The outcome is then
 * written to the audit log together with the previously stored token.
 */
package com.cynovio.android.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.push.CynoVioPushConfiguration;
import com.cynovio.android.push.CynoVioPushInstance;
import com.cynovio.android.push.CynoVioPushMessageHandler;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.RegisterTokenCallback;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.flow.RegisterTokenFlow;
import com.cynovio.android.push.internal.PushPreferences;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * FCM(Firebase Cloud Messaging) Message Receiver
 */
public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final String TAG = FirebaseMessageReceiver.class.getSimpleName();

    /**
     * Notify the message is received.
     *
     * @param remoteMessage the message the client received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = this;
        // The wrapper converts the Firebase message into the SDK's own push message type, using
        // the context.
        RemoteMessageWrapper remoteMessageWrapper = new RemoteMessageWrapper(remoteMessage);

        // The message is converted to a push message here so the handler receives plain data
        // instead of the Firebase object.
        CynoVioPushMessage pushMessage = remoteMessageWrapper.toPushMessage(context);
        String senderId = remoteMessage.getFrom();

        // noinspection ConstantConditions
        CynoVioPushMessageHandler.post(context, pushMessage, senderId);
    }

    /**
     * Notify the token is new.
     *
     * @param newToken the new token
     */
    @Override
    public void onNewToken(String newToken) {
        PushPreferences preferences = PushPreferences.getPreferences(this);

        String appKey = preferences.getAppKey();
        ServiceZone serviceZone = preferences.getServiceZone();

        // An empty or null app key, or a missing zone, means there is nothing to build a
        // configuration from, so the refresh is not registered.
        if (TextUtils.isEmpty(appKey) || serviceZone == null) {
            PushLog.i(TAG, "It's the first time that you get a token. Or You must initialize the ToastPush by calling " +
                    "ToastPush.initialize(...).");
            return;
        }

        CynoVioPushInstance instance = CynoVioPushInstance.getInstance(appKey);
        // The missing instance is rebuilt from the stored country and language, with the SDK's
        // current user id, so registration can go ahead without the app having set up push in this
        // process.
        if (instance == null) {
            String country = preferences.getCountry();
            String language = preferences.getLanguage();

            CynoVioPushConfiguration configuration = new CynoVioPushConfiguration.Builder(this, appKey)
                    .setServiceZone(serviceZone)
                    .setCountry(country)
                    .setLanguage(language)
                    .build();

            instance = CynoVioPushInstance.newInstance("FCM", configuration);
            instance.setUserId(CynoVioSdk.getUserId());
        }

        // This is read before the flow starts so the audit metadata can carry the token that is
        // being replaced.
        String oldToken = preferences.getToken(this, "FCM");
        new RegisterTokenFlow(this, instance, null, new RegisterTokenCallback() {
            @Override
            public void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                Map<String, Object> metaData = new HashMap<>();
                metaData.put("oldToken", oldToken);

                PushAuditLogger.log(FirebaseMessageReceiver.this,
                        LogLevel.INFO,
                        "REGISTER",
                        "Update FCM token : " + result.getMessage(),
                        "FCM",
                        tokenInfo != null ? tokenInfo.getUserId() : null,
                        tokenInfo != null ? tokenInfo.getToken() : null,
                        metaData, result.getCause());
            }
        }).execute();

    }
}
