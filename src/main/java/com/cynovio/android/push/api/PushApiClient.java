package com.cynovio.android.push.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.TokenInfo;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.concurrent.NamedExecutor;
import com.cynovio.android.util.Json;
import com.cynovio.android.util.UiThreadHelper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NHN Cloud Push Server에 API 호출을 위한 클래스이다.<br>
 * The {@code PushApiClient} is a class for executing the API.
 *
 */
public class PushApiClient {
    /**
     * 로그에 사용할 태그 값이다.<br>
     * This is a tag value to use in logs.
     */
    private static final String TAG = "nncie";

    /**
     * Passed to the audit logger for every traced error.
     */
    private Context context;
    /**
     * Every network call runs here, so callbacks for completed requests run on this executor's
     * thread, not the caller's.
     */
    private Executor executor;
    private ServiceZone zone;

    /**
     * 로그에 사용할 태그 값을 반환한다.<br>
     * Get the tag value to use in logs.
     *
     * @return 로그에 사용할 태그 값<br>The tag value designated in logs.
     */
    @NonNull
    public static String getTag() {
        return TAG;
    }

    /**
     * Push API를 호출할 수 있는 인스턴스를 생성한다.<br>
     * Creates an instance to call the Push API.
     *
     * @param context {@link Context}
     */
    public PushApiClient(@NonNull Context context) {
        // Defaults to the real service zone.
        this(context, ServiceZone.REAL);
    }

    /**
     * Push API를 호출할 수 있는 인스턴스를 생성한다.<br>
     * Creates an instance to call the Push API.
     *
     * @param context {@link Context}
     * @param zone    {@link ServiceZone}
     */
    public PushApiClient(@NonNull Context context,
                         @NonNull ServiceZone zone) {
        this.context = context;
        this.zone = zone;
        this.executor = new NamedExecutor("push-api").getExecutor();
    }

    /**
     * The flows' forms of register, query and unregister: the same calls, answered through an
     * ApiCallback.
     */
    public void send(@NonNull String appKey, @NonNull RegisterRequest request, @NonNull ApiCallback<String> callback) {
        register(appKey, request, adapt(callback));
    }

    public void send(@NonNull String appKey, @NonNull UnregisterRequest request, @NonNull ApiCallback<String> callback) {
        unregister(appKey, request, adapt(callback));
    }

    public void send(@NonNull String appKey, @NonNull QueryTokenInfoRequest request, @NonNull ApiCallback<TokenInfo> callback) {
        query(appKey, request, adapt(callback));
    }

    @NonNull
    static <T> ResultCallback<T> adapt(@NonNull final ApiCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onResult(@NonNull T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onResult(@NonNull CynoVioPushException exception) {
                callback.onFailure(exception);
            }
        };
    }

    /**
     * 모바일 푸시 서버에 단말 정보를 등록한다.<br>
     * Register the device information to the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  단말 정보 등록 요청 <br>The device information registration request
     * @param callback 등록 결과를 받을 콜백 <br>The callback to get the result
     */
    public void register(@NonNull final String appKey,
                         @NonNull final RegisterRequest request,
                         @NonNull final ResultCallback<String> callback) {
        // The URL is built on the caller's thread. An empty app key throws
        // IllegalArgumentException out of this method instead of reaching the callback.
        final String url = PushUrlBuilder.buildTokensUrl(appKey, zone);
        final JSONObject jsonObject = request.toJsonObject();
        // If the request JSON is null, this fails fast with code -2 and never contacts the server.
        if (jsonObject == null) {
            traceError("REGISTER", request.getPushType(), request.getToken(), url, request.toString(),
                    null, "Fail to create request json for registration");

            // This failure is posted to the UI thread, while results of the HTTP call arrive on
            // the executor thread.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(new CynoVioPushException(-2, "fail to create request json for registration"));
                }
            });
            return;
        }

        PushLog.d(TAG, "register,url=" + url);
        PushLog.d(TAG, "register,request=" + new Json(jsonObject).toJsonPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("POST")
                                    .setUrl(url)
                                    .setBody(jsonObject.toString())
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    // On success the callback receives the token that was sent; the response body
                    // is only logged.
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "register,response=" + httpResponse.getBody());
                        callback.onResult(request.getToken());

                    } else {
                        traceError("REGISTER", request.getPushType(), request.getToken(), url, request.toString(), null,
                                "Failed to register with push server : " + apiResponse.getResultMessage());
                        // The exception is built from the ApiResponse. Its code is -4 for HTTP
                        // errors, -3 for an unreadable body, and otherwise the server's own result
                        // code.
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    // Transport failures are reported with code -1.
                    traceError("REGISTER", request.getPushType(), request.getToken(), url, request.toString(), null,
                            "Failed to register with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    /**
     * 단말 정보를 모바일 푸시 서버에 조회한다.<br>
     * Query the device information to the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param tokenKey 단말 정보 조회 요청<br>The device information query request
     * @param callback 조회 결과를 받을 콜백<br>The callback to get the result
     */
    public void query(@NonNull String appKey,
                      @NonNull final QueryTokenInfoRequest tokenKey,
                      @NonNull final ResultCallback<TokenInfo> callback) {
        // Token and push type must both be non-empty, or URL building throws on the caller's
        // thread before anything is queued.
        final String url = PushUrlBuilder.buildTokenUrl(appKey, tokenKey.getToken(), tokenKey.getPushType(), zone);

        PushLog.d(TAG, "query,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("GET")
                                    .setUrl(url)
                                    .build());

                    // The body is parsed twice: ApiResponse reads the header, and then the token
                    // object is read below.
                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "query,response=" + httpResponse.getBody());

                        JSONObject jsonObject = new JSONObject(httpResponse.getBody());
                        // A body without a "token" object throws JSONException, which is reported
                        // with code -5.
                        TokenInfo tokenInfo = new TokenInfo(jsonObject.getJSONObject("token"));

                        callback.onResult(tokenInfo);

                    } else {
                        traceError("QUERY", tokenKey.getPushType(), tokenKey.getToken(), url, tokenKey.toString(), null,
                                "Failed to query to push server : " + apiResponse.getResultMessage());
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceError("QUERY", tokenKey.getPushType(), tokenKey.getToken(), url, tokenKey.toString(), null,
                            "Failed to query to push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));

                } catch (JSONException e) {
                    traceError("QUERY", tokenKey.getPushType(), tokenKey.getToken(), url, tokenKey.toString(), null,
                            "Failed to query to push server, caused by JSONException", e);
                    callback.onResult(new CynoVioPushException(-5, e));
                }
            }
        });
    }

    /**
     * 모바일 푸시 서버에 등록된 단말 정보를 삭제한다.<br>
     * Remove the device information registered with the mobile push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  단말 정보 삭제 요청 <br>The device information deletion request
     * @param callback 삭제 결과를 받을 콜백 <br>The callback to get the result
     */
    public void unregister(@NonNull String appKey,
                           @NonNull final UnregisterRequest request,
                           @NonNull final ResultCallback<String> callback) {
        // Same URL shape as query: the token as a path segment plus a pushType query parameter.
        final String url = PushUrlBuilder.buildTokenUrlWithPushType(appKey, request.getToken(), request.getPushType(), zone);

        PushLog.d(TAG, "unregister,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("DELETE")
                                    .setUrl(url)
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "unregister,response=" + httpResponse.getBody());
                        // On success the callback receives the requested token, not anything from
                        // the response.
                        callback.onResult(request.getToken());

                    } else {
                        traceError("UNREGISTER", request.getPushType(), request.getToken(), url, request.toString(), null,
                                "Failed to unregister with push server : " + apiResponse.getResultMessage());
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceError("UNREGISTER", request.getPushType(), request.getToken(), url, request.toString(), null,
                            "Failed to unregister with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    /**
     * 모바일 푸시 서버에 태그를 추가한다.<br>
     * Add the tag to the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  태그 추가 요청 <br>The tag add request
     * @param callback 응답 결과를 받을 콜백 <br>The callback to get the result
     */
    public void addUserTags(@NonNull String appKey,
                            @NonNull final TagRequest request,
                            @NonNull final ResultCallback<Set<String>> callback) {
        // No tagIds query parameter is added here; the tags travel in the JSON body.
        final String url = PushUrlBuilder.buildTagUrl(appKey, request.getUserId(), zone, null);

        final JSONObject jsonObject = request.toJsonObject();
        // Unlike register, this -2 failure is delivered directly on the caller's thread before the
        // method returns.
        if (jsonObject == null) {
            traceTagError(url, request, null, "Fail to create request json for add tags", null);

            callback.onResult(new CynoVioPushException(-2, "fail to create request json for add tags"));
            return;
        }

        PushLog.d(TAG, "addUserTags,url=" + url);
        PushLog.d(TAG, "addUserTags,request=" + new Json(jsonObject).toJsonPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("POST")
                                    .setUrl(url)
                                    .setBody(jsonObject.toString())
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "addUserTags,response=" + httpResponse.getBody());
                        // Reports the tag IDs that were sent, not a set read from the server.
                        callback.onResult(request.getTagIds());

                    } else {
                        traceTagError(url, request, null, "Fail to add tags with push server : "
                                + apiResponse.getResultMessage(), null);
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceTagError(url, request, null, "Failed to add tags with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    /**
     * 모바일 푸시 서버에 태그를 설정한다.<br>
     * Sets the tag to the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  태그 설정 요청 <br>The tag setting request
     * @param callback 응답 결과를 받을 콜백 <br>The callback to get the result
     */
    public void setUserTags(@NonNull String appKey,
                            @NonNull final TagRequest request,
                            @NonNull final ResultCallback<Set<String>> callback) {
        // Same URL as addUserTags; only the HTTP method differs (PUT here, POST there).
        final String url = PushUrlBuilder.buildTagUrl(appKey, request.getUserId(), zone, null);

        final JSONObject jsonObject = request.toJsonObject();
        if (jsonObject == null) {
            traceTagError(url, request, null, "Fail to create request json for set tags", null);

            callback.onResult(new CynoVioPushException(-2, "fail to create request json for set tags"));
            return;
        }

        PushLog.d(TAG, "setUserTags,url=" + url);
        PushLog.d(TAG, "setUserTags,request=" + new Json(jsonObject).toJsonPrettyString());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("PUT")
                                    .setUrl(url)
                                    .setBody(jsonObject.toString())
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "setUserTags,response=" + httpResponse.getBody());
                        callback.onResult(request.getTagIds());

                    } else {
                        traceTagError(url, request, null, "Fail to set tags with push server : "
                                + apiResponse.getResultMessage(), null);
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceTagError(url, request, null, "Failed to set tags with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    /**
     * 모바일 푸시 서버에 태그를 삭제한다.<br>
     * Remove the tag from the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  태그 삭제 요청 <br>The tag deletion request
     * @param callback 응답 결과를 받을 콜백 <br>The callback to get the result
     */
    public void removeUserTags(@NonNull String appKey,
                               @NonNull final TagRequest request,
                               @NonNull final ResultCallback<Set<String>> callback) {
        final Set<String> tagIds = request.getTagIds();

        // Without tag IDs nothing is sent. The callback immediately receives an empty set on the
        // caller's thread.
        if (tagIds == null) {
            callback.onResult(new HashSet<String>());
            return;
        }

        // Tags are comma-joined into one query parameter in the set's iteration order. For
        // example, {"a", "b"} may become tagIds=a%2Cb once the builder encodes the comma.
        final String url = PushUrlBuilder.buildTagUrl(appKey, request.getUserId(), zone, TextUtils.join(",", tagIds));

        PushLog.d(TAG, "removeUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("DELETE")
                                    .setUrl(url)
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "removeUserTags,response=" + httpResponse.getBody());
                        callback.onResult(request.getTagIds());

                    } else {
                        traceTagError(url, request, null, "Fail to remove tags with push server : "
                                + apiResponse.getResultMessage(), null);
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceTagError(url, request, null, "Failed to remove tags with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                }
            }
        });
    }

    /**
     * 모바일 푸시 서버에 사용자에 설정된 태그를 요청한다.<br>
     * Requests the tags set for the user to the push server.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param request  사용자 태그 조회 요청 <br>The user tag query request
     * @param callback 조회 결과를 받을 콜백 <br>The callback to get the result
     */
    public void getUserTags(@NonNull String appKey,
                            @NonNull final TagRequest request,
                            @NonNull final ResultCallback<Set<String>> callback) {
        final String url = PushUrlBuilder.buildTagUrl(appKey, request.getUserId(), zone, null);

        PushLog.d(TAG, "getUserTags,url=" + url);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse httpResponse =
                            HttpClient.execute(DefaultHttpRequest.newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .setMethod("GET")
                                    .setUrl(url)
                                    .build());

                    ApiResponse apiResponse = new ApiResponse(httpResponse);
                    if (apiResponse.isSuccess()) {
                        PushLog.d(TAG, "getUserTags,response=" + httpResponse.getBody());
                        // A body without a "tagIds" array throws JSONException, which is reported
                        // with code -5.
                        JSONObject bodyObject = new JSONObject(httpResponse.getBody());
                        JSONArray tagIds = bodyObject.getJSONArray("tagIds");

                        // Duplicate IDs in the server's array collapse into one entry.
                        HashSet<String> resultTags = new HashSet<>();
                        if (tagIds != null) {
                            for (int i = 0; i < tagIds.length(); i++) {
                                resultTags.add(tagIds.getString(i));
                            }
                        }

                        callback.onResult(resultTags);

                    } else {
                        traceTagError(url, request, null, "Fail to get tags with push server : "
                                + apiResponse.getResultMessage(), null);
                        callback.onResult(new CynoVioPushException(apiResponse));
                    }

                } catch (IOException e) {
                    traceTagError(url, request, null, "Failed to get tags with push server, caused by IOException", e);
                    callback.onResult(new CynoVioPushException(-1, e));
                } catch (JSONException e) {
                    traceTagError(url, request, null, "Failed to get tags with push server, caused by JSONException", e);
                    callback.onResult(new CynoVioPushException(-5, e));
                }
            }
        });
    }

    private void traceError(@NonNull String apiType, @NonNull String tokenType, @Nullable String token, @NonNull String url,
                            @NonNull String requestBody, @Nullable String response, @NonNull String message) {
        traceError(apiType, tokenType, token, url, requestBody, response, message, null);
    }

    private void traceError(@NonNull String apiType, @NonNull String tokenType, @Nullable String token, @NonNull String url,
                            @NonNull String requestBody, @Nullable String response, @NonNull String message, @Nullable Throwable e) {
        // Token API errors are traced under the SDK-wide user ID.
        PushAuditLogger.traceErrorWithRequest(context, apiType, message, tokenType,
                CynoVioSdk.getUserId(), token, url, requestBody, response, e);
    }

    /**
     * Tag errors carry no token or push type. They are traced under the request's user ID rather
     * than the SDK-wide one.
     */
    private void traceTagError(@NonNull String url, @NonNull TagRequest request, @Nullable String response, @NonNull String message, @Nullable Throwable e) {
        PushAuditLogger.traceErrorWithRequest(context, "USER_TAG", message, null, request.getUserId(),
                null, url, request.toString(), response, e);
    }

}
