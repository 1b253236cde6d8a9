package com.cynovio.android.iap.core;

public final class R {
    private R() {
    }
}
