package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to request product information<br><br>
 *
 * <p>
 * Class containing various parameters to request product information from the store.<br>
 * Use the {@link #newBuilder()} function to create an instance.
 *
 * <pre>
 * QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
 *         .setActivated(true)
 *         .build();
 * </pre>
 */
public class QueryProductDetailsParams {

    /**
     * The headers map is held by reference as given to the builder. Null means no extra headers
     * were set.
     */
    @Nullable
    private final Map<String, String> headers;

    private final boolean activated;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets available headers<br>
     * You must use {@link #newBuilder()} to create an instance of the {@link QueryProductDetailsParams} class to set the headers.
     *
     * @return headers The headers to be added to the request
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets whether products activated<br>
     * To request an item in the Mobill store, you need to create an instance of the {@link QueryProductDetailsParams} class using {@link #newBuilder()}.
     *
     * @return Specifies whether the product is currently activated
     * @see Builder#setActivated(Boolean)
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * The constructor is private, so a QueryProductDetailsParams only exists after Builder.build
     * has checked activated.
     */
    private QueryProductDetailsParams(boolean activated, @Nullable Map<String, String> headers) {
        this.activated = activated;
        this.headers = headers;
    }

    public static class Builder {

        @Nullable
        private Map<String, String> headers;
        /**
         * This is boxed, so an activated value that was never set stays null. build can then
         * reject it instead of silently treating it as false.
         */
        @Nullable
        private Boolean activated;

        /**
         * Create an instance of the {@link QueryProductDetailsParams} class<br>
         * In order to create an instance of {@link QueryProductDetailsParams}, the activated must be set.
         *
         * @return {@link QueryProductDetailsParams} instance
         */
        public QueryProductDetailsParams build() {
            Validate.notNull(activated, "Activated cannot be null.");
            // activated is auto-unboxed into the primitive constructor parameter, so the notNull
            // check must stay ahead of this call.
            return new QueryProductDetailsParams(activated, headers);
        }

        /**
         * Set the activated<br>
         * Set whether products activated for query.
         *
         * @param activated Whether products activated
         * @return Builder
         * @see QueryProductDetailsParams#isActivated()
         */
        public Builder setActivated(@NonNull Boolean activated) {
            this.activated = activated;
            return this;
        }

        public Builder setHeaders(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }
    }
}
