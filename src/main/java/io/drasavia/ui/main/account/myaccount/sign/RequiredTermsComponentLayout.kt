/*
 * A ConstraintLayout that inflates a terms-agreement binding and, through setData, gives it a
 * fresh TermUseViewModel, a switch-change callback and a sign-up flag, then links the agree-to-all
 * checkbox to the individual terms.
 */
package io.drasavia.ui.main.account.myaccount.sign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.drasavia.databinding.ComponentTermsAgreeBinding
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel

class RequiredTermsComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: ComponentTermsAgreeBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ComponentTermsAgreeBinding.inflate(inflater, this, true)
    }

    fun setData(
        switchChanged: MemberRegisterMobileFragment.SwitchChanged,
        isSignUp: Boolean = false
    ) {
        // A new view model is created on every setData call, so earlier state bound to the layout
        // is replaced.
        val viewModel = TermUseViewModel()
        binding.termUserModel = viewModel
        binding.switchChanged = switchChanged
        binding.isSignUp = isSignUp
        // Unchecking agree-to-all clears all five boxes, optional marketing and advertising ones
        // included. Toggling a single box does not update agree-to-all through this listener.
        binding.run {
            // "Agree to all" toggles every individual term
            allAgreeCheck.setOnCheckedChangeListener { _, isChecked ->
                privacyCheck.isChecked = isChecked
                termsOfServiceCheck.isChecked = isChecked
                ageLimitCheck.isChecked = isChecked
                marketingAgreeCheck.isChecked = isChecked
                allowedAdvertisementAgreeCheck.isChecked = isChecked
            }
        }
    }
}
