/*
 * Opens InboxFragment in a bare activity against a StubSession and drives its gift, message and
 * mission pages, checking the screen and the server's member record and wallet. page waits until a
 * child fragment of the wanted type has a view, so tests on another page set the pager's
 * currentItem first. Gifts are used by calling activeListener.onActive and recieveAll directly
 * instead of tapping cells. Guarded actions need a gap of more than 500 ms between them, which is
 * why some tests pause before a tap.
 */
package io.drasavia.ui.main.inbox

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.card.MaterialCardView
import io.drasavia.R
import io.drasavia.testing.StubSession
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.testing.StubSession.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
    }

    @After
    fun tearDown() = session.close()

    /**
     * setup() and commitNow leave the fragment resumed with its view and child pager in place when
     * this returns.
     */
    private fun inbox(): InboxFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = InboxFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * reified lets is F and filterIsInstance test the real type; a page counts only once its view
     * exists.
     */
    private inline fun <reified F> page(inbox: InboxFragment): F {
        waitFor { inbox.childFragmentManager.fragments.any { it is F && it.view != null } }
        return inbox.childFragmentManager.fragments.filterIsInstance<F>().first()
    }

    @Test
    fun receivingACoinGiftCreditsTheMemberAndDimsTheCell() {
        val gifts = page<GiftFragment>(inbox())
        val list = gifts.binding.layoutRecyclerview.recyclerview
        waitFor { (list.adapter as? GiftAdapter)?.gifts?.isNotEmpty() == true }
        val adapter = list.adapter as GiftAdapter
        // Gifts are matched by their item string; first() fails if the server sent no coin gift.
        val coin = adapter.gifts.first { it.item == "coin" }
        // Called as a tap on the cell would call it.
        gifts.activeListener.onActive(gifts.requireContext(), coin)
        // Waits on the server's wallet first, then on the app's flag in the next line.
        waitFor { session.server.backend.content.wallet(session.member).freeCoins == 110 }
        // coin is the adapter's own object, so its flag reflects the app's update.
        waitFor { coin.received }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Cells are matched by trimmed title, since the shown text may carry spaces the data
        // lacks.
        val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<MaterialCardView>()
            .first { it.findViewById<TextView>(R.id.cell_inbox_gift_title).text.toString().trim() == coin.title }
        // A received gift's cell is dimmed to alpha 0.4, compared within 0.001.
        assertEquals(0.4f, cell.alpha, 0.001f)
    }

    @Test
    fun receiveAllEmptiesTheGettableList() {
        val gifts = page<GiftFragment>(inbox())
        waitFor { (gifts.binding.layoutRecyclerview.recyclerview.adapter as? GiftAdapter)?.gifts?.isNotEmpty() == true }
        // A guarded tap within 500 ms of another guarded block is dropped (unduplicateState); a user is slower.
        Thread.sleep(600)
        gifts.recieveAll()
        // Only gifts of a receive type are checked on the server; other gifts may stay unreceived.
        waitFor { session.member.gifts.filter { GiftItemSet.isReceiveType(it["item"] as String) }.all { it["received"] == true } }
        // The same rule on the app's list: no receive-type gift may be left unreceived.
        waitFor { (gifts.binding.layoutRecyclerview.recyclerview.adapter as GiftAdapter).gifts.none { !it.received && GiftItemSet.isReceiveType(it.item) } }
        // Receiving everything leaves the member with 2 tickets.
        assertEquals(2, session.member.tickets)
    }

    @Test
    fun startingAMissionShowsIt() {
        val inbox = inbox()
        // Index 2 is the third page of the pager.
        inbox.binding.viewpager.currentItem = 2
        val mission = page<MissionFragment>(inbox)
        // The start section must be visible before the start button is tapped.
        waitFor { mission.binding.inboxMissionStartMain.visibility == android.view.View.VISIBLE }
        mission.binding.inboxMissionStart.performClick()
        waitFor { mission.binding.inboxMissionDescription.text.toString() == "Read 3 chapters" }
        // The server's record changes along with the screen.
        assertEquals("ongoing", session.member.missionStatus)
        // A title of the mission opens its content page.
        val list = mission.binding.missionRecyclerLayout.recyclerview
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // More than 500 ms since the start tap, for the same reason as the pause in
        // receiveAllEmptiesTheGettableList.
        Thread.sleep(600)
        list.getChildAt(0).performClick()
        assertEquals(ContentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFreeChapterGiftsUseOpensItsContent() {
        val gifts = page<GiftFragment>(inbox())
        waitFor { (gifts.binding.layoutRecyclerview.recyclerview.adapter as? GiftAdapter)?.gifts?.isNotEmpty() == true }
        val coupon = (gifts.binding.layoutRecyclerview.recyclerview.adapter as GiftAdapter).gifts.first { it.item == "chapter_free_for_now" }
        gifts.activeListener.onActive(gifts.requireContext(), coupon)
        // Read at once: using the free-chapter gift starts ContentActivity within the onActive
        // call.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, started.component!!.className)
        // 0 is only the default; the coupon must carry content 101.
        assertEquals(101, started.getIntExtra("contentId", 0))
    }

    @Test
    fun messagesAreListed() {
        val inbox = inbox()
        // Index 1 is the second page.
        inbox.binding.viewpager.currentItem = 1
        val messages = page<MessageFragment>(inbox)
        val list = messages.binding.layoutRecyclerview.recyclerview
        // The server returns exactly two messages; the wait ends only at that count.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.inbox_title).text == "Welcome" })
    }
}
