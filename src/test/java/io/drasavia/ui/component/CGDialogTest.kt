/*
 * Checks that both ways of filling a CGDialog wire its buttons: the positional set with two
 * callbacks, and the named forms that take a message or a title with a subtitle. Each button must
 * run only its own handler and close the dialog. Clicks are followed by idling the main looper,
 * because handlers and dismissal may be posted rather than run at once.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.widget.TextView
import io.drasavia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CGDialogTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun eachButtonCallsItsHandlerAndClosesTheDialog() {
        val calls = mutableListOf<String>()
        val dialog = CGDialog(activity, false).set("Title", "Message", "OK", "Cancel", { calls += "ok" }, { calls += "cancel" })
        dialog.show()
        dialog.findViewById<TextView>(R.id.dialog_positive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ok"), calls)
        assertFalse(dialog.isShowing)

        // Shares the calls list with the first dialog, so the expected list shows both the order
        // and that neither handler ran twice.
        val second = CGDialog(activity, false).set("Title", "Message", "OK", "Cancel", { calls += "ok" }, { calls += "cancel" })
        second.show()
        second.findViewById<TextView>(R.id.dialog_negative).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ok", "cancel"), calls)
        assertFalse(second.isShowing)
    }

    @Test
    fun aNamedFormFillsTheSameButtons() {
        var confirmed = false
        // No negative callback is given, so only the positive tap can change confirmed.
        val dialog = CGDialog(activity).set(message = "Unlock?", positiveText = "Buy", negativeText = "Later", positiveCallback = { confirmed = true })
        dialog.show()
        assertEquals("Buy", dialog.findViewById<TextView>(R.id.dialog_positive).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_positive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, confirmed)

        var opened = 0
        // The trailing positional lambda is the confirm handler. A tap on cancel must leave the
        // count at 0.
        val settings = CGDialog(activity).set(title = "Permission", subTitle = "Allow it in settings", cancelStr = "Cancel", confirmStr = "Confirm", { opened++ })
        settings.show()
        settings.findViewById<TextView>(R.id.dialog_negative).apply { assertEquals("Cancel", text.toString()) }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, opened)
        // The same dialog is shown again after cancel closed it; only the confirm tap raises the
        // count, to 1.
        settings.show()
        settings.findViewById<TextView>(R.id.dialog_positive).apply { assertEquals("Confirm", text.toString()) }.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, opened)
    }
}
