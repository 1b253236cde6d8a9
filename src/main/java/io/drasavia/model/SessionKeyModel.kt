package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

data class SessionKeyModel(
    override var result: Result,
    var data: SessionKeyData
) : BaseResponse() {

    /**
     * Encrypts two values (an email and a password, or the old and the new password) for the
     * server: each of sessionKey, [first] and [second] is preceded by one character holding its
     * length, and the whole is RSA (PKCS#1) encrypted with the session's public key, given as hex
     * modulus and exponent. The result is hex.
     */
    fun encrypted(first: String, second: String, sessionKey: String, modulus: String, exponent: String): String {
        val plain = listOf(sessionKey, first, second).joinToString("") { it.length.toChar() + it }
        val key = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(modulus, 16), BigInteger(exponent, 16)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        return cipher.doFinal(plain.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}

/**
 * Holds the session's RSA key.
 */
data class SessionKeyData(
    var rsa: RSA
)
