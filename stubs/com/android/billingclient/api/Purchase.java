package com.android.billingclient.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing 6.2.1's Purchase, which is not served at that version, under
 * the R8 member names the IAP SDK uses: fields a (original JSON), b (signature), c (parsed JSON);
 * a() account identifiers, b() product IDs, c() purchase state.
 */
public class Purchase {
    @NonNull
    public final String a;
    @NonNull
    public final String b;
    @NonNull
    public final JSONObject c;

    public Purchase(@NonNull String jsonPurchaseInfo, @NonNull String signature) throws JSONException {
        a = jsonPurchaseInfo;
        b = signature;
        c = new JSONObject(jsonPurchaseInfo);
    }

    /** The obfuscated account and profile IDs, or null when the purchase has neither. */
    @Nullable
    public b1.c a() {
        String accountId = c.optString("obfuscatedAccountId", null);
        String profileId = c.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new b1.c(accountId, profileId);
    }

    /** The purchased product IDs. */
    @NonNull
    public ArrayList<String> b() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** 1 purchased, 2 pending. */
    public int c() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public int getPurchaseState() {
        return c();
    }

    @NonNull
    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && TextUtils.equals(a, ((Purchase) o).a) && TextUtils.equals(b, ((Purchase) o).b);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
