package com.kakao.sdk.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.sdk.auth.model.OAuthToken;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Kakao SDK v2 (not served): the user module's entry under the names the app uses: {@link #c} the client instance,
 * {@link #a} its login (KakaoTalk or the Kakao account page in the real SDK). The stand-in's
 * login answers on the main thread with the stand-in token.
 */
public final class b {
    public static final Lazy<UserApiClient> c = LazyKt.lazy(UserApiClient::new);

    private b() {
    }

    public static void a(UserApiClient client, Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        OAuthToken token = new OAuthToken(client.standInToken(context.getApplicationContext()));
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(token, null));
    }
}
