package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * 기 구매한 아이템 목록 조회를 위한 파라미터입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class QueryActivatedPurchasesParams {

    @NonNull
    private final String userId;
    private final boolean queryAllStores;
    @Nullable
    private final Map<String, String> headers;

    // No validation happens here. The only caller is Builder.build, which checks userId first.
    private QueryActivatedPurchasesParams(@NonNull String userId, boolean queryAllStores, @Nullable Map<String, String> headers) {
        this.userId = userId;
        this.queryAllStores = queryAllStores;
        this.headers = headers;
    }

    /**
     * {@link Builder} 클래스를 생성하여 반환합니다.
     *
     * @return {@link Builder} 클래스입니다.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 필요한 경우 추가로 전송할 헤더 정보를 가져옵니다.
     *
     * @return 필요한 경우 추가로 전송할 헤더 정보입니다.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 구매할 사용자 ID를 가져옵니다.
     *
     * @return 구매할 사용자 ID입니다.
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * 사용자가 설치한 모든 상점에 대한 구매 내역을 가져올지 여부를 가져옵니다.
     *
     * @return 사용자가 설치한 모든 상점에 대한 구매 내역을 가져올지 여부입니다.
     */
    public boolean isQueryAllStores() {
        return queryAllStores;
    }

    /**
     * 기 구매한 아이템 목록 조회를 위한 파라미터 객체를 만들기 위한 클래스입니다.
     */
    public static class Builder {
        @Nullable
        private String userId;
        /**
         * Stays false when setQueryAllStores is never called.
         */
        private boolean queryAllStores;
        @Nullable
        private Map<String, String> headers;

        /**
         * 기 구매한 아이템 목록 조회를 위한 파라미터를 생성합니다.
         *
         * @return 기 구매한 아이템 목록 조회를 위한 파라미터입니다.
         */
        public QueryActivatedPurchasesParams build() {
            // userId is the only required value. headers may stay null, and queryAllStores keeps
            // its default.
            Validate.notNullOrEmpty(this.userId, "User ID cannot be null.");

            return new QueryActivatedPurchasesParams(this.userId, this.queryAllStores, this.headers);
        }

        /**
         * 필요한 경우 추가로 전송할 헤더 정보를 설정합니다.
         *
         * @param headers 추가로 전송할 헤더 정보입니다.
         * @return {@link Builder}
         */
        public Builder setHeaders(@Nullable Map<String, String> headers) {
            // Accepts null to clear headers set earlier. A non-null map is stored by reference,
            // not copied.
            this.headers = headers;
            return this;
        }

        /**
         * 사용자가 설치한 모든 상점에 대한 구매 내역을 가져올지 설정합니다.
         *
         * @param queryAllStores 사용자가 설치한 모든 상점에 대한 구매 내역을 가져올지에 대한 여부입니다.
         * @return {@link Builder}
         */
        public Builder setQueryAllStores(boolean queryAllStores) {
            this.queryAllStores = queryAllStores;
            return this;
        }

        /**
         * 구매할 사용자 ID를 설정합니다.
         *
         * @param userId 구매할 사용자 ID입니다.
         * @return {@link Builder}
         */
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }
    }
}
