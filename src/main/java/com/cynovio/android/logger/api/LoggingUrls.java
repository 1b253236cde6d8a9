package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.logger.ApiVersion;
import com.cynovio.android.util.StringMerger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 로그 API URL을 만드는 클래스.
 *
 */
public class LoggingUrls {
    /**
     * Scheme
     */
    private static final String SCHEME = "https";

    /**
     * PUBLIC real host
     */
    private static final String PUBLIC_REAL_HOST = StringMerger.mergeStrings("ailgcahcodtatcm", "p-onrs.lu.os.o");
    /**
     * PUBLIC alpha host
     */
    private static final String PUBLIC_ALPHA_HOST = StringMerger.mergeStrings("apaailgcahcodtatcm", "lh-p-onrs.lu.os.o");
    /**
     * PUBLIC beta host
     */
    private static final String PUBLIC_BETA_HOST = StringMerger.mergeStrings("bt-p-onrs.lu.os.o", "eaailgcahcodtatcm");
    /**
     * GOVERNMENT real host
     */
    private static final String GOVERNMENT_REAL_HOST = StringMerger.mergeStrings("ailgcahgvnnlusriecm", "p-onrs.o-hcodevc.o");
    /**
     * GOVERNMENT alpha host
     */
    private static final String GOVERNMENT_ALPHA_HOST = StringMerger.mergeStrings("ailgcahapagvnnlusriecm", "p-onrs.lh-o-hcodevc.o");
    /**
     * GOVERNMENT beta host
     */
    private static final String GOVERNMENT_BETA_HOST = StringMerger.mergeStrings("ailgcahbt-o-hcodevc.o", "p-onrs.eagvnnlusriecm");

    @Nullable
    private static volatile String forcedUrl;

    /**
     * Points every logger created from now on at this base URL (scheme, host and port) instead of
     * the environment's and zone's host; null goes back to that host.
     */
    public static void setForcedUrl(@Nullable String url) {
        forcedUrl = url;
    }

    /**
     * 주어진 API 버전에 대해 사용할 수 있는 전체 로그 URL을 생성한다.
     *
     * @param version API 버전
     * @return 로그 API URL
     * @throws MalformedURLException 로그 URL 생성에 실패한 경우
     */
    @NonNull
    public static URL getUrl(@NonNull String cloudEnvironment, @NonNull ServiceZone zone, @NonNull ApiVersion version) throws MalformedURLException {
        String forced = forcedUrl;
        if (forced != null) {
            return getUrl(forced, version);
        }
        // Uses the scheme's default port. cloudEnvironment must be exactly "GOVERNMENT" or
        // "PUBLIC", and zone must be REAL, ALPHA or BETA; anything else throws
        // IllegalArgumentException.
        return new URL(SCHEME, getHost(cloudEnvironment, zone), getPath(version));
    }

    /**
     * 주어진 API 버전에 대해 사용할 수 있는 전체 로그 URL을 생성한다.
     *
     * @param url     API URL
     * @param version API 버전
     * @return 로그 API URL
     * @throws MalformedURLException 로그 URL 생성에 실패한 경우
     */
    @NonNull
    public static URL getUrl(@NonNull String url, @NonNull ApiVersion version) throws MalformedURLException {
        // Throws MalformedURLException for an invalid url string before the path is applied.
        return getUrl(new URL(url), version);
    }

    /**
     * ServiceZone에 해당하는 host 이름을 반환한다.
     *
     * @param serviceZone {@link ServiceZone}
     * @return host 이름
     */
    @NonNull
    private static String getPublicHost(@NonNull ServiceZone serviceZone) {
        if (ServiceZone.REAL == serviceZone) {
            return PUBLIC_REAL_HOST;
        } else if (ServiceZone.ALPHA == serviceZone) {
            return PUBLIC_ALPHA_HOST;
        } else if (ServiceZone.BETA == serviceZone) {
            return PUBLIC_BETA_HOST;
        }

        // Reached for any other zone value, including null.
        throw new IllegalArgumentException("Invalid service zone [" + serviceZone + "].");
    }

    /**
     * 주어진 API 버전에 대해 사용할 수 있는 전체 로그 URL을 생성한다.
     *
     * @param baseUrl 기준 URL. 로그 API 경로는 이 URL을 기준으로 해석된다.
     * @param version API 버전
     * @return 로그 API URL
     * @throws MalformedURLException 로그 URL 생성에 실패한 경우
     */
    @NonNull
    public static URL getUrl(@NonNull URL baseUrl, @NonNull ApiVersion version) throws MalformedURLException {
        // getPath starts with "/", so it replaces the whole path of baseUrl. Only the scheme, host
        // and port are kept, and any query is dropped.
        return new URL(baseUrl, getPath(version));
    }

    /**
     * ServiceZone에 해당하는 host 이름을 반환한다.
     *
     * @param serviceZone {@link ServiceZone}
     * @return host 이름
     */
    @NonNull
    private static String getGovernmentHost(@NonNull ServiceZone serviceZone) {
        if (ServiceZone.REAL == serviceZone) {
            return GOVERNMENT_REAL_HOST;
        } else if (ServiceZone.ALPHA == serviceZone) {
            return GOVERNMENT_ALPHA_HOST;
        } else if (ServiceZone.BETA == serviceZone) {
            return GOVERNMENT_BETA_HOST;
        }

        throw new IllegalArgumentException("Invalid service zone [" + serviceZone + "].");
    }

    @NonNull
    private static String getHost(@NonNull String envVariant, @NonNull ServiceZone zone) {
        // The match is case-sensitive, so "public" is rejected. A null value throws
        // NullPointerException from the string switch.
        switch (envVariant) {
            case "GOVERNMENT":
                return getGovernmentHost(zone);
            case "PUBLIC":
                return getPublicHost(zone);
            default:
                throw new IllegalArgumentException("Invalid cloud environment [" + envVariant + "].");
        }
    }

    /**
     * 로그 API 경로를 반환한다.
     *
     * @param version 로그 API 버전
     * @return 로그 API 경로
     */
    @NonNull
    private static String getPath(@NonNull ApiVersion version) {
        // Uses the enum constant's name unchanged; a constant named V2 gives "/V2/log".
        return "/" + version.name() + "/log";
    }
}
