/*
 * Encrypts and decrypts text through Facebook Conceal. Every call builds a fresh 256-bit key chain
 * backed by shared preferences, plus a new crypto instance, and binds each ciphertext to one fixed
 * entity name. Output is Base64 text, and decrypt expects that same form.
 */
package io.drasavia.utils.security

import android.content.Context
import android.util.Base64
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import java.nio.charset.Charset

/**
* Facebook Conceal
* Encrypts and decrypts text with keys kept by a SharedPrefsBackedKeyChain.
* Decryption failures return an empty string.
*/
class EncryptionFacebookConcealRepository(private val context: Context) : EncryptionRepository {
    companion object {
        /**
         * Encrypt and decrypt must use the same name; data encrypted under one name does not
         * decrypt under another.
         */
        const val ENTITY_NAME = "pocket_comics"
    }

    override fun decrypt(encryptedTextInBase64Format: String): String {
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        // This check sits before the try block, so an unavailable crypto throws even from decrypt
        // instead of giving an empty string.
        if (!crypto.isAvailable) {
            throw RuntimeException("Facebook Conceal Library decrypt Error 12")
        }

        return try {
            val bytes = crypto.decrypt(Base64.decode(encryptedTextInBase64Format, Base64.DEFAULT), Entity.create(ENTITY_NAME))
            String(bytes!!, Charset.defaultCharset())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun encrypt(anyText: String): String {
        val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
        val crypto: Crypto = AndroidConceal.get().createDefaultCrypto(keyChain)
        if (!crypto.isAvailable) {
            throw RuntimeException("Facebook Conceal Library encrypt Error")
        }
        return try {
            Base64.encodeToString(crypto.encrypt(anyText.toByteArray(Charset.forName("UTF-8")), Entity.create(ENTITY_NAME)), Base64.DEFAULT)!!
        } catch (e: Exception) {
            // Unlike decrypt, any encryption failure surfaces as an exception.
            throw RuntimeException("Facebook Conceal Library encrypt Error")
        }
    }
}
