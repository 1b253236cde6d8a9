package w;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingClient (R8 name w.c), the type of the client
 * {@link d_2} implements.
 */
public abstract class c {
}
