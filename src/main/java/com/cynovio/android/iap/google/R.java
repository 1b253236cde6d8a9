package com.cynovio.android.iap.google;

public final class R {
    private R() {
    }
}
