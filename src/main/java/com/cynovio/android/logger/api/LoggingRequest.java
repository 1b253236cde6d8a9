package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;

import com.cynovio.android.util.Json;
import com.cynovio.android.util.Validate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로그 전송 요청 정보를 저장하는 클래스.
 *
 */
public class LoggingRequest {
    /**
     * 로그를 전송할 API 주소.
     */
    private final URL url;
    /**
     * 전송할 로그 데이터 목록.
     */
    private final List<Map<String, Object>> data;

    /**
     * 전송할 로그 데이터 목록을 반환한다.
     *
     * @return 전송할 로그 데이터 목록
     */
    @NonNull
    public List<Map<String, Object>> getData() {
        return data;
    }

    /**
     * 로그를 전송할 API 주소를 반환한다.
     *
     * @return 로그를 전송할 API 주소
     */
    @NonNull
    public URL getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("url", url)
                    .putOpt("data", new Json(data).toJsonArray());

            // Indented by 2 for log output; if building the JSON fails, the default
            // Object.toString() is returned.
            return json.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    /**
     * Reached only through Builder.build(), which rejects empty data.
     */
    private LoggingRequest(@NonNull URL url, @NonNull List<Map<String, Object>> data) {
        this.url = url;
        this.data = data;
    }

    /**
     * 로그 전송 요청 빌더 객체를 생성한다.
     *
     * @param url API 주소
     * @return {@link Builder} object
     * @throws MalformedURLException url이 잘못된 경우
     */
    public static Builder builder(@NonNull String url) throws MalformedURLException {
        return new Builder(url);
    }

    /**
     * 로그 전송 요청 빌더 객체를 생성한다.
     *
     * @param url API 주소
     * @return {@link Builder} object
     */
    public static Builder builder(@NonNull URL url) {
        return new Builder(url);
    }

    /**
     * {@link LoggingRequest} 객체를 생성하기 위한 빌더 클래스.
     */
    public static class Builder {
        @NonNull
        private final URL url;
        @NonNull
        private final List<Map<String, Object>> data = new ArrayList<>();

        /**
         * Throws MalformedURLException for an invalid string, before any builder exists.
         */
        private Builder(@NonNull String url) throws MalformedURLException {
            this(new URL(url));
        }

        private Builder(@NonNull URL url) {
            this.url = url;
        }

        /**
         * 로그 항목을 추가한다.
         *
         * @param entry 로그 항목
         * @return {@link Builder} object
         */
        public Builder addData(@NonNull Map<String, Object> entry) {
            // Entries keep insertion order, and that is the order of the JSON array that is sent.
            // A map added twice is sent twice.
            this.data.add(entry);

            return this;
        }

        /**
         * 로그 항목 목록을 추가한다.
         *
         * @param entries 로그 항목 목록
         * @return {@link Builder} object
         */
        public Builder addAllData(@NonNull List<? extends Map<String, Object>> entries) {
            // Appends the entries in list order; an empty list leaves the builder unchanged.
            this.data.addAll(entries);

            return this;
        }

        /**
         * 전송 요청 개체를 만든다.
         *
         * @return {@link LoggingRequest} object
         */
        public LoggingRequest build() {
            Validate.notNull(url, "URL cannot be null.");
            Validate.notNull(data, "Data cannot be null.");
            // A request must carry at least one entry; building with none throws
            // IllegalArgumentException.
            if (this.data.isEmpty()) {
                throw new IllegalArgumentException("Data is empty.");
            }
            return new LoggingRequest(url, new ArrayList<>(data));
        }
    }
}
