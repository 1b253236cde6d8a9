/*
 * Thin wrappers over java.lang.reflect that pass every checked exception on to the caller. The
 * name-based getMethod chains Class.forName and Class.getMethod, and invokeStatic is invoke with a
 * null receiver.
 */
package com.cynovio.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers, used to reach optional implementations (push services, store services,
 * older Firebase APIs) that may not be on the class path.
 */
public final class Reflect {

    private Reflect() {
    }

    @NonNull
    public static Class<?> getClass(@NonNull String className) throws ClassNotFoundException {
        // Class.forName also initializes the class when it is loaded.
        return Class.forName(className);
    }

    @NonNull
    public static Method getMethod(@NonNull Class<?> cls, @NonNull String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // Class.getMethod finds only public methods, including inherited ones, that match the
        // exact parameter types.
        return cls.getMethod(name, parameterTypes);
    }

    @NonNull
    public static Method getMethod(@NonNull String className, @NonNull String name, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        return getMethod(getClass(className), name, parameterTypes);
    }

    @Nullable
    public static Object invoke(@Nullable Object receiver, @NonNull Method method, Object... args) throws IllegalAccessException, InvocationTargetException {
        // A null receiver works only for static methods. InvocationTargetException wraps any
        // exception thrown by the called method itself.
        return method.invoke(receiver, args);
    }

    @Nullable
    public static Object invokeStatic(@NonNull Method method, Object... args) throws IllegalAccessException, InvocationTargetException {
        return invoke(null, method, args);
    }
}
