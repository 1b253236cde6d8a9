package org.readium.r2.navigator.epub

import android.view.View

/**
 * A chosen entry of a list, with the row view and its position.
 */
interface OnItemClickListener<T> {
    fun onItemClicked(view: View, locator: T, position: Int)
}
