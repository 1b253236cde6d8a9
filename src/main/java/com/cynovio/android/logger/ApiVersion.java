/*
 * Defines a fixed set of API version constants that register themselves by name in a shared map as
 * the class initializes, so valueOf can turn a stored string back into the same instance.
 * Construction is private and throws on a repeated name, which keeps exactly one instance per name
 * and makes identity, equals and hashCode agree.
 */
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ApiVersion {
    /**
     * Declared before the constants so the map exists when their constructors run during static
     * initialization.
     */
    private static final ConcurrentMap<String, ApiVersion> REGISTRY = new ConcurrentHashMap<String, ApiVersion>();

    public static final ApiVersion V1 = new ApiVersion("v1");
    public static final ApiVersion V2 = new ApiVersion("v2");
    public static final ApiVersion V3 = new ApiVersion("v3");

    private final String name;

    /**
     * Registers the new instance under its exact name and throws IllegalStateException if that
     * name is already taken.
     */
    private ApiVersion(@NonNull String name) {
        this.name = name;

        if (REGISTRY.putIfAbsent(name, this) != null) {
            throw new IllegalStateException("API version " + name + " has already benn defined.");
        }
    }

    @NonNull
    public String name() {
        return name;
    }

    @NonNull
    public static ApiVersion valueOf(@NonNull String name) {
        // The input is lower-cased before lookup, so "V2" resolves to V2; an unknown name throws
        // instead of returning null.
        ApiVersion version = REGISTRY.get(name.toLowerCase());

        if (version == null) {
            throw new IllegalArgumentException("Unknown version constant [" + name + "].");
        }

        return version;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (getClass() != o.getClass())
            return false;

        if (this == o)
            return true;

        return name.equals(((ApiVersion) o).name);
    }
}
