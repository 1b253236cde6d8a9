package w;

/**
 * Stand-in for Google Play Billing 6.2.1's AcknowledgePurchaseParams (R8 name w.a_2): the
 * purchase token (field a).
 */
public final class a_2 {
    public String a;
}
