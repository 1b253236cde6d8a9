package io.drasavia.library.view.item

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for lists and grids: [horizontal] between the columns of a row, [vertical] between rows.
 * With one column only the rows are spaced.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val horizontal: Int,
    private val vertical: Int = 0,
    private val spanCount: Int = 1,
    private val column: Int = spanCount
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = column.coerceAtLeast(1)
        val index = position % columns
        // Each item takes its share of the gaps, so all columns keep the same width.
        outRect.left = index * horizontal / columns
        outRect.right = horizontal - (index + 1) * horizontal / columns
        if (position >= columns) outRect.top = vertical
    }
}
