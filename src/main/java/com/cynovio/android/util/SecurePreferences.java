/*
 * Wraps a SharedPreferences file so that each value is stored as Base64 of a 16-byte random IV
 * followed by its AES/CBC ciphertext. Strings go through encrypt and decrypt, and longs are stored
 * as their decimal strings on top of that. The key is derived once, in the constructor, from the
 * package name, the file name and the Android ID. Every read that finds no value, or cannot
 * decrypt or parse it, returns the caller's default.
 */
package com.cynovio.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.device.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences file whose values are stored AES-encrypted. The key is derived from the app's
 * package, the file name and the device's Android ID, so the values can't be read by copying the
 * file to another device or app. A value that no longer decrypts reads as absent.
 */
public class SecurePreferences {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block size, which CBC requires as its IV length.
     */
    private static final int IV_LENGTH = 16;

    @NonNull
    private final SharedPreferences preferences;
    @NonNull
    private final SecretKeySpec key;
    /**
     * One generator is reused for every IV this instance creates.
     */
    private final SecureRandom random = new SecureRandom();

    public SecurePreferences(@NonNull Context context, @NonNull String name) {
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // The key is fixed for the life of the instance.
        this.key = deriveKey(context, name);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return getString(key, null);
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        String value = decrypt(stored);
        // A value that fails to decrypt yields the default, but the stored entry is kept.
        return value == null ? defaultValue : value;
    }

    public void putString(@NonNull String key, @Nullable String value) {
        // Storing null removes the key, so later reads return the default.
        if (value == null) {
            remove(key);
            return;
        }
        preferences.edit().putString(key, encrypt(value)).apply();
    }

    public long getLong(@NonNull String key, long defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // A stored value that is not a number, such as "abc", gives the default.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putLong(@NonNull String key, long value) {
        putString(key, String.valueOf(value));
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }

    @NonNull
    private String encrypt(@NonNull String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV is drawn for each write, so saving the same value twice stores different
            // text.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            // NO_WRAP produces one line with no newlines; decrypt must decode it with the same
            // flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapped in an unchecked exception, so callers of putString need no try block.
            throw new IllegalStateException("Cannot encrypt a preference value.", e);
        }
    }

    @Nullable
    private String decrypt(@NonNull String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            // A valid entry holds the 16 IV bytes plus at least one cipher block; 16 bytes or
            // fewer means there is no ciphertext.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @NonNull
    private static SecretKeySpec deriveKey(@NonNull Context context, @NonNull String name) {
        String androidId = DeviceInfo.getAndroidId(context);
        // Newline separators keep the three parts apart in the seed, so values from different
        // fields cannot run together.
        String seed = context.getPackageName() + '\n' + name + '\n' + TextUtil.emptyStringIfNull(androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 16 of the 32 SHA-256 bytes, which gives a 128-bit AES key.
            return new SecretKeySpec(digest, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available.", e);
        }
    }
}
