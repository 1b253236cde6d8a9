package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/**
 * Stand-in for Google Play Billing 6.2.1's ImmutableList (library-internal zzai); only the empty
 * list (zzk) is used.
 */
public final class zzai<E> extends AbstractList<E> {
    private static final zzai<Object> EMPTY = new zzai<>();

    private zzai() {
    }

    @SuppressWarnings("unchecked")
    public static <E> zzai<E> zzk() {
        return (zzai<E>) EMPTY;
    }

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
