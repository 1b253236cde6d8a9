/*
 * Registers this device's push token with the push server and reports one result to the caller's
 * callback. execute reads the user ID, the last token and the tenant from the instance. If the
 * user ID or the agreement is still missing, it first looks up the existing token record on the
 * server. requestToken then gets a token from the push provider and sends the register request,
 * adding the old token when it changed. After registration it looks the token up again. The
 * outcome goes to notifyResult with code 101 (empty token), 104 (API failure) or 105 (never
 * registered).
 */
package com.pridalio.android.push.flow;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.push.PushResult;
import com.pridalio.android.push.QueryTokenInfoCallback;
import com.pridalio.android.push.RegisterTokenCallback;
import com.pridalio.android.push.RequestTokenCallback;
import com.pridalio.android.push.ToastPushAgreement;
import com.pridalio.android.push.ToastPushConfiguration;
import com.cynovio.android.push.CynoVioPushException;
import com.pridalio.android.push.ToastPushInstance;
import com.pridalio.android.push.ToastPushTenant;
import com.cynovio.android.push.TokenInfo;
import com.pridalio.android.push.api.PushApiCallback;
import com.pridalio.android.push.api.PushApiClient;
import com.pridalio.android.push.api.QueryTokenInfoRequest;
import com.pridalio.android.push.api.RegisterTokenRequest;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.util.DeviceIdUtil;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.TimeZoneUtil;
import com.cynovio.android.util.UiThreadHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 토스트 푸시에 디바이스 토큰을 등록하기 위한 작업 흐름을 구현한다.
 *
 */
public final class RegisterTokenFlow implements Flow {
    private @NonNull
    final Context context;
    private final @NonNull
    ToastPushInstance pushInstance;
    private final @NonNull
    RegisterTokenCallback registerCallback;
    /**
     * Filled in by execute and refined by the lookup and token callbacks; the final value goes
     * into the register request and into the audit records.
     */
    private @Nullable
    String userId;
    /**
     * The previously stored token, with the tenant suffix when a tenant is set, so that it
     * compares like for like with the new suffixed token.
     */
    private @Nullable
    String latestToken;
    private @Nullable
    ToastPushAgreement agreement;
    /**
     * Set only in execute; when non-null, every token sent to or compared with the server carries
     * the "#tenant=" suffix.
     */
    private @Nullable
    String tenantId;


    /**
     * 작업 흐름을 수행하기 위한 사전 정보 들을 주입한다.
     *
     * @param context          콘텍스트
     * @param pushInstance     토스트 푸시 SDK 인스턴스
     * @param agreement        약관 동의 상태
     * @param registerCallback 결과 수신 콜백
     */
    public RegisterTokenFlow(
            @NonNull Context context,
            @NonNull ToastPushInstance pushInstance,
            @Nullable ToastPushAgreement agreement,
            @NonNull RegisterTokenCallback registerCallback) {
        this.context = context;
        this.pushInstance = pushInstance;
        this.agreement = agreement;
        this.registerCallback = registerCallback;
    }

    /**
     * 토스트 푸시에 디바이스 토큰을 등록하기 위한 작업 흐름을 시작한다. 다음과 같은 순서로 동작한다.
     * <ol>
     * <li>서버에 등록된 디바이스 토큰 정보를 조회<br>
     * 사용자 ID와 약관 동의 정보가 있는 경우는 바로 2단계를 진행
     * </li>
     * <li>디바이스 토큰 발급 요청</li>
     * <li>토큰 정보 구성</li>
     * <li>Push Endpoint에 토큰 정보 등록 요청</li>
     * </ol>
     */
    @Override
    @AnyThread
    public void execute() {
        userId = pushInstance.getUserId();
        latestToken = pushInstance.getLatestToken();
        ToastPushTenant tenant = pushInstance.getTenant();
        // Reset on each run so that a tenant removed since an earlier execute call no longer adds
        // a suffix to tokens.
        tenantId = null;
        if (tenant != null) {
            tenantId = tenant.getId();
            // The tenant's user ID replaces the instance's user ID even when it is empty; in that
            // case the server lookup or the device ID supplies one later.
            userId = tenant.getUserId();
            // Only a non-empty token gets the suffix, so queryTokenInfo's empty-token shortcut
            // still works; for example, token "abc" with tenant "t1" becomes "abc#tenant=t1".
            if (!TextUtils.isEmpty(latestToken)) {
                latestToken = latestToken + "#tenant=" + tenantId;
            }
        }
        // The server lookup is skipped only when a user ID and an agreement are both already
        // known.
        if (TextUtil.isEmpty(userId) || agreement == null) {
            queryRegisteredToken();
        } else {
            requestToken();
        }
    }

    private void queryRegisteredToken() {
        queryTokenInfo(latestToken, new QueryTokenInfoCallback() {
            @Override
            public void onQuery(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                // 등록된 토큰이 없는 경우(105)는 실패로 보지 않고 계속 진행
                if (result.isFailure() && result.getCode() != 105) {
                    // Any failure other than 105 ends the flow here, and 105 includes a 40401
                    // reply from the server. A 105 result carries on with no token info.
                    notifyResult(result, null);
                } else {
                    // Server values fill only the fields that are still missing, so values
                    // supplied by the caller or the tenant take priority.
                    if (tokenInfo != null) {
                        if (TextUtil.isEmpty(userId)) {
                            userId = tokenInfo.getUserId();
                        }
                        if (agreement == null) {
                            agreement = tokenInfo.getAgreement();
                        }
                    }
                    requestToken();
                }
            }
        });
    }

    private void requestToken() {
        pushInstance.getService().requestToken(
                context,
                new RequestTokenCallback() {
                    @Override
                    public void onReceive(@NonNull PushResult result, @Nullable final String token) {
                        if (result.isFailure()) {
                            // 토큰 요청 실패
                            auditError(
                                    "GET_TOKEN",
                                    token,
                                    "Failed to get a token with a push provider",
                                    result.getMessage());
                            notifyResult(result, null);
                        } else if (TextUtil.isEmpty(token)) {
                            // 토큰 요청 실패(토큰이 없는 경우임)
                            auditError(
                                    "GET_TOKEN",
                                    token,
                                    "Failed to get a token with a push provider",
                                    result.getMessage());
                            // A provider result that succeeds but returns an empty token is
                            // reported as code 101.
                            notifyResult(new PushResult(101, "Token is null or empty"), null);
                        } else {
                            final String deviceId = DeviceIdUtil.getDeviceId(context);

                            // The raw provider token stays in token for local storage, while
                            // newToken is the form sent to the server.
                            String newToken = token;
                            if (tenantId != null) {
                                newToken = token + "#tenant=" + tenantId;
                            }

                            // 사용자 ID 설정
                            if (TextUtil.isEmpty(userId)) {
                                // Falls back to the device ID when neither the instance, the
                                // tenant nor the server record gave a user ID.
                                userId = deviceId;
                            }

                            // 약관 동의 정보 설정
                            if (agreement == null) {
                                // The agreement is taken in this order: the constructor argument,
                                // then the server record, then the locally saved agreement, then
                                // the default.
                                ToastPushAgreement savedAgreement = pushInstance.getLatestAgreement();
                                agreement = savedAgreement == null ?
                                        ToastPushAgreement.defaultAgreement() : savedAgreement;
                            }

                            ToastPushConfiguration config = pushInstance.getConfiguration();
                            final String pushType = pushInstance.getService().getPushType();

                            RegisterTokenRequest.Builder builder = RegisterTokenRequest.newBuilder(newToken)
                                    .setAgreement(agreement)
                                    .setCountry(config.getCountry())
                                    .setLanguage(config.getLanguage())
                                    .setDeviceId(deviceId)
                                    .setPushType(pushType)
                                    .setTimeZone(TimeZoneUtil.getId())
                                    .setUserId(userId);
                            // When a tenant is set, both tokens carry the same suffix, so they
                            // differ only when the provider issued a new token. The old token is
                            // then audited and sent along with the new one.
                            if (!TextUtil.isEmpty(latestToken) && !newToken.equals(latestToken)) {
                                auditTokenChange("REGISTER", newToken, latestToken, "Refresh a token");
                                builder.setOldToken(latestToken);
                            }

                            // Push Endpoint에 토큰 정보 등록
                            new PushApiClient(context, config.getServiceZone())
                                    .registerToken(
                                            config.getAppKey(),
                                            builder.build(),
                                            new PushApiCallback<String>() {
                                                @Override
                                                public void onSuccess(String serverToken) {
                                                    // Stores the unsuffixed provider token under the
                                                    // push type that the service reports.
                                                    PushPreferences.getPreferences(context)
                                                            .putToken(context, pushType, token);
                                                    // Looks up the token string returned by the server,
                                                    // so the caller gets the registered TokenInfo along
                                                    // with the result.
                                                    queryTokenInfo(serverToken, new QueryTokenInfoCallback() {
                                                        @Override
                                                        public void onQuery(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                                                            notifyResult(result, tokenInfo);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(CynoVioPushException exception) {
                                                    // Every registration failure is reported as code
                                                    // 104, with the exception attached.
                                                    PushResult result = new PushResult(
                                                            104, exception.getMessage(), exception);
                                                    notifyResult(result, null);
                                                }
                                            }
                                    );
                        }
                    }
                });
    }

    /**
     * Serves both the lookup before registration and the confirmation after it. An empty token
     * answers 105 right away, without a network call.
     */
    private void queryTokenInfo(@Nullable String token, @NonNull final QueryTokenInfoCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onQuery(new PushResult(105, "Token has never been registered."), null);
        } else {
            String pushType = pushInstance.getPushType();
            ToastPushConfiguration config = pushInstance.getConfiguration();
            QueryTokenInfoRequest queryInfo = new QueryTokenInfoRequest(token, pushType);
            new PushApiClient(context, config.getServiceZone())
                    .queryTokenInfo(
                            config.getAppKey(),
                            queryInfo,
                            new PushApiCallback<TokenInfo>() {
                                @Override
                                public void onSuccess(TokenInfo tokenInfo) {
                                    callback.onQuery(PushResult.newSuccess(), tokenInfo);
                                }

                                @Override
                                public void onFailure(CynoVioPushException e) {
                                    // 서버에 토큰이 없는 경우(40401)는 미등록으로 취급
                                    int code = e.getCode() == 40401 ? 105 : 104;
                                    PushResult result = new PushResult(code, e.getMessage(), e);
                                    callback.onQuery(result, null);
                                }
                            }
                    );
        }
    }

    private void notifyResult(@NonNull final PushResult result, @Nullable final TokenInfo tokenInfo) {
        // Posts the delivery to the UI thread, so the caller's callback runs there whichever
        // thread execute or the network callbacks ran on.
        UiThreadHelper.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        registerCallback.onRegister(result, tokenInfo);
                    }
                });
    }

    private void auditTokenChange(@NonNull String event, @Nullable String token, @NonNull String oldToken, @NonNull String message) {
        // Records a token refresh with both the new and the previous token, together with the
        // current userId.
        PushAuditLogger.traceWithOldToken(context, event, message, pushInstance.getPushType(), userId, token, oldToken);
    }

    private void auditError(@NonNull String event, @Nullable String token, @NonNull String message, @NonNull String detailMessage) {
        // The provider's message is passed to the audit log in the extras map under the key
        // "detailMessage".
        Map<String, Object> extras = new HashMap<>();
        extras.put("detailMessage", detailMessage);
        PushAuditLogger.log(context, LogLevel.ERROR, event, message, pushInstance.getPushType(), userId, token, extras, null);
    }
}
