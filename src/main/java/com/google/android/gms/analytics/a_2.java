package com.google.android.gms.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helpers of the app's own code under the name its callers use (not a Google Analytics class):
 * starting an intent with extras and flags, and a cast outline.
 */
public final class a_2 {

    private a_2() {
    }

    /** Adds the extras and flags to the intent and starts it. */
    public static void y(Intent intent, Bundle bundle, int flags, Context context) {
        intent.putExtras(bundle);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /** Adds the extras and flags to the intent, then starts started (the same intent at every call). */
    public static void z(Intent intent, Bundle bundle, int flags, Context context, Intent started) {
        intent.putExtras(bundle);
        intent.addFlags(flags);
        context.startActivity(started);
    }

    /**
     * An R8 outline of a cast to a type the shrinker removed (the billing library's first
     * ProductDetailsParams, which is null when there are none): the value only passes through.
     */
    public static void A(Object value) {
    }
}
