package com.cynovio.android.util;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The SDK keeps its vendor server hosts split into two interleaved halves. This build does not
 * join them: no vendor server is ever called from it. Each pair yields an opaque name under the
 * reserved ".invalid" domain (RFC 6761), one per pair, which never resolves; every SDK server is
 * reached through its own setting (forced URL) pointing at a server of our choosing instead.
 */
public final class StringMerger {

    private StringMerger() {
    }

    @NonNull
    public static String mergeStrings(@NonNull String first, @NonNull String second) {
        int id = (first + '\n' + second).hashCode();
        return String.format(Locale.ROOT, "h%08x.invalid", id);
    }
}
