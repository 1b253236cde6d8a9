/*
 * Handles two Firebase Cloud Messaging callbacks. Incoming messages are converted and posted to
 * ToastPushMessageHandler. Token refreshes are audited and, when the SDK has stored setup data,
 * re-registered with the server. Registration state comes from PushPreferences: the app key,
 * service zone, user ID, country and language saved earlier. A refresh reuses the live
 * ToastPushInstance for the app key or builds one from those preferences, then runs
 * RegisterTokenFlow and only logs its outcome.
 */
package com.pridalio.android.push.fcm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.PushResult;
import com.pridalio.android.push.RegisterTokenCallback;
import com.pridalio.android.push.ToastPushConfiguration;
import com.pridalio.android.push.ToastPushInstance;
import com.pridalio.android.push.ToastPushMessageHandler;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.pridalio.android.push.flow.RegisterTokenFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.cynovio.android.push.message.CynoVioPushMessage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final String TAG = FirebaseMessageReceiver.class.getSimpleName();

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // The service itself serves as the context for conversion, and the message's sender from
        // getFrom goes along to the handler.
        ToastPushMessage pushMessage = new ToastMessageConverter(message).convert(this);
        ToastPushMessageHandler.post(this, pushMessage, message.getFrom());
    }

    @Override
    public final void onNewToken(String token) {
        PushPreferences preferences = PushPreferences.getPreferences(this);

        // SDK 초기화가 되었는지 확인하는 값중 AppKey 값을 사용한다.
        String appKey = preferences.getAppKey();

        // 토큰 갱신을 위해서는 서비스 존과 사용자 ID가 필요하다.
        ServiceZone serviceZone = preferences.getServiceZone();
        String userId = preferences.getUserId();

        Map<String, Object> extras = new HashMap<>();

        // The stored FCM token is read before registration runs, so the audit entry pairs the
        // previous token with the new one. The entry is written even when registration is skipped
        // below.
        extras.put("oldToken", preferences.getToken(this, "FCM"));
        PushAuditLogger.log(this, LogLevel.INFO, "REGISTER", "FCM token updated.", "FCM", userId, token, extras, null);

        // Without all three stored values no configuration can be built, so the new token is only
        // audited and not sent.
        if (TextUtils.isEmpty(appKey) || serviceZone == null || TextUtils.isEmpty(userId)) {
            PushLog.i(TAG, "It's the first time that you get a token. Or You must initialize the ToastPush by calling ToastPush.initialize(...).");
            return;
        }

        // 서비스존을 통해서 서버와 통신할 수 있는 configuration을 만든다.
        // Country와 Language는 저장된 것을 사용한다.
        String country = preferences.getCountry();
        String language = preferences.getLanguage();

        final ToastPushConfiguration configuration = new ToastPushConfiguration.Builder(this, appKey)
                .setServiceZone(serviceZone)
                .setCountry(country)
                .setLanguage(language)
                .build();

        // 토큰 갱신을 시작한다.
        // 토큰갱신을 위해서는 ToastPushInstance와 User ID가 필요하다.
        ToastPushInstance instance = ToastPushInstance.getInstance(appKey);
        // Only a newly created instance gets the stored user ID. An existing one keeps whatever
        // user ID it already holds.
        if (instance == null) {
            instance = ToastPushInstance.newInstance("FCM", configuration);
            instance.setUserId(userId);
        }

        // 토큰을 갱신한다
        new RegisterTokenFlow(this, instance, null, new RegisterTokenCallback() {
            @Override
            public void onRegister(@NonNull PushResult result, @Nullable final TokenInfo tokenInfo) {
                // tokenInfo may be null, in which case the log shows a null token and user ID next
                // to the result.
                String registeredToken = tokenInfo != null ? tokenInfo.getToken() : null;
                String registeredUserId = tokenInfo != null ? tokenInfo.getUserId() : null;
                PushLog.i(TAG, String.format(
                        "onNewToken,token=%s,userId=%s, result=%s",
                        registeredToken, registeredUserId, result.toString()));
            }
        }).execute();
    }
}
