/*
 * Stores the loaded content's chapter list on the dialog's content item, then passes that list to
 * checkUnlockAll.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.ContentModel
import io.drasavia.model.ContentUnitType

internal class UnlockSingleModeContentLoaded(private val view: UnlockDialogView,
                                             private val mode: UnlockSingleMode) : (ContentModel) -> Unit {
    override fun invoke(it: ContentModel) {
        // Episode units read episode chapters and any other unit reads volume chapters; a missing
        // section leaves chapters null.
        view.contentItem.chapters = if (view.contentItem.chapterUnit == ContentUnitType.episodes.code) {
            it.data.episode?.content?.chapters
        } else {
            it.data.volume?.content?.chapters
        }
        mode.checkUnlockAll(view.contentItem.chapters)
    }
}
