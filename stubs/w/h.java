package w;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingResult (R8 name w.h), which is not
 * served at that version: a response code (field a) and a debug message (field b).
 */
public final class h {
    public int a;
    @NonNull
    public String b = "";

    /** A builder (BillingResult.newBuilder()). */
    @NonNull
    public static j2.c a() {
        return new j2.c();
    }

    @NonNull
    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
