package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement backend (see {@link StubServer}): the content key it shares with the app
 * and the cipher of image and EPUB addresses. The key is new on every run; the start command and
 * tests hand it to the app through its "aes_secret_key" setting. Cipher as the app reads it:
 * AES/CBC/PKCS5Padding, 16 zero bytes of IV, the key's UTF-8 bytes, Base64 text.
 */
public final class ContentCipher {
    public static final String KEY = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private ContentCipher() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
