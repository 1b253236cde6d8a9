package w;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's AcknowledgePurchaseResponseListener
 * (R8 name w.b), which is not served at that version.
 */
public interface b {
    void onAcknowledgePurchaseResponse(@NonNull h result);
}
