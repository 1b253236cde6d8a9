package app.billing;

import java.util.List;

/**
 * Told the product details a query found.
 */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult result, List<?> details);
}
