package com.cynovio.android.function;

/**
 * An operation taking two arguments and returning nothing (a callback with a result and a value).
 */
public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
