/*
 * Checks the blurred, tinted background that LoginTokenCallback puts into an image view, with
 * Robolectric's native graphics so that pixel values are really computed. blurred() paints a
 * stripe bitmap, hands it to LoginTokenCallback with the given ImageMetrics and polls the main
 * looper until the view has a drawable. The tests then compare pixels of that drawable's bitmap.
 */
package app.runtime.tasks

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The key visual's blurred background, with the settings ContentKeyVisual gives. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyVisualBlurTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Black and white stripes, 4 px wide. */
    private fun stripes(): Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
        // x / 4 % 2 gives columns 0–3 white, 4–7 black and so on, so pixel (1, 1) is white and (5,
        // 1) is black.
        for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (x / 4 % 2 == 0) Color.WHITE else Color.BLACK)
    }

    private fun blurred(metrics: ImageMetrics): Bitmap {
        val view = ImageView(app)
        LoginTokenCallback(app, stripes(), metrics, true).loadBitmapInto(view)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s. If no drawable arrives, the cast below fails the test.
        while (view.drawable == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return (view.drawable as BitmapDrawable).bitmap
    }

    @Test
    fun theKeyVisualShowsABlurredDarkenedCopyOfItsImage() {
        val bitmap = blurred(ImageMetrics().apply {
            radius = 25
            sampling = 2
            color = Color.argb(80, 0, 0, 0)
        })
        assertEquals(64, bitmap.width)
        assertEquals(64, bitmap.height)
        // Stripes blurred with radius 25 leave neighbouring columns close to one grey.
        val a = Color.red(bitmap.getPixel(30, 32))
        val b = Color.red(bitmap.getPixel(34, 32))
        assertTrue("columns differ by ${a - b}", Math.abs(a - b) < 30)
        // Evenly mixed black and white would sit near 127 in red, so a value under 110 shows the
        // tint of alpha 80 darkened it.
        assertTrue("darkened: $a", a < 110)
    }

    @Test
    fun noRadiusKeepsTheImageSharp() {
        val bitmap = blurred(ImageMetrics().apply {
            radius = 0
            sampling = 1
        })
        // With radius 0 and sampling 1, the white (1, 1) and black (5, 1) pixels must stay
        // distinct.
        assertNotEquals(bitmap.getPixel(1, 1), bitmap.getPixel(5, 1))
    }
}
