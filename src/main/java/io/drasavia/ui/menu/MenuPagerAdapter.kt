/*
 * Builds one pager page per `MenuTabItem`, choosing the fragment from `listUiType`. "home" gives
 * `MenuHomeFragment`, "event" gives `MenuEventFragment`, and any other value gives
 * `MenuPagingFragment` with that type. Every branch passes the item's `apiPath` as the "apiPath"
 * argument.
 */
package io.drasavia.ui.menu

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.drasavia.model.item.MenuTabItem

class MenuPagerAdapter(fm: FragmentManager, val items: List<MenuTabItem>) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // The pager only asks for positions below `getCount`, so indexing directly stays in range.
        val item = items[position]
        return if (item.listUiType == "home") {
            MenuHomeFragment().apply {
                arguments = bundleOf("apiPath" to item.apiPath)
            }
        } else if (item.listUiType == "event") {
            MenuEventFragment.from(item.apiPath)
        } else {
            MenuPagingFragment().apply {
                arguments = bundleOf("apiPath" to item.apiPath, "listUiType" to item.listUiType)
            }
        }
    }

    override fun getCount(): Int = items.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }

    /**
     * An out-of-range position or a null label gives an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence =
        items.getOrNull(position)?.label.orEmpty()

    /**
     * `POSITION_NONE` makes the pager treat every page as changed after `notifyDataSetChanged`, so
     * pages are rebuilt from `items`.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
