/*
 * Fills the inherited last-page layout with the inherited data and isTrial values once the
 * fragment's view exists.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.os.Bundle
import android.view.View
import io.drasavia.ui.chapter.LastPageFragment

class NovelLastPageFragment : LastPageFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception from setContent is printed and swallowed, so a failure leaves the layout
        // unfilled instead of ending view creation.
        try {
            mFragmentMagazineLastLayoutBinding.lastViewLayout.setContent(data, isTrial)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = NovelLastPageFragment()
    }
}
