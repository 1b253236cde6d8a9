/*
 * Options for a purchase query, fixed once built. The Builder's flag is false unless
 * setQueryAllStores(true) is called.
 */
package com.cynovio.android.iap;

/**
 * Options of a purchase query: whether purchases made in every store are listed.
 */
public class IapQueryPurchasesParams {

    private final boolean queryAllStores;

    private IapQueryPurchasesParams(boolean queryAllStores) {
        this.queryAllStores = queryAllStores;
    }

    public boolean isQueryAllStores() {
        return queryAllStores;
    }

    public static class Builder {
        /**
         * This defaults to false, so a Builder built without calls queries a single store.
         */
        private boolean queryAllStores;

        public Builder setQueryAllStores(boolean queryAllStores) {
            this.queryAllStores = queryAllStores;
            return this;
        }

        public IapQueryPurchasesParams build() {
            return new IapQueryPurchasesParams(queryAllStores);
        }
    }
}
