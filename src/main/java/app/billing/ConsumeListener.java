package app.billing;

/**
 * Told the result of consuming a purchase.
 */
public interface ConsumeListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
