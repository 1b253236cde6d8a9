package app.billing;

/**
 * The result of a billing call: its response code and debug message.
 */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
