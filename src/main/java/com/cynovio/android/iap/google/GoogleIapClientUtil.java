package com.cynovio.android.iap.google;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapProduct;

/**
 * Helpers of the Google store client.
 */
public final class GoogleIapClientUtil {

    private GoogleIapClientUtil() {
    }

    /**
     * The Google Play SKU type of an IAP product type: "subs" for the auto-renewable types,
     * "inapp" for the others.
     */
    @NonNull
    public static String toSkuType(@NonNull String productType) {
        if (IapProduct.ProductType.AUTO_RENEWABLE.equalsIgnoreCase(productType)
                || IapProduct.ProductType.CONSUMABLE_AUTO_RENEWABLE.equalsIgnoreCase(productType)) {
            return "subs";
        }
        return "inapp";
    }
}
