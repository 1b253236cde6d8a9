package com.cynovio.android.security;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest whose hash of a string is given as lower-case hex.
 */
public final class HashAlgorithm {

    @NonNull
    private final String algorithm;

    private HashAlgorithm(@NonNull String algorithm) {
        this.algorithm = algorithm;
    }

    @NonNull
    public static HashAlgorithm md5() {
        return new HashAlgorithm("MD5");
    }

    /**
     * @return the digest of the UTF-8 bytes of text, as lower-case hex
     */
    @NonNull
    public String hash(@NonNull String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
