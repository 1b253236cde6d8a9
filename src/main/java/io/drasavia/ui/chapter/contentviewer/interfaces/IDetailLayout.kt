package io.drasavia.ui.chapter.contentviewer.interfaces

/**
 * The layout that holds a chapter's image views; it places them again when one of them changes size.
 */
interface IDetailLayout {
    fun setDetailImage()
}
