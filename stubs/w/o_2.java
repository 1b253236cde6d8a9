package w;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for Google Play Billing 6.2.1's SkuDetailsResponseListener
 * (R8 name w.o_2), which is not served at that version.
 */
public interface o_2 {
    void onSkuDetailsResponse(@NonNull h result, @Nullable List<SkuDetails> skuDetails);
}
