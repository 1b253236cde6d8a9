package kotlinx.coroutines.flow;

import android.os.Bundle;

/**
 * Stand-in for an R8 outline of Google Play Billing 6.2.1 filed under this name (not a coroutines
 * class): a new Bundle holding one string.
 */
public final class i_2 {
    private i_2() {
    }

    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
