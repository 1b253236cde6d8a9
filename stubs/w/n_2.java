package w;

import java.util.List;

/**
 * Stand-in for Google Play Billing 6.2.1's SkuDetailsParams (R8 name w.n_2): the SKU type (field
 * a, "inapp" or "subs") and the SKUs (field b).
 */
public final class n_2 {
    public String a;
    public List<String> b;
}
