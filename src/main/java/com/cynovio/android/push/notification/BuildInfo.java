package com.cynovio.android.push.notification;

/**
 * This class provides build and version information of the SDK.
 */
public final class BuildInfo {

    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.cynovio.android.push.notification";
    public static final String VERSION_NAME = "1.9.1";
    /**
     * DEBUG is false, matching BUILD_TYPE "release".
     */
    public static final boolean DEBUG = false;
}
