/*
 * Pairs an IapResult with the purchase it produced, which is null when there is no purchase.
 * isSuccess, getCode and getMessage read straight from the result, so the purchase is never
 * consulted for status.
 */
package com.cynovio.android.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The outcome of one purchase: its result and, on success, the purchase.
 */
public class IapPurchaseResult {

    @NonNull
    private final IapResult result;

    @Nullable
    private final IapPurchase purchase;

    public IapPurchaseResult(@NonNull IapResult result, @Nullable IapPurchase purchase) {
        this.result = result;
        this.purchase = purchase;
    }

    public IapPurchaseResult(@NonNull IapResult result) {
        this(result, null);
    }

    /**
     * Only the exception's IapResult is kept. The exception object itself is dropped, and the
     * purchase is null.
     */
    public IapPurchaseResult(@NonNull IapException e) {
        this(e.getResult(), null);
    }

    public boolean isSuccess() {
        return result.isSuccess();
    }

    public int getCode() {
        return result.getCode();
    }

    @NonNull
    public String getMessage() {
        return result.getMessage();
    }

    @NonNull
    public IapResult getResult() {
        return result;
    }

    @Nullable
    public IapPurchase getPurchase() {
        return purchase;
    }

    @NonNull
    @Override
    public String toString() {
        // A missing purchase is printed as "null" after the result.
        return "IapPurchaseResult: " + result + ", " + purchase;
    }
}
