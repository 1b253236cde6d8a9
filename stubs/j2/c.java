package j2;

import androidx.annotation.NonNull;

import w.h;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingResult.Builder (R8 name j2.c): response code c,
 * debug message b_3, a() builds.
 */
public final class c {
    public int c;
    @NonNull
    public String b_3 = "";

    @NonNull
    public h a() {
        h result = new h();
        result.a = c;
        result.b = b_3;
        return result;
    }
}
