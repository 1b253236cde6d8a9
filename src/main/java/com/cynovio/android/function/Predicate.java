package com.cynovio.android.function;

/**
 * A test on one value, used to filter lists.
 */
public interface Predicate<T> {
    boolean test(T t);
}
