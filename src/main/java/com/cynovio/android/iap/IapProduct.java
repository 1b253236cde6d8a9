package com.cynovio.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 인앱 상품입니다.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class IapProduct {
    // Package-visible key names for the JSON form. Renaming one changes the output of
    // toJsonObject.
    static final String JSON_KEY_PRODUCT_ID = "productId";
    static final String JSON_KEY_PRODUCT_SEQUENCE = "productSequence";
    static final String JSON_KEY_PRODUCT_TYPE = "productType";
    static final String JSON_KEY_PRODUCT_TITLE = "productTitle";
    static final String JSON_KEY_PRODUCT_DESCRIPTION = "productDescription";
    static final String JSON_KEY_ACTIVATED = "activated";
    static final String JSON_KEY_EXTRAS = "extras";

    // Id, sequence and type are checked non-empty only by Builder.build(). Title, description and
    // extras may be null.
    private final @NonNull String productId;
    private final @NonNull String productSequence;
    private final @NonNull String productType;
    private final @Nullable String productTitle;
    private final @Nullable String productDescription;
    private final boolean activated;
    // Held by reference. Copies made through either constructor or Builder(source) share this same
    // map instance.
    private final @Nullable Map<String, Object> extras;

    private IapProduct(@NonNull String productId,
                       @NonNull String productSequence,
                       @NonNull String productType,
                       @Nullable String productTitle,
                       @Nullable String productDescription,
                       boolean activated,
                       @Nullable Map<String, Object> extras) {
        this.productId = productId;
        this.productSequence = productSequence;
        this.productType = productType;
        this.productTitle = productTitle;
        this.productDescription = productDescription;
        this.activated = activated;
        this.extras = extras;
    }

    /**
     * 추가 정보를 반환합니다.
     *
     * @return 추가 정보
     */
    public @Nullable Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * 상품 설명을 반환합니다.
     *
     * @return 상품 설명
     */
    public @Nullable String getProductDescription() {
        return productDescription;
    }

    /**
     * 상품 ID를 반환합니다.
     *
     * @return 상품 ID
     */
    public @NonNull String getProductId() {
        return productId;
    }

    /**
     * 상품 번호를 반환합니다.
     *
     * @return 상품 번호
     */
    public @NonNull String getProductSequence() {
        return productSequence;
    }

    /**
     * 상품명을 반환합니다.
     *
     * @return 상품명
     */
    public @Nullable String getProductTitle() {
        return productTitle;
    }

    /**
     * 상품 유형을 반환합니다.
     *
     * @return 상품 유형
     */
    public @NonNull String getProductType() {
        return productType;
    }

    /**
     * 활성화된 상품 여부를 반환합니다.
     *
     * @return 활성화된 상품이면 {@code true}, 활성화되지 않은 구독 상품이면 {@code false}
     */
    public boolean isActivated() {
        return activated;
    }

    @Override
    public @NonNull String toString() {
        return "IapProduct: " + toJsonPrettyString();
    }

    /**
     * 상품을 JSON 형식으로 반환합니다.
     *
     * @return 상품 JSON
     * @throws JSONException JSON 오류
     */
    public @NonNull JSONObject toJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();

        // putOpt omits null title, description or extras entirely instead of writing a JSON null,
        // so readers must treat an absent key as null.
        json.putOpt(JSON_KEY_PRODUCT_ID, productId);
        json.putOpt(JSON_KEY_PRODUCT_SEQUENCE, productSequence);
        json.putOpt(JSON_KEY_PRODUCT_TYPE, productType);
        json.putOpt(JSON_KEY_PRODUCT_TITLE, productTitle);
        json.putOpt(JSON_KEY_PRODUCT_DESCRIPTION, productDescription);
        // Always present, since a primitive boolean is never null.
        json.putOpt(JSON_KEY_ACTIVATED, activated);
        json.putOpt(JSON_KEY_EXTRAS, extras);

        return json;
    }

    /**
     * 서식이 있는 상품 JSON 문자열을 반환합니다.
     * 오류 발생 시 null 을 반환합니다.
     *
     * @return 서식이 있는 상품 JSON 문자열
     */
    public @Nullable String toJsonPrettyString() {
        try {
            // Indented by two spaces per level. On a JSONException this returns null, and toString
            // then shows "IapProduct: null".
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 상품 JSON 문자열을 반환합니다.
     * 문자열은 간략화되어 있으며 오류 발생 시 null 을 반환합니다.
     *
     * @return 상품 JSON 문자열
     */
    public @Nullable String toJsonString() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 상품 객체를 생성합니다.
     *
     * @param source 상품 객체 생성을 위한 상품
     */
    public IapProduct(@NonNull IapProduct source) {
        // Field-for-field copy; the extras map is shared with the source, not duplicated.
        this(source.productId, source.productSequence, source.productType, source.productTitle,
                source.productDescription, source.activated, source.extras);
    }

    /**
     * 상품 객체를 생성합니다.
     *
     * @param builder 상품 객체 생성을 위한 빌더
     */
    public IapProduct(@NonNull IapProduct.Builder builder) {
        // Copies the builder fields as they are. The non-empty checks live in Builder.build(),
        // which calls this constructor after validating.
        this(builder.productId, builder.productSequence, builder.productType, builder.productTitle,
                builder.productDescription, builder.activated, builder.extras);
    }

    /**
     * 상품 객체 생성을 위한 빌더입니다.
     */
    public static class Builder {
        private String productId;
        private String productSequence;
        private String productType;
        private String productTitle;
        private String productDescription;
        /**
         * Defaults to false when setActivated is never called.
         */
        private boolean activated;
        private Map<String, Object> extras;

        /**
         * Builder 를 생성합니다.
         */
        public Builder() {
        }

        /**
         * Builder 를 생성합니다.
         *
         * @param source 상품
         */
        public Builder(@NonNull IapProduct source) {
            // Starts from an existing product so single fields can be changed. The extras map is
            // still the source's own instance.
            productId = source.getProductId();
            productSequence = source.getProductSequence();
            productType = source.getProductType();
            productTitle = source.getProductTitle();
            productDescription = source.getProductDescription();
            activated = source.isActivated();
            extras = source.getExtras();
        }

        /**
         * 상품 객체를 생성합니다.
         *
         * @return 생성된 상품 객체
         */
        public IapProduct build() {
            // Empty strings are rejected as well as null. Title, description and extras are
            // optional.
            Validate.notNullOrEmpty(productId, "Product ID cannot be null or empty.");
            Validate.notNullOrEmpty(productSequence, "Product sequence cannot be null or empty.");
            Validate.notNullOrEmpty(productType, "Product type cannot be null or empty.");

            return new IapProduct(this);
        }

        /**
         * 활성화된 상품 여부를 설정합니다.
         *
         * @param activated 활성화된 상품이면 {@code true}, 활성화되지 않은 구독 상품이면 {@code false}
         * @return Builder
         */
        public Builder setActivated(boolean activated) {
            this.activated = activated;
            return this;
        }

        /**
         * 추가 정보를 설정합니다.
         *
         * @param extras 추가 정보
         * @return Builder
         */
        public Builder setExtras(@Nullable Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * 상품 설명을 설정합니다.
         *
         * @param productDescription 상품 설명
         * @return Builder
         */
        public Builder setProductDescription(@NonNull String productDescription) {
            this.productDescription = productDescription;
            return this;
        }

        /**
         * 상품 ID를 설정합니다.
         *
         * @param productId 상품 ID
         * @return Builder
         */
        public Builder setProductId(@NonNull String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * 상품 번호를 설정합니다.
         *
         * @param productSequence 상품 번호
         * @return Builder
         */
        public Builder setProductSequence(@NonNull String productSequence) {
            this.productSequence = productSequence;
            return this;
        }

        /**
         * 상품명을 설정합니다.
         *
         * @param productTitle 상품명
         * @return Builder
         */
        public Builder setProductTitle(@NonNull String productTitle) {
            this.productTitle = productTitle;
            return this;
        }

        /**
         * 상품 유형을 설정합니다.
         *
         * @param productType 상품 유형
         * @return Builder
         */
        public Builder setProductType(@NonNull String productType) {
            this.productType = productType;
            return this;
        }
    }

    /**
     * IAP 상품 유형 선언입니다.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        /**
         * 소모성 구매 상품
         */
        String CONSUMABLE = "CONSUMABLE";

        /**
         * 비소모성 구매 상품
         */
        String NON_CONSUMABLE = "NON_CONSUMABLE";

        /**
         * 자동갱신 구독 상품
         */
        String AUTO_RENEWABLE = "AUTO_RENEWABLE";

        /**
         * 소모성 자동갱신 구독 상품
         */
        String CONSUMABLE_AUTO_RENEWABLE = "CONSUMABLE_AUTO_RENEWABLE";

        /**
         * 비자동갱신 구독 상품
         */
        String NON_RENEWABLE = "NON_RENEWABLE";
    }
}
