package app.billing;

/**
 * Billing results the client reports without asking the service.
 */
public final class BillingConstants {
    /** The response code of an internal error. */
    public static final int value = 6;
    /** A call that could not be made: the service is disconnected. */
    public static final BillingResult result = new BillingResult(-1, "Service connection is disconnected.");
    /** A call that failed inside the client. */
    public static final BillingResult FAILED_RESULT = new BillingResult(value, "An internal error occurred.");

    private BillingConstants() {
    }
}
