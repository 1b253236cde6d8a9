package io.drasavia.utils.security

import java.security.MessageDigest

/**
 * MD5 digests as lower-case hex text, used for cache keys and file names.
 */
object MD5 {
    @JvmStatic
    fun getHash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
