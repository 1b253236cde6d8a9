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
import com.cynovio.android.push.QueryTokenInfoCallback;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.api.ApiCallback;
import com.cynovio.android.push.api.PushApiClient;
import com.cynovio.android.push.api.QueryTokenInfoRequest;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.util.UiThreadHelper;

/**
 * 토큰 조회를 담당하는 클래스
 */
public final class QueryTokenInfoFlow implements PushFlow {
    @NonNull
    private final Context context;
    @NonNull
    private final CynoVioPushInstance instance;
    @NonNull
    private final QueryTokenInfoCallback callback;

    public QueryTokenInfoFlow(@NonNull Context context, @NonNull CynoVioPushInstance instance, @NonNull QueryTokenInfoCallback callback) {
        this.context = context;
        this.instance = instance;
        this.callback = callback;
    }

    @AnyThread
    @Override
    public void execute() {
        final CynoVioPushConfiguration configuration = this.instance.getConfiguration();
        String pushType = instance.getPushType();

        // 토큰 정보 조회 시 필요한 token 이 없다면 바로 실패 Callback을 반환.
        if (TextUtils.isEmpty(this.instance.getLatestToken())) {
            // Without a stored token no request is sent, and the result is 105, the same code the
            // server's not-found maps to.
            PushResult result = new PushResult(105, "Token has never been registered.");
            notifyQuery(result, null);
            return;
        }

        // API 요청을 보내기 위해 TokenInfo request 설정
        CynoVioPushTenant tenant = this.instance.getTenant();

        // The suffix makes this token the same form as the one the register flow sent, e.g.
        // "abc#tenant=t1".
        final String token = (tenant != null) ? this.instance.getLatestToken() + TENANT_SEPARATOR + tenant.getId() : this.instance.getLatestToken();
        QueryTokenInfoRequest request = new QueryTokenInfoRequest(token, pushType);
        // 토큰 정보 조회 API 전송
        PushApiClient client = new PushApiClient(context, configuration.getServiceZone());
        client.send(configuration.getAppKey(), request, new ApiCallback<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo response) {
                notifyQuery(PushResult.newSuccess(), response);
            }

            @Override
            public void onFailure(CynoVioPushException e) {
                // 서버에 없는 토큰(40401)은 미등록 토큰 코드로 구분
                int errorCode = (e.getCode() == 40401) ? 105 : 104;

                // The trace uses the instance's userId, not the tenant's, even when a tenant is
                // set.
                traceError(instance.getUserId(), token, "Failed to get tokeninfo.");
                PushResult result = new PushResult(errorCode, e.getMessage(), e);
                notifyQuery(result, null);
            }
        });
    }

    /**
     * Results are posted to the UI thread, so the caller's callback never runs on the network
     * callback thread.
     */
    private void notifyQuery(@NonNull final PushResult result, @Nullable final TokenInfo tokenInfo) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onQuery(result, tokenInfo);
            }
        });
    }

    private void traceError(@Nullable String userId, @Nullable String token, @NonNull String message) {
        PushAuditLogger.traceError(context, "QUERY", message, instance.getPushType(), userId, token, null, null);
    }
}
