/*
 * Computes an HMAC-SHA256 tag over a byte array with a raw key, creating a fresh Mac on each call
 * so that no instance is shared between threads.
 */
package com.cynovio.android.crypto;

import androidx.annotation.NonNull;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Hmac {

    private static final String HMAC_SHA256 = "HmacSHA256";

    private Hmac() {
    }

    /**
     * @return the HMAC-SHA256 of data under key (32 bytes)
     */
    @NonNull
    public static byte[] hmacSha256(@NonNull byte[] data, @NonNull byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(HMAC_SHA256);
        mac.init(new SecretKeySpec(key, HMAC_SHA256));
        return mac.doFinal(data);
    }
}
