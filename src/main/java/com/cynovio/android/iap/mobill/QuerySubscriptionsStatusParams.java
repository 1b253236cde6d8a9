package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to request subscription list<br>
 *
 * <p>
 * Class containing various parameters for requesting the subscription status from the mobill server.<br>
 * Use the {@link #newBuilder()} function to create an instance.
 *
 * <pre>
 * QuerySubscriptionsStatusParams params = QuerySubscriptionsStatusParams.newBuilder()
 *         .setUserId("user id")
 *         .setIncludeExpiredSubscriptions(false)
 *         .build();
 * </pre>
 */
public class QuerySubscriptionsStatusParams {

    /**
     * The headers map is held by reference as given to the builder and is not copied.
     */
    @Nullable
    private final Map<String, String> headers;
    @NonNull
    private final String userId;
    /**
     * This is true when expired subscriptions should be part of the status query. It is always
     * explicitly chosen, because build has no default for it.
     */
    private final boolean includeExpiredSubscriptions;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets available headers<br>
     * You must use {@link #newBuilder()} to create an instance of the {@link QuerySubscriptionsStatusParams} class to set the headers.
     *
     * @return The headers to be added to the request
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets whether or not you want to inquire about all subscriptions<br>
     *
     * @return whether or not you want to inquire about all subscriptions
     */
    public boolean isIncludeExpiredSubscriptions() {
        return includeExpiredSubscriptions;
    }

    /**
     * Gets user ID<br>
     * To request an item in the Mobill store, you need to create an instance of the {@link QuerySubscriptionsStatusParams} class using {@link #newBuilder()}.
     *
     * @return The user ID to request the purchase list
     * @see Builder#setUserId(String)
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * The constructor is private, so instances only come from Builder.build after both required
     * checks.
     */
    private QuerySubscriptionsStatusParams(@NonNull String userId, boolean includeExpiredSubscriptions, @Nullable Map<String, String> headers) {
        this.userId = userId;
        this.includeExpiredSubscriptions = includeExpiredSubscriptions;
        this.headers = headers;
    }

    public static class Builder {

        @Nullable
        private String userId;
        /**
         * This is boxed even though the setter takes a primitive. It starts as null, so build
         * requires setIncludeExpiredSubscriptions to be called at least once.
         * QueryConsumablePurchasesParams.queryAllStores instead defaults to false.
         */
        @Nullable
        private Boolean includeExpiredSubscriptions;

        @Nullable
        private Map<String, String> headers;

        /**
         * Create {@link QuerySubscriptionsStatusParams} instances<br>
         * In order to create a {@link QuerySubscriptionsStatusParams} instance, a user ID and includeExpiredSubscriptions must be set.
         *
         * @return {@link QuerySubscriptionsStatusParams} instance
         */
        public QuerySubscriptionsStatusParams build() {
            Validate.notNullOrEmpty(userId, "User ID cannot be null.");
            // The user ID is checked first, so a builder missing both values reports the user ID
            // message.
            Validate.notNull(includeExpiredSubscriptions, "IncludeExpiredSubscriptions cannot be null");

            // includeExpiredSubscriptions is auto-unboxed here, which is why the notNull check
            // above must come before this line.
            return new QuerySubscriptionsStatusParams(userId, includeExpiredSubscriptions, headers);
        }

        public Builder setHeaders(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Set whether or not you want to inquire about all subscriptions<br>
         *
         * @param includeExpiredSubscriptions Whether expired subscriptions are included
         * @return Builder
         */
        public Builder setIncludeExpiredSubscriptions(boolean includeExpiredSubscriptions) {
            this.includeExpiredSubscriptions = includeExpiredSubscriptions;
            return this;
        }

        /**
         * Set the user ID<br>
         * Set the user ID to query the purchase list.
         *
         * @param userId User ID
         * @return Builder
         * @see QuerySubscriptionsStatusParams#getUserId()
         */
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }
    }
}
