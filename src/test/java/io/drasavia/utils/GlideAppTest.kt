/*
 * Checks two parts of the app's Glide setup. First, GlideApp.with returns the app's GlideRequests
 * type. Second, SecureEncoder writes a PNG to a cache file in a changed form, and SecureDecoder
 * turns that file back into a bitmap of the same size. Native graphics mode gives real PNG
 * compression and decoding, so the decoded width and height are meaningful.
 */
package io.drasavia.utils

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import io.drasavia.utils.security.EncryptionRepository
import io.drasavia.utils.security.SecureDecoder
import io.drasavia.utils.security.SecureEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideAppTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun requestManagersAreTheAppsGlideRequests() {
        assertTrue(GlideApp.with(app) is GlideRequests)
    }

    @Test
    fun theDiskCacheKeepsImagesEncryptedAndReadsThemBack() {
        // Reversing the text for both encrypt and decrypt makes the two exact inverses, so the
        // round trip needs no key.
        val reversing = object : EncryptionRepository {
            override fun encrypt(anyText: String) = anyText.reversed()
            override fun decrypt(encryptedTextInBase64Format: String) = encryptedTextInBase64Format.reversed()
        }
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val file = File(app.cacheDir, "entry")
        assertTrue(SecureEncoder(reversing).encode(png.inputStream(), file, Options()))
        // The stored bytes must differ from the PNG, which shows the encoder did not write the
        // image as it came.
        assertFalse(file.readBytes().contentEquals(png))
        // BitmapPoolAdapter keeps no bitmaps, so the decoder must allocate a new one. The 4 by 3
        // size must survive the round trip.
        val bitmap = SecureDecoder(reversing, BitmapPoolAdapter()).decode(file, 4, 3, Options())!!.get()
        assertEquals(listOf(4, 3), listOf(bitmap.width, bitmap.height))
    }
}
