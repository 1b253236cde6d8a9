package io.drasavia.ui.main.account.setting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/**
 * Spinner adapter of plain labels whose closed (selected) view has no padding, so the label lines
 * up with the form's other fields. Used by the inquiry category and the delete-account reason.
 */
class NoPaddingArrayAdapter(context: Context, @LayoutRes resId: Int, objects: List<String>) :
    ArrayAdapter<String>(context, resId, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
        return view
    }
}
