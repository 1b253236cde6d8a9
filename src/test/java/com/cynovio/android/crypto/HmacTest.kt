/*
 * Checks Hmac.hmacSha256 against a fixed expected digest, and that HashAlgorithm.md5's hash prints
 * as lowercase hex.
 */
package com.cynovio.android.crypto

import com.cynovio.android.security.HashAlgorithm
import org.junit.Assert.assertEquals
import org.junit.Test

class HmacTest {
    /**
     * "%02x" gives two lowercase hex digits per byte; negative bytes print as their unsigned
     * value.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @Test
    fun hmacSha256MatchesTheRfc4231Vector() {
        val mac = Hmac.hmacSha256("what do ya want for nothing?".toByteArray(), "Jefe".toByteArray())
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", hex(mac))
    }

    @Test
    fun md5HashIsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashAlgorithm.md5().hash("abc").toString())
    }
}
