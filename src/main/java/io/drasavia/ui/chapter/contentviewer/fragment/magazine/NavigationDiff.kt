/*
 * Compares index–entry pairs when TocAdapter diffs its list. Both checks require the same index
 * and an equal Navi, so an entry that shifts to another index counts as removed and re-inserted,
 * not moved.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import androidx.recyclerview.widget.DiffUtil
import io.drasavia.epub.BaseEpubDatas.Navi

class NavigationDiff : DiffUtil.ItemCallback<Pair<Int, Navi>>() {
    override fun areItemsTheSame(
        oldItem: Pair<Int, Navi>,
        newItem: Pair<Int, Navi>
    ): Boolean {
        return oldItem.first == newItem.first && oldItem.second == newItem.second
    }

    override fun areContentsTheSame(
        oldItem: Pair<Int, Navi>,
        newItem: Pair<Int, Navi>
    ): Boolean {
        return oldItem.first == newItem.first && oldItem.second == newItem.second
    }
}
