package io.drasavia.utils.security

import android.util.Base64
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import java.io.File
import java.io.InputStream

/**
 * Glide disk-cache encoder that stores source data encrypted: the bytes are Base64 text, which the
 * repository encrypts. A failure leaves nothing cached, so the image is fetched again next time.
 */
class SecureEncoder(private val encryptionRepository: EncryptionRepository) : Encoder<InputStream> {

    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        return try {
            val text = Base64.encodeToString(data.readBytes(), Base64.NO_WRAP)
            file.writeText(encryptionRepository.encrypt(text), Charsets.UTF_8)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            false
        }
    }
}
