package com.cynovio.android.iap.mobill;

import androidx.annotation.Nullable;

/**
 * Exceptions for mobill client API request failure.
 *
 * @see com.cynovio.android.iap.mobill.MobillException
 */
class MobillExceptions {

    /**
     * These are single shared instances, so their stack traces come from class initialization, not
     * from where they are thrown.
     */
    final static MobillException appDisabledException = new MobillException(MobillResults.APP_DISABLED);
    final static MobillException internalErrorException = new MobillException(MobillResults.INTERNAL_ERROR);

    // The product list answer must be for an app in use, and for this app's package.
    final static MobillException PRODUCT_DETAILS_NOT_SUCCESSFUL = new MobillException(MobillResults.APP_DISABLED);
    final static MobillException PACKAGE_NAME_MISMATCH = new MobillException(MobillResults.PACKAGE_NAME_INVALID);

    /**
     * A new instance is created on each call, so the debug message and cause belong to this
     * failure.
     */
    public static MobillException newDeveloperError(@Nullable String debugMessage, @Nullable Throwable cause) {
        return new MobillException(MobillResults.newDeveloperError(debugMessage, cause));
    }

    public static MobillException newNetworkError(@Nullable String debugMessage, @Nullable Throwable cause) {
        return new MobillException(MobillResults.newNetworkError(debugMessage, cause));
    }

    public static MobillException newInternalError(@Nullable String debugMessage, @Nullable Throwable cause) {
        return new MobillException(MobillResults.newInternalError(debugMessage, cause));
    }

}
