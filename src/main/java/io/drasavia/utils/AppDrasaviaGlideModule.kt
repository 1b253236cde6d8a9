/*
 * Configures Glide for the app. It sets a disk cache in the app's internal cache directory and
 * registers a loader that turns String models into InputStreams. It then places an encoder and a
 * decoder ahead of Glide's defaults, so cached streams are written through the encoder and cached
 * files are decoded to bitmaps through the decoder. The encoder and decoder share one repository
 * instance. Manifest module lookup is turned off.
 */
package io.drasavia.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import io.drasavia.utils.security.EncryptionFacebookConcealRepository
import io.drasavia.utils.security.GlideImageModelLoader
import io.drasavia.utils.security.SecureDecoder
import io.drasavia.utils.security.SecureEncoder
import java.io.File
import java.io.InputStream

class AppDrasaviaGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // This value sizes the disk cache on the next line: 1024 * 1024 * 300 = 314,572,800 bytes,
        // which fits in an Int before it is widened to Long.
        val memoryCacheSizeBytes = 1024 * 1024 * 300 // 300mb
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, memoryCacheSizeBytes.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(
            String::class.java,
            InputStream::class.java,
            GlideImageModelLoader.Factory()
        )

        // The encoder and decoder both take this single instance, so what one writes the other
        // reads with the same repository.
        val encryptionRepository = EncryptionFacebookConcealRepository(context)
        val encoder = SecureEncoder(encryptionRepository)
        // Put the encoder in front of all registered InputStream encoders
        registry.prepend(InputStream::class.java, encoder)
        // The decoder is given Glide's shared bitmap pool, so it can reuse bitmaps instead of
        // allocating new ones.
        val decoder = SecureDecoder(encryptionRepository, glide.bitmapPool)
        // Put the decoder in front of the "legacy_prepend_all" bucket
        registry.prepend(File::class.java, Bitmap::class.java, decoder)
    }

    /**
     * Returning false stops Glide from scanning the AndroidManifest for GlideModule entries, so
     * only this module's configuration applies.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
