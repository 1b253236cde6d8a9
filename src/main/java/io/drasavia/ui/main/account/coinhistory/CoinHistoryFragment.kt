/*
 * Hosts the coin history screen as a tabbed ViewPager with one page per CategoriesCoin value, each
 * page a CoinHistoryListFragment for that category's code. onCreate reads an optional category
 * name from the arguments, onCreateView inflates the binding, and onActivityCreated builds the
 * adapter, picks the starting tab and links the app bar tabs to the pager. That order matters
 * because onActivityCreated reads binding, which is only set once onCreateView has run. Page 0 is
 * reported as the distributed event and any other page as the used event, both on page changes and
 * on every resume.
 */
package io.drasavia.ui.main.account.coinhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.CategoriesCoin
import io.drasavia.databinding.FragmentCoinHistoryViewpagerBinding
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.model.item.ComponentItem
import io.drasavia.ui.base.BaseFragment

class CoinHistoryFragment : BaseFragment() {

    var _binding: FragmentCoinHistoryViewpagerBinding? = null

    /**
     * Throws if read while _binding is still null, so it is only usable after onCreateView.
     */
    val binding get() = _binding!!

    /**
     * Holds the CategoriesCoin name of the tab to open first; when it is empty or matches nothing,
     * the pager stays on page 0.
     */
    var tab_code: String = ""

    companion object {

        val COIN_HISTORY_CODE = "COIN_HISTORY_CODE"

        @JvmStatic
        fun getBundle(): Bundle {
            // Carries no COIN_HISTORY_CODE, so a fragment built from it opens on the first tab.
            return bundleOf()
        }

        fun newInstance(): CoinHistoryFragment {
            return CoinHistoryFragment()
        }

        @JvmStatic
        fun newInstance(bundle: Bundle) = CoinHistoryFragment().apply {
            arguments = bundle
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.componentAppbarInclude.appbar.setButtons(true)
        binding.componentAppbarInclude.appbarTitle.text = getString(R.string.coin_history_title)
        val childFragmentManager = childFragmentManager

        val adapter = CoinHistoryPageAdapter(childFragmentManager)

        var i = 0
        // Adds items straight to the existing list rather than assigning it, so the placeholder
        // logic in the mCategories setter is not used here. i gives each item its enum index.
        CategoriesCoin.values().forEach {
            val code = it.name
            adapter.mCategories?.add(ComponentItem(code, it.label, i++))
        }

        binding.viewpager.pageChangeListener { position ->
            if (position == 0) {
                lcs(LCS.COIN_HISTORY_DISTRIBUTED)
            } else {
                lcs(LCS.COIN_HISTORY_USED)
            }
        }

        // Set to the number of categories so that every page stays alive while switching tabs.
        binding.viewpager.offscreenPageLimit = adapter.count
        binding.viewpager.adapter = adapter

        var j = 0
        // Selects the page whose enum name equals tab_code. For example, if tab_code is the name
        // of the second value, currentItem becomes 1.
        CategoriesCoin.values().forEach {
            if (it.name == tab_code) binding.viewpager.currentItem = j
            ++j
        }

        binding.componentAppbarInclude.appbarTabbar.isVisible = true
        // Tab titles come from getPageTitle.
        binding.componentAppbarInclude.appbarTabbar.setupWithViewPager(binding.viewpager)
        binding.componentAppbarInclude.appbarTabbar.tabMode = TabLayout.MODE_SCROLLABLE
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild its pages.
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tab_code = it.getString(COIN_HISTORY_CODE, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCoinHistoryViewpagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    class CoinHistoryPageAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(
            fm
        ) {
        var mCategories: ArrayList<ComponentItem>? = arrayListOf()
            set(items) {
                // Assigning null or an empty list stores one item with an empty code and an empty
                // label, so the setter never leaves the count at 0. The initial empty list
                // bypasses the setter.
                field =
                    if (items == null || items.isEmpty()) arrayListOf(ComponentItem("", "", 0)) // 기본정보라도 보여주자
                    else items
            }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int = (mCategories?.size ?: 0)

        /**
         * Passes the category code, which is null only when mCategories is null.
         */
        override fun getItem(position: Int): Fragment =
            CoinHistoryListFragment.getInstance(mCategories?.get(position)?.code)

        override fun getPageTitle(position: Int): CharSequence =
            if (mCategories != null) {
                // A single category gets an empty title, so its label shows only when there are
                // two or more tabs.
                if (mCategories!!.size > 1) mCategories!![position].label ?: ""
                else ""
            } else {
                ""
            }

        // force fragments to be recreated on adapter.notifyDataSetChanged()
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends the same event again each time the screen returns to the foreground, not only when
        // the page changes.
        if (binding.viewpager.currentItem == 0) {
            lcs(LCS.COIN_HISTORY_DISTRIBUTED)
        } else {
            lcs(LCS.COIN_HISTORY_USED)
        }
    }
}
