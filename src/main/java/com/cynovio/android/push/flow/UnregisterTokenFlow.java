/*
 * Unregisters the stored push token from the server and reports the outcome to the caller on the
 * UI thread. execute reports success at once when no token is stored. Otherwise it builds the full
 * token, adding the tenant suffix when a tenant is set, and sends an unregister request. On
 * failure it writes an audit error before reporting code 104. Apart from the context, instance and
 * callback, no state is kept between calls.
 */
package com.cynovio.android.push.flow;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.CynoVioPushConfiguration;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.CynoVioPushInstance;
import com.cynovio.android.push.CynoVioPushTenant;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.UnregisterTokenCallback;
import com.cynovio.android.push.api.ApiCallback;
import com.cynovio.android.push.api.PushApiClient;
import com.cynovio.android.push.api.UnregisterRequest;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.util.UiThreadHelper;

/**
 * 토큰 해제를 담당하는 클래스
 */
public final class UnregisterTokenFlow implements PushFlow {
    @NonNull
    private final Context context;
    @NonNull
    private final CynoVioPushInstance instance;
    @NonNull
    private final UnregisterTokenCallback callback;

    public UnregisterTokenFlow(@NonNull Context context, @NonNull CynoVioPushInstance instance, @NonNull UnregisterTokenCallback callback) {
        this.context = context;
        this.instance = instance;
        this.callback = callback;
    }

    @AnyThread
    @Override
    public void execute() {
        CynoVioPushConfiguration configuration = instance.getConfiguration();

        // 토큰 해제 시 필요한 token 이 없다면 바로 성공 Callback 을 반환.
        if (TextUtils.isEmpty(this.instance.getLatestToken())) {
            PushResult result = new PushResult(0, "Already a token has been unregistered.");
            notifyUnregister(result, null);
            return;
        }

        // 토큰 해제 API 를 위해 token 설정
        CynoVioPushTenant tenant = instance.getTenant();
        // Uses the same form as registration, e.g. stored token "abc" with tenant "t1" is sent as
        // "abc#tenant=t1". The value is final so that the failure callback can log the exact token
        // that was sent.
        final String token = (tenant != null) ? instance.getLatestToken() + TENANT_SEPARATOR + tenant.getId() : instance.getLatestToken();

        // API 요청을 보내기 위해 unregister request 설정
        UnregisterRequest request = new UnregisterRequest(instance.getPushType(), token);

        // 토큰 해제 API 전송
        PushApiClient client = new PushApiClient(context, configuration.getServiceZone());
        client.send(configuration.getAppKey(), request, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // 토큰 해제 성공 시 success callback 결과 반환
                notifyUnregister(PushResult.newSuccess(), response);
            }

            @Override
            public void onFailure(CynoVioPushException e) {
                PushResult result = new PushResult(104, e.getMessage(), e);

                // 예외 발생 시 AuditLogger 를 활용해 에러로직 전송.
                traceError("UNREGISTER", instance.getUserId(), token, "Failed to unregister token.", e);

                // 토큰 해제 실패 시 failure callback 결과 반환
                notifyUnregister(result, null);
            }
        });
    }

    /**
     * Posts the result and the server's response string, which is null on failure or when no token
     * was stored, to the callback on the UI thread.
     */
    private void notifyUnregister(@NonNull final PushResult result, @Nullable final String value) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onUnregister(result, value);
            }
        });
    }

    private void traceError(@NonNull String operation, @Nullable String userId, @Nullable String token, @NonNull String message, @Nullable Throwable exception) {
        PushAuditLogger.traceError(context, operation, message, instance.getPushType(), userId, token, null, exception);
    }
}
