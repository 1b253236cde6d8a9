package io.drasavia.ui.main.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.CategoriesInbox
import io.drasavia.databinding.FragmentViewpagerBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.library.extensions.setVisible
import io.drasavia.ui.base.BaseFragment

/**
 * The inbox tab: a pager over the gift, message and mission pages. Each page selection is sent to
 * the pages as PAGE_SELECTED with the page code; the appbar's item text (the gift page's "receive
 * all") is hidden first, and the gift page shows it again when its page is the selected one.
 */
class InboxFragment(var schemeType: String = "") : BaseFragment() {

    companion object {
        /** The last selected page, restored when no scheme is given. */
        private var currentPageHistory = 0
    }

    lateinit var binding: FragmentViewpagerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentViewpagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentAppbar.appbarTitle.setText(R.string.inbox_title)
        binding.fragmentAppbar.appbarItemText.setVisible(false)

        binding.viewpager.adapter = InboxPageAdapter(childFragmentManager)
        binding.viewpager.offscreenPageLimit = CategoriesInbox.values().size
        binding.fragmentAppbar.appbarTabbar.setVisibility(View.VISIBLE)
        binding.fragmentAppbar.appbarTabbar.tabMode = TabLayout.MODE_FIXED
        binding.fragmentAppbar.appbarTabbar.setupWithViewPager(binding.viewpager)

        binding.viewpager.pageChangeListener({}, {
            currentPageHistory = it
            pageSelected(it)
        })

        if (schemeType.isNotEmpty()) {
            setCurrentPage(schemeType)
        } else {
            binding.viewpager.setCurrentItem(currentPageHistory)
        }
        // The pages register for PAGE_SELECTED when their views are made, which is after this
        // pager's first layout, so the first selection is sent once that layout has run.
        binding.viewpager.post {
            if (isAdded) pageSelected(binding.viewpager.currentItem)
        }

        EventReceiver.addEventReceiver(this, "MAIN_SCHEME", ::mainSchemeListener)
    }

    override fun onResume() {
        super.onResume()
        CategoriesInbox.values().getOrNull(binding.viewpager.currentItem)?.let {
            lcs(screen = LCS.INBOX, subScreen = it.code)
        }
    }

    fun pageSelected(position: Int) {
        CategoriesInbox.values().getOrNull(position)?.let {
            binding.fragmentAppbar.appbarItemText.setVisible(false)
            lcs(screen = LCS.INBOX, subScreen = it.code)
            EventReceiver.dispatcherEvent(this, "PAGE_SELECTED", it.code)
        }
    }

    fun mainSchemeListener(bundle: Pair<Int, String>) {
        setCurrentPage(bundle.second)
    }

    /** Selects the page whose name or code is type; no match leaves the page unchanged. */
    fun setCurrentPage(type: String) {
        CategoriesInbox.values().forEachIndexed { index, item ->
            if (item.name == type || item.code == type) {
                binding.viewpager.setCurrentItem(index)
            }
        }
    }

    class InboxPageAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        override fun getItem(position: Int): Fragment {
            val category = CategoriesInbox.values()[position]
            return when (category) {
                CategoriesInbox.gifts -> GiftFragment.newInstance(category.code)
                CategoriesInbox.messages -> MessageFragment.newInstance(category.code)
                CategoriesInbox.missions -> MissionFragment.newInstance(category.code)
            }
        }

        override fun getCount() = CategoriesInbox.values().size

        override fun getPageTitle(position: Int): CharSequence = CategoriesInbox.values()[position].label
    }
}
