package com.cynovio.android.iap.google.transaction;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.IapProfile;

/**
 * Factory to create builders for {@link ReservedTransaction} and {@link UnreservedTransaction}.
 */
public class TransactionFactory {
    /**
     * Returns the builder for a reserved purchase transaction.
     *
     * @param purchase Profile of a paid user.
     * @return {@link ReservedTransaction.Builder}
     */
    public static ReservedTransaction.Builder newReservedBuilder(@NonNull IapProfile purchase) {
        // A reserved transaction starts from a profile, which supplies the type and payment
        // sequence.
        return ReservedTransaction.newBuilder(purchase);
    }

    /**
     * Returns the builder for an unreserved purchase transaction.
     *
     * @param purchase account of a user who made the purchase.
     * @return {@link UnreservedTransaction.Builder}
     */
    public static UnreservedTransaction.Builder newUnreservedBuilder(@NonNull IapAccount purchase) {
        // An unreserved transaction starts from an account. The type and price must be set on the
        // builder.
        return UnreservedTransaction.newBuilder(purchase);
    }

}
