package app.billing;

/**
 * Told the result of acknowledging a purchase.
 */
public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
