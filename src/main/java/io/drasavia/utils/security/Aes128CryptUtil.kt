/*
 * AES in CBC mode with PKCS5 padding, keyed by the UTF-8 bytes of a string and using the same
 * fixed IV on every call, turns strings into Base64 text and back and also decrypts raw bytes. The
 * encrypt path throws on failure, while the get wrappers and the decrypt functions catch errors
 * and return an empty string or null.
 */
package io.drasavia.utils.security

import io.drasavia.core.BasePreferences
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import org.apache.commons.codec.binary.Hex

/**
* @suppress
*/
object Aes128CryptUtil {
    private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val CIPHER_ALGORITHM = "AES"
    /**
     * Hex text decoded into the IV; encryption and decryption must use the same one, so changing
     * it stops existing ciphertext from decrypting.
     */
    private const val IV_EMPTY_STRING = "00000000000000000000000000000000"

    /**
     * The key image and EPUB addresses are encrypted with: the "aes_secret_key" setting, which the
     * server shares. Empty until set, and then nothing decrypts.
     */
    val contentKey: String
        get() = BasePreferences.base.get("aes_secret_key", "")

    /**
     * Base64-decodes the input, then decrypts it and reads the result as UTF-8; null input and any
     * failure, such as a key whose UTF-8 length is not a valid AES key size, give an empty string.
     */
    fun decryptAes(decKeyStr: String, ecryptString: String?): String {
        if (ecryptString == null) {
            return ""
        }
        return try {
            val bytesFromEncryptedString = org.apache.commons.codec.binary.Base64.decodeBase64(ecryptString.toByteArray(Charsets.UTF_8))
            val secretKey = SecretKeySpec(decKeyStr.toByteArray(Charsets.UTF_8), CIPHER_ALGORITHM)
            val iv = Hex.decodeHex(IV_EMPTY_STRING.toCharArray())
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))

            val decryptResult = cipher.doFinal(bytesFromEncryptedString)
            String(decryptResult!!, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Raw-byte counterpart of decryptAes with no Base64 step; it returns null on any failure.
     */
    fun decryptByteAes(decKeyStr: String, bytesFromEncryptedString: ByteArray?): ByteArray? {
        return try {
            val secretKey = SecretKeySpec(decKeyStr.toByteArray(Charsets.UTF_8), CIPHER_ALGORITHM)
            val iv = Hex.decodeHex(IV_EMPTY_STRING.toCharArray())
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            cipher.doFinal(bytesFromEncryptedString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(Exception::class)
    fun encryptAes(encKeyStr: String, targetStr: String): String {
        try {
            val dataBytes = targetStr.toByteArray(Charsets.UTF_8)
            val plainText = encKeyStr.toByteArray(Charsets.UTF_8)
            val keySpec = SecretKeySpec(plainText, CIPHER_ALGORITHM)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            val iv = Hex.decodeHex(IV_EMPTY_STRING.toCharArray())
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // The cipher sizes this buffer for the padded output, e.g. a 5-byte input gives 16
            // bytes, which Base64 turns into 24 characters.
            val out = ByteArray(cipher.getOutputSize(dataBytes.size))
            val ctLength = cipher.update(dataBytes, 0, dataBytes.size, out, 0)
            cipher.doFinal(out, ctLength)
            val encryptResult = org.apache.commons.codec.binary.Base64.encodeBase64(out)
            return String(encryptResult, Charsets.UTF_8)
        } catch (e: Exception) {
            // Failures are rewrapped with the original error as the cause, so callers see a plain
            // Exception.
            throw Exception(e)
        }
    }

    /**
     * 암호화
     * @param key AES-128 key
     * @param target aes128cryption target to encrypt
     * @return encrypted target, or an empty string on failure
     */
    fun getEncryptAes(key: String, target: String): String {
        return try {
            // An empty result means failure, since encrypting even an empty string yields a padded
            // block.
            encryptAes(key, target)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 복호화
     * @param key AES-128 key
     * @param target aes128cryption target to decrypt
     * @return decrypted target, or an empty string on failure
     */
    fun getDecryptAes(key: String, target: String): String {
        return try {
            decryptAes(key, target)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
