package com.cynovio.android.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.flow.QueryTokenInfoFlow;
import com.cynovio.android.push.flow.RegisterTokenFlow;
import com.cynovio.android.push.flow.UnregisterTokenFlow;
import com.cynovio.android.push.flow.UserTagFlow;
import com.cynovio.android.push.internal.PushPreferences;
import com.cynovio.android.push.tag.UserTagCallback;
import com.cynovio.android.util.TextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Push Type 별 푸시 기능을 제공하는 인스턴스.
 *
 */
public class CynoVioPushInstance {
    private static final String TAG = "CynoVioPushInstance";

    /**
     * One instance per app key. Accessed only from static synchronized methods, which share the
     * class monitor.
     */
    private static final Map<String, CynoVioPushInstance> instances = new HashMap<>();

    @NonNull
    private final Context context;

    @NonNull
    private final PushService service;

    @NonNull
    private final PushPreferences preferences;

    // 설정, appKey의 경우 instance를 이용해서 가져옴.
    @NonNull
    private final CynoVioPushConfiguration configuration;

    // tenant id는 Instance에 저장 및 조회
    @Nullable
    private CynoVioPushTenant tenant;

    @Nullable
    private String userId;

    private boolean defaultInstance;

    /**
     * 생성자
     *
     * @param pushType      Push Type
     * @param configuration Push 설정
     */
    private CynoVioPushInstance(
            @NonNull String pushType,
            @NonNull CynoVioPushConfiguration configuration) {

        Context context = configuration.getContext();
        // The application context is kept, when available, so the instance does not pin an
        // Activity for its lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = PushPreferences.getPreferences(this.context);
        this.service = PushServiceFactory.createPushService(this.context, pushType);
        this.configuration = configuration;
    }

    /**
     * 생성된 ToastPushInstance 를 반환한다.
     *
     * @param appKey appKey
     * @return ToastPushInstance
     */
    @Nullable
    public static synchronized CynoVioPushInstance getInstance(@NonNull String appKey) {
        return instances.get(appKey);
    }

    /**
     * 해당 appKey 로 생성된 ToastPushInstance 가 있는지 확인한다.
     *
     * @param appKey appKey
     * @return ToastPushInstance 존재 여부
     */
    public static synchronized boolean hasInstance(@NonNull String appKey) {
        return instances.containsKey(appKey);
    }

    /**
     * ToastPushInstance 를 생성한다.
     * <br>default ToastPushInstance 는 재초기화 할 수 없다.</br>
     *
     * @param pushType      Push Type
     * @param configuration Push 설정
     * @return ToastPushInstance
     */
    @NonNull
    public static synchronized CynoVioPushInstance newInstance(
            @NonNull String pushType,
            @NonNull CynoVioPushConfiguration configuration) {
        // Validation runs before the registry is touched. A bad push type or configuration throws
        // IllegalStateException, and the existing entry is left intact. The service zone is not
        // checked here.
        validatePushType(pushType);
        validateConfiguration(configuration);

        String appKey = configuration.getAppKey();
        // A non-default instance with the same app key is replaced. Only a default one blocks
        // creation.
        if (instances.containsKey(appKey)) {
            PushLog.w(TAG, "ToastPushInstance of the same AppKey already exists!");

            CynoVioPushInstance instance = instances.get(appKey);
            if (instance != null && instance.isDefaultInstance()) {
                throw new IllegalStateException("Default ToastPushInstance cannot be reinitialized. Please use \"ToastPush#initialize\"");
            }
        }

        // A new instance starts non-default, with null tenant and user id. The caller sets these
        // afterwards.
        CynoVioPushInstance instance = new CynoVioPushInstance(pushType, configuration);
        instances.put(appKey, instance);

        return instance;
    }

    /**
     * 사용자 태그 추가를 요청한다.
     *
     * @param userTags 사용자 추가 태그
     * @param callback 사용자 태그 추가 결과를 수신하기 위한 콜백
     */
    public void addUserTag(@NonNull Set<String> userTags, @NonNull UserTagCallback callback) {
        // The operation name tells UserTagFlow what to do. GET and REMOVE_ALL pass null instead of
        // a tag set.
        new UserTagFlow(context, this, "ADD", userTags, callback).execute();
    }

    /**
     * 단말의 푸시 설정 정보를 반환한다.
     *
     * @return 단말의 푸시 설정 정보
     */
    @NonNull
    public CynoVioPushConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 최근에 등록된 푸시 수신 알림 설정 값을 반환한다.
     *
     * @return 최근에 등록된 푸시 수신 알림 설정 값
     */
    @Nullable
    public CynoVioPushAgreement getLatestAgreement() {
        // The agreement is stored per push type, so FCM and ADM values are kept apart.
        return preferences.getAgreement(context, service.getPushType());
    }

    /**
     * 최근에 등록된 푸시 토큰을 반환한다.
     *
     * @return 최근에 등록된 푸시 토큰
     */
    @Nullable
    public String getLatestToken() {
        // The token is stored per push type, like the agreement.
        return preferences.getToken(context, service.getPushType());
    }

    /**
     * Push Type 반환
     *
     * @return PushType
     */
    @NonNull
    public String getPushType() {
        return service.getPushType();
    }

    /**
     * Push Service 반환
     *
     * @return PushService
     */
    @NonNull
    public PushService getService() {
        return service;
    }

    @Nullable
    public CynoVioPushTenant getTenant() {
        return tenant;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * 사용자 태그 조회를 요청한다.
     *
     * @param callback 사용자 태그 조회 결과를 수신하기 위한 콜백
     */
    public void getUserTag(@NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "GET", null, callback).execute();
    }

    /**
     * default instance 여부 반환
     *
     * @return default instance 여부
     */
    public boolean isDefaultInstance() {
        return defaultInstance;

    }

    /**
     * 푸시 토큰 정보 조회를 요청한다.
     *
     * @param context  컨텍스트
     * @param callback 푸시 토큰 정보 조회 결과를 수신하기 위한 콜백
     */
    public void queryTokenInfo(@NonNull Context context, @NonNull QueryTokenInfoCallback callback) {
        // Uses the caller's context rather than the stored application context.
        new QueryTokenInfoFlow(context, this, callback).execute();
    }

    /**
     * 푸시 토큰 등록을 요청한다.
     *
     * @param context   컨텍스트
     * @param agreement 푸시 수신 알림 설정 값
     * @param callback  푸시 토큰 등록 결과를 수신하기 위한 콜백
     */
    public void registerToken(
            @NonNull Context context,
            @Nullable CynoVioPushAgreement agreement,
            @NonNull RegisterTokenCallback callback
    ) {
        new RegisterTokenFlow(context, this, agreement, callback).execute();
    }

    /**
     * 태그 전체 삭제를 요청한다.
     *
     * @param callback 태그 삭제 결과를 수신하기 위한 콜백
     */
    public void removeAllUserTag(@NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "REMOVE_ALL", null, callback).execute();
    }

    /**
     * 사용자 태그 삭제를 요청한다.
     *
     * @param userTags 삭제할 사용자 태그
     * @param callback 사용자 태그 삭제 결과를 수신하기 위한 콜백
     */
    public void removeUserTag(@NonNull Set<String> userTags, @NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "REMOVE", userTags, callback).execute();
    }

    /**
     * tenantId를 변경한다. 등록된 기존 토큰값은 변경되지 않는다.
     */
    public void setTenant(@Nullable CynoVioPushTenant tenant) {
        this.tenant = tenant;
        // The tenant is persisted as well as held in memory, including a null tenant.
        preferences.putTenant(tenant);
    }

    /**
     * userId를 변경한다.
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /**
     * 사용자 태그 설정을 요청한다.
     *
     * @param userTags 설정할 사용자 태그
     * @param callback 사용자 태그 설정 결과를 수신하기 위한 콜백
     */
    public void setUserTag(@NonNull Set<String> userTags, @NonNull UserTagCallback callback) {
        new UserTagFlow(context, this, "SET", userTags, callback).execute();
    }

    /**
     * Default Instance 설정 여부를 설정한다.
     *
     * @param isDefaultInstance default instance 여부
     */
    public void setDefaultInstance(boolean isDefaultInstance){
        defaultInstance = isDefaultInstance;
    }

    /**
     * 푸시 토큰 등록 해지를 요청한다
     *
     * @param context  컨텍스트
     * @param callback 푸시 토큰 등록 해지 결과를 수신하기 위한 콜백
     */
    public void unregisterToken(@NonNull final Context context, @NonNull final UnregisterTokenCallback callback) {
        new UnregisterTokenFlow(context, this, new UnregisterTokenCallback() {
            @Override
            public void onUnregister(@NonNull PushResult result, @Nullable String token) {
                if (result.isSuccess()) {
                    // The stored token is cleared only on success. A failed unregister keeps it.
                    preferences.putToken(context, getPushType(), null);
                }
                callback.onUnregister(result, token);
            }
        }).execute();
    }

    private static void validateConfiguration(@NonNull CynoVioPushConfiguration configuration) {
        // 입력 받은 세팅값 유효성 확인
        if (TextUtil.isEmpty(configuration.getAppKey()) ||
                TextUtil.isEmpty(configuration.getCountry()) ||
                TextUtil.isEmpty(configuration.getLanguage())
        ) {
            String message = "Invalid configuration.";
            PushLog.e(TAG, message);
            throw new IllegalStateException(message);
        }
    }

    private static void validatePushType(@NonNull String pushType) {
        // Only "FCM" and "ADM" are accepted, compared case-sensitively.
        if (pushType.equals("FCM") ||
                pushType.equals("ADM")) {

            return;
        }
        throw new IllegalStateException("Invalid push type.");
    }
}
