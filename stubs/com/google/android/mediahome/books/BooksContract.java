package com.google.android.mediahome.books;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Media Home Books SDK's contract (mediahome-books is not served here): which
 * media hosts may browse a books service, and the root hints a host sends to ask for its
 * recommendation or its resumed (continue reading) shelf.
 */
public final class BooksContract {
    /** Root hint of a host asking for the recommendation clusters. */
    public static final String EXTRA_RECOMMENDATION_ROOT = "com.google.android.mediahome.books.RECOMMENDATION_ROOT";
    /** Root hint of a host asking for the books to resume. */
    public static final String EXTRA_RESUMED_ROOT = "com.google.android.mediahome.books.RESUMED_ROOT";

    static final List<String> ALLOWED_PACKAGES = Arrays.asList(
            "com.google.android.googlequicksearchbox",
            "com.google.android.apps.tv.launcherx",
            "com.google.android.apps.mediahome.launcher");

    private BooksContract() {
    }

    public static boolean isPackageAllowed(String packageName) {
        return ALLOWED_PACKAGES.contains(packageName);
    }

    public static boolean hasRecommendationRootHints(Bundle rootHints) {
        return rootHints != null && rootHints.getBoolean(EXTRA_RECOMMENDATION_ROOT, false);
    }

    public static boolean hasResumedRootHints(Bundle rootHints) {
        return rootHints != null && rootHints.getBoolean(EXTRA_RESUMED_ROOT, false);
    }
}
