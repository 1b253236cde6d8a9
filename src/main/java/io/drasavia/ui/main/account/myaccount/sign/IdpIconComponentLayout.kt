/*
 * A ConstraintLayout that inflates the IdP icon list binding into itself in init and hands an
 * IdpProcessListener to that binding, so setData works at any time after construction.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.drasavia.databinding.ComponentIdpIconListBinding
import io.drasavia.ui.main.account.myaccount.IdpProcessListener

class IdpIconComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: ComponentIdpIconListBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated root as a child of this layout, so there is no
        // separate addView step.
        binding = ComponentIdpIconListBinding.inflate(inflater, this, true)
    }

    fun setData(
        processListener: IdpProcessListener
    ) {
        // The listener is stored only in the binding, and a later call replaces it.
        binding.setIdpListener(processListener)
    }
}
