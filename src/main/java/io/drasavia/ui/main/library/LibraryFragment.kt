/*
 * Hosts the library screen: a ViewPager with one LibraryListFragment per category in
 * Categories.instance.library, tied to a scrollable tab bar. The fragment talks to its pages
 * through EventReceiver events. It sends page-changed, page-selected and edit/done actions, and it
 * listens for scheme navigation, per-category result counts and state-change requests. The app-bar
 * Edit/Done text is rebuilt by stateChangeEditButton whenever the pager settles, a page is
 * selected or a count arrives. onCreateView must inflate the binding before onActivityCreated uses
 * it.
 */
package io.drasavia.ui.main.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.Categories
import io.drasavia.databinding.FragmentViewpagerBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.library.extensions.util.safeClick
import io.drasavia.ui.base.BaseFragment

class LibraryFragment(var schemeType: String = "") : BaseFragment() {

    companion object {
        val TYPE_ACTION_EDIT = "TYPE_ACTION_EDIT"
        val TYPE_ACTION_DONE = "TYPE_ACTION_DONE"
        val TYPE_ACTION_STATECHANGE = "TYPE_ACTION_STATECHANGE"
        val TYPE_RESULT_COUNT = "TYPE_RESULT_COUNT"

        /**
         * Held in the companion object, so the last selected page outlives this instance and a new
         * fragment without a schemeType reopens it.
         */
        private var currentPageHistory = 0
        var mapFilterHistory = HashMap<String, String>()
    }

    lateinit var binding: FragmentViewpagerBinding
    private val mapResultCount = HashMap<String, Int>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.fragmentAppbar.appbarTitle.setText(R.string.library_title)
        binding.fragmentAppbar.appbar.setButtons(
            iconExplore = R.drawable.ic_explore,
            iconLibrary = true
        )

        // Every category starts at zero results, so its Edit button stays hidden until its page
        // reports a count.
        Categories.instance.library?.forEach {
            mapResultCount[it.code] = 0
        }

        binding.viewpager.adapter = LibraryPageAdapter(childFragmentManager, schemeType)
        //Tabbar
        binding.fragmentAppbar.appbarTabbar.setVisibility(View.VISIBLE)
        binding.fragmentAppbar.appbarTabbar.tabMode = TabLayout.MODE_SCROLLABLE
        binding.fragmentAppbar.appbarTabbar.tabGravity = TabLayout.GRAVITY_START
        binding.fragmentAppbar.appbarTabbar.setupWithViewPager(binding.viewpager)

        // The offscreen limit equals the number of categories, so every page stays alive instead
        // of being rebuilt when swiped away.
        binding.viewpager.offscreenPageLimit = Categories.instance.library.size
        // The first lambda gets scroll states; the second gets the newly selected page index,
        // which is also stored as the history.
        binding.viewpager.pageChangeListener({
            when (it) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    stateChangeEditButton()
                }
                // A drag ends edit mode on the page being left and hides the button; the idle
                // state then works out the button again for the page that was reached.
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    pageChangeListener()
                }
                else -> Unit
            }
        }, {
            pageChangeListener()
            pageSelectListener(it)
            currentPageHistory = it
        })


        //CurrentPage
        if (schemeType.isNotEmpty()) {
            // A scheme passed to the fragment takes precedence over the remembered page.
            setCurrentPage(schemeType)
        } else {
            binding.viewpager.setCurrentItem(currentPageHistory)
        }

        EventReceiver.addEventReceiver(this, "MAIN_SCHEME", ::mainSchemeListener)
        EventReceiver.addEventReceiver(this, TYPE_RESULT_COUNT, ::resultCountListener)
        EventReceiver.addEventReceiver(this, TYPE_ACTION_STATECHANGE, ::stateChangeEditButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentViewpagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //Analysis
        Categories.instance.library.getOrNull(binding.viewpager.currentItem)?.let {
            lcs(screen = LCS.LIBRARY, subScreen = it.code)
        }
    }

    /**
     * TYPE_ACTION_DONE goes out with the current page's code, so that page leaves edit mode before
     * the button is hidden.
     */
    fun pageChangeListener() {
        EventReceiver.dispatcherEvent(this, "PAGE_CHANGED")
        Categories.instance.library.getOrNull(binding.viewpager.currentItem)?.let {
            EventReceiver.dispatcherEvent(this, TYPE_ACTION_DONE, it.code)
        }

        stateChangeEditButton(false)
    }

    fun pageSelectListener(currentPage: Int) {
        Categories.instance.library.getOrNull(currentPage)?.let {
            lcs(screen = LCS.LIBRARY, subScreen = it.code)
            EventReceiver.dispatcherEvent(this, "PAGE_SELECTED", it.code)
        }
        stateChangeEditButton()
    }

    fun resultCountListener(bundle: Pair<String, Int>) {
        mapResultCount[bundle.first] = bundle.second
        stateChangeEditButton()
    }

    fun mainSchemeListener(bundle: Pair<Int, String>) {
        setCurrentPage(bundle.second)
    }

    /**
     * A non-null argument sets visibility directly; null derives it and recurses once. For
     * example, "rented" and "unlocked" always hide it, while "recent" with a count of 2 shows it.
     */
    fun stateChangeEditButton(isHidden: Boolean? = null) {
        Categories.instance.library.getOrNull(binding.viewpager.currentItem)?.let {
            val code = it.code
            util.nonNull(isHidden, { isHidden ->
                binding.fragmentAppbar.appbarItemText.setText(R.string.all_edit.getToStringFromRes())
                binding.fragmentAppbar.appbarItemText.setVisible(isHidden)
                binding.fragmentAppbar.appbarItemText.safeClick { textView ->
                    if (textView.text.equals(R.string.all_edit.getToStringFromRes())) {
                        when (code) {
                            "subscribed" -> {
                                nclick(NClick.LIBRARY_SUBSCRIBED_EDIT)
                            }
                            "recent" -> {
                                nclick(NClick.LIBRARY_RECENT_EDIT)
                            }
                        }
                        binding.fragmentAppbar.appbarItemText.setText(R.string.all_done.getToStringFromRes())
                        EventReceiver.dispatcherEvent(this, TYPE_ACTION_EDIT, code)
                    } else {
                        binding.fragmentAppbar.appbarItemText.setText(R.string.all_edit.getToStringFromRes())
                        EventReceiver.dispatcherEvent(this, TYPE_ACTION_DONE, code)
                    }
                }
            }, {
                when (code) {
                    "rented", "unlocked" -> {
                        stateChangeEditButton(false)
                    }
                    else -> {
                        stateChangeEditButton((mapResultCount[it.code] ?: 0) > 0)
                    }
                }
            })
        }
    }

    /**
     * Every matching category moves the pager, so the last match wins; if nothing matches, the
     * page stays where it was.
     */
    fun setCurrentPage(type: String) {
        Categories.instance.library.forEachIndexed { index, item ->
            if (item.scheme == type) {
                binding.viewpager.setCurrentItem(index)
            }
        }
    }

    class LibraryPageAdapter(manager: FragmentManager, val schemeType: String) : FragmentStatePagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            // Each page gets its category code plus the scheme type the fragment was created with.
            val code = Categories.instance.library?.get(position)?.code
            return LibraryListFragment.newInstance(code, schemeType)
        }

        override fun getCount() = Categories.instance.library?.size ?: 0

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes the pager drop and rebuild every page when the data
            // set changes.
            return POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? {
            Categories.instance.library?.let {
                // Tab titles show only when there is more than one category; a single category
                // gets an empty title.
                if (it.size > 1) {
                    return Categories.instance.library?.get(position)?.label ?: ""
                }
                return ""
            }
            return ""
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }
    }
}
