package app.billing;

/**
 * Where the billing client's log events go.
 */
public interface BillingLogger {
}
