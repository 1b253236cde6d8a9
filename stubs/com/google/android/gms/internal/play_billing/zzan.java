package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/**
 * Stand-in for Google Play Billing 6.2.1's Iterables (library-internal zzan).
 */
public final class zzan {
    private zzan() {
    }

    /** The first element, or the default for an empty iterable. */
    public static <T> T zza(Iterable<? extends T> iterable, T defaultValue) {
        Iterator<? extends T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }
}
