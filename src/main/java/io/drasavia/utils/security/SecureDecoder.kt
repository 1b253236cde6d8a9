package io.drasavia.utils.security

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.io.File

/**
 * Reads a cache file written by SecureEncoder back into a Bitmap. A file it can't decrypt or
 * decode gives null, and Glide tries its next decoder.
 */
class SecureDecoder(
    private val encryptionRepository: EncryptionRepository,
    private val bitmapPool: BitmapPool
) : ResourceDecoder<File, Bitmap> {

    override fun handles(source: File, options: Options): Boolean = source.isFile

    override fun decode(source: File, width: Int, height: Int, options: Options): Resource<Bitmap>? {
        val text = encryptionRepository.decrypt(source.readText(Charsets.UTF_8))
        if (text.isEmpty()) return null
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return BitmapResource.obtain(bitmap, bitmapPool)
    }
}
