package app.billing;

import java.util.List;

/**
 * Told of purchases made or changed.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<?> purchases);
}
