/*
 * Describes a page change request: the target position and a type code for the control that issued
 * it, with trans defaulting to false.
 */
package io.drasavia.ui.chapter.contentviewer.controller

class ChangePageData {
    var position = 0
    var trans: Boolean = false
    var typeAt: Int = TYPE_AT_VIEWPAGER

    constructor(typeAt: Int, position: Int) {
        this.position = position
        this.typeAt = typeAt
    }

    companion object {
        const val TYPE_AT_SEEKBAR = 2
        const val TYPE_AT_VIEWPAGER = 1
        const val TYPE_AT_TOC = 3
        const val TYPE_AT_LAST_PAGE = 3
    }
}
