/*
 * Returns a BaseFragment chosen for a given orientation string.
 */
package io.drasavia.ui.chapter.contentviewer.interfaces

import io.drasavia.ui.base.BaseFragment

interface ViewerOrientation {
    fun isVerticalViewer(orientation: String): BaseFragment
}
