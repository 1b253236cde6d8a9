/*
 * Drives ContentActivity for comic 101 against a stub server that is started fresh before each
 * test and stopped after it. Setup initialises preferences, marks the session online and makes the
 * server's URL the app's domain. signIn reuses the server's first member or registers a guest over
 * a plain HTTP POST, then writes that member's token and id into UserPreference. open builds and
 * shows the activity, then runs settle, which advances the main looper in fixed steps rather than
 * waiting for a condition. Tests check results in the app's views, in the intents it starts, and
 * in the server's request log and wallets.
 */
package io.drasavia.ui.comic

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.core.BasePreferences
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.comic.unlock.UnlockDialogView
import io.drasavia.ui.menu.MenuActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.time.Duration

/**
 * Content page and unlock jobs, through ContentActivity against the stub server.
 * Pending: compiles once the content page's tangle (extensions, StoreInfo, UI kit, bindings) does.
 */
/** A tall screen lays out every chapter row of the seed's content. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ContentPageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StubServer

    @Before
    fun start() {
        // The server starts first because the domain written below is its URL, which exists only
        // once it runs.
        server = StubServer.start()
        BasePreferences.init(app)
        io.drasavia.testing.StubSession.online(app)
        BasePreferences.base["server_domain"] = server.url()
    }

    @After
    fun stop() = server.stop()

    /** Registers a member at the server and signs the app in as it. */
    private fun signIn(guest: Boolean = false): server.Backend.Member {
        // An existing member is reused if the server already has one. Otherwise a guest is
        // registered, and the server is expected to add it to its members map.
        val m = server.backend.members.values.firstOrNull() ?: run {
            // This uses a plain HttpURLConnection form POST outside the app's own client.
            val r = java.net.URI(server.url() + "member/guest/register").toURL().openConnection() as java.net.HttpURLConnection
            r.requestMethod = "POST"; r.doOutput = true
            r.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            r.outputStream.use { it.write("termsOfUse=Y".toByteArray()) }
            // Reading the body sends the request and waits for the answer, so the members map is
            // read again only after registration is done.
            r.inputStream.readBytes()
            server.backend.members.values.first()
        }
        UserPreference.accessToken = m.accessToken
        UserPreference.userId = m.userId
        // isGuest comes from the argument, not from how the member was made, so the same server
        // member can act as a signed-in user or as a guest.
        UserPreference.isGuest = guest
        return m
    }

    private fun settle() {
        // Each of the twenty rounds advances the main looper's clock by 100 ms and then sleeps 20
        // ms of real time for background threads. That totals 2 seconds of looper time and at
        // least 0.4 seconds of wall time.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun open(): ContentActivity {
        val intent = Intent(app, ContentActivity::class.java)
            .putExtra(ContentActivity.INTENT_CONTENT_TYPE, "comic").putExtra(ContentActivity.INTENT_CONTENT_ID, 101)
        // visible() attaches the window, which the touch helper needs for window coordinates and
        // the layout assertions need for sizes.
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().visible().get()
        settle()
        return activity
    }

    /** A touch (down and up) at the middle of the view, dispatched from its window's root as a finger's would be. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // For a view at (100, 300) that is 200 by 80, the touch lands at (200, 340).
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Dispatching from the root lets parent views intercept the touch as they would a
        // finger's, unlike performClick.
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun chapterNames(activity: ContentActivity): List<String> {
        val list = activity.adapter!!.getCurrentFragment()!!.recyclerView!!
        // Reading starts at position 1, so the first adapter row is not read as a chapter. Each
        // row's title comes through its data binding.
        return (1 until list.adapter!!.itemCount).map {
            androidx.databinding.DataBindingUtil.getBinding<io.drasavia.databinding.CellChapterListBinding>(list.findViewHolderForAdapterPosition(it)!!.itemView)!!.chapterTitle.text.toString()
        }
    }

    /**
     * The chapter is looked up by id in the loaded content model, and first throws if the id is
     * absent.
     */
    private fun chapter(activity: ContentActivity, id: Int) =
        activity.contentModel!!.data.episode!!.content!!.chapters!!.first { it.id == id }

    @Test
    fun thePageListsTheServersChaptersAndTheToggleSortsThem() {
        signIn()
        val activity = open()
        assertEquals(listOf("Episode 1", "Episode 2", "Episode 3", "Episode 4", "Episode 5", "Episode 6"), chapterNames(activity))
        // The key visual shows the title's cover and each row its chapter's thumbnail.
        assertTrue("GET static/thumb/comic-101.png 200" in server.requests)
        assertTrue("GET viewer/page/101/1001/0 200" in server.requests)
        // the background behind the key visual (theme colour or blurred cover) covers it
        assertTrue(activity.contentKeyVisual.binding.chapterKeyvisualBg.height > 0)
        // onSortChange(true) is expected to reverse the list so that Episode 6 comes first.
        activity.adapter!!.getCurrentFragment()!!.onSortChange(true)
        settle()
        assertEquals(listOf("Episode 6", "Episode 5", "Episode 4", "Episode 3", "Episode 2", "Episode 1"), chapterNames(activity))
    }

    @Test
    fun theInfoDialogNamesTheAuthorAndSearchesByIt() {
        signIn()
        val activity = open()
        touch(activity.findViewById(R.id.CGAppBar_Thumbnail))
        val texts = mutableListOf<TextView>()
        // walk collects every TextView under a view, depth first, so the author's name can be
        // found without knowing the dialog's layout ids.
        fun walk(v: View) {
            if (v is TextView) texts.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        texts.first { it.text.contains("Mina Park") }.performClick()
        settle()
        // The started intent is read from the application's queue and checked only by class name.
        assertEquals("io.drasavia.ui.search.SearchActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theShareButtonHandsTheTitlesTextToAChooser() {
        signIn()
        val activity = open()
        touch(activity.findViewById(R.id.CGAppBar_Title))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text is
        // expected to begin with the title.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Harbor Lights"))
    }

    @Test
    fun theGenreLinkOpensTheGenreMenu() {
        signIn()
        val activity = open()
        activity.contentKeyVisual.binding.chapterKeyvisualGenre.performClick()
        // The started intent is fed into a new MenuActivity so that its app bar title can be read.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        assertEquals("Genres", menu.getBinding().fragmentAppbar.appbarTitle.text.toString())
    }

    @Test
    fun subscribingKeepsTheTitleInTheLibrary() {
        val m = signIn()
        val activity = open()
        // The subscribe handler is called directly on a new ContentAppbar for the activity, with
        // the root view as argument.
        ContentAppbar(activity).onClickSubscribed(activity.binding.root)
        settle()
        assertTrue(activity.isSubscribed)
        // Both sides are checked: the activity's own flag and the comic/101 entry in the server
        // wallet.
        assertTrue(server.backend.content.wallet(m).subscribed.contains("comic/101"))
    }

    @Test
    fun rentingWithCoinsTakesThePriceAndOpensTheViewer() {
        val m = signIn()
        val activity = open()
        val before = server.backend.content.wallet(m).totalCoins()
        activity.adapter!!.getCurrentFragment()!!.onClickChapter(chapter(activity, 1005))
        settle()
        activity.unlockDialogView!!.binding.unlockedBtnRentalCoin.performClick()
        settle()
        // Renting chapter 1005 is expected to cost 3 coins, so a member who had 20 coins now has
        // 17.
        assertEquals(before - 3, server.backend.content.wallet(m).totalCoins())
        // Renting is expected to go straight on to the viewer activity.
        assertEquals(ContentViewerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTooFewCoinsTheDialogOffersThePurchase() {
        signIn()
        val activity = open()
        // Chapter 1006 is expected to cost more than the member holds, so the coin button opens
        // EmptyActivity hosting PurchaseCoinListFragment, which is named in the FRAGMENT extra.
        activity.adapter!!.getCurrentFragment()!!.onClickChapter(chapter(activity, 1006))
        settle()
        activity.unlockDialogView!!.binding.unlockedBtnRentalCoin.performClick()
        settle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EmptyActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("FRAGMENT")!!.endsWith("PurchaseCoinListFragment"))
    }

    @Test
    fun theFreeGaugeRentsOnceThenShowsTheWaitingTime() {
        signIn()
        var activity = open()
        activity.adapter!!.getCurrentFragment()!!.onClickChapter(chapter(activity, 1003))
        settle()
        activity.unlockDialogView!!.binding.unlockedBtnRentalFree.performClick()
        settle()
        // The rental is checked on a newly opened activity, so the rented flag comes from a fresh
        // load, not from the first activity's state.
        assertTrue(chapter(open(), 1003).activity.rented)
        activity = open()
        activity.adapter!!.getCurrentFragment()!!.onClickChapter(chapter(activity, 1004))
        settle()
        val text = activity.unlockDialogView!!.binding.unlockedBtnRentalFreeText.text.toString()
        // After one free rental the gauge is used up, so the free button for 1004 is expected to
        // say nothing is available.
        assertEquals(app.getString(R.string.unlock_single_mode_no_available), text)
    }

    @Test
    fun unlockManySpendsTheSum() {
        val m = signIn()
        val activity = open()
        val before = server.backend.content.wallet(m).totalCoins()
        // This opens the multi-chapter unlock dialog instead of the dialog for a single chapter.
        activity.adapter!!.getCurrentFragment()!!.onUnlockAllDialog()
        settle()
        val dialog: UnlockDialogView = activity.unlockDialogView!!
        // a touch on the checkboxes of the first two rows (1003 and 1004) ticks them through their rows
        (0..1).forEach { touch(dialog.binding.recyclerview.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.unlocked_cell_checkbox)) }
        // The selection label uses the plural resource's form for a quantity of 2.
        assertEquals(app.resources.getQuantityString(R.plurals.comic_content_save_on_battery_label_plural, 2, 2), dialog.binding.unlockedSelectAmout.text.toString())
        dialog.binding.unlockedBtnPurchase.performClick()
        settle()
        // The expected drop is 6 less 1, a net 5, so a member with 20 coins ends with 15.
        assertEquals(before - 6 + 1, server.backend.content.wallet(m).totalCoins())
    }

    @Test
    fun aGuestIsSentToSignIn() {
        // The server member is a normal one, but the app is told it is a guest.
        signIn(guest = true)
        val activity = open()
        activity.adapter!!.getCurrentFragment()!!.onClickChapter(chapter(activity, 1005))
        settle()
        activity.unlockDialogView!!.binding.unlockedBtnPurchase.performClick()
        settle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, started.component!!.className)
        // Purchase is expected to send the guest to AccountActivity with the SIGNIN fragment key,
        // and no coins are spent.
        assertEquals("SIGNIN", started.getStringExtra(AccountActivity.FRAGMENT_INTENT_KEY))
    }
}
