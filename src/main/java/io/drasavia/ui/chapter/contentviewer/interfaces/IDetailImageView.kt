/*
 * Contract for detail image views: visibility, an on-screen check, three ready overloads that take
 * the layout and sibling views, and teardown.
 */
package io.drasavia.ui.chapter.contentviewer.interfaces

interface IDetailImageView {
    fun setVisible(visible: Boolean)
    val isOnScreen: Boolean

    fun ready(contentsViewLayout: IDetailLayout, detailImageViewList: List<IDetailImageView>)
    fun ready(contentsViewLayout: IDetailLayout)
    fun ready()
    fun destroy()
}
