package com.kakao.sdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Kakao SDK v2 (not served): the user API client. There is no Kakao service here: a login answers at once with a
 * stand-in access token, the same one on every login of this install ("kakao-standin-" and an id
 * kept in the stand-in's preferences), so one device is one Kakao account.
 */
public final class UserApiClient {
    String standInToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("kakao_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("account", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("account", id).apply();
        }
        return "kakao-standin-" + id;
    }
}
