/*
 * Callback for a menu click, given a possibly null anchor view.
 */
package io.drasavia.ui.chapter.novelviewer.novel

import android.view.View

interface NovelMenuClick {
    fun menuClick(anchor: View?)
}
