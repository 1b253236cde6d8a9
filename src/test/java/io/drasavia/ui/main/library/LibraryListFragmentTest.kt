/*
 * Opens LibraryListFragment for a list code in a bare activity against a StubSession. Titles are
 * added to the wallet's subscribed set before opening, so the first load returns them. names lays
 * the list out by hand and reads each row's library_name. Tests cover deleting through the confirm
 * dialog, the sort toggle, and a refresh of the paging adapter that succeeds, then one that fails
 * once the server stops.
 */
package io.drasavia.ui.main.library

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.R
import io.drasavia.preferences.ContentPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryListFragmentTest {
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() = session.close()

    /**
     * Read from the server's backend on each call, so it shows changes made through the screen.
     */
    private fun wallet() = session.server.backend.content.wallet(session.member)

    private fun open(code: String): LibraryListFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The code picks which list loads; all tests use "subscribed".
        val fragment = LibraryListFragment.newInstance(code, "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun names(fragment: LibraryListFragment): List<String> {
        val list = fragment.binding.recyclerview
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Rows without a library_name view are skipped instead of counted.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.library_name)?.text?.toString() }
    }

    @Test
    fun subscribedTitleShowsAndLeavesAfterDelete() {
        // The key comic/101 is expected to appear as "Harbor Lights".
        wallet().subscribed.add("comic/101")
        val fragment = open("subscribed")
        waitFor { names(fragment).contains("Harbor Lights") }

        val adapter = fragment.binding.recyclerview.adapter as io.drasavia.ui.main.library.paging.LibraryAdapter<*>
        // Called with the first loaded item, as the row's delete action would be.
        fragment.libraryListener.onDelete(fragment.requireContext(), adapter.snapshot().items.first())
        // The confirm dialog's button runs the delete.
        waitFor { android.app.Dialog::class.java.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()) }
        // With a safe call, a dialog missing its positive button leaves the wait below to fail.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_positive)?.performClick()
        waitFor { wallet().subscribed.isEmpty() }
        assertFalse(wallet().subscribed.contains("comic/101"))
    }

    @Test
    fun sortChangesTheOrder() {
        wallet().subscribed.add("comic/102")
        wallet().subscribed.add("comic/101")
        wallet().subscribed.add("comic/103")
        // Set before opening so the first load uses the "updated" order: comic/102, 101, 103.
        ContentPreference.orderTypeLibrary("subscribed", "updated")
        val fragment = open("subscribed")
        waitFor { names(fragment).size == 3 }
        assertEquals(listOf("Blue Orchard", "Harbor Lights", "Clockwork Fox"), names(fragment))

        // Tapping the sort header reverses the order shown.
        fragment.bindingHeader!!.itemLibraryHeaderSort.performClick()
        waitFor { names(fragment).firstOrNull() == "Clockwork Fox" }
        assertEquals(listOf("Clockwork Fox", "Harbor Lights", "Blue Orchard"), names(fragment))
    }

    @Test
    fun aRefreshLoadsTheSameTitlesAgainAndAFailedOneEndsInAnError() {
        wallet().subscribed.add("comic/102")
        wallet().subscribed.add("comic/101")
        wallet().subscribed.add("comic/103")
        val fragment = open("subscribed")
        waitFor { names(fragment).size == 3 }
        val adapter = fragment.binding.recyclerview.adapter as io.drasavia.ui.main.library.paging.LibraryAdapter<*>
        val states = mutableListOf<LoadState>()
        // Runs in the fragment's lifecycleScope, appending every refresh state in the order the
        // adapter emits them.
        fragment.lifecycleScope.launch { adapter.loadStateFlow.collect { states += it.refresh } }

        adapter.refresh()
        // Seeing Loading and then NotLoading last shows one whole refresh ran after this call.
        waitFor { states.any { it is LoadState.Loading } && states.last() is LoadState.NotLoading }
        assertEquals(3, names(fragment).size)

        // With the server stopped, the next refresh cannot load and must end in LoadState.Error.
        session.server.stop()
        adapter.refresh()
        waitFor { states.last() is LoadState.Error }
    }
}
