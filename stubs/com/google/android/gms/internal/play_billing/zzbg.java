package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for a Google Play Billing 6.2.1 library-internal class (the 6.x library is not served): zzbg, the hash used to sample devices for logging: zza() the hash function, zza(String)
 * hashes a text, zza() on the result gives it as a long.
 */
public final class zzbg {
    private zzbg() {
    }

    public static Function zza() {
        return new Function();
    }

    public static final class Hash {
        private final long value;

        Hash(long value) {
            this.value = value;
        }

        public long zza() {
            return value;
        }
    }

    public static final class Function {
        public Hash zza(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
                long value = 0;
                for (int i = 0; i < 8; i++) {
                    value = (value << 8) | (digest[i] & 0xff);
                }
                return new Hash(value);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
