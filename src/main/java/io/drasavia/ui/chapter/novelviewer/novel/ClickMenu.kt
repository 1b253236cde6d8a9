/*
 * Callback for a menu item click, given a possibly null anchor view.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import android.view.View

interface ClickMenu {
    fun itemClick(anchor: View?)
}
