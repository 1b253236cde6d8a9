package com.cynovio.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text helpers shared by the SDK modules.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * @return true when the text is null or has no characters
     */
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * @return the text itself, or "" for null
     */
    @NonNull
    public static String emptyStringIfNull(@Nullable String text) {
        return text == null ? "" : text;
    }
}
