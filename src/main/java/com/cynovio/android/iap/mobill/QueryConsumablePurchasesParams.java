package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.Validate;

import java.util.Map;

/**
 * Parameters used to request cached purchase list<br>
 *
 * <p>
 * Class containing various parameters for requesting cached purchases in the store server.<br>
 * Use the {@link #newBuilder()} function to create an instance.
 *
 * <pre>
 * QueryConsumablePurchasesParams params = QueryConsumablePurchasesParams.newBuilder()
 *         .setUserId(&quot;user id&quot;)
 *         .build();
 * </pre>
 */
public class QueryConsumablePurchasesParams {

    /**
     * The map is kept as the same reference passed to the builder and is not copied here, so later
     * changes by the caller show through getHeaders.
     */
    @Nullable
    private final Map<String, String> headers;
    @NonNull
    private final String userId;
    /**
     * This is false unless setQueryAllStores is called, because the builder keeps it as a
     * primitive with no null state.
     */
    private final boolean queryAllStores;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets available headers<br>
     * You must use {@link #newBuilder()} to create an instance of the {@link QueryConsumablePurchasesParams} class to set the headers.
     *
     * @return The headers to be added to the request
     * @see Builder#setHeaders(Map)
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets user ID<br>
     * To request an item in the Mobill store, you need to create an instance of the {@link QueryConsumablePurchasesParams} class using {@link #newBuilder()}.
     *
     * @return The user ID to request the purchase list
     * @see Builder#setUserId(String)
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Returns if you want to query both Google Play and Mobill
     *
     * @return whether to sort and query all data from Google Play and Mobill
     */
    public boolean isQueryAllStores() {
        return queryAllStores;
    }

    /**
     * The constructor is private, so instances come only from Builder.build, after the user ID
     * check.
     */
    private QueryConsumablePurchasesParams(@NonNull String userId, boolean queryAllStores, @Nullable Map<String, String> headers) {
        this.userId = userId;
        this.headers = headers;
        this.queryAllStores = queryAllStores;
    }

    public static class Builder {

        /**
         * This stays null until setUserId is called. build passes it to Validate.notNullOrEmpty
         * before constructing.
         */
        @Nullable
        private String userId;
        private boolean queryAllStores;
        @Nullable
        private Map<String, String> headers;

        /**
         * Create {@link QueryConsumablePurchasesParams} instances<br>
         * In order to create a {@link QueryConsumablePurchasesParams} instance, a user ID must be set.
         *
         * @return {@link QueryConsumablePurchasesParams} instance
         */
        public QueryConsumablePurchasesParams build() {
            // The user ID is the only required value. headers may stay null, and queryAllStores
            // falls back to false.
            Validate.notNullOrEmpty(userId, "User ID cannot be null.");
            return new QueryConsumablePurchasesParams(userId, queryAllStores, headers);
        }

        public Builder setHeaders(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Set whether to query both Google Play and Mobill
         * If true, both cached items in Google Play and cached items in Mobill are queried and sorted.
         *
         * @param queryAllStores whether to sort and query all data from Google Play and mobill
         * @return Builder
         */
        public Builder setQueryAllStores(boolean queryAllStores) {
            this.queryAllStores = queryAllStores;
            return this;
        }

        /**
         * Set the user ID<br>
         * Set the user ID to query the purchase list.
         *
         * @param userId User ID
         * @return Builder
         * @see QueryConsumablePurchasesParams#getUserId()
         */
        public Builder setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }
    }

}
