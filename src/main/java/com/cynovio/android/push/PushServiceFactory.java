/*
 * Turns a push type name into a running push service. "FCM" and "ADM" are mapped to fixed
 * implementation class names, and that class is loaded by name and built with the given Context.
 * Any other type, or a class that can't be loaded or built, ends in an IllegalArgumentException,
 * so a caller never gets null back.
 */
package com.cynovio.android.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cynovio.android.util.Reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PushServiceFactory {
    /**
     * These are only class names. If the matching implementation is not on the classpath, loading
     * fails and createPushService reports the type as one that could not be created.
     */
    private static final String FIREBASE_PUSH_SERVICE = "com.cynovio.android.push.fcm.FirebasePushService";
    private static final String ADM_PUSH_SERVICE = "com.cynovio.android.push.adm.AmazonPushService";

    private PushServiceFactory() {
    }

    @NonNull
    public static <T extends PushService> T createPushService(@NonNull Context context, @NonNull String pushType) {
        // Only an exact, case-sensitive match sets a class name. "fcm" or "" leaves clsName null,
        // so the unsupported-type error at the end is thrown.
        String clsName = null;
        // pushType must not be null, because equals is called on it.
        if (pushType.equals("FCM")) {
            clsName = FIREBASE_PUSH_SERVICE;
        } else if (pushType.equals("ADM")) {
            clsName = ADM_PUSH_SERVICE;
        }

        if (!TextUtils.isEmpty(clsName)) {
            try {
                // The implementation is loaded by name and built through its public (Context)
                // constructor. Reflection failures are rethrown as an IllegalArgumentException that
                // carries the underlying cause.
                Class<?> cls = Reflect.getClass(clsName);
                Constructor<?> constructor = cls.getConstructor(Context.class);
                Object obj = constructor.newInstance(context);
                // The cast is unchecked. A class that is not the T the caller expects fails with
                // ClassCastException where the caller assigns the result, not here.
                return (T) obj;

            } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                    | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("\"" + pushType + "\" push service could not be created.", e);
            }
        }

        // This is reached only when pushType matched neither known type.
        throw new IllegalArgumentException("\"" + pushType + "\" is not supported push type.");
    }
}
