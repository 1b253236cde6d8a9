/*
 * Posts one AnalyticsEvent to the analytics receipt URL for its app key and zone. It returns true
 * when the queue may drop the event and false when it should stay for another try. A network
 * IOException is the only false case. HTTP errors and server-reported failures are written to the
 * audit log and to PushLog.
 */
package com.cynovio.android.push.analytics.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.audit.PushAuditLogger;
import com.cynovio.android.push.util.ToStringUtils;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NHN Cloud Push 에 Analytics 요청(Event Request) 들을 전송하는 클래스이다.
 */
class AnalyticsEventSender {

    private static final String logTag = "nncka";

    @NonNull
    private final Context context;
    @NonNull
    private final AnalyticsEvent event;

    /**
     * {@code AnalyticsEventSender} 생성자.
     *
     * @param context    컨텍스트
     * @param event 이벤트
     */
    public AnalyticsEventSender(@NonNull Context context, @NonNull AnalyticsEvent event) {
        this.context = context;
        this.event = event;
    }

    /**
     * {@link AnalyticsEvent}를 Push 서버에 전송한다.
     *
     * @return 전송 성공 여부
     */
    @WorkerThread
    public boolean send() {
        // An event without a zone or app key can never be sent. Returning true lets the queue
        // worker drop it instead of retrying it forever.
        if (event.getServiceZone() == null || event.getAppKey() == null) {
            return true;
        }

        try {
            // This converts back the enum name that AnalyticsEvent stored.
            ServiceZone zone = ServiceZone.valueOf(event.getServiceZone());
            String url = AnalyticsUrls.getUrl(event.getAppKey(), zone);
            // toRequestBody throws JSONException when the receipt data is not JSON. That is caught
            // below and returns true, so such an event is dropped.
            String requestBody = event.toRequestBody();
            HttpResponse response = HttpClient.execute(
                DefaultHttpRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .setMethod("POST")
                    .setUrl(url)
                    .setBody(requestBody)
                    .build());

            // The return value rests only on the HTTP result. A successful response whose header
            // reports isSuccessful false is logged but still returns true.
            boolean successful = response.isSuccessful();

            if (successful) {
                // 응답 header 의 isSuccessful 로 서버 처리 결과를 판단한다.
                String responseBody = response.getBody();

                // The body must hold a "header" object with resultCode, resultMessage and
                // isSuccessful. A missing key or a non-JSON body throws JSONException, which
                // returns true.
                JSONObject bodyJSON = new JSONObject(responseBody);
                JSONObject headerJSON = bodyJSON.getJSONObject("header");
                int resultCode = headerJSON.getInt("resultCode");
                String resultMessage = headerJSON.getString("resultMessage");
                boolean isSuccessful = headerJSON.getBoolean("isSuccessful");

                if (!isSuccessful) {
                    String errorMessage = String.format(Locale.getDefault(), "Failed to send analytics data because of server error : code[%d] message[%s]",
                        resultCode,
                        resultMessage
                    );
                    logError(errorMessage, url, requestBody, responseBody);
                    PushLog.e(logTag, errorMessage);
                }

            } else {
                String errorMessage = String.format(Locale.getDefault(), "Failed to send analytics data because of http error : %s", ToStringUtils.httpErrorMessage(response));
                logError(errorMessage, url, requestBody, null);
                PushLog.e(logTag, errorMessage);
            }
            return successful;
        } catch (IOException e) {
            PushLog.e(logTag, "Failed to send analytics data", e);
            return false;
        } catch (JSONException e) {
            PushLog.e(logTag, "Failed to parse server response from push analytics", e);
            return true;
        }
    }

    /**
     * The response body is null for HTTP-level failures, where the body is not read.
     */
    private void logError(@NonNull String errorMessage, @NonNull String url, @NonNull String requestBody, @Nullable String responseBody) {
        PushAuditLogger.traceErrorWithRequest(context, "ANALYTICS", errorMessage, url, requestBody, responseBody, null);
    }
}
