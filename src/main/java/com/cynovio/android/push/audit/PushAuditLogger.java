/*
 * Builds audit log entries for push events and hands them to AuditLogManager under one fixed tag.
 * Every public method ends up in log, which assembles a key-value body from push type, token, user
 * ID, action, caller fields and an optional stack trace. The trace variants go through trace,
 * which forwards only while CynoVioSdk reports debug mode. The log variants record whether or not
 * debug mode is on. The request helpers and traceWithOldToken first pack their extra values into a
 * new map of user fields, so callers pass plain strings instead of building a map.
 */
package com.cynovio.android.push.audit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.audit.AuditLogManager;
import com.cynovio.android.logger.LogLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Push Service의 Audit 로그를 남기기 위한 클래스.
 */
public final class PushAuditLogger {
    /**
     * Tag passed with every entry sent to AuditLogManager, so all push audit records from this
     * class share it.
     */
    private static final String LOG_TAG = "toast-push";

    /**
     * Only static methods are offered, and the private constructor stops instantiation.
     */
    private PushAuditLogger() {
    }

    /**
     * Shorthand for the longer traceError with push type, user ID and token all null, so log adds
     * no pushType, token or userID entries of its own.
     */
    public static void traceError(@NonNull Context context,
                                  @NonNull String action,
                                  @NonNull String message,
                                  @Nullable Map<String, Object> userFields,
                                  @Nullable Throwable tr) {
        traceError(context, action, message, null, null, null, userFields, tr);
    }

    /**
     * Fixes the level to ERROR and goes through trace, so nothing is recorded unless debug mode is
     * on.
     */
    public static void traceError(@NonNull Context context,
                                  @NonNull String action,
                                  @NonNull String message,
                                  @Nullable String pushType,
                                  @Nullable String userId,
                                  @Nullable String token,
                                  @Nullable Map<String, Object> userFields,
                                  @Nullable Throwable tr) {
        trace(context, LogLevel.ERROR, action, message, pushType, userId, token, userFields, tr);
    }

    /**
     * Same null defaults as the short traceError, but recorded whether or not debug mode is on.
     */
    public static void logError(@NonNull Context context,
                                @NonNull String action,
                                @NonNull String message,
                                @Nullable Map<String, Object> userFields,
                                @Nullable Throwable tr) {
        logError(context, action, message, null, null, null, userFields, tr);
    }

    /**
     * ERROR-level counterpart of traceError that skips the debug-mode check by calling log
     * directly.
     */
    public static void logError(@NonNull Context context,
                                @NonNull String action,
                                @NonNull String message,
                                @Nullable String pushType,
                                @Nullable String userId,
                                @Nullable String token,
                                @Nullable Map<String, Object> userFields,
                                @Nullable Throwable tr) {
        log(context, LogLevel.ERROR, action, message, pushType, userId, token, userFields, tr);
    }

    /**
     * Delegates with null push type, user ID and token, and the longer overload turns the request
     * details into user fields.
     */
    public static void traceErrorWithRequest(@NonNull Context context,
                                             @NonNull String action,
                                             @NonNull String message,
                                             @NonNull String url,
                                             @NonNull String requestBody,
                                             @Nullable String responseBody,
                                             @Nullable Throwable tr) {
        traceErrorWithRequest(context, action, message, null, null, null, url, requestBody, responseBody, tr);
    }

    public static void traceErrorWithRequest(@NonNull Context context,
                                             @NonNull String action,
                                             @NonNull String message,
                                             @Nullable String pushType,
                                             @Nullable String userId,
                                             @Nullable String token,
                                             @NonNull String url,
                                             @NonNull String requestBody,
                                             @Nullable String responseBody,
                                             @Nullable Throwable tr) {
        // A fresh map is built on each call. The keys requestUrl and requestBody are always
        // present, and responseBody is added only when a response body was given.
        Map<String, Object> userFields = new HashMap<>();
        userFields.put("requestUrl", url);
        userFields.put("requestBody", requestBody);
        // A null response body leaves the responseBody key out rather than storing a null value.
        if (responseBody != null) {
            userFields.put("responseBody", responseBody);
        }
        trace(context, LogLevel.ERROR, action, message, pushType, userId, token, userFields, tr);
    }

    /**
     * Builds the same map as traceErrorWithRequest, but always records it because it calls log
     * instead of trace.
     */
    public static void logErrorWithRequest(@NonNull Context context,
                                           @NonNull String action,
                                           @NonNull String message,
                                           @Nullable String pushType,
                                           @Nullable String userId,
                                           @Nullable String token,
                                           @NonNull String url,
                                           @NonNull String requestBody,
                                           @Nullable String responseBody,
                                           @Nullable Throwable tr) {
        Map<String, Object> userFields = new HashMap<>();
        userFields.put("requestUrl", url);
        userFields.put("requestBody", requestBody);
        if (responseBody != null) {
            userFields.put("responseBody", responseBody);
        }
        log(context, LogLevel.ERROR, action, message, pushType, userId, token, userFields, tr);
    }

    /**
     * Records a token change at INFO level, in debug mode only. The previous token travels as the
     * oldToken user field, next to the current one under token.
     */
    public static void traceWithOldToken(@NonNull Context context,
                                         @NonNull String action,
                                         @NonNull String message,
                                         @NonNull String pushType,
                                         @Nullable String userId,
                                         @Nullable String token,
                                         @NonNull String oldToken) {
        Map<String, Object> userFields = new HashMap<>();
        userFields.put("oldToken", oldToken);
        trace(context, LogLevel.INFO, action, message, pushType, userId, token, userFields, null);
    }

    /**
     * Logs with audit, only in debug mode.
     *
     * @param context   Application context.
     * @param level     {@link LogLevel}
     * @param action    See {@link PushAuditLogger}
     * @param message   The log message.
     * @param pushType  The push type.
     * @param userId    The user ID.
     * @param token     The push token.
     * @param userFields The user fields.
     * @param throwable The throwable object. The stack trace of this throwable will be logged.
     */
    public static void trace(@NonNull Context context,
                             @NonNull LogLevel level,
                             @NonNull String action,
                             @NonNull String message,
                             @Nullable String pushType,
                             @Nullable String userId,
                             @Nullable String token,
                             @Nullable Map<String, Object> userFields,
                             @Nullable Throwable throwable) {
        // Checked on every call, and when it returns false the entry is dropped with no other
        // output.
        if (CynoVioSdk.isDebugMode()) {
            log(context, level, action, message, pushType, userId, token, userFields, throwable);
        }
    }

    /**
     * Logs with audit.
     *
     * @param context   Application context.
     * @param level     {@link LogLevel}
     * @param action    See {@link PushAuditLogger}
     * @param message   The log message.
     * @param pushType  The push type.
     * @param userId    The user ID.
     * @param token     The push token.
     * @param userFields The user fields.
     * @param throwable The throwable object. The stack trace of this throwable will be logged.
     */
    public static void log(@NonNull Context context,
                           @NonNull LogLevel level,
                           @NonNull String action,
                           @NonNull String message,
                           @Nullable String pushType,
                           @Nullable String userId,
                           @Nullable String token,
                           @Nullable Map<String, Object> userFields,
                           @Nullable Throwable throwable) {
        // A new body is built for each entry, and later puts replace earlier ones. Keys are
        // written in this order: pushType, token, user fields, throwable, action, userID, then the
        // user fields again. So a caller field named action or userID replaces the value set here.
        // For example, userFields {action=X} with action REGISTER ends up as action=X.
        Map<String, Object> body = new HashMap<>();
        // TextUtils.isEmpty skips both a null and an empty push type. Token and userId below are
        // skipped only when null, so an empty token is still stored.
        if (!TextUtils.isEmpty(pushType)) {
            body.put("pushType", pushType);
        }
        if (token != null) {
            body.put("token", token);
        }
        if (userFields != null) {
            body.putAll(userFields);
        }
        // The full stack trace text is preferred. If Log.getStackTraceString yields an empty
        // string, the throwable's toString is stored instead.
        if (throwable != null) {
            String stackTrace = Log.getStackTraceString(throwable);
            body.put("throwable", TextUtils.isEmpty(stackTrace) ? throwable.toString() : stackTrace);
        }
        // action is always written, unlike the optional keys around it.
        body.put("action", action);
        if (userId != null) {
            body.put("userID", userId);
        }
        if (userFields != null) {
            body.putAll(userFields);
        }
        // Hands the finished body, the fixed tag, the level and the message to the AuditLogManager
        // instance obtained from the context.
        AuditLogManager.getInstance(context).log(LOG_TAG, level, message, body);
    }
}
