/*
 * Checks that Aes128CryptUtil's encryptAes and decryptAes round-trip a URL with one key. A wrong
 * key or null input decrypts to an empty string, and getEncryptAes gives an empty string for a
 * short key.
 */
package io.drasavia.utils.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class Aes128CryptUtilTest {
    /**
     * Sixteen one-byte characters make the 128-bit key AES-128 needs.
     */
    private val key = "0123456789abcdef"

    @Test
    fun decryptsWhatItEncrypts() {
        val secret = Aes128CryptUtil.encryptAes(key, "https://cdn.example/page-1.jpg")
        assertNotEquals("https://cdn.example/page-1.jpg", secret)
        assertEquals("https://cdn.example/page-1.jpg", Aes128CryptUtil.decryptAes(key, secret))
    }

    @Test
    fun aWrongKeyOrNoTextDecryptsToEmpty() {
        val secret = Aes128CryptUtil.encryptAes(key, "chapter")
        assertEquals("", Aes128CryptUtil.decryptAes("fedcba9876543210", secret))
        assertEquals("", Aes128CryptUtil.decryptAes(key, null))
        assertEquals("", Aes128CryptUtil.getEncryptAes("short", "chapter"))
    }
}
