package app.net;

import android.content.Context;
import android.os.Build;

import app.payco.auth.PaycoIdManager;

/**
 * Addresses of the web sign-in SDK's API host: request paths relative to {@link #getBaseUrl()},
 * the environment's hosts, and the permission the phone-number fill needs.
 */
public final class ApiEndpoints {
    private ApiEndpoints() {
    }

    /** The hosts of the configured environment. */
    public static MiscUtils getEnvironment() {
        PaycoIdManager manager = PaycoIdManager.getInstance();
        manager.ensureInitialized();
        return new MiscUtils(manager.config.envType.ordinal());
    }

    /** The API host's root, e.g. "https://api.example/". */
    public static String getBaseUrl() {
        MiscUtils environment = getEnvironment();
        return environment.getScheme() + "://" + environment.getApiHost() + "/";
    }

    /** A path of the given segments, e.g. ("payco", "member", "exid") gives "payco/member/exid". */
    public static String buildUrl(String... segments) {
        return String.join("/", segments);
    }

    /** The permission that gives the device's phone number. */
    public static String getPhoneNumberPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? "android.permission.READ_PHONE_NUMBERS" : "android.permission.READ_PHONE_STATE";
    }
}
