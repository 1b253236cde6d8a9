package io.drasavia.ui.menu

import androidx.recyclerview.widget.GridLayoutManager

class MenuSpanSizeLookup(private val fragment: MenuPagingFragment, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // The adapter is read on every call. If no adapter is attached yet, the comparison fails
        // and each cell takes one span.
        val adapter = fragment.binding.recyclerview.adapter

        // View type 0 is the banner image, which takes the whole row
        return if (adapter?.getItemViewType(position) == 0) {
            spanCount
        } else {
            1
        }
    }
}
