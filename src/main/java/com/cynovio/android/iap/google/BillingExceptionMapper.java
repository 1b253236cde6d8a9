/*
 * Converts a BillingException into an IapException, using BillingErrorMapper to derive the
 * IapResult that the new exception carries.
 */
package com.cynovio.android.iap.google;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.google.billing.BillingException;

public class BillingExceptionMapper {
    public static IapException toIapException(@NonNull BillingException e) {
        return new IapException(BillingErrorMapper.toIapResult(e));
    }
}
