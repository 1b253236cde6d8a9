package w;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's ConsumeResponseListener
 * (R8 name w.j_2), which is not served at that version.
 */
public interface j_2 {
    void onConsumeResponse(@NonNull h result, @NonNull String purchaseToken);
}
