package app.billing;

import java.util.List;

/**
 * Told the purchases a query found.
 */
public interface PurchasesListener {
    void onQueryPurchasesResponse(BillingResult result, List<?> purchases);
}
