/*
 * Picks the viewer fragment for a reading-direction name, ignoring case: TTB gets the detail
 * fragment, LTR, RTL and IGNORE get the magazine viewer, and anything else gets null.
 */
package io.drasavia.ui.chapter.contentviewer

import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.fragment.DetailFragment
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerMainFragment
import java.util.Locale

fun createViewerFragment(name: String): BaseFragment? = when (name.uppercase(Locale.ROOT)) {
    "TTB" -> {
        DetailFragment.newInstance()
    }
    "LTR", "RTL" -> {
        MagazineViewerMainFragment.newInstance()
    }
    "IGNORE" -> {
        MagazineViewerMainFragment.newInstance()
    }
    else -> null
}
