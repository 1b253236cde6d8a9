/*
 * Drives the comment screen in Robolectric against a local StubServer and checks what the server
 * and the list end up holding: posting, ordering by recency and by likes, deleting, blocking,
 * refusing blank text and the member's history. Before each test a stub server starts, the app's
 * server domain is pointed at it and a freshly registered member is stored as the signed-in user;
 * after each test the server stops. Every action goes through a CommentListener bound to a
 * CommentListFragment and is followed by settle(), so network answers reach the screen. After each
 * change a test reopens the screen with open(), so the list is loaded again from the server.
 */
package io.drasavia.ui.comment

import server.CommentEndpoints

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.drasavia.core.BasePreferences
import io.drasavia.core.DrasaviaApplication
import io.drasavia.model.CommentsItem
import io.drasavia.preferences.ContentPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.comment.fragment.CommentListFragment
import io.drasavia.ui.comment.fragment.CommentListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/**
 * Comment jobs, through CommentActivity against the stub server.
 * Pending: compiles once the comment screen's tangle (extensions, UI kit, Room DAOs, bindings) does.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set in start() before any test body runs and stopped by stop(), so each test gets its own
     * backend with no comments or members left from another test.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        BasePreferences.init(app)
        io.drasavia.testing.StubSession.online(app)
        BasePreferences.base["server_domain"] = server.url()
        // Called with no argument, so it first registers a brand-new member and then signs in as
        // that member.
        signIn()
    }

    @After
    fun stop() = server.stop()

    /**
     * Registers a member over a plain HTTP form post to the stub, without the app's network code,
     * reads data.authentication.accessToken from the JSON answer and returns the backend's member
     * holding that token. If no member matches, first throws NoSuchElementException; a missing
     * JSON field fails in the Gson getters.
     */
    private fun register(): server.Backend.Member {
        val r = java.net.URI(server.url() + "member/guest/register").toURL().openConnection() as java.net.HttpURLConnection
        r.requestMethod = "POST"; r.doOutput = true
        r.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        r.outputStream.use { it.write("termsOfUse=Y".toByteArray()) }
        val token = com.google.gson.JsonParser.parseString(r.inputStream.bufferedReader().readText()).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("authentication").get("accessToken").asString
        return server.backend.members.values.first { it.accessToken == token }
    }

    /**
     * Writes the member's token and id into UserPreference and clears the guest flag, so the app's
     * next requests act as this member. The default argument means every call without a member
     * registers a new one.
     */
    private fun signIn(m: server.Backend.Member = register()): server.Backend.Member {
        UserPreference.accessToken = m.accessToken
        UserPreference.userId = m.userId
        UserPreference.isGuest = false
        return m
    }

    /**
     * Twenty rounds of advancing the main looper's clock by 100 ms and then sleeping 20 ms of real
     * time. That is 2 s of looper time and about 0.4 s of wall time. The real sleep gives network
     * threads time to answer and post back to the main thread; the next idle then runs what they
     * posted.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Every call builds a new CommentActivity for content 101, chapter 1001 and type comic, so the
     * list reflects the server's current state. "list" is the default; "history" opens the
     * member's own comments. Throws if the first fragment is not a CommentListFragment.
     */
    private fun open(fragmentType: String = "list"): CommentListFragment {
        val intent = Intent(app, CommentActivity::class.java).putExtra("contentId", 101).putExtra("chapterId", 1001)
            .putExtra("contentType", "comic").putExtra("fragmentType", fragmentType)
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().visible().get()
        settle()
        return activity.supportFragmentManager.fragments.first() as CommentListFragment
    }

    /**
     * Null entries are dropped, and so are items the adapter keeps in hiddenItems, so the result
     * is what a reader is meant to see. Fails with a NullPointerException if the adapter or its
     * list has not been set yet.
     */
    private fun shown(fragment: CommentListFragment): List<CommentsItem> =
        fragment.adapter!!.currentList!!.filterNotNull().filter { it !in fragment.adapter!!.hiddenItems }

    private fun post(fragment: CommentListFragment, text: String) {
        // Calls the listener's post handler directly with the screen's view model, skipping the
        // text box and the button.
        CommentListener(fragment).onPost(app, fragment.viewDataBinding.viewModel!!, text)
        settle()
    }

    @Test
    fun aPostedCommentShowsFirstUnderRecent() {
        // Set before open(), since the list is loaded when the screen opens.
        ContentPreference.currentSortCode = "recent"
        post(open(), "older")
        post(open(), "newest")
        // Under "recent" the later of two posts must come first.
        assertEquals("newest", shown(open()).first().comment)
    }

    @Test
    fun likesReorderUnderLikes() {
        ContentPreference.currentSortCode = "recent"
        val fragment = open()
        post(fragment, "a")
        // Posted after "a", so under "recent" "b" comes before it; only the like can move "a"
        // ahead.
        post(open(), "b")
        val a = shown(open()).first { it.comment == "a" }
        CommentListener(open()).onLike(app, a, 1)
        settle()
        // The same two comments reopened under "likes" must now start with the one liked once.
        ContentPreference.currentSortCode = "likes"
        assertEquals("a", shown(open()).first().comment)
    }

    @Test
    fun onlyYourOwnCommentCanBeDeleted() {
        post(open(), "mine")
        val other = register()
        // Inserted straight into the backend store, with the same content type and ids that open()
        // uses, so the list shows a comment this member did not write.
        server.backend.comments.comments.add(0, CommentEndpoints.Comment("99", "comic", 101, 1001, other.userId, "Other", "theirs"))
        val fragment = open()
        val listener = CommentListener(fragment)
        // Tries to delete every shown comment, confirming each one in the dialog; a successful
        // delete of the member's own comment leaves only the other author's.
        shown(fragment).forEach { item ->
            listener.onDelete(app, item, 0)
            settle()
            // Runs whatever the settle rounds left queued, so the confirm dialog exists before it
            // is looked up. The safe call skips the click if that dialog has no positive button.
            shadowOf(Looper.getMainLooper()).idle()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as io.drasavia.ui.component.CGDialog)
                .findViewById<android.view.View>(io.drasavia.R.id.dialog_positive)?.performClick()
            settle()
        }
        assertEquals(listOf("theirs"), shown(open()).map { it.comment })
    }

    @Test
    fun aBlockedAuthorsCommentsAreHidden() {
        val other = register()
        // The troll comment is posted as another member; signIn() with no argument then registers
        // a third, separate member who does the blocking.
        signIn(other)
        post(open(), "from a troll")
        signIn()
        post(open(), "kind words")
        var fragment = open()
        CommentListener(fragment).onBlock(app, shown(fragment).first { it.comment == "from a troll" }, 0, fragment.viewDataBinding.root)
        settle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as io.drasavia.ui.component.CGDialog)
            .findViewById<android.view.View>(io.drasavia.R.id.dialog_positive)!!.performClick()
        settle()
        fragment = open()
        // Counts the rows the RecyclerView has laid out. Only one may be VISIBLE, so the blocked
        // author's row is not shown even if it is still bound.
        val rows = (0 until fragment.viewDataBinding.recyclerview.childCount).map { fragment.viewDataBinding.recyclerview.getChildAt(it) }
        assertEquals(1, rows.count { it.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun anEmptyCommentIsNotSent() {
        // Whitespace alone must be treated like no text.
        post(open(), "   ")
        // Post with the box never typed in
        open().viewDataBinding.postButton.performClick()
        settle()
        // Neither the blank post nor the untouched box may store anything at the server.
        assertTrue(server.backend.comments.comments.isEmpty())
    }

    @Test
    fun historyListsTheMembersComments() {
        post(open(), "mine")
        val other = register()
        // A second member's comment on the same chapter must not appear in this member's history.
        server.backend.comments.comments.add(CommentEndpoints.Comment("99", "comic", 101, 1001, other.userId, "Other", "theirs"))
        // Named as the catalogue names the title and chapter
        assertEquals(listOf(Triple("mine", "Harbor Lights", "Episode 1")), shown(open("history")).map { Triple(it.comment, it.contentName, it.chapterName) })
    }
}
