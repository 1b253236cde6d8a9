package w;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingClientStateListener
 * (R8 name w.e), which is not served at that version.
 */
public interface e {
    void onBillingSetupFinished(@NonNull h result);

    void onBillingServiceDisconnected();
}
