package io.drasavia.model.item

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
     * url holds encrypted text and is decrypted with the shared content key on every call.
     */
    fun getVerifiedEpubUrl(): String =
            Aes128CryptUtil.decryptAes(Aes128CryptUtil.contentKey,
                    url)

    fun getVerifiedDecryptKey(): String =
            Aes128CryptUtil.decryptAes(Aes128CryptUtil.contentKey,
                    decryptKey)
}
