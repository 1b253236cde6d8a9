package io.drasavia.utils

import G.e
import app.soltelor.a_2
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import io.drasavia.utils.security.EncryptionFacebookConcealRepository
import io.drasavia.utils.security.GlideImageModelLoader
import io.drasavia.utils.security.SecureDecoder
import io.drasavia.utils.security.SecureEncoder
import java.io.File
import java.io.InputStream

class AppDrasaviaGlideModule : a_2() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 * 1024 * 300 = 314,572,800 bytes, below Int.MAX_VALUE, so the Int product does not
        // overflow before toLong.
        val memoryCacheSizeBytes = 1024 * 1024 * 300 // 300mb
        builder.h = e(context, memoryCacheSizeBytes.toLong())
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // String models are read as InputStream through this factory.
        registry.c(
            String::class.java,
            InputStream::class.java,
            GlideImageModelLoader.Factory()
        )

        val encryptionRepository = EncryptionFacebookConcealRepository(context)
        val encoder = SecureEncoder(encryptionRepository)
        // Put the encoder in front of all registered InputStream encoders
        val encoderRegistry = registry.b
        // The list is changed in place, so the registry object is held as the lock meanwhile.
        synchronized(encoderRegistry) {
            encoderRegistry.a.add(0, T.a_2(InputStream::class.java, encoder))
        }
        // Encoder and decoder share one repository instance.
        val decoder = SecureDecoder(encryptionRepository, glide.bitmapPool)
        // Put the decoder in front of the "legacy_prepend_all" bucket
        val decoderRegistry = registry.c
        synchronized(decoderRegistry) {
            decoderRegistry.e("legacy_prepend_all").add(0, T.d_2(File::class.java, Bitmap::class.java, decoder))
        }
    }

    override fun isManifestParsingEnabled(): Boolean {
        // Modules declared in the manifest are not parsed.
        return false
    }
}
