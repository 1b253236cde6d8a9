package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * 구매 내역 이벤트 전송 처리를 위한 파라미터입니다.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class PurchaseEventParams {

    @NonNull
    private final String storeCode;
    @NonNull
    private final String category;
    @Nullable
    private final String status;
    @NonNull
    private final String paymentSeq;
    @NonNull
    private final String stepCode;
    @NonNull
    private final String message;
    @Nullable
    private final String payload;
    @Nullable
    private final String receipt;
    private final long occurredTime;
    // Stored by reference, not copied, so later edits to the caller's map show through in every
    // params object built from it.
    @Nullable
    private final Map<String, String> headers;

    /**
     * {@link Builder} 클래스를 생성하여 반환합니다.
     *
     * @return {@link Builder} 클래스입니다.
     */
    public static PurchaseEventParams.Builder newBuilder() {
        return new PurchaseEventParams.Builder();
    }

    /**
     * 개별 구매 내역 이벤트 항목에 대한 분류 정보를 가져옵니다.<br>
     *
     * @return 개별 구매 내역 이벤트 항목에 대한 분류 정보입니다.
     */
    @NonNull
    public String getCategory() {
        return category;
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
     * 동작에 대한 설명 정보를 가져옵니다.
     *
     * @return 동작에 대한 설명 정보입니다.
     */
    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * 구매 내역 이벤트 전송 처리를 요청한 시간을 가져옵니다.
     *
     * @return 구매 내역 이벤트 전송 처리를 요청한 시간입니다.
     */
    public long getOccurredTime() {
        return occurredTime;
    }

    /**
     * 서버의 응답 Payload입니다.
     *
     * @return 서버의 응답 Payload입니다.
     */
    @Nullable
    public String getPayload() {
        return payload;
    }

    /**
     * 구매 요청에 대한 결제 예약 트랜잭션 ID를 가져옵니다.<br>
     *
     * @return 구매 요청에 대한 결제 예약 트랜잭션 ID입니다.
     */
    @NonNull
    public String getPaymentSeq() {
        return paymentSeq;
    }

    /**
     * 개별 구매 내역 이벤트 항목에 대한 Registration Receipt입니다.<br>
     *
     * @return 개별 구매 내역 이벤트 항목에 대한 Registration Receipt입니다.
     */
    @Nullable
    public String getReceipt() {
        return receipt;
    }

    /**
     * 인AP 호출 결과에 대한 SUCCESS/SKIP/FAIL 정보를 가져옵니다.
     *
     * @return 인AP 호출 결과에 대한 SUCCESS/SKIP/FAIL 정보입니다.
     */
    @Nullable
    public String getStatus() {
        return status;
    }

    /**
     * 개별 구매 내역 이벤트 항목에 대한 단계별 Step Code 입니다.<br>
     *
     * @return 개별 구매 내역 이벤트 항목에 대한 단계별 Step Code 입니다.
     */
    @NonNull
    public String getStepCode() {
        return stepCode;
    }

    /**
     * 구매 내역 이벤트 전송 처리를 요청한 상점 코드를 가져옵니다.
     *
     * @return 구매 내역 이벤트 전송 처리를 요청한 상점 코드입니다.
     */
    @NonNull
    public String getStoreCode() {
        return storeCode;
    }

    // Stores the values as given. All checks live in Builder.build, which is the only caller.
    private PurchaseEventParams(@NonNull String storeCode,
                                @NonNull String category, @Nullable String status, @NonNull String paymentSeq, @NonNull String stepCode,
                                @NonNull String message, @Nullable String payload, @Nullable String receipt, long occurredTime,
                                @Nullable Map<String, String> headers) {
        this.storeCode = storeCode;
        this.category = category;
        this.status = status;
        this.paymentSeq = paymentSeq;
        this.stepCode = stepCode;
        this.message = message;
        this.payload = payload;
        this.receipt = receipt;
        this.occurredTime = occurredTime;
        this.headers = headers;
    }

    /**
     * 구매 내역 이벤트 전송 처리를 위한 파라미터 객체를 만들기 위한 클래스입니다.
     */
    public static class Builder {
        @Nullable
        private String storeCode;
        @Nullable
        private String category;
        @Nullable
        private String status;
        @Nullable
        private String paymentSeq;
        @Nullable
        private String stepCode;
        @Nullable
        private String message;
        @Nullable
        private String payload;
        @Nullable
        private String receipt;
        /**
         * Boxed so that "never set" stays null and is rejected in build, while an explicit 0
         * passes.
         */
        private Long occurredTime;
        @Nullable
        private Map<String, String> headers;

        /**
         * 구매 내역 이벤트 전송 처리를 위한 파라미터를 생성합니다.
         *
         * @return 구매 내역 이벤트 전송 처리를 위한 파라미터입니다.
         */
        public PurchaseEventParams build() {
            // storeCode, category, paymentSeq, stepCode and message are required. status, payload,
            // receipt and headers may stay null.
            Validate.notNullOrEmpty(this.storeCode, "Store code cannot be null.");
            Validate.notNullOrEmpty(this.category, "Category cannot be null.");
            Validate.notNullOrEmpty(this.paymentSeq, "Payment sequence cannot be null.");
            Validate.notNullOrEmpty(this.stepCode, "Step code cannot be null.");
            Validate.notNullOrEmpty(this.message, "Message cannot be null.");
            Validate.notNull(this.occurredTime, "Occurred time cannot be null");

            // occurredTime is unboxed here, which is why it is checked above. Building does not
            // reset the builder, so it can build again, and every result shares the same headers
            // map.
            return new PurchaseEventParams(this.storeCode, this.category, this.status,
                    this.paymentSeq, this.stepCode, this.message, this.payload,
                    this.receipt, this.occurredTime, this.headers);
        }

        /**
         * 개별 구매 내역 이벤트 항목에 대한 분류 정보를 설정합니다.
         *
         * @param category 개별 구매 내역 이벤트 항목에 대한 분류 정보입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setCategory(@NonNull String category) {
            this.category = category;
            return this;
        }

        /**
         * 필요한 경우 추가로 전송할 헤더 정보를 설정합니다.
         *
         * @param headers 필요한 경우 추가로 전송할 헤더 정보입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setHeaders(@NonNull Map<String, String> headers) {
            // The map is kept without copying.
            this.headers = headers;
            return this;
        }

        /**
         * 동작에 대한 설명 정보를 설정합니다.
         *
         * @param message 동작에 대한 설명 정보입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setMessage(@NonNull String message) {
            this.message = message;
            return this;
        }

        /**
         * 구매 내역 이벤트 전송 처리를 요청한 시간을 설정합니다.
         *
         * @param occurredTime 구매 내역 이벤트 전송 처리를 요청한 시간입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setOccurredTime(long occurredTime) {
            // Takes a primitive, so once this is called the field can no longer go back to null.
            this.occurredTime = occurredTime;
            return this;
        }

        /**
         * 서버의 응답 Payload를 설정합니다.
         *
         * @param payload 서버의 응답 Payload입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setPayload(@Nullable String payload) {
            this.payload = payload;
            return this;
        }

        /**
         * 구매 요청에 대한 결제 예약 트랜잭션 ID를 설정합니다.<br>
         *
         * @param paymentSeq 구매 요청에 대한 결제 예약 트랜잭션 ID입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setPaymentSeq(@NonNull String paymentSeq) {
            this.paymentSeq = paymentSeq;
            return this;
        }

        /**
         * 개별 구매 내역 이벤트 항목에 대한 Registration Receipt를 설정입니다.<br>
         *
         * @param receipt 개별 구매 내역 이벤트 항목에 대한 Registration Receipt입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setReceipt(@Nullable String receipt) {
            this.receipt = receipt;
            return this;
        }

        /**
         * 인AP 호출 결과에 대한 SUCCESS/SKIP/FAIL 정보를 설정합니다.
         *
         * @param status 인AP 호출 결과에 대한 SUCCESS/SKIP/FAIL 정보입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setStatus(@Nullable String status) {
            this.status = status;
            return this;
        }

        /**
         * 개별 구매 내역 이벤트 항목에 대한 단계별 Step Code를 설정합니다.<br>
         *
         * @param stepCode 개별 구매 내역 이벤트 항목에 대한 단계별 Step Code입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setStepCode(@NonNull String stepCode) {
            this.stepCode = stepCode;
            return this;
        }

        /**
         * 구매 내역 이벤트 전송 처리를 요청한 상점 코드를 설정합니다.
         *
         * @param storeCode 구매 내역 이벤트 전송 처리를 요청한 상점 코드입니다.
         * @return {@link Builder}
         */
        public PurchaseEventParams.Builder setStoreCode(@NonNull String storeCode) {
            this.storeCode = storeCode;
            return this;
        }
    }
}
