package io.drasavia;

/**
 * The build's constants, as the Android build would generate them (this Maven build generates
 * none). This build is a debug build: the app reaches the replacement backend through its debug
 * server-domain setting.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.wisdomhouse.galrolin";
}
