/*
 * Wraps Aes128CryptUtil, passing the _salt string resource first; both functions print any
 * exception and return an empty string.
 */
package io.drasavia.utils

import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.utils.security.Aes128CryptUtil

fun encrypt(target: String): String {
    return try {
        Aes128CryptUtil.encryptAes(DrasaviaApplication.instance!!.getString(R.string._salt), target)
    } catch (encryptException: Exception) {
        encryptException.printStackTrace()
        ""
    }
}

/**
 * A null target fails at !! and is caught, so the result is an empty string.
 */
fun decrypt(target: String?): String = try {
    Aes128CryptUtil.decryptAes(DrasaviaApplication.instance!!.getString(R.string._salt), target!!)
} catch (decryptException: Exception) {
    decryptException.printStackTrace()
    ""
}
