/*
 * Handles a tap on the unlock-all text. It logs the tap with the content id and type, then opens
 * the unlock-all dialog through the header listener or shows an error toast if unlocking is
 * disabled.
 */
package io.drasavia.ui.comic.list

import android.view.View
import android.widget.TextView
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.library.extensions.showToast
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.comic.ContentActivity

internal class UnlockAllClickHandler(
        private val contentItem: ContentItem,
        private val enableUnlock: Boolean,
        private val headerListener: ContentActivity.OnHeaderListener,
        private val view: View
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val pageType = when {
            contentItem.isNovel.not() -> NClick.CONTENT_UNLOCKALL
            else -> NClick.CONTENT_UNLOCKALL
        }
        // The tap is logged before the enableUnlock check, so taps are recorded even when
        // unlocking is disabled.
        nclick(pageType, contentItem.id, contentType = contentItem.type)
        if (enableUnlock) {
            headerListener.onUnlockAllDialog()
        } else {
            view.showToast(R.string.unlock_all_error)
        }
    }
}
