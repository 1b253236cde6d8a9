package com.cynovio.android.push.analytics;

public final class R {
    private R() {
    }
}
