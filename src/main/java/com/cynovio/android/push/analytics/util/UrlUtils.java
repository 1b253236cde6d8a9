package com.cynovio.android.push.analytics.util;

import androidx.annotation.NonNull;

import java.net.URI;
import java.net.URISyntaxException;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The URL with its path normalized ("a//b", "a/./b" and "a/x/../b" become "a/b"); a URL that
     * can't be parsed comes back unchanged.
     */
    @NonNull
    public static String normalize(@NonNull String url) {
        try {
            return new URI(url).normalize().toString();
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
