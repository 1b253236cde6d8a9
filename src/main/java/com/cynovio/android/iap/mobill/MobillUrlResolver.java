package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.util.StringMerger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * It provides functions for resolving URLs based on the zone environment.
 */
class MobillUrlResolver {
    /**
     * The base URL for Mobill alpha environment.
     */
    private static final String ALPHA_BASE_URL = StringMerger.mergeStrings(
            "hts/apaaiipcodtatcm", "tp:/lh-p-a.lu.os.o");

    /**
     * The base URL for Mobill beta environment.
     */
    private static final String BETA_BASE_URL = StringMerger.mergeStrings(
            "hts/bt-p-a.lu.os.o", "tp:/eaaiipcodtatcm");

    /**
     * The base URL for other service zones.
     */
    private static final String DEFAULT_BASE_URL = StringMerger.mergeStrings(
            "hts/aiipcodtatcm", "tp:/p-a.lu.os.o");

    /**
     * The alternative base URL for other service zones.
     */
    private static final String ALTERNATE_BASE_URL = StringMerger.mergeStrings(
            "hts/aiipacgl.osoe.e", "tp:/p-atc.sbtatvnnt");

    public MobillUrlResolver() {
    }

    /**
     * Returns the forced URL if one is set, otherwise the base URL for the service zone.
     *
     * @param serviceZone The service zone
     * @param retry       {@code true} to use the alternative base URL, {@code false} otherwise
     * @return The URL
     * @throws MalformedURLException if invalid url
     */
    public static URL resolve(@NonNull ServiceZone serviceZone, boolean retry) throws MalformedURLException {
        // A forced URL from MobillConfig wins over every zone, alpha and beta included, and the
        // retry flag is then ignored, so a retry reaches the same URL again.
        URL forcedUrl = MobillConfig.getForcedUrl();
        if (forcedUrl != null) {
            return forcedUrl;
        }
        // Reached only when no URL is forced; the URL constructor throws MalformedURLException if
        // the selected string does not parse.
        return new URL(selectBaseUrl(serviceZone, retry));
    }

    /**
     * Returns the base URL corresponding to the service zone.
     *
     * @param serviceZone The service zone
     * @param retry       {@code true} to use the alternative base URL outside alpha and beta
     * @return base URL
     */
    private static String selectBaseUrl(@NonNull ServiceZone serviceZone, boolean retry) {
        if (ServiceZone.ALPHA.equals(serviceZone)) {
            return ALPHA_BASE_URL;
        } else if (ServiceZone.BETA.equals(serviceZone)) {
            return BETA_BASE_URL;
        } else {
            // Only zones other than alpha and beta react to retry, switching to the alternate base
            // URL; alpha and beta always get their single URL.
            return retry ? ALTERNATE_BASE_URL : DEFAULT_BASE_URL;
        }
    }
}
