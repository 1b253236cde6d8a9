package com.pridalio.android.soltelor.util;

import android.content.Context;
import android.content.res.Configuration;

import com.pridalio.android.soltelor.LangType;

import java.util.Locale;

/**
 * The SDK's texts in the language of its LangType rather than the device's.
 */
public final class AuthLocaleUtils {
    private AuthLocaleUtils() {
    }

    public static String getStringLocaleLang(Context context, LangType langType, int resId) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(langType.getCode()));
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }
}
