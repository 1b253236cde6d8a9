package com.cynovio.android.push.api;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.util.TextUtil;

/**
 * NHN Cloud Push Server의 URL 문자열을 생성하기 위한 클래스이다.<br>
 * The {@code PushUrlBuilder} class is an invoke URL builder to create a string for NHN Cloud Push Server.
 *
 */
class PushUrlBuilder {
    /**
     * Shared by token and tag URLs, so changing it moves every endpoint.
     */
    private static final String API_VERSION = "v2.3";

    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_HTTP = "http";

    private PushUrlBuilder() {
    }

    /**
     * 사용자의 토큰을 조회, 삭제할 수 있는 URL을 생성한다.<br>
     * Create a URL string to query and delete the user's token.
     *
     * @param appKey   앱 키 <br>The application key
     * @param token    토큰 값 <br>The user's token
     * @param pushType 푸시 타입 <br>The user's push type
     * @param zone     서비스 영역 <br>The service zone
     * @return URL 문자열<br>URL string
     */
    @NonNull
    public static String buildTokenUrl(@NonNull String appKey, @NonNull String token, @NonNull String pushType, @NonNull ServiceZone zone) {
        // A null argument throws NullPointerException here rather than IllegalArgumentException.
        if (appKey.isEmpty() || token.isEmpty() || pushType.isEmpty()) {
            throw new IllegalArgumentException("appKey, token, pushType MUST be not empty");
        }

        Uri.Builder uriBuilder = tokensBuilder(appKey, zone)
                .appendPath(token)
                .appendQueryParameter("pushType", pushType);

        return uriBuilder.build().toString();
    }

    /**
     * 사용자의 토큰을 등록하기 위한 URL을 생성한다.<br>
     * Create a URL string to register the user's token.
     *
     * @param appKey 앱 키<br>The application key
     * @param zone   서비스 영역 <br>The service zone
     * @return URL 문자열<br>URL string
     */
    @NonNull
    public static String buildTokensUrl(@NonNull String appKey, @NonNull ServiceZone zone) {
        if (appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey MUST be not empty");
        }

        Uri.Builder uriBuilder = tokensBuilder(appKey, zone);

        return uriBuilder.build().toString();
    }

    /**
     * 사용자 토큰 삭제를 위한 URL을 생성한다.<br>
     * Create a URL string to delete the user's token.
     *
     * @param appKey   앱 키 <br>The application key.
     * @param token    토큰 값 <br>The user's token
     * @param pushType 푸시 타입 <br>The user's push type
     * @param zone     서비스 영역 <br>The service zone
     * @return URL 문자열<br>URL string
     */
    @NonNull
    public static String buildTokenUrlWithPushType(@NonNull String appKey, @NonNull String token, @NonNull String pushType, @NonNull ServiceZone zone) {
        // Produces exactly the same URL as buildTokenUrl.
        if (appKey.isEmpty() || token.isEmpty() || pushType.isEmpty()) {
            throw new IllegalArgumentException("appKey, token, pushType MUST be not empty");
        }

        Uri.Builder uriBuilder = tokensBuilder(appKey, zone)
                .appendPath(token)
                .appendQueryParameter("pushType", pushType);

        return uriBuilder.build().toString();
    }

    /**
     * 전달된 파라미터에 따라 태그를 처리하기 위한 URL 문자열을 생성한다.<br>
     * Create a URL string to set/add/remove the tag.
     *
     * @param appKey 앱 키<br>The application key
     * @param userId 사용자 아이디<br>The user's identifier
     * @param zone   서비스 영역<br>The service zone
     * @param tagIds 태그 아이디<br>The tag identifier
     * @return URL 문자열<br>URL string
     */
    @NonNull
    public static String buildTagUrl(@NonNull String appKey, @NonNull String userId, @NonNull ServiceZone zone, @Nullable String tagIds) {
        if (appKey.isEmpty() || userId.isEmpty()) {
            throw new IllegalArgumentException("appKey, userId MUST be not empty");
        }

        Uri.Builder uriBuilder = baseBuilder(zone)
                .appendPath("push")
                .appendPath(API_VERSION)
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("uids")
                .appendPath(userId)
                .appendPath("tag-ids");

        if (!TextUtil.isEmpty(tagIds)) {
            uriBuilder.appendQueryParameter("tagIds", tagIds);
        }

        return uriBuilder.build().toString();
    }

    /**
     * 앱 사용자 푸시 토큰 등록/조회/삭제를 위한 empty path Builder를 반환한다.<br>
     * Returns the Builder to register/query/delete the app user's push token.
     *
     * @param appKey 앱 키<br>The application key
     * @param zone   서비스 영역<br>The service zone
     */
    private static Uri.Builder tokensBuilder(@NonNull String appKey, @NonNull ServiceZone zone) {
        return baseBuilder(zone)
                .appendPath("push")
                .appendPath(API_VERSION)
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("tokens");
    }

    /**
     * scheme과 host만 설정된 URL Builder를 반환한다.<br>
     * Returns the Builder for URL with host and scheme.
     *
     * @param zone 서비스 영역<br>The service zone
     * @return scheme과 host만 설정된 URL Builder<br>URL Builder with only host and scheme set
     */
    private static Uri.Builder baseBuilder(@NonNull ServiceZone zone) {
        String forcedUrl = PushApiHosts.getForcedUrl();
        if (forcedUrl != null) {
            Uri forced = Uri.parse(forcedUrl);
            return new Uri.Builder().scheme(forced.getScheme()).encodedAuthority(forced.getEncodedAuthority());
        }
        // Without a forced URL the scheme is always HTTPS; only the host depends on the zone.
        Uri.Builder uriBuilder = new Uri.Builder().scheme(SCHEME_HTTPS);
        if (zone == ServiceZone.ALPHA) {
            uriBuilder.authority(PushApiHosts.ALPHA_HOST);
        } else if (zone == ServiceZone.BETA) {
            uriBuilder.authority(PushApiHosts.BETA_HOST);
        } else {
            // Any zone other than ALPHA or BETA resolves to the real host.
            uriBuilder.authority(PushApiHosts.REAL_HOST);
        }

        return uriBuilder;
    }
}
