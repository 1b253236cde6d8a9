/*
 * Shows a popup built by BubblePopupBuilder over a button and checks its text, that a tap closes
 * it at once, and that a second showing closes itself once its 4000 ms duration has passed on the
 * looper's clock. The window is read through BubblePopup.popupWindow, a field shared by the class
 * rather than the instance, so a closed popup shows as that field being null.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BubblePopupTest {

    @Test
    fun showsAtTheAnchorAndGoesWhenTappedOrTimedOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = Button(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })

        val popup = BubblePopupBuilder(activity).apply {
            bubbleType = BubblePopup.BubbleType.PAYCO_ACCOUNT
            text = "Signed up with Payco?"
            durationMillis = 4000L
        }.build()
        popup.show(anchor)
        // Runs the work the show call posted, so the window is open before it is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(BubblePopup.popupWindow!!.isShowing)
        assertEquals("Signed up with Payco?", popup.binding!!.bubbleText.text.toString())

        // A tap on the bubble must clear both the window and its timer at once, with no looper
        // step in between.
        popup.binding!!.root.performClick()
        assertNull(BubblePopup.popupWindow)
        assertNull(popup.timer)

        popup.show(anchor)
        ShadowLooper.idleMainLooper()
        assertTrue(BubblePopup.popupWindow!!.isShowing)
        // Advances the main looper's clock by exactly the configured duration, which is enough for
        // the timer to close the popup.
        ShadowLooper.idleMainLooper(4000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(BubblePopup.popupWindow)
    }
}
