package com.pridalio.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.pridalio.android.push.flow.RegisterTokenFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.listener.OnReceiveMessageListener;
import com.pridalio.android.push.listener.PushListener;
import com.cynovio.android.push.listener.PushListenerManager;
import com.cynovio.android.push.tag.UserTagCallback;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.UiThreadHelper;

import java.util.Set;

/** 
 * <p>Toast Push main class.</p>
 * <p>User can access to Toast Push, register and unregister to push server with this class.</p>
 */
public final class ToastPush {

    private static final String TAG = "ToastPush";
    /**
     * Single process-wide instance, replaced by every valid initialize() call. The synchronized
     * methods and the user-id receiver access it under the ToastPush class lock.
     */
    private static ToastPushInstance instance;
    /**
     * Set after a successful register without a tenant, or with one whose id the token does not
     * contain. Cleared by every unregister result. The receiver re-registers on a user id change
     * only while this is true.
     */
    private static boolean needsRegister;

    // Core의 사용자 아이디 변경 이벤트를 수신한다.
    @NonNull
    private static final BroadcastReceiver userIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The new id is read before taking the lock. It is then applied under the class lock,
            // so it cannot interleave with initialize() swapping the instance.
            final String userId = CynoVioSdk.getUserId();
            synchronized (ToastPush.class) {
                // User id events that arrive before the first initialize() are dropped.
                if (instance == null) {
                    return;
                }

                instance.setUserId(userId);
                PushLog.i(TAG, "User id has been changed : " + userId);

                // Re-registration needs all three: a non-empty new id, needsRegister set, and no
                // tenant. The flow runs with a null agreement.
                if (!TextUtils.isEmpty(userId)
                        && needsRegister
                        && instance.getTenant() == null) {
                    new RegisterTokenFlow(context, instance, null, new RegisterTokenCallback() {
                        @Override
                        public void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                            if (result.isSuccess()) {
                                // The stored user id changes only on success, so a failed
                                // re-register keeps the previous id.
                                PushPreferences.getPreferences(context).putUserId(userId);
                            } else {
                                PushAuditLogger.traceError(context, "REGISTER",
                                    "Failed  to update token by changed user id event",
                                    null, result.getCause());
                            }
                        }
                    }).execute();
                }
            }
        }
    };

    /**
     * Initialize Toast Push.
     *
     * <p>This will initialize Toast Push, and config will be set newly.</p>
     *
     * <p>If Toast Push already initialized, existing instance will be destroyed.</p>
     *
     * @param pushType Push type
     * @param config   Configurations to initialize ToastPush instance.
     *                 {@link ToastPushConfiguration}
     */
    @AnyThread
    public static synchronized void initialize(@NonNull String pushType,
                                               @NonNull ToastPushConfiguration config) {
        // If any of the four values is missing, the call logs and returns. Any existing instance
        // and the stored preferences stay as they were.
        if (TextUtil.isEmpty(config.getAppKey())
            || config.getServiceZone() == null
            || TextUtil.isEmpty(config.getCountry())
            || TextUtil.isEmpty(config.getLanguage())) {
            PushLog.e(TAG, "Invalid configuration.");
            return;
        }

        // The application context is preferred, so the receiver registration and preferences do
        // not hold on to a short-lived context.
        Context context = config.getContext();
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        // Settings are written to preferences before the new instance is built.
        PushPreferences pref = PushPreferences.getPreferences(context);
        pref.putAppKey(config.getAppKey());
        pref.putServiceZone(config.getServiceZone());
        pref.putCountry(config.getCountry());
        pref.putLanguage(config.getLanguage());

        // The receiver is registered only on the first initialize, so it is never added twice.
        // Later calls instead give the old instance ttia(false) before replacing it.
        if (instance == null) {
            IntentFilter filter = new IntentFilter("com.pridalio.core.USER_ID_CHANGED");
            LocalBroadcastManager.getInstance(context).registerReceiver(userIdReceiver, filter);
        } else {
            instance.ttia(false);
        }

        instance = ToastPushInstance.newInstance(pushType, config);
        instance.ttia(true);
        // Seeds the current user id now, because the receiver only reports later changes.
        instance.setUserId(CynoVioSdk.getUserId());
    }

    /**
     * Whether or not Toast Push initialized.
     *
     * @return true if Toast Push initialized.
     */
    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /**
     * Register to push server.
     *
     * <p>This method will be processed in background. When register is finished, callback will be
     * called with {@link PushResult} on <strong>UI thread</strong></p>.
     *
     * @param context  Android context
     * @param callback Callback will be called when register is finished.
     */
    @AnyThread
    public static void registerToken(@NonNull final Context context,
                                            @NonNull final RegisterTokenCallback callback) {
        registerToken(context, null, callback);
    }

    /**
     * Register to push server.
     *
     * <p>This method will be processed in background. When register is finished, callback will be
     * called with {@link PushResult} on <strong>UI thread</strong></p>.
     *
     * @param context    Android context
     * @param agreement  Agreements {@link ToastPushAgreement}
     * @param callback   Callback will be called when register is finished.
     */
    @AnyThread
    public static synchronized void registerToken(@NonNull final Context context, @Nullable final ToastPushAgreement agreement,
                                                  @NonNull final RegisterTokenCallback callback) {
        // Before initialize(), the callback still runs on the UI thread, with code 100 and null
        // token info.
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onRegister(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        instance.registerToken(context, agreement, new RegisterTokenCallback() {
            @Override
            public void onRegister(@NonNull PushResult result, @Nullable TokenInfo tokenInfo) {
                // On success without a tenant, or with one whose id the token lacks, the token's
                // user id is stored and later user id changes trigger re-registration.
                if (result.isSuccess()
                        && tokenInfo != null
                        && (instance.getTenant() == null
                        || !tokenInfo.getToken().contains(instance.getTenant().getId()))) {
                    PushPreferences.getPreferences(context).putUserId(tokenInfo.getUserId());
                    needsRegister = true;
                }
                // The caller's callback runs whatever the outcome.
                callback.onRegister(result, tokenInfo);
            }
        });
    }

    /**
     * Query Push token information to push server.
     *
     * <p>This method will be processed in background. When query is finished, callback will be
     * called with {@link PushResult} on <strong>UI thread</strong></p>.
     *
     * @param context  Android context
     * @param callback Callback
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

        instance.queryTokenInfo(context, callback);
    }

    /**
     * Unregister from push server.
     *
     * <strong>This method will be processed in background. When unregister is finished, callback
     * will be called with {@link PushResult} on UI thread</strong>
     *
     * @param context  Android context
     * @param callback Callback will be called when unregister is finished.
     */
    @AnyThread
    public static synchronized void unregisterToken(@NonNull final Context context, @NonNull final UnregisterTokenCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PushResult res = PushResult.newNotInitialize();
                    callback.onUnregister(res, null);
                }
            });
            return;
        }

        instance.unregisterToken(context, new UnregisterTokenCallback() {
            @Override
            public void onUnregister(@NonNull PushResult result, @Nullable String token) {
                // The stored user id is cleared only on success, without a tenant or with one
                // whose id the token lacks.
                if (result.isSuccess()
                        && token != null
                        && (instance.getTenant() == null
                        || !token.contains(instance.getTenant().getId()))) {
                    PushPreferences.getPreferences(context).putUserId(null);
                }
                // Cleared whatever the result, so after any unregister attempt user id changes no
                // longer re-register.
                needsRegister = false;
                callback.onUnregister(result, token);
            }
        });
    }

    /**
     * Set multi-tenancy
     *
     * @param tenant {@link ToastPushTenant}, null 가능
     */
    @AnyThread
    public static synchronized void setTenant(@Nullable ToastPushTenant tenant) {
        // This call has no callback, so the not-initialized case is only logged.
        if (instance == null) {
            PushLog.e(TAG, PushResult.newNotInitialize().getMessage());
            return;
        }

        instance.setTenant(tenant);
    }

    /**
     * User tag 정보를 조회한다.
     *
     * @param callback UserTagCallback callback will be called when the request is finished.
     */
    @AnyThread
    public static void getUserTag(@NonNull final UserTagCallback callback) {
        // All user tag calls share this pattern: before initialize(), the callback gets code 100
        // and null on the UI thread.
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        instance.getUserTag(callback);
    }

    /**
     * 지정한 User tag를 설정한다.
     *
     * @param userTags User tag 목록
     * @param callback UserTagCallback callback will be called when the request is finished.
     */
    @AnyThread
    public static void setUserTag(@NonNull final Set<String> userTags, @NonNull final UserTagCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        instance.setUserTag(userTags, callback);
    }

    /**
     * 지정한 User tag를 추가한다.
     *
     * @param userTags User tag 목록
     * @param callback UserTagCallback callback will be called when the request is finished.
     */
    @AnyThread
    public static void addUserTag(@NonNull final Set<String> userTags, @NonNull final UserTagCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        instance.addUserTag(userTags, callback);
    }

    /**
     * 지정한 User tag를 삭제한다.
     *
     * @param userTags User tag 목록
     * @param callback UserTagCallback callback will be called when the request is finished.
     */
    @AnyThread
    public static void removeUserTag(@NonNull final Set<String> userTags, @NonNull final UserTagCallback callback) {
        if (instance == null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(PushResult.newNotInitialize(), null);
                }
            });
            return;
        }

        instance.removeUserTag(userTags, callback);
    }

    /**
     * 전체 User tag를 삭제한다.
     *
     * @param callback UserTagCallback callback will be called when the request is finished.
     */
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

        instance.removeAllUserTag(callback);
    }

    /**
     * OnReceiveMessageListener 설정하는 메소드.
     *
     * @param listener OnReceiveMessageListener.
     */
    public static void setOnReceiveMessageListener(@Nullable OnReceiveMessageListener listener) {
        // This works without initialize(). A null listener is accepted.
        PushListenerManager.getInstance().setListener(PushListener.Type.RECEIVE_MESSAGE, listener);
    }
}
