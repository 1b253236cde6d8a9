package w;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for Google Play Billing 6.2.1's PurchasesUpdatedListener
 * (R8 name w.m_2), which is not served at that version.
 */
public interface m_2 {
    void onPurchasesUpdated(@NonNull h result, @Nullable List<Purchase> purchases);
}
