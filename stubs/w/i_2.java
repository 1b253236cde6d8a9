package w;

/**
 * Stand-in for Google Play Billing 6.2.1's ConsumeParams (R8 name w.i_2): the purchase token
 * (field a).
 */
public final class i_2 {
    public String a;
}
