package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynovio.android.util.Reflect;

import java.lang.reflect.InvocationTargetException;

/**
 * Static factory class to retrieve {@link IapService} that supports different vendors.
 */
public class IapServices {

    /**
     * Retrieve {@link IapService} with {@link IapConfiguration}.
     *
     * @param config The {@link IapConfiguration}
     * @param <T>    The concrete {@link IapService}
     * @return The concrete {@link IapService} based on configuration's store code.
     */
    @NonNull
    public static <T extends IapService> T newService(@NonNull IapConfiguration config) {
        final String storeCode = config.getStoreCode();
        String className = null;
        // Codes match case-insensitively, so "gg" works. A null code matches nothing and ends in
        // the exception below.
        if ("GG".equalsIgnoreCase(storeCode)) {
            className = "com.cynovio.android.iap.google.GoogleIapService";
        } else if ("ONESTORE".equalsIgnoreCase(storeCode)) {
            className = "com.cynovio.android.iap.onestore.OneStoreIapService";
        } else if ("GALAXY".equalsIgnoreCase(storeCode)) {
            className = "com.cynovio.android.iap.galaxy.GalaxyIapService";
        }

        if (!TextUtils.isEmpty(className)) {
            try {
                // The store class is found by name and its static newService is invoked. The cast
                // to T is unchecked, so a mismatched T fails at the caller.
                return (T) Reflect.invokeStatic(Reflect.getMethod(className, newServiceMethodName, IapConfiguration.class),
                        config);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        throw new IllegalArgumentException("\"" + storeCode + "\" is not supported store code.");
    }

    private static final String newServiceMethodName = "newService";

}
