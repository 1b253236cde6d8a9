/*
 * Tracks whether a custom tab was started and then closed, and caches whether either listed
 * browser offers custom tabs.
 */
package com.pridalio.android.soltelor.auth;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.ArrayList;

enum CustomTabsLaunchStatus {
    DEFAULT,
    LAUNCHED,
    LAUNCH_FINISHED;

    public static boolean isCustomTabsSupported(Context context) {
        // Once the static cache is set, as the activity's onCreate does, the package lookup is
        // skipped.
        if (customTabsSupported != null) {
            return customTabsSupported;
        } else {
            ArrayList<String> browsers = new ArrayList<>();
            browsers.add("com.android.chrome");
            browsers.add("com.sec.android.app.sbrowser");
            return CustomTabsClient.getPackageName(context, browsers, true) != null;
        }
    }

    public static Boolean customTabsSupported = null;
}
