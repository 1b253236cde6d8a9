package io.drasavia.utils.security

import android.util.Base64

object Base64Util {
    /**
     * Base64 of the bytes on one line (no line breaks), as bytes.
     */
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)
}
