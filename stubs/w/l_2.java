package w;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for Google Play Billing 6.2.1's PurchasesResponseListener
 * (R8 name w.l_2), which is not served at that version.
 */
public interface l_2 {
    void onQueryPurchasesResponse(@NonNull h result, @NonNull List<Purchase> purchases);
}
