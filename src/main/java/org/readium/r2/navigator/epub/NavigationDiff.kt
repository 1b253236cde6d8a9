/*
 * Compares contents rows for list updates. Both checks need an equal level and an equal link, so
 * an edited row counts as a removal plus an insertion, not a change in place.
 */
package org.readium.r2.navigator.epub

import androidx.recyclerview.widget.DiffUtil
import org.readium.r2.shared.publication.Link

internal class NavigationDiff : DiffUtil.ItemCallback<Pair<Int, Link>>() {
    override fun areItemsTheSame(oldItem: Pair<Int, Link>, newItem: Pair<Int, Link>): Boolean {
        return oldItem.first == newItem.first && oldItem.second == newItem.second
    }

    override fun areContentsTheSame(oldItem: Pair<Int, Link>, newItem: Pair<Int, Link>): Boolean {
        return oldItem.first == newItem.first && oldItem.second == newItem.second
    }
}
