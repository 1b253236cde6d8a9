package com.cynovio.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class TelephonyInfo {

    private TelephonyInfo() {
    }

    /**
     * @return the SIM's ISO 3166 country code in upper case (e.g. KR), null without a SIM or telephony
     */
    @Nullable
    public static String getSimCountryIso(@NonNull Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        String iso = manager.getSimCountryIso();
        return (iso == null || iso.isEmpty()) ? null : iso.toUpperCase(Locale.ROOT);
    }
}
