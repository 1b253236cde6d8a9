package com.cynovio.android.push;

/**
 * Resource Helper
 */
public final class R {
    private R() {
    }
}
