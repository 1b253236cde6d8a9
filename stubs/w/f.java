package w;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingFlowParams.SubscriptionUpdateParams (R8 name
 * w.f): old purchase token (a), original external transaction id (b), replacement mode (c),
 * proration mode (d).
 */
public final class f {
    public String a;
    public String b;
    public int c;
    public int d;
}
