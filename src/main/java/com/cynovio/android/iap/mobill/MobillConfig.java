package com.cynovio.android.iap.mobill;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Settings of the IAP server client. A forced URL replaces the service zone's server for every
 * request: it is how the client is pointed at a server of one's own (a test or local server).
 */
public final class MobillConfig {

    @Nullable
    private static volatile URL forcedUrl;

    private MobillConfig() {
    }

    /**
     * Sets the server base URL every request goes to, or null to use the service zone's server.
     */
    public static void setForcedUrl(@Nullable String url) throws MalformedURLException {
        forcedUrl = url != null ? new URL(url) : null;
    }

    @Nullable
    public static URL getForcedUrl() {
        return forcedUrl;
    }
}
