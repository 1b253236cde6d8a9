/*
 * A callback that receives a tapped row's view, its Navi entry and its position.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.view.View
import io.drasavia.epub.BaseEpubDatas

interface OnItemClickListener<Navi> {
    fun onItemClicked(view: View, locator: BaseEpubDatas.Navi, position: Int)
}
