package w;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingFlowParams (R8 name w.g): whether the SKU names
 * a package (a), obfuscated account id (b) and profile id (c), subscription update (d), product
 * details list (e), SKU details list (f), offer personalized by the developer (g).
 */
public final class g {
    public boolean a;
    public String b;
    public String c;
    public f d;
    public List<Object> e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
