package com.cynovio.android.iap.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.telephony.TelephonyInfo;
import com.cynovio.android.util.LocaleUtil;
import com.cynovio.android.util.TextUtil;

/**
 * Helpers of the in-app purchase module: the buyer's country, prices, product types.
 */
public final class IapHelper {

    private IapHelper() {
    }

    /**
     * The SIM's country, else the device locale's, else "ZZ" (unknown).
     */
    @NonNull
    public static String getCountryCode(@NonNull Context context) {
        String countryCode = TelephonyInfo.getSimCountryIso(context);
        if (TextUtil.isEmpty(countryCode)) {
            countryCode = LocaleUtil.getCountry();
        }
        return TextUtil.isEmpty(countryCode) ? "ZZ" : countryCode.toUpperCase();
    }

    /**
     * A store price in micros as a float, for example 1990000 as 1.99.
     */
    public static float priceFloatValueOfMicros(long priceAmountMicros) {
        return (float) (priceAmountMicros / 1000000.0);
    }

    public static boolean isConsumable(@NonNull IapProduct product) {
        return IapProduct.ProductType.CONSUMABLE.equalsIgnoreCase(product.getProductType());
    }

    public static boolean isAutoRenewable(@NonNull IapProduct product) {
        return IapProduct.ProductType.AUTO_RENEWABLE.equalsIgnoreCase(product.getProductType());
    }

    public static boolean isConsumableAutoRenewable(@NonNull IapProduct product) {
        return IapProduct.ProductType.CONSUMABLE_AUTO_RENEWABLE.equalsIgnoreCase(product.getProductType());
    }
}
