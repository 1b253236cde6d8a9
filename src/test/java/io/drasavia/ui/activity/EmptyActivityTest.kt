/*
 * Checks that EmptyActivity hosts the fragment whose class name comes in its FRAGMENT extra, hands
 * the intent's other extras to that fragment as arguments, and finishes when no class of that name
 * exists. Each test builds the activity with Robolectric's setup, which runs it through create,
 * start and resume, so the outcome can be checked as soon as setup returns.
 */
package io.drasavia.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.ui.base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {

    /**
     * Shows its NAME argument as text, so a visible "hosted" proves the intent's extras became the
     * fragment's arguments.
     */
    class NamedFragment : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = arguments?.getString("NAME") }
    }

    @Test
    fun showsTheFragmentItIsGivenWithTheExtrasAsArguments() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmptyActivity::class.java)
            .putExtra(EmptyActivity.FRAGMENT, NamedFragment::class.java.name)
            .putExtra("NAME", "hosted")
        val activity = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        // single() throws on zero or several fragments, so this also checks that exactly one was
        // added.
        val fragment = activity.supportFragmentManager.fragments.single()
        assertTrue(fragment is NamedFragment)
        assertEquals("hosted", (fragment.requireView() as TextView).text.toString())
    }

    @Test
    fun closesWhenTheFragmentIsNotInTheBuild() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EmptyActivity::class.java)
            .putExtra(EmptyActivity.FRAGMENT, "io.drasavia.ui.NoSuchFragment")
        val activity = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().get()
        // isFinishing is true only once finish() has been called, so the activity closed itself
        // instead of throwing during setup.
        assertTrue(activity.isFinishing)
    }
}
