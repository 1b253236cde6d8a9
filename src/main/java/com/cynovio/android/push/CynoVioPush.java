/*
 * Acts as a static front end over one default CynoVioPushInstance, held in a shared static field
 * next to a shared registered flag. initialize must run first: it checks the configuration, saves
 * its values to PushPreferences, and on first success registers a local receiver for user-id
 * changes. Each later call returns a not-initialized result on the UI thread when there is no
 * instance. Otherwise it copies the current CynoVioSdk user id into the instance and hands the
 * work to the instance. Register and unregister results then update the registered flag and the
 * user id saved in preferences.
 */
package com.cynovio.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.flow.RegisterTokenFlow;
import com.cynovio.android.push.internal.PushPreferences;
import com.cynovio.android.push.listener.OnReceiveMessageListener;
import com.cynovio.android.push.listener.PushListener;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.tag.UserTagCallback;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.UiThreadHelper;

import java.util.Set;

/**
 * 푸시 기능의 초기화, 토큰 등록 및 태그 관리를 담당하는 클래스
 */
public final class CynoVioPush {
    private static final String TAG = "CynoVioPush";

    /**
     * Set true only by a successful registerToken that returns token info. Set false by every
     * unregister result and whenever updateUserId sees a different user id.
     */
    private static boolean registered;
    /**
     * Null until initialize passes validation; each later successful initialize replaces it.
     */
    private static CynoVioPushInstance instance;

    /**
     * Registered at most once, on the first initialize that creates an instance, for the local
     * action "com.cynovio.core.USER_ID_CHANGED". It reads the id from CynoVioSdk and ignores the
     * intent's extras.
     */
    @NonNull
    private final static BroadcastReceiver userIdChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String userId = CynoVioSdk.getUserId();
            synchronized (CynoVioPush.class) {
                if (instance == null) {
                    return;
                }
                // The instance takes the new id even when the checks below stop the
                // re-registration.
                instance.setUserId(userId);
                PushLog.i(TAG, "User id has been changed : " + userId);
                // 토큰을 발급 받은 경우에만 , userID가 유효한 경우에 reregister 수행
                if (isRegistered() == false || TextUtils.isEmpty(userId)) {
                    return;
                }

                // tenantId가 적용되어 있다면, 토큰에 포함 되어 있으므로 reregister 안함.
                if (instance.getTenant() != null) {
                    return;
                }

                // Re-registers with no agreement. Only a successful result saves the new user id
                // to preferences; a failure goes to the audit log under "REGISTER" and the flag is
                // not changed.
                new RegisterTokenFlow(context, instance, null, new RegisterTokenCallback() {
                    @Override
                    public void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                        if (result.isSuccess()) {
                            PushPreferences.getPreferences(context).putUserId(userId);
                        } else {
                            PushAuditLogger.traceError(
                                    context,
                                    "REGISTER",
                                    "Failed  to update token by changed user id event",
                                    null,
                                    result.getCause()
                            );
                        }
                    }
                }).execute();

            }

        }
    };

    @AnyThread
    public static void addUserTag(@NonNull final Set<String> userTags,
                                  @NonNull final UserTagCallback callback) {

        // When not initialized, the callback still fires, posted to the UI thread with a
        // not-initialized result, and no exception is thrown. The same pattern guards every tag,
        // token and query call below.
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        // Syncs the user id before the flow runs. For example, if the instance holds "alice" and
        // the SDK now reports "bob", the instance switches to "bob" and registered drops to false.
        updateUserId(CynoVioSdk.getUserId());
        instance.addUserTag(userTags, callback);
    }

    @AnyThread
    public static void getUserTag(@NonNull final UserTagCallback callback) {

        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.getUserTag(callback);
    }

    /**
     * Deprecated. ToastPush 모듈의 설정을 초기화한다. FCM으로 구성된 Push Instance로 초기화 된다.
     * <br>단말에서 발생하는 네트워크 통신들을 수행하기 위해 필요한 설정 값들을 담아서 초기화한다.</br>
     *
     * @param configuration 단말에서 Push 동작에 필요한 설정 값
     */
    @Deprecated
    @AnyThread
    public static synchronized void initialize(@NonNull CynoVioPushConfiguration configuration) {
        // Uses the "FCM" push type.
        initialize("FCM", configuration);
    }

    /**
     * Push 가 초기화 되었는지 여부를 반환한다.
     *
     * @return Push 가 초기화 되었는지 여부
     */
    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * 푸시 서버에 토큰이 등록되었는지 여부를 반환한다.
     *
     * @return 토큰 등록 여부
     */
    public static boolean isRegistered() {
        return registered;
    }

    /**
     * 현재 실행 되고 있는 {@link CynoVioPushInstance} 를 반환
     *
     * @return {@link CynoVioPushInstance}
     */
    public static CynoVioPushInstance getInstance() {
        return instance;
    }

    /**
     * 등록된 푸시 토큰에 대한 정보를 조회한다.
     *
     * @param context  컨텍스트
     * @param callback 푸시 토큰 정보 조회를 위한 콜백
     */
    @AnyThread
    public static synchronized void queryTokenInfo(@NonNull final Context context,
                                                   @NonNull final QueryTokenInfoCallback callback) {

        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onQuery(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.queryTokenInfo(context, callback);
    }

    /**
     * 푸시 토큰을 생성 후 Push 서버에 토큰을 등록한다.
     *
     * @param context  컨텍스트
     * @param callback 푸시 토큰 등록을 위한 콜백
     */
    @AnyThread
    public static void registerToken(@NonNull Context context,
                                     @NonNull RegisterTokenCallback callback) {
        // Registers with a null agreement.
        registerToken(context, null, callback);
    }

    @AnyThread
    public static void removeAllTags(@NonNull final UserTagCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.removeAllUserTag(callback);
    }

    @AnyThread
    public static void removeUserTag(@NonNull final Set<String> userTags,
                                     @NonNull final UserTagCallback callback) {

        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.removeUserTag(userTags, callback);
    }

    /**
     * 단말에서 메시지를 수신하였을 때 메시지 수신 콜백을 등록한다.
     *
     * @param listener {@link OnReceiveMessageListener} 인스턴스
     */
    public static void setOnReceiveMessageListener(@Nullable OnReceiveMessageListener listener) {
        PushListenerManager.getInstance().setListener(PushListener.Type.RECEIVE_MESSAGE, listener);
    }

    @AnyThread
    public static synchronized void setTenant(@Nullable CynoVioPushTenant tenant) {
        if (instance == null) {
            // This method has no callback, so an uninitialized call is only logged and then
            // ignored.
            PushLog.e(TAG, PushResult.newNotInitialize().getMessage());
            return;
        }
        // The tenant is kept on the instance and in preferences. While it is set, user-id change
        // events skip re-registration, and the token checks in register and unregister compare
        // against its id.
        instance.setTenant(tenant);
    }

    @AnyThread
    public static void setUserTag(@NonNull final Set<String> userTags,
                                  @NonNull final UserTagCallback callback) {

        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.setUserTag(userTags, callback);
    }

    /**
     * Push 서버에 등록된 토큰을 해지한다.
     *
     * @param context  컨텍스트
     * @param callback 푸시 토큰 해지를 위한 콜백
     */
    @AnyThread
    public static synchronized void unregisterToken(@NonNull final Context context,
                                                    @NonNull final UnregisterTokenCallback callback) {

        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PushResult result = PushResult.newNotInitialize();
                    callback.onUnregister(result, null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.unregisterToken(context, new UnregisterTokenCallback() {
            @Override
            public void onUnregister(@NonNull PushResult result, @Nullable String token) {
                if (result.isSuccess() == true && token != null) {
                    // 현재 설정된 tenantId가 해지한 token의 값에 포함되어 있지 않은 경우에만 userId 정리
                    if (instance.getTenant() == null ||
                            token.contains(instance.getTenant().getId()) == false) {
                        PushPreferences.getPreferences(context).putUserId(null);
                    }
                }

                // Cleared for both success and failure, before the caller is told.
                CynoVioPush.setRegistered(false);
                callback.onUnregister(result, token);
            }
        });
    }

    /**
     * ToastPush 모듈의 설정을 초기화한다. 지정된 타입의 Push Instance 로 초기화 된다.
     * <br>단말에서 발생하는 네트워크 통신들을 수행하기 위해 필요한 설정 값들을 담아서 초기화한다.</br>
     *
     * @param pushType      Push Type
     * @param configuration 단말에서 Push 동작에 필요한 설정 값
     */

    @AnyThread
    public static synchronized void initialize(@NonNull String pushType, @NonNull CynoVioPushConfiguration configuration) {

        // An app key, service zone, country and language are all required. A bad configuration is
        // only logged, and the previous instance and saved preferences stay as they were.
        if (TextUtil.isEmpty(configuration.getAppKey()) ||
                configuration.getServiceZone() == null ||
               TextUtil.isEmpty(configuration.getCountry()) ||
                TextUtil.isEmpty(configuration.getLanguage())
        ) {
            PushLog.e(TAG, "Invalid configuration.");
            return;
        }

        Context context = configuration.getContext();
        // Uses the application context, so preferences and the receiver do not keep a reference to
        // an activity.
        if(context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        final PushPreferences preferences = PushPreferences.getPreferences(context);
        preferences.putAppKey(configuration.getAppKey());
        preferences.putServiceZone(configuration.getServiceZone());
        preferences.putCountry(configuration.getCountry());
        preferences.putLanguage(configuration.getLanguage());

        if(instance == null) {
            // Registering only on first initialization keeps repeated initialize calls from adding
            // the same receiver twice.
            IntentFilter filter = new IntentFilter("com.cynovio.core.USER_ID_CHANGED");
            LocalBroadcastManager.getInstance(context).registerReceiver(userIdChangeReceiver, filter);
        } else {
             // The old instance is demoted first because newInstance throws when an instance with
             // the same app key is still marked as default.
             instance.setDefaultInstance(false);
        }

        // newInstance throws IllegalStateException for any push type other than "FCM" or "ADM". By
        // then the preferences have already been written.
        instance = CynoVioPushInstance.newInstance(pushType, configuration);
        instance.setDefaultInstance(true);

        // Seeds the user id so the first updateUserId call finds no change unless the SDK id
        // differs.
        instance.setUserId(CynoVioSdk.getUserId());
    }

    public static boolean setRegistered(boolean registered) {
        CynoVioPush.registered = registered;
        // Returns the value that was just stored.
        return CynoVioPush.registered;
    }

    private static void updateUserId(@Nullable String userId) {
        // Callers must have checked instance for null. TextUtils.equals treats two nulls as equal,
        // so null to null is not a change.
        if (TextUtils.equals(userId, instance.getUserId()) == false) {
            instance.setUserId(userId);
            // user id가 변경된 경우 registered 처리
            CynoVioPush.registered = false;
        }
    }

    @AnyThread
    public static synchronized void registerToken(@NonNull final Context context,
                                                  @Nullable final CynoVioPushAgreement agreement,
                                                  @NonNull final RegisterTokenCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRegister(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        updateUserId(CynoVioSdk.getUserId());
        instance.registerToken(context, agreement, new RegisterTokenCallback() {
            @Override
            public void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                // A success that comes without token info leaves the registered flag and the saved
                // user id untouched.
                if (result.isSuccess() && tokenInfo != null) {
                    CynoVioPush.setRegistered(true);
                    // 현재 설정된 tenantId가 등록한 token의 값에 포함되어 있는 경우에는 userId 처리 안함.
                    // 반대로 저장된 토큰에 tenantId가 없는 경우에는 userId 처리를 해야함.
                    if (instance.getTenant() == null ||
                            tokenInfo.getToken().contains(instance.getTenant().getId()) == false) {
                        // Saves the user id reported in the token info, not the instance's own id.
                        PushPreferences.getPreferences(context).putUserId(tokenInfo.getUserId());
                    }
                }
                // The caller's callback runs for every result, after the bookkeeping above.
                callback.onRegister(result, tokenInfo);
            }
        });
    }

}
