/*
 * Null-safe equality check that delegates to the first argument's equals when it is not null.
 */
package com.cynovio.android.util;

import androidx.annotation.Nullable;

public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
