package com.cynovio.android.util;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The device's default locale, as ISO codes.
 */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    /**
     * @return the ISO 3166 country code of the default locale (e.g. KR, US), "" when it has none
     */
    @NonNull
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * @return the ISO 639 language code of the default locale (e.g. ko, en)
     */
    @NonNull
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
