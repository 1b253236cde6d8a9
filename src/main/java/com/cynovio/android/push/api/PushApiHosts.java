package com.cynovio.android.push.api;

import androidx.annotation.Nullable;

import com.cynovio.android.util.StringMerger;

/**
 * NHN Cloud Push Server의 API Host 이름의 난독화를 위한 클래스이다.<br>
 * The {@code PushApiHosts} to obfuscate the API Host name of NHN Cloud Push.
 *
 */
public class PushApiHosts {
    /**
     * 알파(alpha) 실제 서버 주소이다.<br>
     * The Push Server Host name of alpha zone.
     */
    public static final String ALPHA_HOST = StringMerger.mergeStrings("apaaips.lu.os.o", "lh-p-uhcodtatcm");

    /**
     * 베타(beta) 실제 서버 주소이다.<br>
     * The Push Server Host name of beta zone.
     */
    public static final String BETA_HOST = StringMerger.mergeStrings("bt-p-uhcodtatcm", "eaaips.lu.os.o");

    /**
     * 리얼(real) 실제 서버 주소이다.<br>
     * The Push Server Host name of real zone.
     */
    public static final String REAL_HOST = StringMerger.mergeStrings("aips.lu.os.o", "p-uhcodtatcm");

    /**
     * 인스턴스를 생성할 수 없다.<br>
     * Private constructor of {@code PushApiHosts} class.
     */
    private static volatile String forcedUrl;

    /**
     * Points every push server call at this base URL (scheme, host and port) instead of the
     * zone's host; null goes back to the zone's host.
     */
    public static void setForcedUrl(@Nullable String url) {
        forcedUrl = url;
    }

    @Nullable
    public static String getForcedUrl() {
        return forcedUrl;
    }

    private PushApiHosts() {
    }
}
