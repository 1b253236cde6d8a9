/*
 * Pins down the rules of shared extension helpers: the time-window check on millisecond values,
 * the EventReceiver registry that routes named events to handlers per owner, and the date
 * formatters. The event tests register, dispatch and remove in sequence, so each assertion depends
 * on the state left by the earlier calls.
 */
package io.drasavia.library.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ExtensionRulesTest {

    @Test
    fun compareCurrentMillisecondsIsTrueOnlyWithinTheWindow() {
        val now = System.currentTimeMillis()
        // A time 1 s ago falls inside a 5 s window, while 10 s ago falls outside it.
        assertTrue((now - 1_000).compareCurrentMilliseconds(5_000))
        assertFalse((now - 10_000).compareCurrentMilliseconds(5_000))
        // With no window argument, 30 s ago passes and 120 s ago fails, so the default window lies
        // between those two values.
        assertTrue((now - 30_000).compareCurrentMilliseconds())
        assertFalse((now - 120_000).compareCurrentMilliseconds())
        // A zero timestamp lies far beyond a window of 864,000,000 ms.
        assertFalse(compareCurrentMilliseconds(0L, 864_000_000L))
    }

    @Test
    fun eventReceiverDispatchesToRegisteredHandlersUntilRemoved() {
        val owner = Any()
        val received = mutableListOf<Any?>()
        var calls = 0
        EventReceiver.addEventReceiver(owner, "TEST_BADGE", { value: Any? -> received.add(value) })
        owner.addEventReceiver("TEST_ACCOUNT", { calls++ })

        EventReceiver.dispatcherEvent(this, "TEST_BADGE", 3)
        "sender".dispatcherEvent("TEST_ACCOUNT")
        // An event name with no registered handler reaches nothing, so the lists stay unchanged.
        EventReceiver.dispatcherEvent(this, "OTHER", 4)
        assertEquals(listOf<Any?>(3), received)
        assertEquals(1, calls)

        // Removing by name drops only that name's handler; TEST_ACCOUNT still fires, so calls
        // reaches 2.
        EventReceiver.removeEventReceiver(owner, "TEST_BADGE")
        EventReceiver.dispatcherEvent(this, "TEST_BADGE", 5)
        EventReceiver.dispatcherEvent(this, "TEST_ACCOUNT")
        assertEquals(listOf<Any?>(3), received)
        assertEquals(2, calls)

        // Removing without a name drops every handler of the owner.
        owner.removeEventReceiver()
        EventReceiver.dispatcherEvent(this, "TEST_ACCOUNT")
        assertEquals(2, calls)
    }

    /**
     * Records the argument that reload received on each call.
     */
    private val reloads = mutableListOf<Boolean>()
    fun reload(next: Boolean = false) { reloads.add(next) }

    @Test
    fun aHandlerWithADefaultGetsItWhenTheEventCarriesNoValue() {
        // As MissionFragment registers ::getContent for CHANGE_ACCOUNT_INFO, which MemberModel sends without a value
        addEventReceiver("TEST_RELOAD", ::reload)
        // Sent without a value, the handler runs with its default of false; sent with true, it
        // receives true.
        dispatcherEvent("TEST_RELOAD")
        dispatcherEvent("TEST_RELOAD", true)
        // Removes the handlers registered on this test instance.
        removeEventReceiver()
        assertEquals(listOf(false, true), reloads)
    }

    @Test
    fun datesUseTheStorePatternOrTheKoreanDateTime() {
        // 5 March 2024 at 14:30:00, in the default time zone.
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 14, 30, 0) }.time
        // The default pattern gives an abbreviated month, a two-digit day, a comma with no space
        // after it, and the year.
        assertEquals("Mar 05,2024", date.formatDate(Locale.US))
        assertEquals("2024, Mar 05", formatDate(date, Locale.US, "yyyy, MMM dd"))
        // With Locale.KOREA and true, the time of day follows a dotted year.month.day.
        assertEquals("2024.03.05 14:30", date.formatDateTime(Locale.KOREA, true))
    }
}
