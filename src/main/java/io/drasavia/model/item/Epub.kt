package io.drasavia.model.item

import io.drasavia.R
import io.drasavia.utils.getContext
import io.drasavia.utils.security.Aes128CryptUtil

data class Epub(
    var version: String,
    var url: String,
    var decryptKey: String?,
    var fileSize: Long,
    var isTrial: Boolean = false,
    var parameter: String
) {

    /**
     * url holds encrypted text and is decrypted on every call. This throws if no context is
     * available.
     */
    fun getVerifiedEpubUrl(): String =
            Aes128CryptUtil.decryptAes(getContext()!!.getString(R.string.aes_secret_key),
                    url)

    fun getVerifiedDecryptKey(): String =
            Aes128CryptUtil.decryptAes(getContext()!!.getString(R.string.aes_secret_key),
                    decryptKey)
}
