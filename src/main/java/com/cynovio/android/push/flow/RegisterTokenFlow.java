/*
 * Registers the device's push token with the server and reports the outcome to the caller on the
 * UI thread. execute takes the userId, tenant and stored token from the instance, and a tenant
 * overrides the userId. If userId or agreement is still missing, it first asks the server for the
 * stored token's record to fill them. It then gets a fresh token from the push service, makes sure
 * a device id is stored, and sends a register request, adding the old token when it changed. The
 * fields userId, tenantId, agreement and latestToken are mutable state set in execute and refined
 * by later async callbacks.
 */
package com.cynovio.android.push.flow;

import deviceid.BottomSheetDialogViewHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CoreManager;
import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.push.CynoVioPushAgreement;
import com.cynovio.android.push.CynoVioPushConfiguration;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.CynoVioPushInstance;
import com.cynovio.android.push.CynoVioPushTenant;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.PushResult;
import com.cynovio.android.push.QueryTokenInfoCallback;
import com.cynovio.android.push.RegisterTokenCallback;
import com.cynovio.android.push.RequestTokenCallback;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.api.ApiCallback;
import com.cynovio.android.push.api.PushApiClient;
import com.cynovio.android.push.api.QueryTokenInfoRequest;
import com.cynovio.android.push.api.RegisterRequest;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.internal.PushPreferences;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.TimeZoneUtil;
import com.cynovio.android.util.UiThreadHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

/**
 * 토큰 등록을 담당하는 클래스
 */
public final class RegisterTokenFlow implements PushFlow {
    @NonNull
    private final Context context;
    @NonNull
    private final CynoVioPushInstance instance;
    @NonNull
    private final RegisterTokenCallback callback;
    /**
     * Set from the instance or tenant in execute, may be filled from the server's token info, and
     * falls back to the device id before the register request.
     */
    @Nullable
    private String userId;
    @Nullable
    private String tenantId;
    /**
     * Caller's value wins; if null it is taken from the server's token info, then from the
     * instance's latest agreement, then from the default agreement.
     */
    @Nullable
    private CynoVioPushAgreement agreement;
    /**
     * Previously stored token, with the tenant suffix added when a tenant is set so that it has
     * the same form as the full token sent to the server.
     */
    @Nullable
    private String latestToken;

    public RegisterTokenFlow(@NonNull Context context, @NonNull CynoVioPushInstance instance, @Nullable CynoVioPushAgreement agreement, @NonNull RegisterTokenCallback callback) {
        this.context = context;
        this.instance = instance;
        this.agreement = agreement;
        this.callback = callback;
    }

    @AnyThread
    @Override
    public void execute() {
        userId = instance.getUserId();
        latestToken = instance.getLatestToken();
        // A tenant replaces the instance userId even when the tenant's user id is null. It also
        // suffixes the stored token, e.g. stored "abc" with tenant "t1" becomes "abc#tenant=t1".
        CynoVioPushTenant tenant = instance.getTenant();
        if (tenant != null) {
            tenantId = tenant.getId();
            userId = tenant.getUserId();
            // Without this guard, Java string concatenation would turn a null token into
            // "null#tenant=t1", which would then look like a real old token.
            if (!TextUtils.isEmpty(latestToken)) {
                latestToken += PushFlow.TENANT_SEPARATOR + tenantId;
            }
        }

        if (TextUtil.isEmpty(userId) || agreement == null) {
            // userId 또는 agreement 가 없는 경우 등록된 토큰 정보의 agreement 나 userId 사용(null 일 수 있다.)
            queryRegisteredToken();
        } else {
            requestNewToken();
        }
    }

    private void queryRegisteredToken() {
        queryTokenInfo(latestToken, new QueryTokenInfoCallback() {
            @Override
            public void onQuery(@NonNull PushResult result, @Nullable TokenInfo info) {
                // Code 105, which queryTokenInfo reports for an empty token or a server 40401, is
                // not fatal: registration continues with whatever userId and agreement are already
                // known.
                if (result.isFailure() && result.getCode() != 105) {
                    notifyRegister(result, null);
                    return;
                }

                if (info != null) {
                    // Only missing values are filled in, so values from the caller or tenant take
                    // precedence over the server record.
                    if (TextUtil.isEmpty(userId)) {
                        userId = info.getUserId();
                    }
                    if (agreement == null) {
                        agreement = info.getAgreement();
                    }
                }

                requestNewToken();
            }
        });
    }

    private void requestNewToken() {
        // Push Service 를 이용하여 토큰 획득
        instance.getService().requestToken(context, new RequestTokenCallback() {
            @Override
            public void onReceive(@NonNull PushResult result, @Nullable String token) {
                // 첫번째 토큰 획득 과정 실패 시 조건 체크
                if (result.isFailure()) {
                    traceError("GET_TOKEN", token, "Failed to get a token with a push provider", result.getMessage());
                    notifyRegister(result, null);
                    return;
                }

                // 푸시 토큰이 null or Empty 인지 체크
                if (TextUtil.isEmpty(token)) {
                    traceError("GET_TOKEN", token, "Failed to get a token with a push provider", result.getMessage());
                    notifyRegister(new PushResult(101, "Token is null or empty"), null);
                    return;
                }

                // 저장된 deviceId 가 없으면 생성(salt 가 설정된 경우 salt 적용) 후 저장
                String deviceId;
                // The check and the write of the stored device id run under a lock on this class
                // object. This lets only one flow at a time see an empty value and create one, and
                // later registrations reuse the stored id.
                synchronized (BottomSheetDialogViewHolder.class) {
                    PushPreferences preferences = PushPreferences.getPreferences(context);
                    deviceId = preferences.getDeviceId();
                    if (deviceId == null) {
                        deviceId = CoreManager.getInstance().getDeviceId(context);
                        String salt = null;
                        try {
                            ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager()
                                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            BaseBundle metaData = applicationInfo.metaData;
                            if (metaData != null) {
                                salt = metaData.getString("com.cynovio.sdk.push.deviceId.salt");
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                            // meta-data 를 읽을 수 없으면 salt 없이 진행
                        }
                        if (salt != null) {
                            String saltedDeviceId = deviceId + "-" + salt;
                            try {
                                // The result is a name-based UUID of "deviceId-salt" in UTF-8, so
                                // the same device id and salt always give the same value. If the
                                // encoding fails, the unsalted id is kept and stored.
                                deviceId = UUID.nameUUIDFromBytes(saltedDeviceId.getBytes("UTF-8")).toString();
                            } catch (UnsupportedEncodingException e) {
                                PushLog.e("DeviceId", "fail to create deviceId with salt", e);
                            }
                        }
                        preferences.putDeviceId(deviceId);
                    }
                }
                // 토큰 등록 요청에 필요한 설정
                CynoVioPushConfiguration configuration = instance.getConfiguration();
                String pushType = instance.getService().getPushType();

                // API 요청하기 위한 token 설정 ( tenant가 설정 들어온 경우 tenant id 추가 )
                String fullToken = tenantId != null ? token + PushFlow.TENANT_SEPARATOR + tenantId : token;

                // userId 가 없으면 deviceId 사용
                if (TextUtil.isEmpty(userId)) {
                    userId = deviceId;
                }

                // agreement 생성 조건 체크(Setter > 최근 agreement > 기본값)
                if (agreement == null) {
                    agreement = instance.getLatestAgreement();
                    if (agreement == null) {
                        agreement = CynoVioPushAgreement.defaultAgreement();
                    }
                }
                // 단말에 있는 Previous 와, 최신 토큰 비교하여 서버에 전달
                RegisterRequest.Builder requestBuilder = RegisterRequest.builder(fullToken)
                        .setAgreement(agreement)
                        .setCountry(configuration.getCountry())
                        .setLanguage(configuration.getLanguage())
                        .setDeviceId(deviceId)
                        .setPushType(pushType)
                        .setTimeZone(TimeZoneUtil.getId())
                        .setUserId(userId);
                // The old token is sent only when one was stored and it differs from the new full
                // token. For example, stored "abc#tenant=t1" against new "xyz#tenant=t1" sends the
                // old one, while identical tokens send none.
                if (!TextUtil.isEmpty(latestToken) && !fullToken.equals(latestToken)) {
                    traceWithOldToken("REGISTER", fullToken, latestToken, "Refresh a token");
                    requestBuilder.setOldToken(latestToken);
                }
                RegisterRequest request = requestBuilder.build();

                // API 요청 결과에 따라 UI 스레드에 결과 반환
                PushApiClient client = new PushApiClient(context, configuration.getServiceZone());
                client.send(configuration.getAppKey(), request, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // localCache 에 token 저장
                        PushPreferences.getPreferences(context).putToken(context, pushType, token);
                        // The register response string is used as the token to look up, and that
                        // lookup's result and info go straight to the caller. The locally cached
                        // token saved just before is the raw token without the tenant suffix.
                        queryTokenInfo(response, new QueryTokenInfoCallback() {
                            @Override
                            public void onQuery(@NonNull PushResult result, @Nullable TokenInfo info) {
                                notifyRegister(result, info);
                            }
                        });
                    }

                    @Override
                    public void onFailure(CynoVioPushException e) {
                        // Registration failures are reported with code 104 and no token info.
                        PushResult result = new PushResult(104, e.getMessage(), e);
                        notifyRegister(result, null);
                    }
                });
            }
        });
    }

    /**
     * Looks up the server's record for a full token and maps the outcome. An empty token gives 105
     * without any request, server code 40401 gives 105, and any other failure gives 104 with the
     * exception attached.
     */
    private void queryTokenInfo(@Nullable final String fullToken, @NonNull final QueryTokenInfoCallback callback) {
        // 서버에 등록된 토큰이 없는 경우 failure 리턴
        if (TextUtils.isEmpty(fullToken)) {
            callback.onQuery(new PushResult(105, "Token has never been registered."), null);
            return;
        }

        // TokenInfo 조회를 위한 설정
        final String pushType = instance.getPushType();
        CynoVioPushConfiguration configuration = instance.getConfiguration();
        QueryTokenInfoRequest request = new QueryTokenInfoRequest(fullToken, pushType);
        PushApiClient client = new PushApiClient(context, configuration.getServiceZone());

        // API 요청 후 결과 반환
        client.send(configuration.getAppKey(), request, new ApiCallback<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo response) {
                callback.onQuery(PushResult.newSuccess(), response);
            }

            @Override
            public void onFailure(CynoVioPushException e) {
                int errorCode = (e.getCode() == 40401) ? 105 : 104;
                PushResult result = new PushResult(errorCode, e.getMessage(), e);
                callback.onQuery(result, null);
            }
        });
    }

    /**
     * Hands the result to the caller on the UI thread, whichever thread the push service or API
     * callback used.
     */
    private void notifyRegister(@NonNull final PushResult result, @Nullable final TokenInfo tokenInfo) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(result, tokenInfo);
            }
        });
    }

    /**
     * A raw HashMap carries the detail message as the only extra field of the audit log entry.
     */
    private void traceError(@NonNull String operation, @Nullable String token, @NonNull String message, @NonNull String detailMessage) {
        HashMap extras = new HashMap();
        extras.put("detailMessage", detailMessage);
        PushAuditLogger.log(context, LogLevel.ERROR, operation, message,
                instance.getPushType(), userId, token, extras, null);
    }

    private void traceWithOldToken(@NonNull String operation, @Nullable String fullToken, @NonNull String oldToken, @NonNull String message) {
        PushAuditLogger.traceWithOldToken(context, operation, message, instance.getPushType(), userId, fullToken, oldToken);
    }
}
