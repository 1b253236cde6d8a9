package com.cynovio.android.push.analytics.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.api.PushApiHosts;
import com.cynovio.android.push.analytics.util.UrlUtils;

/**
 * Analytics 서버와 통신하는 API의 URL을 생성하는 클래스이다.
 */
public class AnalyticsUrls {

    private static final String SCHEME = "https";

    private AnalyticsUrls() {
    }

    /**
     * Analytics 데이터를 전송할 API의 URL을 얻는다.
     *
     * @param appKey 앱 키
     * @param zone 서비스 존
     * @return Analytics 데이터를 전송할 API의 URL
     */
    public static String getUrl(@NonNull String appKey, @NonNull ServiceZone zone) {
        // Any zone other than ALPHA or BETA uses the production domain.
        String authority = ServerDomain.PRODUCTION;
        if (zone == ServiceZone.ALPHA) {
            authority = ServerDomain.ALPHA;
        } else if (zone == ServiceZone.BETA) {
            authority = ServerDomain.BETA;
        }

        // The push server setting (a forced base URL) moves receipts along with the other push calls.
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(authority);
        String forcedUrl = PushApiHosts.getForcedUrl();
        if (forcedUrl != null) {
            Uri forced = Uri.parse(forcedUrl);
            builder = new Uri.Builder().scheme(forced.getScheme()).encodedAuthority(forced.getEncodedAuthority());
        }
        Uri uri = builder
            .appendPath("push").appendPath("v2.0").appendPath("appkeys").appendPath(appKey).appendPath("message-delivery-receipts")
            .build();

        return UrlUtils.normalize(uri.toString());
    }
}
