package com.google.android.gms.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's intent helper under the name its caller uses (not a Google Analytics class): the same
 * as {@link a_2#y}.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void launch(Intent intent, Bundle bundle, int flags, Context context) {
        a_2.y(intent, bundle, flags, context);
    }
}
