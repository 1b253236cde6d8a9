package b1;

import androidx.annotation.Nullable;

/**
 * Stand-in for Google Play Billing 6.2.1's AccountIdentifiers (R8 name b1.c): the obfuscated
 * account id (b) and profile id (c) a purchase was made with.
 */
public final class c {
    @Nullable
    public final String b;
    @Nullable
    public final String c;

    public c(@Nullable String obfuscatedAccountId, @Nullable String obfuscatedProfileId) {
        b = obfuscatedAccountId;
        c = obfuscatedProfileId;
    }
}
