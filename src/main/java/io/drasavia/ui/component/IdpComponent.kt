/*
 * A ConstraintLayout that inflates its own list layout. setIdpList shows a list in it through a
 * RecyclerAdapter built on the cell_idp_list layout, with the given IdpProcessListener attached.
 */
package io.drasavia.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.drasavia.R
import io.drasavia.databinding.ComponentIdpListBinding
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.ui.main.account.myaccount.IdpProcessListener
import java.util.ArrayList

class IdpComponent @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet, 0) {

    var binding: ComponentIdpListBinding? = null

    init {
        // Passing true attaches the inflated views as children of this layout.
        binding = ComponentIdpListBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
    }

    fun setIdpList(activeStateList: ArrayList<*>, idpProcessListener: IdpProcessListener) {
        // Each call builds a new adapter and replaces the previous one, so earlier items and
        // listeners are dropped.
        val adapter = RecyclerAdapter(context, R.layout.cell_idp_list, 10, 27 to idpProcessListener)
        binding?.recyclerview?.adapter = adapter
        // The items are set after the adapter is attached, then a full refresh is sent.
        adapter.setItems(activeStateList)
        adapter.notifyDataSetChanged()
    }
}
