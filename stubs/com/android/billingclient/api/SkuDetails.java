package com.android.billingclient.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing 6.2.1's SkuDetails, which is not served at that version, under
 * the R8 member names the IAP SDK uses: fields a (original JSON), b (parsed JSON); a() SKU, b()
 * type.
 */
public class SkuDetails {
    @NonNull
    public final String a;
    @NonNull
    public final JSONObject b;

    public SkuDetails(@NonNull String jsonSkuDetails) throws JSONException {
        a = jsonSkuDetails;
        b = new JSONObject(jsonSkuDetails);
        if (TextUtils.isEmpty(a())) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (TextUtils.isEmpty(b())) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    @NonNull
    public String a() {
        return b.optString("productId");
    }

    @NonNull
    public String b() {
        return b.optString("type");
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
