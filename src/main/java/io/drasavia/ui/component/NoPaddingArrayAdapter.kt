package io.drasavia.ui.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/**
 * Spinner adapter of plain texts whose closed view has no padding, so the text lines up with the
 * field around it.
 */
class NoPaddingArrayAdapter(
    context: Context,
    @LayoutRes resId: Int,
    objects: List<String>
) : ArrayAdapter<String>(context, resId, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).apply { setPadding(0, 0, 0, 0) }
}
