package com.cynovio.android.iap.mobill;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구매 내역 이벤트 전송 처리를 위한 요청입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PurchaseEventRequest extends MobillRequestPost {

    private static final String API_VERSION = "v2.0";

    @NonNull
    private final URL paymentLogUrl;
    @Nullable
    private final String body;

    /**
     * 구매 내역 이벤트 전송 처리를 위한 요청을 생성합니다.
     *
     * @param serverUrl   구매/예약 요청에 사용될 서버 URL입니다.
     * @param accessToken 상점 액세스 토큰입니다.
     * @param params      구매 내역 이벤트 전송 처리를 위한 파라미터입니다.
     * @throws MalformedURLException 부적절한 URL임을 나타내는 예외입니다.
     * @throws JSONException         JSON 파싱 오류입니다.
     */
    public PurchaseEventRequest(@NonNull URL serverUrl,
                                @NonNull String accessToken,
                                @NonNull PurchaseEventParams params) throws MalformedURLException, JSONException {
        // The access token and extra headers go to the superclass; this class supplies only the
        // URL and the body.
        super(accessToken, params.getHeaders());

        final Uri.Builder uri = Uri.parse(serverUrl.toString()).buildUpon();
        // Each segment is appended with its own separator and encoding. For example, a server path
        // /base becomes /base/sdk/v2.0/paymentLogs/write.
        uri.appendPath("sdk").appendPath(API_VERSION).appendPath("paymentLogs").appendPath("write");

        // Throws MalformedURLException if the assembled text is not a valid URL.
        paymentLogUrl = new URL(uri.build().toString());
        // The body is built once here, and getBody always returns this same text.
        body = buildBody(params);
    }

    @NonNull
    private String buildBody(@NonNull PurchaseEventParams params) throws JSONException {
        // putOpt skips null values, so a null status, payload or receipt is left out of the body
        // rather than sent as JSON null. The occurred time goes out as a number under occuredYmdt.
        return new JSONObject()
                .putOpt("marketId", params.getStoreCode())
                .putOpt("category", params.getCategory())
                .putOpt("status", params.getStatus())
                .putOpt("paymentSeq", params.getPaymentSeq())
                .putOpt("stepCode", params.getStepCode())
                .putOpt("message", params.getMessage())
                .putOpt("payload", params.getPayload())
                .putOpt("receipt", params.getReceipt())
                .putOpt("occuredYmdt", params.getOccurredTime())
                .toString();
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @NonNull
    @Override
    public URL getUrl() {
        return paymentLogUrl;
    }
}
