package io.drasavia.utils.security

import android.util.Base64

/**
 * Base64 on byte arrays, without line breaks, so the result can be stored as one line of text.
 */
object Base64Util {
    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)
}
